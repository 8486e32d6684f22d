/*
 * Bundles an open ZipFile with its entries, its parsed Metadata and a list of files.
 */
package com.galtabex.live.main.model.livedomain.datasource.local

import com.galtabex.live.model.proto.file.Metadata

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

data class ChipIndex(val allFile: List<ZipEntry>, val metaData: Metadata,val zipFile: ZipFile,val ppts:List<File>)

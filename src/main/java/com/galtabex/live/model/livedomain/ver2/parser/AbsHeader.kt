/*
 * Header type whose bodyBytes are handed to the body parser.
 */
package com.galtabex.live.model.livedomain.ver2.parser

interface AbsHeader {
    val bodyBytes: ByteArray
}

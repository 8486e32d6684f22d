/*
 * Magic-number constants, written as unsigned byte values from 0 to 255.
 */
package com.galtabex.live.model.livedomain.ver2

const val MAGIC_NUM_VER1 = 0x4C
const val MAGIC_NUM_REPORT = 0xF4
const val MAGIC_NUM_VER2 = 0xC4

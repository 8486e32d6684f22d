/*
 * Shared sentinel meaning a packet's bytes have not fully arrived.
 */
package com.galtabex.live.model.livedomain.ver2.parser

const val  PARSE_ERROR_DATA_INCOMPLETE = -1

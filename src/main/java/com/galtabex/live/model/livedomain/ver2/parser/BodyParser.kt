/*
 * Checks that the announced body length fits, then builds a message from exactly that many bytes.
 */
package com.galtabex.live.model.livedomain.ver2.parser

interface BodyParser<H, D> {

    fun bodyLength(headData: H, byteArray: ByteArray): Int

    fun parse(headData: H, bytesData: ByteArray): Pair<Int, DownMsg<H, D>?> {
        var bodylength = bodyLength(headData, bytesData)
        // E.g. a length of 8 with only 5 bytes present is incomplete.
        if (bodylength < 0 || bytesData.size < bodylength) {
            return Pair(PARSE_ERROR_DATA_INCOMPLETE, null)
        }
        return Pair(bodylength, createData(headData, bytesData.copyOf(bodylength)))
    }

    fun createData(headData: H, bytes: ByteArray): DownMsg<H, D>?
}

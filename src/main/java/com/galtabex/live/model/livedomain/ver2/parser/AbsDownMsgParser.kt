/*
 * Decodes one frame as a header and then a body, for subclasses that supply the header parser, the
 * magic number and the choice of body parser.
 */
package com.galtabex.live.model.livedomain.ver2.parser

abstract class AbsDownMsgParser<H : AbsHeader, D> {
    abstract val headParser: Parser<H>
    abstract val magicNum: Int

    fun onParse(magicNum: Int, leftBytes: ByteArray, callback: (Pair<Boolean, DownMsg<H, D>?>) -> Unit) {
        if (magicNum == this.magicNum) {
            parse(leftBytes, callback)
        } else {
            callback(Pair(false, null))
        }
    }

    /**
     * Calls back with success only when both header and body are complete; incomplete data gives
     * no callback at all, and a missing body parser calls back with failure.
     */
    fun parse(leftBytes: ByteArray, callback: (Pair<Boolean, DownMsg<H, D>?>) -> Unit) {
        var (headLen, headData) = headParser.parse(leftBytes)
        if (headLen != PARSE_ERROR_DATA_INCOMPLETE && headData != null) {
            var (msgLen, data) = getBodyParser(headData)?.parse(headData, headData.bodyBytes) ?: Pair(false, null)
            if (msgLen != PARSE_ERROR_DATA_INCOMPLETE) {
                callback(Pair(data != null, data))
            }
        }
    }

    abstract fun getBodyParser(header: H): BodyParser<H, D>?
}

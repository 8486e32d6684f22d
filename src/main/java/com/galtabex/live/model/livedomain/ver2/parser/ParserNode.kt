/*
 * Links parsers into a chain: a node tries its own parser and, if that reports false, hands the
 * same bytes to the next node. The last node returns its parser's result unchanged.
 */
package com.galtabex.live.model.livedomain.ver2.parser

class ParserNode(val parser: AbsDownMsgParser<*,*>,
                 var next:ParserNode?=null) {

    fun onParse(magicNum:Int,leftBytes:ByteArray, callback:(Pair<Boolean,DownMsg<*,*>?>)->Unit){

        if(next!=null) {
            parser.onParse(magicNum,leftBytes) { pair ->
                if (pair.first) {
                    callback(true to pair.second)
                } else {
                    next?.onParse(magicNum,leftBytes, callback)
                }
            }
        }else{
            parser.onParse(magicNum,leftBytes,callback)
        }
    }

}

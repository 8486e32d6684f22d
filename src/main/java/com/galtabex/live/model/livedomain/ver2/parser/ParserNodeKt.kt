/*
 * Builds a parser chain in argument order and returns its first node; calling it with no parsers
 * throws NullPointerException at head!!.
 */
package com.galtabex.live.model.livedomain.ver2.parser

fun createParsers(vararg parsers:AbsDownMsgParser<*,*>):ParserNode{
    var head:ParserNode?=null
    var parserNode:ParserNode?=null
    parsers.forEach {
        if(parserNode==null){
            parserNode= ParserNode(it)
            head=parserNode
        }else{
            parserNode!!.next=ParserNode(it,null)
            parserNode=parserNode!!.next
        }
    }
    return head!!
}

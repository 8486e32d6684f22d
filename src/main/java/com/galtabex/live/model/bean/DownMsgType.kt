package com.galtabex.live.model.bean

//下行数据包类型 2种协议
enum class DownMsgType {
    /**
     * VER1 marks packets whose head is a BasePb. VER2 covers every other head, as in getVer.
     */
    VER1,
    VER2
}

/*
 * Holds the item type codes and checks a URL's file kind by a case-insensitive suffix.
 */
package com.zenletia.galtabex.dataPacket.packet

class DataPacketUtil {
    companion object {
        // 类型定义
        // 文件夹
        const val FOLDER = 1
        // 文件
        const val FILE = 2

        /**
         * A null URL yields false; "A.MP3" matches.
         */
        fun isMp3Type(url: String?): Boolean {
            return url?.toLowerCase()?.endsWith(".mp3") == true
        }


        fun isPDFType(url: String?): Boolean {
            return url?.toLowerCase()?.endsWith(".pdf") == true
        }
    }

}

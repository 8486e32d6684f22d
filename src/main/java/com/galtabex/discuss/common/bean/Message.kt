/*
 * Chat message whose equality and hash use only id. Two messages with the same id count as one in
 * sets and maps, even when their text differs.
 */
package com.galtabex.discuss.common.bean

data class Message(
    val id: Long,
    val userName: String,
    val text: String,
    val richText: String,
    val uid: String,
    val role: Int,
    val ctime: Long,
    val timeLine: Int
) {
    override fun equals(other: Any?): Boolean {
        return id == (other as? Message)?.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}

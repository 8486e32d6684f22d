/*
 * Pairs a discuss Message with a mutable flag for showing its time.
 */
package com.galtabex.classroom.modules.discuss

import com.galtabex.discuss.common.bean.Message

data class DisplayMessage(
    var showTime: Boolean,
    val message: Message
)

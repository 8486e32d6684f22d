/*
 * Holds the observable UI state of an RTMP live room for data binding: the product card, screen
 * and announcement flags, room texts, the loading flag and the live state. Setting newMessageCount
 * also rewrites the newMessage label.
 */
package com.galtabex.live.rtmp.room

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.galtabex.live.rtmp.room.bean.Good
import com.galtabex.live.utils.doLog

class RtmpLiveState {

    val card = ObservableField<Good>()

    val cleanScreen = ObservableBoolean(false)

    // 直播状态，公告内容，是否显示公告，是否显示卡片
    val state = ObservableField<LiveState>(LiveState.DEFAULT)

    val showAnnouncement = ObservableBoolean(false)

    val hasAnnouncementDetail = ObservableBoolean(false)

    val announcementContent = ObservableField<String>("暂无公告")

    val showCard = ObservableBoolean(false)

    val isAutoMode = ObservableBoolean(true)

    val className = ObservableField<String>("")

    val userCountStr = ObservableField<String>("")

    // 是否显示loading
    val isLoading = ObservableBoolean(false)

    // 新消息数
    val newMessageCount = object: ObservableInt(0){
        // Every set also refreshes newMessage and caps the shown count: 42 gives "42条新消息", while
        // 150 gives "99+条新消息".
        override fun set(value: Int) {
            super.set(value)
            doLog(javaClass.name, "newMessageCount:$value")
            newMessage.set(
                    if (value > 99) "99+条新消息"
                    else "${value}条新消息"
            )
        }
    }
    val newMessage = ObservableField<String>("0条新消息")

    /**
     * num gives each state an integer, and DEFAULT at -1 is the initial value before any other
     * state is set.
     */
    enum class LiveState(val num: Int) {
        DEFAULT(-1),
        NOT_START(0),
        LIVING(1),
        LIVE_OVER(2)
    }
}

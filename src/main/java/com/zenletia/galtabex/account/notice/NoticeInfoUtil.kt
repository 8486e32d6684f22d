package com.zenletia.galtabex.account.notice

import androidx.lifecycle.MutableLiveData

import com.zenletia.galtabex.account.notice.detail.NoticeDetailActivity
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.push.PushNoticeMessageEntity

/**
 * Holds the unread message counts: those of the message screen (the bell on the home page) and
 * that of the feedback replies (the dot on the "me" tab).
 */
object NoticeInfoUtil {

    /** The last counts that the server sent, changed by pushes and by clearing. */
    val unreadCountLiveData = MutableLiveData<UnreadCountEntity?>()

    /** The number of unread messages of the message screen, posted on each change. */
    val countLiveData = MutableLiveData<Long>()

    /** Unread messages of every type of the message screen. */
    val unreadCount: Long
        get() = unreadCountLiveData.value?.list?.sumOf { it.unreadCount } ?: 0L

    /**
     * Asks the server for the counts; msgType is passed through as the request's msgType.
     */
    fun loadUnreadCount(msgType: String = "0") {
        KCSuperRetrofit.sendKCRequest(KcNet.commonRequest.getUnreadCount(msgType), object : RequestListener<UnreadCountEntity> {
            override fun onSuccess(response: UnreadCountEntity?) {
                post(response)
            }

            override fun onFail(result: Int, resultMsg: String?) {
            }
        })
    }

    /** Unread likes and replies: the messages of the wormhole. */
    fun getWormUnreadCount(): Long = unreadCountLiveData.value?.list
        ?.filter { isWormType(it.type) }
        ?.sumOf { it.unreadCount } ?: 0L

    fun getFeedBackCount(): Long = unreadCountLiveData.value?.feedback?.unreadCount ?: 0L

    fun clearWormUnreadCount() {
        val value = unreadCountLiveData.value ?: return
        value.list?.filter { isWormType(it.type) }?.forEach { it.unreadCount = 0 }
        post(value)
    }

    /**
     * A pushed message: the entry of its type gets one more unread message and takes the
     * message's text and time.
     */
    fun updateUnreadInfo(message: PushNoticeMessageEntity) {
        val value = unreadCountLiveData.value ?: UnreadCountEntity()
        val list = value.list ?: ArrayList<UnreadEntity>().also { value.list = it }
        val index = list.indexOfFirst { it.type == message.type }
        if (index >= 0) {
            val old = list[index]
            list[index] = old.copy(desc = message.desc, time = message.time, unreadCount = old.unreadCount + 1)
        } else {
            list.add(UnreadEntity(message.desc, message.time, 1, message.action, message.type))
        }
        post(value)
    }

    private fun isWormType(type: Int) =
        type == NoticeDetailActivity.KEY_NOTICE_PRAISE || type == NoticeDetailActivity.KEY_NOTICE_REPLY

    private fun post(value: UnreadCountEntity?) {
        unreadCountLiveData.postValue(value)
        countLiveData.postValue(value?.list?.sumOf { it.unreadCount } ?: 0L)
    }
}

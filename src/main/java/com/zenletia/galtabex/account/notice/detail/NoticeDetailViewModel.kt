/*
 * Builds the paged request parameters for a notice list and exposes the loaded pages as LiveData.
 * It also maps the notice type to tracking names and click payloads. Each time createPageParams
 * writes a new map into requestHashMap, noticeList (together with pageLiveData) calls
 * repository.getNotice and reports the result's page to onRequestSuccess. The notice type comes
 * from the intent extra, so every method here reads the same type. loadNoticeList restarts from a
 * reset load-more state, and loadMoreNoticeList continues from the current one.
 */
package com.zenletia.galtabex.account.notice.detail

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.zenletia.galtabex.account.notice.NoticeEntity
import com.zenletia.galtabex.lesson.evaluate.CommentListEntity
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

class NoticeDetailViewModel : LoadMoreViewModel() {
    val repository = NoticeDetailRepository()
    private var requestHashMap: MutableLiveData<Map<String, String>> = MutableLiveData()

    /**
     * The repository is called with the parameter map, and the callback passes the returned page
     * and its pageNum to the load-more base.
     */
    val noticeList: LiveData<CommentListEntity<NoticeEntity>> = transformMultipleParamAndSplitLiveData(
            viewModel = this,
            paramsLiveData = requestHashMap,
            pageLiveData = pageLiveData,
            repositoryRealization = { repository.getNotice(it) },
            callBack = { onRequestSuccess(it.page, it.page.pageNum) }
    )

    // Notice type passed in the intent, -1 if absent
    fun getNoticeType() = intent?.getIntExtra("KEY_NOTICE_TYPE", -1) ?: -1

    /**
     * A non-negative type adds a type key and switches pageType to 0, while no type keeps pageType
     * 1. For example, type 2 and page 1 produce type=2, pageType=0, pageSize=12, pageNum=1.
     * Assigning value triggers the load, so it must run on the main thread.
     */
    private fun createPageParams(pageNumber: Int): Map<String, String> {
        val map = HashMap<String, String>()
        var pageType = 1
        if (getNoticeType() >= 0) {
            map["type"] = getNoticeType().toString()
            pageType = 0
        }
        map["pageType"] = pageType.toString()
        map["pageSize"] = "12"
        map["pageNum"] = pageNumber.toString()
        requestHashMap.value = map
        return map
    }

    fun loadNoticeList() {
        // The reset comes first so that getNextPageNumber is read from the cleared state.
        resetLoadMoreData()
        createPageParams(getNextPageNumber())
    }

    fun loadMoreNoticeList() {
        createPageParams(getNextPageNumber())
    }

    // ----------------------------   打点   ----------------------------------
    fun getPageName(): String {
        // Any type that none of the four constants matches, including the -1 default, falls to the
        // wormhole page name.
        return when (getNoticeType()) {
            NoticeDetailActivity.KEY_NOTICE_CLASS -> "interactivenews"
            NoticeDetailActivity.KEY_NOTICE_SYSTEM -> "systemMessageListPage"
            NoticeDetailActivity.KEY_NOTICE_PRAISE -> "likeMessageListPage"
            NoticeDetailActivity.KEY_NOTICE_REPLY -> "commentMessageListPage"
            else -> "wormholeMessageListPage"
        }
    }

    /**
     * This uses the same type mapping as getPageName, so page names and events stay paired.
     */
    fun getAppEventName(): AppEvent {
        return when (getNoticeType()) {
            NoticeDetailActivity.KEY_NOTICE_CLASS -> AppEvent.interactivemessage
            NoticeDetailActivity.KEY_NOTICE_SYSTEM -> AppEvent.systemMessageListPageView
            NoticeDetailActivity.KEY_NOTICE_PRAISE -> AppEvent.likeMessageListPageView
            NoticeDetailActivity.KEY_NOTICE_REPLY -> AppEvent.commentMessageListPageView
            else -> AppEvent.wormholeMessageListPageView
        }
    }

    /**
     * Builds the click tracking payload for one notice. The fields chosen depend on the list's
     * type, and pram4 carries a status code.
     */
    fun getAppClickHashMap(data: NoticeEntity) = when (getNoticeType()) {
        NoticeDetailActivity.KEY_NOTICE_PRAISE -> {
            createTrackerHashMap(pram1 = data.commentId, pram2 = data.articleId, pram3 = data.channelId)
        }
        NoticeDetailActivity.KEY_NOTICE_REPLY -> {
            createTrackerHashMap(pram1 = data.commentId, pram2 = data.articleId, pram3 = data.channelId, pram4 = if (data.type == 7) "1" else "0")
        }
        NoticeDetailActivity.KEY_NOTICE_SYSTEM -> {
            // The status is taken from which links are missing. For example, an empty jumpUrl with
            // a picUrl set gives "2", and both empty gives "3".
            val status = if (TextUtils.isEmpty(data.jumpUrl) && TextUtils.isEmpty(data.picUrl)) "3"
            else if (TextUtils.isEmpty(data.jumpUrl)) "2"
            else if (TextUtils.isEmpty(data.picUrl)) "1" else "0"
            createTrackerHashMap(pram1 = data.msgId, pram4 = status)
        }
        else -> { //wormholeMessageListPage
            // For entries in the default list, type 6 maps to "2", type 7 maps to "1", and any
            // other type maps to "0".
            val status = when (data.type) {
                6 -> "2"
                7 -> "1"
                else -> {
                    "0"
                }
            }
            createTrackerHashMap(pram1 = data.commentId, pram2 = data.articleId, pram3 = data.channelId, pram4 = status)
        }
    }
}

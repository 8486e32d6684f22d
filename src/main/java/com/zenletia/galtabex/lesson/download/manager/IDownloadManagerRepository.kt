/*
 * Defines the contract a download-manager screen uses for any IDownloadItem type: it reads the
 * queue as LiveData, starts or pauses one item or a whole list, and deletes a selection. Deletion
 * reports progress through LiveData holding DataWrap<Boolean>. The remaining methods supply page
 * identity and send tracking events for list, edit and bottom-button interactions.
 */
package com.zenletia.galtabex.lesson.download.manager

import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.DataWrap
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

interface IDownloadManagerRepository<T : IDownloadItem> {

    /**
     * The status codes are strings rather than numbers, so callers pass them wherever a String
     * status is expected.
     */
    companion object {
        /**
         * 课次下载状态
         */
        const val DOWNLOAD_STATUS_START = "0"//开始
        const val DOWNLOAD_STATUS_PAUSE = "1"//暂停
        const val DOWNLOAD_STATUS_WAIT = "2"//等待
    }

    /**
     * Implementations return a LiveData that fills in asynchronously, so callers observe it
     * instead of reading its value at once.
     */
    fun getDownloadList(): MutableLiveData<List<T>>

    fun startDownloadingItem(item: T)

    fun startDownloadList(list: List<T>)

    fun pauseDownloadList(list: List<T>)

    fun pauseDownloadingItem(item: T)

    /**
     * The returned LiveData may carry more than one value, such as a dialog state before the final
     * result.
     */
    fun deleteDownloadList(list: List<T>): MutableLiveData<DataWrap<Boolean>>

    /**
     * 埋点相关
     */
    fun getPageInfo(): PageInfo
    // app事件
    fun getAppPageView(): AppEvent

    // 下载列表 => 开始暂停上一个下载、暂停当前下载、开始下一个下载
    fun trackerDownloadOnClickEvent(item: T, type: String? = null, status: String? = null)
    // 编辑列表 => 点击列表 选中／取消
    fun trackerEditItemOnClickEvent(item: T, isChecked: Boolean)
    // 下载列表 => 点击“编辑”／“完成”
    fun trackerDownloadListEvent(type: String? = null, count: String? = null)
    // 底部按钮 => “全选／全不选”、”开始“、“暂停”、”删除“
    fun trackerBottomButtonEvent(type: String? = null, count: String? = null)
    // 下载状态 => “开始”、“暂停”、“等待”
    fun trackerDownloadStatusEvent(item: T, status: String)

    fun trackerEditButtonOnClickEvent(isEditStatus: Boolean)
}

/*
 * Requests one page of notices through KCSuperRetrofit and reports the outcome as a DataWrap
 * carrying a page state. Each call creates its own LiveData, which the request listener sets once.
 */
package com.zenletia.galtabex.account.notice.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.zenletia.galtabex.account.notice.NoticeEntity
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.lesson.evaluate.CommentListEntity

class NoticeDetailRepository {

    fun getNotice(map: Map<String, String>): LiveData<DataWrap<CommentListEntity<NoticeEntity>>> {
        val result = MutableLiveData<DataWrap<CommentListEntity<NoticeEntity>>>()
        KCSuperRetrofit.sendKCRequest(KcNet.commonRequest.getNotice(map), object : RequestListener<CommentListEntity<NoticeEntity>> {
            override fun onSuccess(data: CommentListEntity<NoticeEntity>?) {

                // A null result or an empty list is reported as EMPTY, with the possibly null data
                // attached.
                if (data == null || data.list.isEmpty()) {
                    result.value = DataWrap(PageLiveData.EMPTY, data)
                } else {
                    // The page number is copied from the request map, e.g. "3" becomes 3, and a
                    // missing key gives 1; a non-numeric value makes toInt throw.
                    data.page.pageNum = map["pageNum"]?.toInt() ?: 1
                    result.value = DataWrap(PageLiveData.NORMAL, data)
                }
            }

            // The error code and message are dropped, and observers see only the ERROR state.
            override fun onFail(errorcode: Int, message: String?) {
                result.value = DataWrap(PageLiveData.ERROR)
            }

        })
        // This returns before the request finishes, so observers get the value later.
        return result
    }

}

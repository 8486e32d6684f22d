/*
 * Loads the current user's download data for the download pages. getLessonStatus reads lesson
 * statuses from the local database on a worker thread and reports to a listener on the main
 * thread. The other three methods send a network request and return a new SingleLiveEvent at once,
 * which gets its DataWrap only when the request answers. Null or empty replies become EMPTY and
 * failures become ERROR. For the two grouped lists, lessons without a lessonUrl are dropped, the
 * rest are enabled, and each group is numbered by position and wrapped with its children in a
 * QMUISection.
 */
package com.zenletia.galtabex.lesson.download.cache

import androidx.lifecycle.LiveData
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.lesson.download.model.DownloadGroupBean
import com.zenletia.galtabex.lesson.download.model.IGroupBean
import com.zenletia.galtabex.lesson.download.model.LessonCacheDownload
import com.zenletia.galtabex.lesson.download.model.PersonalDownloadGroupBean
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel
import com.zenletia.galtabex.utils.RxUtils

/**
 * 我的下载数据仓库
 */
class LessonCacheRepository {

    /**
     * The listStatus query runs in onThreadCall off the main thread, keyed by Global.getUid(), and
     * only the completion callbacks touch the listener.
     */
    fun getLessonStatus(listener: RequestListener<Map<String, Int>>) {
        RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<Map<String, Int>>() {
            override fun onThreadCall(): Map<String, Int> {
                //获取数据库信息
                return ILessonDBModel.Factory.create().listStatus(Global.getUid())
            }

            // A null map counts as a failure, not as an empty result, so the listener gets
            // onFail(-1, ...) instead of an empty map.
            override fun onMainThreadComplete(map: Map<String, Int>?) {
                map?.let {
                    listener.onSuccess(it)
                } ?: onFail()
            }

            private fun onFail() {
                listener.onFail(-1, "检索已下载课次失败")
            }

            override fun onError(throwable: Throwable) {
                // The base onError runs first, then the listener is told through the same onFail
                // path as a null result.
                super.onError(throwable)
                onFail()
            }
        })
    }

    fun getOfflineDownloadGroupList(params: kotlin.collections.Map<String, String>): LiveData<DataWrap<java.util.ArrayList<QMUISection<IGroupBean<LessonCacheDownload>, LessonCacheDownload>>>> {
        val result = SingleLiveEvent<DataWrap<ArrayList<QMUISection<IGroupBean<LessonCacheDownload>, LessonCacheDownload>>>>()
        // The returned LiveData has no value until this callback sets one.
        KCSuperRetrofit.sendKCRequest(KcNet.getTeachingRequest().getOfflineDownloadGroupList(params),
                object : RequestListener<ArrayList<DownloadGroupBean>> {
                    override fun onSuccess(data: ArrayList<DownloadGroupBean>?) {
                        // Null and empty replies both become EMPTY with no payload.
                        if (data == null || data.isEmpty()) {
                            result.value = DataWrap(PageLiveData.EMPTY)
                        } else {
                            val sectionList = arrayListOf<QMUISection<IGroupBean<LessonCacheDownload>, LessonCacheDownload>>()
                            data.forEachIndexed { index, downloadGroupBean ->
                                val list = downloadGroupBean.getChildList() as MutableList
                                // Lessons with a null or "" lessonUrl are removed through the
                                // iterator, which avoids the ConcurrentModificationException a
                                // remove inside forEach would raise. A group whose lessons are all
                                // removed is still added, as an empty section.
                                val iterator = list.iterator()
                                while (iterator.hasNext()) {
                                    val sectionData = iterator.next()
                                    if (sectionData.lessonUrl.isNullOrEmpty()) {
                                        iterator.remove()
                                    }
                                }
                                list.forEach {
                                    it.enable = true
                                }
                                // Replaces the group id with its position, so the first group gets
                                // "0" and the second "1".
                                downloadGroupBean.id = index.toString()
                                sectionList.add(QMUISection<IGroupBean<LessonCacheDownload>, LessonCacheDownload>(downloadGroupBean, list))
                            }
                            // Sections keep the server's group order.
                            result.value = DataWrap(PageLiveData.NORMAL, sectionList)
                        }
                    }

                    // The error code and message are dropped; observers see only the ERROR state.
                    override fun onFail(errorcode: Int, message: String?) {
                        result.value = DataWrap(PageLiveData.ERROR)
                    }
                })
        return result
    }

    /**
     * Same flow as the regular list. The differences are that each lesson is also stamped with its
     * group fields, and the group id is set through setGroupId.
     */
    fun getPersonalServiceOfflineDownloadGroupList(params: kotlin.collections.Map<String, String>): LiveData<DataWrap<java.util.ArrayList<QMUISection<IGroupBean<LessonCacheDownload>, LessonCacheDownload>>>> {
        val result = SingleLiveEvent<DataWrap<ArrayList<QMUISection<IGroupBean<LessonCacheDownload>, LessonCacheDownload>>>>()
        KCSuperRetrofit.sendKCRequest(KcNet.getTeachingRequest().getPersonalServiceOfflineDownloadGroupList(params),
                object : RequestListener<ArrayList<PersonalDownloadGroupBean>> {
                    override fun onSuccess(data: ArrayList<PersonalDownloadGroupBean>?) {
                        if (data == null || data.isEmpty()) {
                            result.value = DataWrap(PageLiveData.EMPTY)
                        } else {
                            val sectionList = arrayListOf<QMUISection<IGroupBean<LessonCacheDownload>, LessonCacheDownload>>()
                            data.forEachIndexed { index, downloadGroupBean ->
                                val list = downloadGroupBean.getChildList() as MutableList
                                val iterator = list.iterator()
                                while (iterator.hasNext()) {
                                    val sectionData = iterator.next()
                                    if (sectionData.lessonUrl.isNullOrEmpty()) {
                                        iterator.remove()
                                    }
                                }
                                list.forEach {
                                    // For the third group (index 2), every lesson gets groupIndex
                                    // 3, while its group id becomes "2" two lines below. groupId
                                    // and groupName are copied from the lesson's own assist stage
                                    // fields.
                                    it.groupId = it.assistStageId
                                    it.groupIndex = index + 1
                                    it.groupName = it.assistStageTitle
                                    it.enable = true
                                }
                                downloadGroupBean.setGroupId(index.toString())
                                sectionList.add(QMUISection<IGroupBean<LessonCacheDownload>, LessonCacheDownload>(downloadGroupBean, list))
                            }
                            result.value = DataWrap(PageLiveData.NORMAL, sectionList)
                        }
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        result.value = DataWrap(PageLiveData.ERROR)
                    }
                })
        return result
    }

    /**
     * Flat list with no grouping and no lessonUrl filtering; every lesson returned is enabled.
     */
    fun getAllLessonCache(params: Map<String, String>): LiveData<DataWrap<ArrayList<LessonCacheDownload>>> {
        val result = SingleLiveEvent<DataWrap<ArrayList<LessonCacheDownload>>>()
        KCSuperRetrofit.sendKCRequest(KcNet.getTeachingRequest().getAllOfflineDownloadList(params), object : RequestListener<ArrayList<LessonCacheDownload>> {
            override fun onSuccess(data: ArrayList<LessonCacheDownload>?) {
                if (data == null || data.isEmpty()) {
                    result.value = DataWrap.empty()
                } else {
                    data.forEach {
                        it.enable = true
                    }
                    result.value = DataWrap.normal(data)
                }
            }

            // Any failure maps to DataWrap.error(), with the code and message not passed on.
            override fun onFail(errorcode: Int, message: String?) {
                result.value = DataWrap.error()
            }
        })
        return result
    }
}

/*
 * Backs the download manager screen for individual parts. Pause and start calls go straight to
 * DownLoadFileUtils. Listing first builds a packet lookup, then reads the waiting queue from the
 * part database and fills in each part's packet name. Deletion runs through RxUtils, and its
 * returned LiveData signals open and close dialog around the work. The remaining methods turn UI
 * actions into tracker events, which go through trackerEvent with this page's PageInfo. List and
 * delete results arrive later, so callers must observe the returned LiveData rather than read its
 * value right away.
 */
package com.zenletia.galtabex.lesson.download.manager.part

import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.zenletia.galtabex.dataPacket.packet.DataPacketUtil
import com.zenletia.galtabex.dataPacket.packet.db.IDownloadPart
import com.zenletia.galtabex.dataPacket.packet.db.IPacketDbModel
import com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.db.DataPacketDb
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.lesson.download.manager.IDownloadManagerRepository
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.RxUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

class DownloadManagerPartRepository : IDownloadManagerRepository<IDownloadPart> {

    /**
     * The list argument is ignored; every task known to DownLoadFileUtils is paused, not just the
     * listed ones.
     */
    override fun pauseDownloadList(list: List<IDownloadPart>) {
        DownLoadFileUtils.pauseAllTasks()
    }

    override fun pauseDownloadingItem(item: IDownloadPart) {
        // The item must also implement IDownloadItem, or the cast throws.
        DownLoadFileUtils.pauseTask(item as IDownloadItem)
    }

    override fun startDownloadingItem(item: IDownloadPart) {
        DownLoadFileUtils.startDownloadTask(item as IDownloadItem)
    }

    override fun startDownloadList(list: List<IDownloadPart>) {
        DownLoadFileUtils.startAllTasks()
    }

    /**
     * Each access builds a fresh source that emits one map from packetId (as a string) to its
     * packet and then completes; if two packets share an id, the later one replaces the earlier.
     */
    private val partDbMap: ObservableOnSubscribe<HashMap<String, DataPacketDb>>
        get() = ObservableOnSubscribe {
            val map = hashMapOf<String, DataPacketDb>()
            IPacketDbModel.create().listPacketDatas().forEach {
                map[it.packetId.toString()] = it
            }
            it.onNext(map)
            it.onComplete()
        }

    override fun getDownloadList(): MutableLiveData<List<IDownloadPart>> {
        val downloadListLiveData = MutableLiveData<List<IDownloadPart>>()
        // The packet map is emitted first, so every part's packetName can be filled before the
        // list is emitted; parts whose packetId has no entry keep their current name.
        Observable.create(partDbMap).flatMap {
            val lists: MutableList<DataPartDb> = IPartDbModel.create().getWaitingDownloadQueueLists()
            DownLoadFileUtils.refreshDownloadingCount()
            //补充资料包名称
            for (item in lists) {
                val key = item.packetId
                if (it.keys.contains(key)) {
                    lists[lists.indexOf(item)].packetName = it[key]?.name
                }
            }
            Observable.just(lists)
        }.compose(RxUtils.observableApplyScheduler()).subscribe {
            // The value is set in the subscriber, so the LiveData returned below starts empty and
            // is filled only when the chain finishes.
            downloadListLiveData.value = it.toMutableList()
        }
        return downloadListLiveData
    }

    override fun deleteDownloadList(list: List<IDownloadPart>): MutableLiveData<DataWrap<Boolean>> {
        val result = MutableLiveData<DataWrap<Boolean>>()
        // OPEN_DIALOG is set before the work starts, so an observer shows the dialog before
        // CLOSE_DIALOG arrives from onMainThreadComplete.
        result.value = DataWrap(PageLiveData.OPEN_DIALOG)
        RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<Boolean>() {
            override fun onThreadCall(): Boolean {
                list.forEach { item ->
                    if (item.downloadStatus == 4) {
                        DownLoadFileUtils.pauseTask(item as IDownloadItem)
                    }
                }

                // The check guards list[0]; the first item's courseId is used for the whole list,
                // so all items are expected to share one course.
                if (list.isNotEmpty()) {
                    IPartDbModel.create().deleteUnfinishedLessons(list[0].courseId, list as MutableList<DataPartDb>)
                }
                return true
            }

            override fun onMainThreadComplete(res: Boolean?) {
                super.onMainThreadComplete(res)
                // A null result is reported as true.
                result.value = DataWrap(PageLiveData.CLOSE_DIALOG, res ?: true)
            }
        })
        return result
    }

    override fun getPageInfo(): PageInfo {
        return PageInfo("downloadManagePage", "下载管理")
    }

    override fun getAppPageView(): AppEvent {
        return AppEvent.downloadCenterPageView
    }

    /**
     * state goes into the map only when given; the other fields are handled by
     * createTrackerHashMap.
     */
    private fun trackerEvent(appEvent: AppEvent, type: String? = null, status: String? = null, count: String? = null, state: String? = null) {
        val pageInfo = getPageInfo()
        val map = createTrackerHashMap(type = type, status = status, count = count)
        if (state != null) {
            map["state"] = state
        }
        Tracker.tracker(pageInfo, appEvent, map)
    }

    /**
     * Only DataPartDb items are tracked. For example, type "0" on an mp3 part sends "mp3-暂停" with
     * downloadClick, and type "1" sends "mp3" with pauseClick. Any other type, or a URL that is
     * neither mp3 nor pdf, returns without an event. partId is sent as count.
     */
    override fun trackerDownloadOnClickEvent(item: IDownloadPart, type: String?, status: String?) {
        if (item !is DataPartDb) {
            return
        }
        type?.let {
            val tempType = when {
                DataPacketUtil.isMp3Type(item.url) -> "mp3"
                DataPacketUtil.isPDFType(item.url) -> "pdf"
                else -> return
            }
            val finalType = when (it) {
                "0" -> {
                    tempType + "-暂停"
                }
                "1" -> {
                    tempType
                }
                else -> return
            }

            val appEvent = when (it) {
                "0" -> {
                    AppEvent.downloadClick
                }
                "1" -> {
                    AppEvent.pauseClick
                }
                else -> return
            }
            trackerEvent(appEvent, finalType, status, item.partId.toString())
        }
    }

    override fun trackerDownloadStatusEvent(item: IDownloadPart, status: String) {

    }

    override fun trackerEditItemOnClickEvent(item: IDownloadPart, isChecked: Boolean) {
        if (item !is DataPartDb) {
            return
        }
        // For example, a pdf part with downloadStatus 2 gives "pdf-暂停", and any other status gives
        // "pdf-下载中"; state is "1" when the item is checked.
        val type = when {
            DataPacketUtil.isMp3Type(item.url) -> {
                "mp3" + if (item.downloadStatus != 2) {
                    "-下载中"
                } else {
                    "-暂停"
                }
            }
            DataPacketUtil.isPDFType(item.url) -> {
                "pdf" + if (item.downloadStatus != 2) {
                    "-下载中"
                } else {
                    "-暂停"
                }
            }
            else -> return
        }
        trackerEvent(AppEvent.dataClick, type, count = item.partId.toString(), state = if (isChecked) "1" else "0")
    }

    override fun trackerEditButtonOnClickEvent(isEditStatus: Boolean) {
        // Entering edit mode sends editClick; leaving it sends cancelClick.
        trackerEvent(if (isEditStatus) AppEvent.editClick else AppEvent.cancelClick)
    }

    override fun trackerDownloadListEvent(type: String?, count: String?) {
        type?.let {
            // Only type "0" is tracked, as allStartClick; count is not used.
            val appEvent = when (type) {
                "0" -> {
                    AppEvent.allStartClick
                }
                else -> return
            }
            trackerEvent(appEvent)
        }
    }

    override fun trackerBottomButtonEvent(type: String?, count: String?) {
        type?.let {
            // Type "2" sends deleteClick, and any other non-null type sends allChooseClick; a null
            // type sends nothing.
            when (type) {
                "2" -> {
                    trackerEvent(AppEvent.deleteClick)
                }
                else -> {
                    trackerEvent(AppEvent.allChooseClick)
                }
            }
        }
    }


}

/*
 * Presentation state for the download manager screen: it loads the merged download queue, forwards
 * start, pause and delete actions to DownloadManagerRepository, and keeps selection flags across
 * reloads. Loading and deleting run through trigger LiveData and switchMap, so each trigger starts
 * a new repository call and the output follows only the latest one.
 */
package com.zenletia.galtabex.download.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.zenletia.galtabex.lesson.download.IDownloadItem

class DownloadManagerViewModel : LoadMoreViewModel() {

    val repository = DownloadManagerRepository()

    val manageStateLiveData = MutableLiveData<Boolean>()

    private val deleteParam = MutableLiveData<List<IDownloadItem>>()
    val deleteLiveData: LiveData<Boolean> = Transformations.switchMap(deleteParam) {
        repository.deleteDownloadList(it)
    }


    private val downloadLiveData = MutableLiveData<Boolean>()
    /**
     * The map step runs on each loaded list and closes the dialog opened by startAllDownload or
     * pauseAllDownload, so the dialog stays open until the next list arrives.
     */
    val downloadList: LiveData<List<IDownloadItem>> = Transformations.map(Transformations.switchMap(downloadLiveData) {
        repository.getDownloadingFiles()
    }) {
        if (pageLiveData.value == PageLiveData.OPEN_DIALOG) {
            pageLiveData.value = PageLiveData.CLOSE_DIALOG
        }
        return@map it
    }

    fun refreshDownloadList() {
        downloadLiveData.value = true
    }

    fun onClickLessonItem(item: IDownloadItem) {
        // Status 2 starts the item, statuses 3 and 4 pause it, and any other status is ignored.
        when (item.downloadStatus) {
            2 -> repository.startDownloadingItem(item)
            3 -> repository.pauseDownloadingItem(item)
            4 -> repository.pauseDownloadingItem(item)
            else -> {
            }
        }
    }

    fun startAllDownload() {
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        downloadList.value?.let {
            repository.startDownloadList(it)
        }
    }

    fun pauseAllDownload() {
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        // The current list is copied, or passed as null when nothing has loaded yet.
        repository.pauseDownloadList(downloadList.value?.toList())
    }

    fun deleteList(list: List<IDownloadItem>) {
        deleteParam.value = list
    }

    /**
     * Copies isChecked from old items onto new items with the same downloadUrl. If the old list
     * has several matches, the last one wins, and new items with no match keep their own flag.
     */
    fun refreshCheckState(oldList: List<IDownloadItem>, newList: List<IDownloadItem>) {
        for (box in newList) {
            for (e in oldList) {
                if (box.downloadUrl == e.downloadUrl) {
                    box.isChecked = e.isChecked
                }
            }
        }
    }
}

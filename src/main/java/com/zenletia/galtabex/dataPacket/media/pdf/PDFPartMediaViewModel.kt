/*
 * Holds the part to show as a PDF and looks up its saved file on an IO thread, handing the result
 * to the main thread through a new LiveData on each call. setPart must run before getPDFFile,
 * which reads the part once when called. setError marks the page as failed.
 */
package com.zenletia.galtabex.dataPacket.media.pdf

import androidx.lifecycle.MutableLiveData

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.lesson.download.IDownloadItem

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class PDFPartMediaViewModel : BaseViewModel() {

    private var partDb: DataPartDb? = null

    fun setPart(partDb: DataPartDb?) {
        this.partDb = partDb
    }

    fun getPDFFile(): MutableLiveData<File> {
        val liveResult = MutableLiveData<File>()
        // Taking a local copy means a later setPart call cannot change which part this request
        // looks up.
        val db = partDb

        Observable.create(ObservableOnSubscribe<File> { emitter ->
            val saveString = DownLoadFileUtils.getSavedPath(IPartDbModel.create().getPartById(db?.partId) as IDownloadItem)
            val file = File(saveString)
            emitter.onNext(file)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ liveResult.value = it }, { liveResult.value = null })
        return liveResult
    }

    fun setError(){
        pageLiveData.value = PageLiveData.ERROR
    }

    fun getTitle(): String? {
        return if (partDb != null) {
            partDb?.name
        } else
            ""
    }


}

/*
 * Loads the playlist for a given part on a background thread and publishes it through LiveData.
 * The returned LiveData starts empty and is filled on the main thread once the query ends. The
 * list holds the completed parts of the same course and packet, keeping only MP3 entries, with the
 * entry whose url matches the given part flagged as clicked. A null result and a thrown error both
 * post an error wrap.
 */
package com.zenletia.galtabex.dataPacket.media.mp3.repository

import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.zenletia.common.compareResource
import com.zenletia.galtabex.dataPacket.packet.DataPacketUtil
import com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.utils.RxUtils

class MP3PlayListRepository {
    fun loadPlayList(dataPart: DataPartDb): MutableLiveData<DataWrap<List<DataPartDb>>> {
        val liveData = MutableLiveData<DataWrap<List<DataPartDb>>>()
        RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<List<DataPartDb>>() {
            override fun onThreadCall(): List<DataPartDb> {
                // A null list from the query becomes an empty list, so the caller gets a normal
                // wrap with no items rather than an error.
                return ((
                        IPartDbModel.create().getCompletedPartLists(
                            dataPart.courseId,
                            dataPart.packetId
                        )
                            ?: arrayListOf())
                    .filter { dataPartDb ->
                        dataPartDb.isClickItem = dataPartDb.url.compareResource(dataPart.url)
                        // isClickItem is set on every part before this test, so parts that are not
                        // MP3 and get dropped are flagged too.
                        DataPacketUtil.isMp3Type(dataPartDb.url)
                    }
                    .toMutableList())
            }

            override fun onMainThreadComplete(result: List<DataPartDb>?) {
                if (result != null) {
                    liveData.value = DataWrap.normal(result)
                } else {
                    // Null never arrives from onThreadCall, which always returns a list, but it is
                    // still mapped to an error.
                    liveData.value = DataWrap.error()
                }
            }

            override fun onError(e: Throwable) {
                liveData.value = DataWrap.error()
            }

        })
        return liveData
    }
}

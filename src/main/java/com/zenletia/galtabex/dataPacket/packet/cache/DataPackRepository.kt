/*
 * Loads course material lists from the network and marks each item with local download state, then
 * publishes the outcome as a DataWrap in LiveData. Network results go through mergeLocal. It first
 * moves locally stored files whose URL matches an online file into the current course and folder.
 * It then reads local packets or parts and copies their download fields onto online items with the
 * same id and type. The local-only loaders read completed packets or parts on an io thread and
 * post the result on the main thread. deleteMaterials removes completed parts on a background
 * thread while a loading dialog is shown.
 */
package com.zenletia.galtabex.dataPacket.packet.cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit.Companion.sendKCRequest
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.dataPacket.packet.DataPacketUtil
import com.zenletia.galtabex.dataPacket.packet.cache.bean.DataPacketBean
import com.zenletia.galtabex.dataPacket.packet.cache.bean.Material
import com.zenletia.galtabex.dataPacket.packet.db.IPacketDbModel
import com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel
import com.zenletia.galtabex.lesson.db.DataPacketDb
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.lesson.lessondetail.model.ICourseDBModel
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.utils.RxUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Holds no state of its own; each call builds and returns a fresh LiveData that is filled in
 * asynchronously, so it starts with no value.
 */
class DataPackRepository {

    /**
     * Empty or null materials post EMPTY and a request failure posts ERROR. Otherwise the items
     * are merged with every local packet plus the course parts stored under packet "-1".
     */
    fun loadDataPack(course : Course?, folder: Material?, params: Map<String, String>): LiveData<DataWrap<List<Material>>> {
        val liveData = MutableLiveData<DataWrap<List<Material>>>()
        // The courseId from params only selects local data; the items themselves take courseId and
        // courseType from the response below.
        val courseId = params["courseId"]
        KcNet.getTeachingRequest().getDataPackList(params).sendKCRequest(object : RequestListener<DataPacketBean> {
            override fun onSuccess(data: DataPacketBean?) {
                val onlineData = data?.materials
                if (onlineData.isNullOrEmpty()) {
                    liveData.value = DataWrap(PageLiveData.EMPTY)
                } else {
                    // If materials arrived but course or folder is null, the method returns
                    // without posting any value.
                    if (course == null || folder == null) {
                        return
                    }

                    onlineData.forEach {
                        // data is non-null here because onlineData came from it and was found
                        // non-empty.
                        it.courseId = data!!.courseId
                        it.courseType = data.courseType
                    }

                    mergeLocal(onlineData, course, folder, getLocalPackets(courseId, true), liveData)
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                liveData.value = DataWrap(PageLiveData.ERROR)
            }
        })
        return liveData
    }

    /**
     * Runs the database reassignment and then the local read on io threads. On the main thread it
     * copies local download state into onlineData and posts NORMAL with that list, or posts an
     * error if any step throws.
     */
    private fun mergeLocal(onlineData: List<Material>, course: Course, folder: Material,
                           localObservable: Observable<List<Material>>, liveData: MutableLiveData<DataWrap<List<Material>>>) {
        // A course without an id stops the merge, and no value is posted.
        val courseId = course.courseId ?: return
        Observable.create<HashMap<DataPartDb, String>> { emitter ->
            var partList = IPartDbModel.Factory.create().getPartListByCourseId("0")
            if (partList == null) {
                partList = ArrayList()
            }

            // Keys are local part rows and values are the ids of the online files with the same
            // URL. If several online files share a URL, the last one in onlineData wins.
            val netUrlToId: HashMap<DataPartDb, String> = HashMap()
            partList.forEach { localDb ->
                onlineData.forEach { online ->
                    if (online.type == DataPacketUtil.FILE) {
                        if (localDb.url == online.url) {
                            online.id?.let { netUrlToId[localDb] = it }
                        }
                    }
                }
            }

            // Database writes happen only when at least one URL matched; otherwise the map is
            // emitted empty and nothing is changed.
            if (netUrlToId.isNotEmpty()) {

                netUrlToId.keys.forEach { part ->
                    // 按url匹配到的本地文件，更新其课程和资料包归属
                    IPartDbModel.Factory.create().updateCourseIdAndPartId(part, course.courseId, netUrlToId[part], folder.id)
                    // The packet that owned the matched part is moved to this course and folder,
                    // and the folder's size and count are recomputed after each part.
                    IPacketDbModel.Factory.create().updateDataPacketCourseIdAndPacketId(Global.getUid(), part.packetId, courseId, folder.id)
                    IPacketDbModel.Factory.create().updateSizeAndCount(course.courseId, folder.id)
                }
                // The course row is saved before its totals are recalculated, so the update on the
                // next line has a row to work on.
                ICourseDBModel.Factory.create().add(Global.getUid(), course)
                // 最后更新资料包课程的总大小和数量
                ICourseDBModel.Factory.create().updateSizeAndCount(Global.getUid(), courseId)
            }
            // The map only triggers the flatMap, which swaps it for localObservable. This is why
            // the local list is read only after the reassignment writes finish.
            emitter.onNext(netUrlToId)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { localObservable }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mergeLocalDataWithNet(it, onlineData); liveData.value = DataWrap(PageLiveData.NORMAL, onlineData) },
            { liveData.value = DataWrap.error() })
    }

    /**
     * Mutates the online items in place. Each pair is compared, so the cost is online count times
     * local count, and the last matching local item decides the copied values.
     */
    private fun mergeLocalDataWithNet(localData: List<Material>?, onlineData: List<Material>?) {
        localData ?: return
        onlineData ?: return
        onlineData.forEach { online ->
            localData.forEach { local ->
                if (online.id == local.id && online.type == local.type) {
                    online.downloadStatus = local.downloadStatus
                    online.downloadedSize = local.downloadedSize
                    online.ctime = local.ctime
                }
            }
        }
    }

    /**
     * Lists the contents of one folder, identified by materialId. The results are merged with all
     * local parts of that packet, including parts that are not yet complete.
     */
    fun loadDataCache(course : Course?, folder: Material?, params: Map<String, String>): LiveData<DataWrap<List<Material>>> {
        val liveData = MutableLiveData<DataWrap<List<Material>>>()
        (params as? HashMap)?.remove("materialName")
        val packetId = params["materialId"]
        val courseId = params["courseId"]
        KcNet.getTeachingRequest().getDataCacheList(params).sendKCRequest(object : RequestListener<List<Material>> {
            override fun onSuccess(data: List<Material>?) {
                if (data.isNullOrEmpty()) {
                    liveData.value = DataWrap(PageLiveData.EMPTY)
                } else {
                    if (course == null || folder == null) {
                        return
                    }

                    data.forEach {
                        // Items here take courseId from params, since the response is a bare list
                        // without course fields.
                        it.courseId = courseId
                    }

                    mergeLocal(data, course, folder, getLocalParts(courseId, packetId, true), liveData)
                }
            }

            override fun onFail(errorcode: Int, message: String?) {
                liveData.value = DataWrap(PageLiveData.ERROR)
            }
        })
        return liveData
    }

    /**
     * Reads only completed parts of the packet. No network call is made, and an empty result posts
     * empty rather than normal.
     */
    fun loadLocalDataPart(params: Map<String, String>) : LiveData<DataWrap<List<Material>>> {
        val courseId = params["courseId"]
        val packetId = params["materialId"]
        val liveData =  MutableLiveData<DataWrap<List<Material>>> ()
        getLocalParts(courseId, packetId, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ( {
                if (it.isEmpty()) liveData.value = DataWrap.empty()
                else liveData.value = DataWrap.normal(it)
            }, {
                liveData.value = DataWrap.error()
            })
        return liveData
    }

    /**
     * Shows completed local packets and loose parts for a course without contacting the network.
     */
    fun loadLocalDataPacket(params: Map<String, String>) : LiveData<DataWrap<List<Material>>> {
        val courseId = params["courseId"]
        val liveData =  MutableLiveData<DataWrap<List<Material>>> ()
        if (courseId == null) {
            // A missing courseId posts an error at once, on the calling thread.
            liveData.value = DataWrap.error()
        } else {
            // No subscribeOn is needed because getLocalPackets already subscribes on io.
            getLocalPackets(courseId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ( {
                    if (it.isEmpty()) liveData.value = DataWrap.empty()
                    else liveData.value = DataWrap.normal(it)
                }, {
                    liveData.value = DataWrap.error()
                })
        }
        return liveData
    }

    /**
     * With all=true every part of the packet is read, which the merge needs to find download
     * progress. With all=false only completed parts are read. A null result from the database
     * becomes an empty list.
     */
    private fun getLocalParts(courseId: String? , packetId: String?, all: Boolean): Observable<List<Material>> {
        return Observable.create<List<Material>> { emitter ->
            var partList : List<DataPartDb>?
            if (all) {
                partList = IPartDbModel.Factory.create().getPartListByPackId(packetId, courseId)
                if (partList == null) partList = ArrayList()
            } else {
                partList = IPartDbModel.Factory.create().getCompletedPartLists(courseId, packetId)
                if (partList == null) partList = ArrayList()
            }


            val localData = java.util.ArrayList<Material>()
            partList.forEach {
                localData.add(it.toMaterial())
            }

            // Emits a single list; callers use only that first emission.
            emitter.onNext(localData)

        }.subscribeOn(Schedulers.io())
    }

    /**
     * Packets of the course plus parts stored with packet id "-1". With all=false, only completed
     * ones are read; with all=true, every packet of the user, which the merge matches by id.
     */
    private fun getLocalPackets(courseId: String?, all: Boolean): Observable<List<Material>> {
        // Reads packets and parts in two separate sources so zip can pair their single emissions.
        val packetsObservable = Observable.create<List<DataPacketDb>> { emitter ->
            val localData =
                if (all) {
                    IPacketDbModel.Factory.create().listPacketDatas()
                } else {
                    IPacketDbModel.Factory.create().listCompletedPacketDatas(courseId)
                }
            emitter.onNext(localData ?: ArrayList())
        }.subscribeOn(Schedulers.io())

        val partsObservable = Observable.create<List<DataPartDb>> { emitter ->
            val localData =
                if (all) {
                    IPartDbModel.Factory.create().getPartListByPackId("-1", courseId)
                } else {
                    IPartDbModel.Factory.create().getCompletedPartLists(courseId, "-1")
                } ?: ArrayList()
            emitter.onNext(localData)
        }.subscribeOn(Schedulers.io())

        // The combined list always has packets first, then loose parts, and that order is what the
        // UI receives.
        return Observable.zip(packetsObservable, partsObservable,
            BiFunction<List<DataPacketDb>, List<DataPartDb>, List<Material>> { packets, parts ->
                val materials = ArrayList<Material>()
                packets.forEach {
                    materials.add(it.toMaterial())
                }

                parts.forEach {
                    materials.add(it.toMaterial())
                }

                materials
            }).subscribeOn(Schedulers.io())
    }

    /**
     * Shows the loading dialog before the background work starts; both completion and error paths
     * dismiss it and post a Boolean result.
     */
    fun deleteMaterials(list: List<Material>): MutableLiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()

        showLoadingDialog()
        RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<Boolean>() {

            override fun onThreadCall(): Boolean {
                // An empty list deletes nothing and reports false.
                if (list.isEmpty()) {
                    return false
                }
                // The first item's courseId is used for the whole deletion, so every item in the
                // list is treated as belonging to one course.
                val courseId = list[0].courseId
                val iPartDbModel = IPartDbModel.Factory.create()
                val finishLessons = ArrayList<DataPartDb>()
                list.forEach {
                    when (it.type) {
                        DataPacketUtil.FILE -> {
                            // 课件
                            it.toPartDb()?.let { partDb -> finishLessons.add(partDb) }
                        }
                        DataPacketUtil.FOLDER -> {
                            // 资料包
                            val parts = iPartDbModel.getCompletedPartLists(it.courseId, it.id)
                            finishLessons.addAll(parts)
                        }
                    }
                }
                iPartDbModel.deleteFinishedLessons(courseId, finishLessons)
                return true
            }

            override fun onMainThreadComplete(r: Boolean?) {
                dismissLoadingDialog()
                // A null result counts as failure.
                liveData.value = r ?: false
            }

            override fun onError(throwable: Throwable?) {
                dismissLoadingDialog()
                liveData.value = false
            }
        })

        return liveData
    }


}

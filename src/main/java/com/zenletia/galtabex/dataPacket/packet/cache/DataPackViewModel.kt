package com.zenletia.galtabex.dataPacket.packet.cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.dataPacket.packet.DataPacketUtil
import com.zenletia.galtabex.dataPacket.packet.cache.bean.Material
import com.zenletia.galtabex.dataPacket.packet.db.IPacketDbModel
import com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.utils.RxUtils

class DataPackViewModel : BaseViewModel() {

    companion object {
        var TYPE = "type"
            private set
    }

    val repository: DataPackRepository = DataPackRepository()

    private var mFolder: Material? = null
    private var mCourse: Course? = null

    private val requestHashMap = MutableLiveData<Map<String, String>>()

    val dataPackList = transformMultipleParamAndSplitLiveData(this, requestHashMap, pageLiveData, {
        val type = it[TYPE]
        // the type key only selects the source and is not sent with the request
        (it as? HashMap<String, String>)?.remove(TYPE)
        when (type) {
            "1" -> repository.loadDataPack(mCourse, mFolder, it)
            "2" -> repository.loadDataCache(mCourse, mFolder, it)
            "3" -> repository.loadLocalDataPacket(it) //获取本地的课程包列表,查询所有
            "4" -> repository.loadLocalDataPart(it) //获取本地课程包中包含的的part
            else -> repository.loadDataPack(mCourse, mFolder, it)
        }
    }, {
        for (m in it) {
            if (m.type == DataPacketUtil.FILE) {
                m.folder = mFolder
            }
        }
    })


    fun setFolderAndCourse(folder: Material?, course: Course?) {
        mFolder = folder
        mCourse = course
    }


    fun loadDataPack() {
        if (mFolder == null || mCourse == null) {
            return
        }
        val map = HashMap<String, String>()
        map["courseId"] = mCourse?.courseId ?: ""
        map[TYPE] = "1"
        requestHashMap.value = map
    }

    fun loadDataCache() {
        if (mFolder == null || mCourse == null) {
            return
        }
        val map = HashMap<String, String>()
        map["materialId"] = mFolder?.id ?: ""
        map["courseId"] = mCourse?.courseId ?: ""
        map[TYPE] = "2"
        requestHashMap.value = map
    }

    fun loadLocalPacket() {
        if (mFolder == null || mCourse == null) {
            return
        }
        val map = HashMap<String, String>()
        map["courseId"] = mCourse?.courseId ?: ""
        map[TYPE] = "3"
        requestHashMap.value = map
    }

    fun loadLocalPart() {
        if (mFolder == null || mCourse == null) {
            return
        }
        val map = HashMap<String, String>()
        map["courseId"] = mCourse?.courseId ?: ""
        map["materialId"] = mFolder?.id ?: ""
        map[TYPE] = "4"
        requestHashMap.value = map
    }


    /**
     * 暂停下载
     */
    fun pauseDownload(material: Material?) {

        val item = material?.toPartDb() as? IDownloadItem ?: return

        material?.downloadStatus = 2
        DownLoadFileUtils.pauseTask(item)

    }


    //---------------------删除----------------------------------

    private val deleteListParams = MutableLiveData<List<Material>>()

    val deleteLiveData: LiveData<Boolean> = Transformations.switchMap(deleteListParams) {
        repository.deleteMaterials(it)
    }

    /**
     * 删除
     */
    fun deleteMaterials(list: List<Material>?) {
        if (list != null) {
            deleteListParams.value = list
        }
    }

    //-----------------------未读内容修改---------------------------------
    fun updateUnread(data: Material) {
        if (data.unread == 1) {
            updateUnreadMaterial(data)
        }
        data.unread = 0
    }


    private fun updateUnreadMaterial(data: Material) {

        RxUtils.createRxSubscribe(object : RxUtils.OnSubscribeProcess<Boolean> {
            override fun onThreadCall(): Boolean {
                when (data.type) {
                    DataPacketUtil.FOLDER -> {
                        IPacketDbModel.Factory.create().updateUnread(data.courseId, data.id, 0)
                    }
                    DataPacketUtil.FILE -> {
                        IPartDbModel.Factory.create().updateUnread(Global.getUid(), data.courseId, data.folder?.id, data.id, 0)
                    }
                }
                return true
            }

            override fun onMainThreadComplete(r: Boolean) {

            }

            override fun onError(throwable: Throwable) {

            }
        })

    }


}

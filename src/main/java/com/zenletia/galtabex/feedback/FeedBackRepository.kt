/*
 * Builds the feedback flow on top of Retrofit, coroutines and RxJava, and hands every result back
 * as LiveData. The course and question-type lookups and the coroutine upload each run in the
 * caller's scope and store the result, or null on an exception. Before a submit, getFeedBackSize
 * must run first: it fills the FeedBack's compressImagesPath, zipsFileList, totalSize and storage.
 * uploadAndCommitFeedBack then uploads those files in parallel, posts their URLs as one form, and
 * on success clears the compressed-image directory and the log files.
 */
package com.zenletia.galtabex.feedback

import android.accounts.NetworkErrorException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.kc.ToastUtils
import com.zenletia.common.utils.NetUtils
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.common.constant.Constants
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.ParamsFactory
import com.zenletia.galtabex.common.network.createRetrofit
import com.zenletia.galtabex.common.network.response.ForegroundResponse
import com.zenletia.galtabex.feedback.bean.FeedBack
import com.zenletia.galtabex.feedback.bean.FeedBackList
import com.zenletia.galtabex.feedback.bean.FeedbackCourseEntity
import com.zenletia.galtabex.feedback.bean.FeedbackQuestionTypeEntity
import com.zenletia.galtabex.feedback.bean.Sub
import com.zenletia.galtabex.feedback.bean.UploadBean
import com.zenletia.galtabex.feedback.oss.FeedbackOSSUtil
import com.zenletia.galtabex.feedback.request.FeedBackApiService
import com.zenletia.galtabex.feedback.request.feedbackCoroutineRequest
import com.zenletia.galtabex.feedback.utils.KcFileLogger
import com.zenletia.galtabex.feedback.utils.Md5Utils
import com.zenletia.galtabex.setting.model.StorageModel
import com.zenletia.galtabex.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeedBackRepository(private val viewModelScope: CoroutineScope){

    /**
     * Built once per repository against EnvConfig's API host with three 40-second values. The Rx
     * file uploads and the final form post in uploadAndCommitFeedBack use this instance.
     */
    val feedBackApiService: FeedBackApiService =
        createRetrofit(
            EnvConfig.getApiHost(),
            40, 40, 40, TimeUnit.SECONDS,
            null)
            .create(FeedBackApiService::class.java)

    // 本地缓存的信息
    companion object{
        private const val FEEDBACK_CACHE = "feedback_cache"
        private const val MAP_KEY_PIC = "pic"
        private const val MAP_KEY_LOG_URL = "logUrl"
        const val FILE_COMPRESSED_IMAGES = "compressedimages"
        // Ends with a separator, so getCompressPathFromSystem can append a file name directly.
        // deleteUploadCache removes this whole directory.
        val IMAGES_CACHE_DIR = Constants.FILE_PATH_D3D + File.separator + FILE_COMPRESSED_IMAGES + File.separator
    }

    fun getCourseList(): LiveData<FeedBackList<FeedbackCourseEntity>?>{
        val orderListWrapData = MutableLiveData<FeedBackList<FeedbackCourseEntity>?>()
        viewModelScope.launch {
            try {
                val value = feedbackCoroutineRequest.getFeedbackCourseList()
                val myOrderListEntity = KcNet.sendCoroutineRequestReturnData(this, value)
                // A null payload leaves the LiveData without any value, so observers get nothing.
                // Only an exception posts null.
                if(myOrderListEntity == null){
                }else{
                    orderListWrapData.value = myOrderListEntity
                }
            } catch (e: Exception) {
                orderListWrapData.value = null
            }
        }

        return orderListWrapData
    }

    fun getQuestionTypeList(): LiveData<FeedBackList<FeedbackQuestionTypeEntity>?> {
        val orderListWrapData = MutableLiveData<FeedBackList<FeedbackQuestionTypeEntity>?>()
        viewModelScope.launch {
            try {
                val value = feedbackCoroutineRequest.getQuestionTypeList()
                val myOrderListEntity = KcNet.sendCoroutineRequestReturnData(this, value)
                if(myOrderListEntity == null){
                }else{
                    myOrderListEntity.apply {
                        list.forEach { questionType ->
                            if (questionType.idStr == "0") {
                                questionType.subList?.let {
                                    if (questionType.subList.isNullOrEmpty()) {
                                        questionType.subList!!.add(
                                            Sub(
                                                "0",
                                                questionType.getId(),
                                                questionType.getTitle()
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    orderListWrapData.value = myOrderListEntity
                }
            } catch (e: Exception) {
                orderListWrapData.value = null
            }
        }

        return orderListWrapData
    }

    /**
     * 上传文件
     */
    fun uploadFeedback(feedBack: FeedBack): LiveData<String?> {
        val wrapData = MutableLiveData<String?>()
        feedBack.apply {
            // Runs synchronously on the caller's thread before the coroutine starts, so its effect
            // on feedBack comes before the image upload and the post.
            uploadData()
        }
        viewModelScope.launch {
            try {
                val aliyunApis = feedbackCoroutineRequest.getAliYunBean()
                val ossBean = KcNet.sendCoroutineRequestReturnData(this, aliyunApis)
                // Without an OSS bean, the coroutine returns before the upload and the post, and
                // wrapData is never set.
                if(ossBean == null){
                    return@launch
                }
                // The images go to OSS before postFeedback is sent with the same feedBack object.
                FeedbackOSSUtil().uploadImages(feedBack, ossBean)
                val value = feedbackCoroutineRequest.postFeedback(feedBack)
                val myOrderListEntity = KcNet.sendCoroutineRequestReturnData(this, value)

                wrapData.value = myOrderListEntity?.id
            } catch (e: Exception) {
                wrapData.value = null
            }
        }

        return wrapData
    }

    /**
     * 获取 feedback. 文件大小
     * @param feedback
     * @param userSelectedPhotoAlbumList is null, use feedback 's images.......
     */
    fun getFeedBackSize(
        feedback: FeedBack,
        userSelectedPhotoAlbumList: ArrayList<String>? = null
    ): MutableLiveData<FeedBack> {
        val result = MutableLiveData<FeedBack>()
        Observable.create<FeedBack> {
            // delete last cache
            deleteHistoryCache()
            it.onNext(feedback)
        }.flatMap {

            // Fills compressImagesPath and may reset totalSize. The zipped log lengths below are
            // then added to whatever total this leaves.
            copySourceImgToCompress(it, userSelectedPhotoAlbumList)
            // zip logFile
            val zipLogFileList = KcFileLogger.getInstance().getZippedLogFileList()
            it.zipsFileList = zipLogFileList
            for (zipLogFile in zipLogFileList) {
                it.totalSize = it.totalSize + zipLogFile.length()
            }
            // get the storage
            it.storage = StorageModel.getInstance().getStorageState()
            // Both steps run on the io scheduler because they read and write files. On any error,
            // the untouched input feedback is posted instead.
            Observable.just(it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                result.postValue(it)
            }, {
                result.postValue(feedback)
            })
        return result
    }

    private fun deleteHistoryCache() {
        // 清除上次的cache
        val feedBackCache = FileUtils.readBeanFromFile(
            KcApplicationDelegate.sApp.getApplication(),
            FEEDBACK_CACHE,
            FeedBack::class.java
        )
        // The file is deleted only when it can be read back as a FeedBack bean.
        if (feedBackCache != null) {
            FileUtils.deleteByName(
                KcApplicationDelegate.sApp.getApplication(),
                FEEDBACK_CACHE
            )
        }
    }

    private fun copySourceImgToCompress(feedBack: FeedBack?, sourceImgs: ArrayList<String>? = null) {
        feedBack?.run {
            // An explicit user selection replaces the FeedBack's own images. Paths whose files no
            // longer exist are dropped, and the survivors become the new images list.
            val srcTempImgs = sourceImgs ?: feedBack.images
            srcTempImgs?.let {
                val srcImgs = ArrayList<String>()
                srcTempImgs.forEach { path ->
                    if (File(path).exists()) srcImgs.add(path)
                }
                this.images = srcImgs
                if (srcImgs.isEmpty()) return
                makeDir()
                // totalSize is rebuilt from zero only when the user supplied a non-empty list.
                // Otherwise the compressed sizes are added to the existing total.
                val isImgChange = !(sourceImgs.isNullOrEmpty())
                if (isImgChange) this.totalSize = 0f
                compressImagesPath.clear()
                srcImgs.forEach {
                    val newImgPath: String = getCompressPathFromSystem(it)
                    val compressFile = File(newImgPath)
                    // If decoding failed, getCompressPathFromSystem returns the source path. That
                    // existing original is then listed and counted instead of a compressed copy.
                    if (compressFile.exists()) {
                        compressImagesPath.add(newImgPath)
                        this@run.totalSize = this@run.totalSize + compressFile.length()
                    }
                }

                if (isImgChange) {
                    this.totalSize = this.totalSize + this.getZipsTotalSize()
                }
            }
        }
    }

    private fun getCompressPathFromSystem(path: String): String {
        var newPath = path
        val boundsOptions = BitmapFactory.Options()
        boundsOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, boundsOptions)
        // Sample size is the width divided by 500 with integer division. For example, a
        // 2000-px-wide image decodes at 1/4, and a 400-px one gives 0 and falls back to
        // FileUtils.getSimpleSize.
        var inSampleSize = boundsOptions.outWidth / 500
        if (inSampleSize == 0) {
            inSampleSize = FileUtils.getSimpleSize(path)
        }
        val decodeOptions = BitmapFactory.Options()
        decodeOptions.inSampleSize = inSampleSize
        val compressedImage: Bitmap? = BitmapFactory.decodeFile(path, decodeOptions)
        compressedImage?.let {
            val rbitmap = FileUtils.rotateBitmapByDegree(
                it,
                FileUtils.getBitmapDegree(path)
            )
            val names = path.split(".")
            val end = names[names.size - 1]
            // The name is the MD5 of the source path plus the source's last dot-separated part.
            // The same photo therefore always overwrites the same cache file, while the bytes are
            // always written as JPEG at quality 50.
            newPath = IMAGES_CACHE_DIR + Md5Utils.md5(path) + "." + end
            val fos = FileOutputStream(newPath)
            fos.use { rbitmap.compress(Bitmap.CompressFormat.JPEG, 50, it) }
            rbitmap.recycle()
        }
        return newPath
    }


    /**
     * Assigned only when uploadAndCommitFeedBack builds its chain, so deleteUploadCache checks
     * isInitialized before touching it.
     */
    private lateinit var disposable: Disposable
    /**
     * 上传压缩后的图片和日志文件，再提交反馈
     */
    fun uploadAndCommitFeedBack(feedBack: FeedBack?): MutableLiveData<Boolean> {
        val feedbackResultLiveData = MutableLiveData<Boolean>()
        // 没网，直接返回失败
        if (NetUtils.isNetEnable(
            KcApplicationDelegate.sApp.getApplicationContext(),
            true
        ).not()) {
            feedbackResultLiveData.postValue(false)
            return feedbackResultLiveData
        }
        // 如果没有上传的文件，那就提交失败
        feedBack?.run {
            // Stops with a toast and false before any upload starts. A null feedBack skips both
            // run blocks and returns a LiveData that is never set.
            if (this.checkUploadFileExists().not()) {
                this@FeedBackRepository.commitFail("\u538b\u7f29\u65e5\u5fd7\u6587\u4ef6\u5931\u8d25\n\u53ef\u5c1d\u8bd5\u9000\u51fa\u53cd\u9988\u9875\u9762\u91cd\u65b0\u63d0\u4ea4")
                feedbackResultLiveData.postValue(false)
                return feedbackResultLiveData
            }
        }

        feedBack?.run {
            val listObservable = ArrayList<Observable<ForegroundResponse<UploadBean>>>()
            this.compressImagesPath.forEach {
                listObservable.add(createUploadFileObservable(File(it)))
            }

            this.zipsFileList.forEach {
                listObservable.add(createUploadFileObservable(it))
            }

            disposable =
                Observable.merge(listObservable)
                    .flatMap { uploadBeanObserable ->
                        Observable.just(uploadBeanObserable.data)
                    }.doOnError {
                        Observable.error<UploadBean>(it)
                    }
                    .buffer(this.compressImagesPath.size + this.zipsFileList.size)
                    .flatMap { uploadBeanList ->
                        val params = HashMap<String, String>()
                        var i = 1
                        var logI = 1
                        uploadBeanList.forEachIndexed { _, uploadBean ->
                            if (uploadBean?.url.isNullOrEmpty()) {
                                // Any upload without a URL fails the whole chain, which shows the
                                // failure toast and yields false.
                                throw NetworkErrorException()
                            } else if (uploadBean!!.url!!.endsWith("zip")) {
                                params[MAP_KEY_LOG_URL + logI] = uploadBean.url!!
                                logI += 1
                            } else {
                                params[MAP_KEY_PIC + i] = uploadBean.url!!
                                i += 1
                            }
                        }
                        feedBackApiService.uploadFeedback(params)
                    }
                    .doOnNext {
                        if (it?.data != null) {
                            this.let {
                                // Runs before observeOn switches to the main thread, so the cache
                                // and the log files are deleted before success is reported.
                                clearCache(feedBack)
                            }
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it?.data != null) {
                            commitSuccess()
                            feedbackResultLiveData.postValue(true)
                        } else {
                            commitFail()
                            feedbackResultLiveData.postValue(false)
                        }
                    }, {
                        commitFail()
                        feedbackResultLiveData.value = false
                    })
        }
        return feedbackResultLiveData
    }

    /**
     * 获取单个Observable
     */
    fun createUploadFileObservable(imgFile: File): Observable<ForegroundResponse<UploadBean>> {
        // Each file gets its own request with parameters and a multipart body. The merged requests
        // run concurrently.
        val params = ParamsFactory.getUploadParams(imgFile)
        val part = FileUtils.createBody(imgFile)
        return feedBackApiService.uploadFileRx(params, part)
    }

    private fun makeDir() {
        // Creates the parent directory first and then its compressed-images subdirectory.
        // FileOutputStream in getCompressPathFromSystem needs both to exist.
        if (!FileUtils.isExist(Constants.FILE_PATH_D3D)) {
            FileUtils.makeDir(Constants.FILE_PATH_D3D)
        }
        if (!FileUtils.isExist(Constants.FILE_PATH_D3D + File.separator + FILE_COMPRESSED_IMAGES)) {
            FileUtils.makeDir(Constants.FILE_PATH_D3D + File.separator + FILE_COMPRESSED_IMAGES)
        }
    }

    private fun clearCache(feedBack: FeedBack?) {
        // 清理 cache
        deleteUploadCache(feedBack)
        // 删除 feedback 的日志文件
        KcFileLogger.feedbackSuccessDeleteXLogFiles();
    }

    /**
     * Also public, so callers can discard the compressed images and uploaded logs without a
     * successful submit.
     */
    fun deleteUploadCache(feedBack: FeedBack?) {
        // 压缩的反馈图片
        FileUtils.deleteFile(File(IMAGES_CACHE_DIR))
        // 已经上传的反馈日志文件
        feedBack?.deleteUploadCache()
        if (::disposable.isInitialized) {
            if (disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    /**
     * Used for every failure in uploadAndCommitFeedBack. The missing-file check passes its own
     * message, and the other failures use this default.
     */
    private fun commitFail(errorMsg: String = "\u53cd\u9988\u5931\u8d25,\u8bf7\u91cd\u8bd5\u3002") {
        ToastUtils.show(0, errorMsg)
    }

    private fun commitSuccess() {
        ToastUtils.show(0, "\u53cd\u9988\u6210\u529f")
    }
}

/*
 * Runs a one-at-a-time file download queue: it is both the FileDownloader listener and the task
 * controller. New items are written to the database by chained WorkManager workers.
 * searchDownloadTask then enqueues a worker that picks the next item, and download hands that item
 * to FileDownloader with this object as the listener. Each callback changes the item's in-memory
 * status and calls updateState, which queues a unique database-writing worker and returns a
 * LiveData that fires once the write has finished. currentDoingTask, tmpPauseTask, retryCount,
 * preSyncTime and isPopDialog are shared across all callbacks, so only one item is treated as
 * current at a time.
 */
package com.zenletia.galtabex.download

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import com.galtabex.library.base.kc.PermissionRequestInterface
import com.galtabex.library.base.utils.XLoggerUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.MainHandler
import com.zenletia.common.utils.NetUtils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.common.network.download.KcDownloadUtil
import com.zenletia.galtabex.dataPacket.packet.db.IDownloadPart
import com.zenletia.galtabex.download.work.ChildLessonWork
import com.zenletia.galtabex.download.work.ChildPartWork
import com.zenletia.galtabex.download.work.NextDownloadLessonWork
import com.zenletia.galtabex.download.work.ParentCourseWork
import com.zenletia.galtabex.download.work.ParentPacketWork
import com.zenletia.galtabex.download.work.PauseAllLessonWork
import com.zenletia.galtabex.download.work.StartAllLessonWork
import com.zenletia.galtabex.download.work.UpdateLessonDBWork
import com.zenletia.galtabex.download.work.UpdatePartDBWork
import com.zenletia.galtabex.lesson.db.DataPacketDb
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.lesson.db.IDownloadLesson
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.setting.model.SettingModel
import com.zenletia.galtabex.utils.BlurFileNameUtils
import com.zenletia.galtabex.utils.FileUtils
import com.zenletia.galtabex.utils.RxUtils
import com.zenletia.galtabex.utils.Tools
import com.zenletia.galtabex.utils.URLEncoderURI
import java.io.File

/**
 * step:
 * 1. 将任务下入到数据库分布
 * 2. 轮询查询状态为未开始或下载中的任务
 * 3. 拿到任务，开始下载(判断网络)
 * 4. [DownLoadFileUtils.completed] or [DownLoadFileUtils.error] 判断结果
 */
object DownLoadFileUtils : FileDownloadListener(), DownloadTaskInterface<IDownloadItem> {
    const val TAG: String = "DownloadFileUtils"
    /**
     * Time of the last progress write, read from ServerTime.get(); progress uses it to limit how
     * often status 4 is written.
     */
    private var preSyncTime: Long = 0
    /**
     * The single item the listener callbacks act on. pending, progress, completed and error read
     * this, not the task's tag, so it must be set before download starts and cleared by
     * resetCurrTask when the item leaves the queue.
     */
    var currentDoingTask: IDownloadItem? = null

    /**
     * Receives an item after its status changes, but only when updateState runs on the main
     * thread.
     */
    val uiNotifyLiveData = MutableLiveData<IDownloadItem>()
    /**
     * Set to the written status after a completion is saved, so the download lists can reload.
     */
    val allRefreshLiveData = MutableLiveData<Int>()
    val downloadCountLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * Input-data keys shared with the workers: TRANSFER_KEY carries a WorkerDataTransferPool key,
     * and the others carry the id and status that the DB update workers write.
     */
    const val TRANSFER_KEY = "transfer_key"
    const val DOWNLOAD_LESSON_ID = "downloadLessonId"
    const val DOWNLOAD_PART_ID = "downloadPartId"
    const val DOWNLOAD_STATUS = "downloadStatus"

    /**
     * 网络探测判断是否开启下载
     *    内部判断用户是否登录
     *    内部判断网络状态
     */
    fun startAppDownload() {
        // Downloads never start while logged out or offline; the checks return quietly without
        // changing any state.
        if (!LoginModel.getInstance().hasLogin()) {
            return
        }
        val context = KcApplicationDelegate.sApp
        if (!NetUtils.isNetEnable(context)) {
            return
        }
        // The non-short-circuit `or` is true on Wi-Fi, or off Wi-Fi only when the setting allows
        // mobile downloads.
        if (!NetUtils.isNotWifi(context) or (NetUtils.isNotWifi(context) && SettingModel.canDownloadAtNotWifi())) {
            autoStartTask()
        }
    }

    private fun autoStartTask() {
        searchDownloadTask()
    }

    /**
     * 登出时，更新当前下载状态
     */
    fun logoutStopDownload() {
        // Uses the default status 3 for the current item, so it is stopped and marked as waiting,
        // not paused.
        waitCurr()
    }

    /**
     * 刷新下载中任务的数量
     */
    fun refreshDownloadingCount() {
        // The count query runs off the main thread; the result is set on the main thread, because
        // `value` may only be set there.
        RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<Int>() {
            override fun onThreadCall(): Int {
                return DownloadDbHelper.getDownloadingCount()
            }

            override fun onMainThreadComplete(result: Int) {
                downloadCountLiveData.value = result
            }
        })
    }

    /**
     * 将任务添加到任务列表
     * 添加任务列表成功、失败
     */
    fun addTasks2DB(context: Activity?,
                    parentType: Any?,
                    course: Course?,
                    childListType: List<*>? = null): LiveData<Boolean> {

        // Fires once with true only when the child worker SUCCEEDED. If the context does not
        // implement PermissionRequestInterface, or permission is refused, it never fires.
        val liveData = MutableLiveData<Boolean>()
        val delegate = context as? PermissionRequestInterface
        // Lets the next canDownLoad check show its prompt, since this flow is user-initiated.
        setShowPopDialog()
        delegate?.createPermissionDelegate()?.checkNecessaryPermission(context, onGranted = {
            // Each work takes its own packet from the pool (a key hands its packet over once).
            @Suppress("UNCHECKED_CAST") val childList = childListType as List<Any>?
            val parentWork = createWork(getParentWorkClazz(parentType), Data.Builder().putString(TRANSFER_KEY, WorkerDataTransferPool.putData(parentType, childList, course)).build())
            val childWork = createWork(getChildWorkClazz(childListType), Data.Builder().putString(TRANSFER_KEY, WorkerDataTransferPool.putData(parentType, childList, course)).build())
            if (parentWork != null && childWork != null) {
                // Only the child is observed: in a WorkManager chain, a failed parent leaves the
                // child finished in a non-SUCCEEDED state, so one observer covers both outcomes.
                val workInfoLiveData = WorkManager.getInstance().getWorkInfoByIdLiveData(childWork.id)
                workInfoLiveData.observeForever(object : Observer<WorkInfo?> {
                    override fun onChanged(info: WorkInfo?) {
                        if (info?.state?.isFinished == true) {
                            workInfoLiveData.removeObserver(this)
                            liveData.value = info.state == WorkInfo.State.SUCCEEDED
                            // Once the new rows exist, the queue gets a chance to start on them.
                            searchDownloadTask()
                        }
                    }
                })
                WorkManager.getInstance()
                        .beginWith(parentWork)
                        .then(childWork)
                        .enqueue()
            } else {
                // No worker class matches the parent or child type, for example an empty child
                // list, so nothing is enqueued and the result is false.
                liveData.value = false
            }
        }, permissionRefuseCallback = null)
        return liveData
    }

    /**
     * 查询db状态为未开始、下载中的任务 或者因为网络变化而等待的任务
     */
    fun searchDownloadTask() {
        if (!NetUtils.isNetEnable(KcApplicationDelegate.sApp)) {
            return
        }
        val task = currentDoingTask
        // Returns early only when the current item is at status 4 and FileDownloader still reports
        // it as running. An item that a callback has just set to 2 or 3 passes this check even
        // before currentDoingTask is cleared.
        if (task?.downloadStatus == 4 && task.isDownloading()) {
            XLoggerUtils.i(TAG, "filter searchDownloadTask current doing task = $task")
            return
        }

        // The worker only picks and starts the next item; the observer here just logs its state
        // and detaches once it finishes.
        createWork(getNextDownloadChildWorkClazz())?.run {

            val workInfoLiveData = WorkManager.getInstance().getWorkInfoByIdLiveData(id)
            workInfoLiveData.observeForever(object : Observer<WorkInfo?> {
                override fun onChanged(info: WorkInfo?) {
                    XLoggerUtils.i(TAG, "searchDownloadTask work state = ${info?.state}")
                    if (info?.state?.isFinished == true) {
                        workInfoLiveData.removeObserver(this)
                    }
                }
            })

            WorkManager.getInstance()
                    .enqueue(this)
        }
    }

    internal fun getContext(): Context = KcApplicationDelegate.sApp

    /**
     * 开始下载
     */
    fun startFileDownload(task: IDownloadItem) {
        // A second start for an item FileDownloader is already running is ignored.
        if (task.isDownloading()) {
            return
        }
        val activity = ActivityStack.getTopActivity()
        // When the top activity cannot check permissions, nothing starts and currentDoingTask is
        // left unchanged.
        if (activity is PermissionRequestInterface) {
            activity.createPermissionDelegate()?.checkNecessaryPermission(ActivityStack.getTopActivity(), onGranted = {
                currentDoingTask = task
                download(task)
            }, permissionRefuseCallback = null)
        }
    }

    /**
     * 获取第一个任务进行下载
     */
    override fun startDownloadTask(task: IDownloadItem?) {
        // 开始任务
        if (task != null) {
            // With a task, its status 3 is written first, and the search waits for that write so
            // the picking worker can see it.
            updateState(task, 3).observeForever { searchDownloadTask() }
        } else {
            searchDownloadTask()
        }
    }

    @Synchronized
    internal fun download(dItem: IDownloadItem, force: Boolean = false): BaseDownloadTask? {
        XLoggerUtils.i(TAG, "1dItem = $dItem")
        // force skips the download-condition check, which also skips any prompt that check would
        // raise.
        if (force || canDownLoad(dItem)) {
            XLoggerUtils.i(TAG, "2dItem = $dItem ")
            try {
                // The URL is re-encoded as UTF-8. getDownloadId encodes the same way, so ids from
                // both places match for the same item.
                val url = URLEncoderURI.toUtf8String(dItem.downloadUrl)
                //目标文件保存的路径
                val path = DownloadPathUtils.getDownloadPath(dItem, getFileName(dItem))
                //创建并启动下载
                val task = FileDownloader.getImpl().create(url)
                        .setPath(path)
                        .setForceReDownload(false)
                        .setAutoRetryTimes(3) //所有任务自动失败重试3次
                        .setListener(this)

                // The item is kept as the tag, but the callbacks below use currentDoingTask
                // instead.
                task.setTag(dItem)
                task.start()
                return task
            } catch (e: Exception) {
                XLoggerUtils.d(TAG, "download Exception: ${e.message}")
                // A failure while building or starting the request is only logged; callers get
                // null, and currentDoingTask stays as set.
                return null
            }
        }
        return null
    }

    /**
     * Copies the lesson's current status and id into worker input, so the worker writes the value
     * the status had when this ran.
     */
    private fun updateLessonState(liveData: MutableLiveData<Int>, task: IDownloadLesson?) {

        task?.let {

            val data: Data = Data.Builder()
                    .putInt(DOWNLOAD_STATUS, it.downloadStatus)
                    .putString(DOWNLOAD_LESSON_ID, it.lessonId)
                    .build()

            createWork(UpdateLessonDBWork::class.java, data)?.run {

                // Posted to the main thread because observeForever must be called there, while
                // updateState can run on the download callback's thread.
                MainHandler.post(Runnable {
                    val workInfoLiveData = WorkManager.getInstance().getWorkInfoByIdLiveData(id)
                    workInfoLiveData.observeForever(object : Observer<WorkInfo?> {
                        override fun onChanged(info: WorkInfo?) {
                            if (info?.state?.isFinished == true) {
                                // Fires with the status copied at enqueue time, even if the object
                                // has changed since.
                                liveData.value = it.downloadStatus
                                workInfoLiveData.removeObserver(this)
                            }
                        }
                    })
                })

                // A lesson's writes share its "updateState_<lessonId>" name. Progress (4) uses
                // REPLACE, so a newer progress write cancels a pending one; every other status
                // uses APPEND and runs after the writes queued before it, so the last state set is
                // the last one written. A cancelled work still counts as finished, so the
                // returned LiveData fires either way.
                val policy = if (it.downloadStatus == 4) {
                    ExistingWorkPolicy.REPLACE
                } else {
                    ExistingWorkPolicy.APPEND
                }

                WorkManager.getInstance()
                        .enqueueUniqueWork("updateState_${it.lessonId}", policy, this)

                // Logged through notToFileLog, so this frequent status message is kept out of the
                // log file.
                XLoggerUtils.notToFileLog(TAG, "1    state = ${it.downloadStatus}")
            }
        }
    }

    /**
     * The part version of updateLessonState: the same Data keys, but the part id and its own
     * unique-work name.
     */
    private fun updatePartState(liveData: MutableLiveData<Int>, task: IDownloadPart?) {

        task?.let {

            val data: Data = Data.Builder()
                    .putInt(DOWNLOAD_STATUS, it.downloadStatus)
                    .putString(DOWNLOAD_PART_ID, it.partId)
                    .build()

            createWork(UpdatePartDBWork::class.java, data)?.run {
                // The LiveData is fetched here, but observing still has to happen on the main
                // thread, hence the post.
                val livedata = WorkManager.getInstance().getWorkInfoByIdLiveData(id)

                MainHandler.post(Runnable {
                    livedata.observeForever(object : Observer<WorkInfo?> {
                        override fun onChanged(info: WorkInfo?) {
                            if (info?.state?.isFinished == true) {
                                liveData.value = it.downloadStatus
                                livedata.removeObserver(this)
                            }
                        }
                    })
                })

                // Same policy as lessons, under the part's own name.
                val policy = if (it.downloadStatus == 4) {
                    ExistingWorkPolicy.REPLACE
                } else {
                    ExistingWorkPolicy.APPEND
                }
                WorkManager.getInstance()
                        .enqueueUniqueWork("updatePartState_${it.partId}", policy, this)

                XLoggerUtils.notToFileLog(TAG, "1    state = ${it.downloadStatus}")
            }
        }
    }

    /**
     * Sets the status on the object at once, then saves it in the background. The returned
     * LiveData fires after the save; it never fires when the task is null or is neither a lesson
     * nor a part.
     */
    private fun updateState(task: IDownloadItem? = currentDoingTask, @DownLoadState state: Int): MutableLiveData<Int> {
        val updateStateLiveData = MutableLiveData<Int>()
        task?.downloadStatus = state
        // postValue is reached only on the main thread; calls from other threads skip the UI
        // notice and rely on the database write.
        if (Thread.currentThread() == Looper.getMainLooper().thread && task != null) {
            uiNotifyLiveData.postValue(task)
        }

        if (task is IDownloadLesson) {
            updateLessonState(updateStateLiveData, task)
        } else if (task is IDownloadPart) {
            updatePartState(updateStateLiveData, task)
        }
        return updateStateLiveData
    }

    override fun warn(task: BaseDownloadTask?) {
        XLoggerUtils.i(TAG, "[DownloadService]-DownloadListener[$task]->warn")
    }

    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

        // Marks the current item as status 4 as soon as the library queues it, before any bytes
        // arrive.
        updateState(state = 4)

        if (currentDoingTask is IDownloadLesson) {
            // Lessons also notify the player with 3 at this step and with 4 for each progress
            // step.
            KCPlayUtils.notifyLiveDownloadProgress(3, currentDoingTask)
        }

        XLoggerUtils.i(TAG, "pending -- state = ${currentDoingTask?.downloadStatus}")
    }

    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        XLoggerUtils.i(TAG, "progress : soFarBytes = $soFarBytes, totalBytes = $totalBytes")
        // Sizes are kept in memory on every callback; size is replaced when the library's total
        // differs, and a negative total becomes 0.
        currentDoingTask?.downloadedSize = soFarBytes.toLong()
        currentDoingTask?.run {
            if (size != totalBytes.toLong()) {
                size = Math.max(totalBytes.toLong(), 0L)
            }
        }
        val currTime = ServerTime.get()
        // Writes status 4 at most once per 300 ServerTime units, plus always on the last chunk.
        // For example, with preSyncTime 1000, a callback at 1250 writes nothing and one at 1301
        // writes. The in-memory sizes are still updated every time.
        if (soFarBytes == totalBytes || currTime - preSyncTime > 300) {
            preSyncTime = currTime
            updateState(currentDoingTask, 4)
        }

        if (currentDoingTask is IDownloadLesson) {
            KCPlayUtils.notifyLiveDownloadProgress(4, currentDoingTask)
        }
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        // pauseTask sets tmpPauseTask before asking the library to pause, so this callback acts on
        // the item the pause was meant for; clearing it right away keeps a later pause from
        // reusing it.
        val dItem: IDownloadItem? = tmpPauseTask ?: currentDoingTask //以暂停任务为准，安乐网络变化，会先出现暂停任务，然后再触发pause 回调
        tmpPauseTask = null
        XLoggerUtils.i(TAG, "pause----    ditem = $dItem")
        dItem?.run {
            //需要wifi下载或者是因为网络变化而暂停的任务，设置为待下载状态
            val needWaitting = needWatting()
            if (needWaitting) {
                // An item that must wait for Wi-Fi or was paused by a network change goes to 3, so
                // a later search can restart it; a user pause goes to 2.
                updateState(dItem, 3)
            } else {
                updateState(dItem, 2).observeForever { state ->
                    XLoggerUtils.i(TAG, "paused dItem = $dItem state = $state")
                }
            }
            XLoggerUtils.i(TAG, "paused = ${dItem.downloadUrl} needWaitting = " + needWaitting)
            if (!needWaitting) {
                //暂停点了开始，继续下载
                searchDownloadTask()
            }
            resetCurrTask()
        }
    }

    internal fun resetCurrTask() {
        XLoggerUtils.i(TAG, "resetCurrTask")
        currentDoingTask = null
    }

    override fun completed(task: BaseDownloadTask?) {
        task?.run {
            XLoggerUtils.i(TAG, "completed")
            val completedTask = currentDoingTask
            completedTask?.run {
                // Checked on the file at the saved path, not the download path given to
                // FileDownloader.
                val path = getSavedPath(this)
                if (isFileComplete(this, path)) { //md5 校验文件
                    // The retry counter is shared by all items; a verified file resets it so the
                    // next item gets all three retries.
                    retryCount = 0
                    notifyComplete(this)
                } else { // 文件校验失败 重新下载
                    // Deletes the bad file and sets the size back to 0, so a retry starts from
                    // nothing, and writes status 2 while the retry is decided.
                    FileUtils.deleteFile(path)
                    downloadedSize = 0
                    updateState(this, 2)
                    if (canRetry()) {
                        XLoggerUtils.i(TAG, "retryCount = $retryCount")
                        reDownload(this)
                    } else { //下载3次都失败，pause 任务，让用户手动处理
                        resetCurrTask()
                        // currentDoingTask is already cleared, and pauseTask writes status 2 again
                        // if the library no longer reports the file as running.
                        pauseTask(this)
                    }
                }
                // Reached only if currentDoingTask is still set with status 1 when this runs.
                if (currentDoingTask is IDownloadLesson && currentDoingTask?.downloadStatus == 1) {
                    KCPlayUtils.notifyLiveDownloadProgress(1, currentDoingTask)
                }
            }

        }
    }

    private fun notifyError(task: BaseDownloadTask?, e: Throwable?) {
        e?.run {
            XLoggerUtils.i(TAG, "[DownloadService]-error $e")
        } ?: run {
            XLoggerUtils.i(TAG, "DownloadService]-error null throwable")
        }
    }

    /**
     * Returns -1 without a URL. Otherwise the id comes from the encoded URL and the saved path, so
     * any item with the same URL and file name gets the same id.
     */
    fun getDownloadId(item: IDownloadItem): Int {
        if (item.downloadUrl == null) {
            return -1
        }
        val url = URLEncoderURI.toUtf8String(item.downloadUrl)
        val path = getSavedPath(item)
        return FileDownloadUtils.generateId(url, path)
    }

    private fun IDownloadItem.isDownloading(): Boolean {
        // Asks FileDownloader for the live status under this item's id, giving the download path;
        // true only for the library's in-progress states.
        return FileDownloadStatus.isIng(FileDownloader.getImpl().getStatus(getDownloadId(this), DownloadPathUtils.getDownloadPath(this, getFileName(this))).toInt())
    }

    private fun notifyComplete(dItem: IDownloadItem) {
        XLoggerUtils.notToFileLog("aaa", "notifyComplete.....")
        // Writes status 1; the next task starts only after that write, so the picking worker does
        // not pick this item again.
        val liveData = updateState(dItem, 1)
        // The download lists reload once the finished state is written.
        liveData.observeForever { allRefreshLiveData.value = it }
        val activity = ActivityStack.getTopActivity()
        if (activity is LifecycleOwner) {
            // Tied to the top activity's lifecycle: if it is destroyed before the write finishes,
            // this observer is dropped, so startNextTask does not run.
            liveData.observe(activity, Observer<Int> {
                XLoggerUtils.notToFileLog("aaa", "notifyComplete dItem = $dItem")
                liveData.removeObservers(activity)
                startNextTask()
            })
        } else {
            startNextTask()
        }
    }

    internal fun startNextTask() {
        XLoggerUtils.notToFileLog("aaa", "已下载完成，启动下个任务")
        // The current item is cleared first so searchDownloadTask is not blocked by the finished
        // item.
        resetCurrTask()
        searchDownloadTask()
        XLoggerUtils.notToFileLog("ccc", "3")
    }

    /**
     * Counts retries after an MD5 mismatch or an error, on top of the library's own three retries.
     * It is reset only by a verified completion or startAllTasks.
     */
    private var retryCount = 0

    private fun canRetry(): Boolean {
        // Values 0, 1 and 2 allow a retry, so an item is tried again at most three times before it
        // is paused.
        return retryCount < 3
    }

    private fun reDownload(lessonTask: IDownloadItem) {
        retryCount++
        download(lessonTask, false)
    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        XLoggerUtils.i(TAG, "error")
        task?.run {
            currentDoingTask?.run {
                // When the download conditions still hold, the item is retried or paused.
                // Otherwise it is set to status 3, and currentDoingTask is cleared after the write
                // so it can resume later.
                if (canDownLoad(this)) {
                    if (canRetry()) {
                        XLoggerUtils.i(TAG, "retryCount = $retryCount")
                        reDownload(this)
                    } else { //下载3次都失败，pause 任务，让用户手动处理
                        resetCurrTask()
                        pauseTask(this)
                    }
                    notifyError(task, e)
                } else {
                    updateState(this, 3).observeForever { resetCurrTask() }
                }
            }
        }
    }

    /**
     * 开始所有任务
     */
    override fun startAllTasks() {
        setShowPopDialog()
        XLoggerUtils.i(TAG, "[DownloadService]-startAll uid: ${Global.getUid()}")
        // Starting all tasks gives the next failures a full set of retries again.
        retryCount = 0

        batchProcessTasks(getStartAllChildWorkClazz())
    }

    internal fun batchProcessTasks(clazz: Class<out Worker>) {
        createWork(clazz)?.run {
            val workInfoLiveData = WorkManager.getInstance().getWorkInfoByIdLiveData(id)
            workInfoLiveData.observeForever(object : Observer<WorkInfo?> {
                override fun onChanged(info: WorkInfo?) {
                    if (info?.state?.isFinished == true) {
                        workInfoLiveData.removeObserver(this)
                        // Only the start-all batch goes on to search for the next item; the
                        // pause-all batch ends the queue.
                        if (clazz == getStartAllChildWorkClazz()) searchDownloadTask()
                    }
                }
            })
            WorkManager.getInstance()
                    .enqueue(this)
        }
    }

    /**
     * Holds the item a pause was requested for until the library's paused callback takes it.
     */
    var tmpPauseTask: IDownloadItem? = null

    override fun pauseTask(task: IDownloadItem) {
        tmpPauseTask = task
        // When the library is not running this task, no paused callback will come, so the state is
        // written and the task stops being the current one here. Otherwise paused() does both.
        if (!stopFileDownload(task)) {
            tmpPauseTask = null
            // Clears currentDoingTask only when the ids match, so pausing some other queued item
            // does not clear the running one.
            if (currentDoingTask?.let { getDownloadId(it) } == getDownloadId(task)) resetCurrTask()
            updateState(task, 2).observeForever { state ->
                XLoggerUtils.i(TAG, "pauseTask state = $state")
            }
        }
    }


    private fun stopFileDownload(task: IDownloadItem): Boolean {
        val pausedDownloadId = getDownloadId(task)
        XLoggerUtils.i(TAG, "pause---- [DownloadService-DownloadBinder]-paused pausedDownloadId = $pausedDownloadId url = ${task.downloadUrl}")
        // Pauses through the library only when it reports the item as running; the return value
        // tells pauseTask whether a paused callback will follow.
        if (task.isDownloading()) {
            XLoggerUtils.i(TAG, "pause---- isDownloading")
            FileDownloader.getImpl().pause(pausedDownloadId)
            return true
        }
        return false
    }

    override fun pauseAllTasks() {
        XLoggerUtils.i(TAG, "[DownloadService]-pauseAll uid: ${Global.getUid()}")
        // The current item is written as 2 first; then the worker pauses the rest.
        waitCurr(2).observeForever { batchProcessTasks(getPauseAllChildWorkClazz()) }
    }

    fun waitCurr(@DownLoadState state: Int = 3): MutableLiveData<Int> {
        val task = currentDoingTask
        XLoggerUtils.i(TAG, "waitCurr  task = ${task}")
        // A finished item (status 1) is never moved back; the current task is just cleared.
        if (task != null && task.downloadStatus != 1) {
            // The item is tagged as waiting before it is stopped, so paused() treats it as
            // waiting.
            task.setWattingTag()
            stopFileDownload(task)
            return updateState(task, state)
        } else {
            resetCurrTask()
            // The posted null lets callers such as pauseAllTasks go on even when nothing was
            // current.
            return MutableLiveData<Int>().apply { postValue(null) }
        }
    }

    fun getSavedPath(dItem: IDownloadItem): String {
        return DownloadPathUtils.getSavedPath(dItem, getFileName(dItem))
    }

    fun deleteSavedPath(dItem: IDownloadItem) {
        DownloadPathUtils.deleteSavedPath(dItem)
    }

    private fun isFileComplete(completedTask: IDownloadItem, path: String): Boolean {
        val md5 = Tools.getFileMD5(path)
        XLoggerUtils.i(TAG, "FILE MD5 = $md5 task md5 = ${completedTask.md5}")
        // True when the item has no stored MD5, or when the computed MD5 is non-empty and equal to
        // it. For example, stored "" means true at once; stored X with an unreadable file gives an
        // empty MD5, so false.
        return (TextUtils.isEmpty(completedTask.md5) || !TextUtils.isEmpty(md5) && md5 == completedTask.md5)
    }

    fun isExistFile(dItem: IDownloadItem): Boolean {
        return File(getSavedPath(dItem)).exists()
    }

    /**
     * True only until the callback passed to KcDownloadUtil clears it; it is set again by
     * user-started flows through setShowPopDialog.
     */
    private var isPopDialog = false
    internal fun setShowPopDialog() {
        isPopDialog = true
    }

    private fun canDownLoad(dItem: IDownloadItem): Boolean {
        XLoggerUtils.i("taozui", "candownload ")
        return KcDownloadUtil.checkDownloadCondition(dItem, { isPopDialog = false }, isPopDialog)
    }


    private fun getDBSuccessStr(): String {
        return getContext().getString(R.string.view_lesson_cache_download_message_succeed)
    }

    internal fun getDBFailedStr(): String {
        return getContext().getString(R.string.view_lesson_cache_download_message_fail)
    }

    internal fun getParentWorkClazz(parent: Any?): Class<out Worker>? =
            when (parent) {
                is Course -> ParentCourseWork::class.java
                is DataPacketDb -> ParentPacketWork::class.java
                else -> null
            }

     /**
      * Chooses the worker from the first element only, so the list is assumed to hold a single
      * type; null, empty or unknown types give null.
      */
     internal  fun getChildWorkClazz(childList: List<*>?): Class<out Worker>? {

        if (childList == null || childList.isEmpty()) {
            return null
        } else {
            val child = childList[0]
            return when (child) {
                is Lesson -> ChildLessonWork::class.java
                is DataPartDb -> ChildPartWork::class.java
                else -> null
            }
        }
    }

    private fun getNextDownloadChildWorkClazz(): Class<out Worker> {
        return NextDownloadLessonWork::class.java
    }

    internal fun getStartAllChildWorkClazz(): Class<out Worker> {
        return StartAllLessonWork::class.java
    }

    internal fun getPauseAllChildWorkClazz(): Class<out Worker> {
        return PauseAllLessonWork::class.java
    }

    fun getFileName(dItem: IDownloadItem): String {

        return when (dItem) {
            is IDownloadLesson -> BlurFileNameUtils.encryptFileName("${dItem.lessonId}${dItem.lessonUrl.substring(dItem.lessonUrl.lastIndexOf("/") + 1)}")
            is IDownloadPart -> "${dItem.name}_${dItem.downloadUrl.substring(dItem.downloadUrl.lastIndexOf("/") + 1, dItem.downloadUrl.length)}"
            else -> ""
        }
    }

    /**
     * Null class gives null, and callers then enqueue nothing; input data is attached only when
     * given.
     */
    fun <W : Worker> createWork(clazz: Class<W>?, data: Data? = null): OneTimeWorkRequest? {
        return if (clazz != null) {
            val builder = OneTimeWorkRequest
                    .Builder(clazz)
            if (data != null) {
                builder.setInputData(data)
            }
            builder.build()
        } else null
    }

    fun getDownloadProgress(downloadedSize: Long, size: Long): String {
        // Formats the two byte counts for display as "downloaded / total".
        return FileUtils.byte2Human(downloadedSize) + " / " + FileUtils.byte2Human(size)
    }

}

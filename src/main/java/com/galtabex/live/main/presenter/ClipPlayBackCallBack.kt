/*
 * Handles playback seek and progress events for a PlayerPresenter. When a seek completes, it hides
 * the PPT. If no earlier seek job is still running, it then launches a coroutine that asks the
 * model for the clip metadata at that progress. If the result has clipStart 0, all PPT images are
 * unloaded and the clipsBeforeX pages are shown again from local files. If clipStart is 1 or more,
 * each clipsInXAndY page that is missing from disk is fetched. Progress events are passed on to
 * the presenter's mProgressTask.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.KliveImp
import com.galtabex.live.main.model.livedomain.playback.PlayBackCallBack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 切片播放任务
 */
internal class ClipPlayBackCallBack(private val presenter: PlayerPresenter) : PlayBackCallBack {
    /**
     * Holds the latest seek-handling coroutine. While it is non-null and not completed, later
     * seeks are ignored.
     */
    var completeJob: Job? = null

    override fun onSeekComplete(progress: Float) {
        // A detached view returns before anything else happens, so no job is started and
        // completeJob stays as it was.
        if (!presenter.isViewAttached) {
            return
        }
        presenter.view?.hidePPT()

        KliveImp.log(PlayerPresenter.TAG, "SeekComplete1")
        //在seek完成后，要进行请求课件切片的操作 如果此时有过程中重复调用的子任务就cancel掉本次调用，如果子任务结束就执行本次
        val job = completeJob
        // A seek that arrives while a job is running is dropped, not queued. For example, if seeks
        // at 0.3 and 0.6 come before the first request finishes, only 0.3 gets its clip metadata.
        if (job == null || job.isCompleted) {
            KliveImp.log(PlayerPresenter.TAG, "SeekComplete2")
            completeJob = presenter.launch {
                presenter.model
                        .onSeekComplete(progress)
                        .asyncResult(
                                onSuccess = { downMediaMetaResponse ->

                                    KliveImp.log(PlayerPresenter.TAG, "SeekComplete3 - $downMediaMetaResponse")
                                    downMediaMetaResponse?.apply {
                                        // A negative clipStart matches neither branch, because the
                                        // takeIf below turns it into null.
                                        if (clipStart == 0) {
                                            //如果是第一页，需要重新加载所有的PPT图片
                                            launch(Dispatchers.Main) {
                                                presenter.view?.unloadAllPPTImg()

                                                clipsBeforeX.forEach {
                                                    KliveImp.log(PlayerPresenter.TAG, "before Xclips : ${it.courseware_id},page:${it.page}")
                                                }

                                                // The list is walked from last to first, so
                                                // showLocalPPTDirect receives the last clip first.
                                                clipsBeforeX
                                                        .reversed()
                                                        .forEach {
                                                            presenter.model.showLocalPPTDirect(it)
                                                        }
                                            }
                                        } else {
                                            clipStart.takeIf { download ->
                                                download >= 1
                                            }?.apply {
                                                //大于start的切片先下载，小于start的切片慎重考虑，考虑是否需要下载
                                                clipsInXAndY.forEach {
                                                    KliveImp.log(PlayerPresenter.TAG, "after start clips : ${it.courseware_id},page:${it.page}")
                                                    val packageId = it.courseware_id
                                                    val page = it.page
                                                    // Pages already present according to FileUtil are
                                                    // only logged. Only missing pages reach getPPT.
                                                    if (!FileUtil.isPptExists(packageId, page)) {
                                                        KliveImp.log(PlayerPresenter.TAG, "start,${packageId},$page file is not exists")

                                                        presenter.model.model.getPPT(packageId, page, useCache = true).doNext {
                                                            KliveImp.log(PlayerPresenter.TAG, "start,${packageId},$page file is downloaded")
                                                        }

                                                    } else {
                                                        KliveImp.log(PlayerPresenter.TAG, "start,${packageId},$page file is exists")
                                                    }
                                                }
                                            }
                                        }
                                    }
                                },
                                onError = { code: Int, message: String ->
                                    KliveImp.log(PlayerPresenter.TAG, "SeekComplete error - $code, $message")
                                }
                        )
            }
        }

    }

    override fun onProgress(progress: Float) {
        presenter.mProgressTask?.apply {
            // Progress is silently dropped when there is no task or it has been disposed.
            if (!isDisposed) {
                presenter.mProgressTask?.onNext(progress)
            }
        }
    }
}

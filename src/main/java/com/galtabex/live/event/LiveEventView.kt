/*
 * Drives a loading overlay from a stream of connection events. Each event updates a progress bar,
 * a capped list of event rows and a percentage label on the main thread. While isLogin is false
 * the overlay is in its loading state: showLoadDatas enters that state and hideLoadDatas leaves it
 * by setting isLogin to true. A CONNECTED event arms a one-second timer that, if loading is still
 * shown, posts a FINISH event, and FINISH hides and clears the overlay. All view work is skipped
 * while params is null, and release cancels pending coroutines before dropping the presenter.
 */
package com.galtabex.live.event

import android.os.Build
import androidx.databinding.DataBindingUtil
import com.galtabex.live.R
import com.galtabex.live.databinding.LayoutEventInfoBinding
import com.galtabex.live.utils.doLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveEventView(var params: ViewParams?) : ILiveEventView, CoroutineScope {

    /**
     * Main dispatcher with one parent Job. release cancels only its children, not the Job, so the
     * view can still launch work afterwards.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()


    override fun setPresenter(presenter: LiveEventPresenter) {
        this.presenter = presenter
        presenter?.init()
    }

    override fun release() {
        coroutineContext.cancelChildren()
        presenter?.release()
        presenter = null
    }

    override fun addEvent(event: LiveEvent) {
        doLog(javaClass.name, "ConnectInfo:$event")
        // Posts to the main thread so callers on any thread can report events. flagFinish also
        // re-enters the view through this path.
        launch(coroutineContext) {
            safeParams {
                // Skips all UI work once the hosting activity is gone.
                if (it.playerView.activity == null) {
                    return@safeParams
                }

                // The animated setProgress overload exists only from API 24.
                if (Build.VERSION.SDK_INT >= 24) {
                    it.databinding.loadingProgressbar.setProgress(event.percent, true)
                } else {
                    it.databinding.loadingProgressbar.progress = event.percent
                }

                doLog(it.javaClass.name, "playViewModel.showPPTLoading.get():${it.playViewModel.showPPTLoading.get()}")
                if (!it.playViewModel.isLogin.get()) {
                    if (event.eventState != LiveEventState.INFO) {
                        // Keeps at most five rows: with five shown, the oldest is removed before
                        // the sixth is inflated. INFO events move the progress bar but add no row.
                        if (it.databinding.eventInfoList.childCount >= 5) {
                            it.databinding.eventInfoList.removeViewAt(0)
                        }
                        val eventItem = DataBindingUtil.inflate<LayoutEventInfoBinding>(
                            it.playerView.activity.layoutInflater,
                            R.layout.layout_event_info, it.databinding.eventInfoList, true
                        )
                        eventItem.setData(event)
                    }
                    it.databinding.loadingText.text = "加载中... ${event.percent}%"
                } else {
                    if (it.playViewModel.showPPTLoading.get()) {
                        it.databinding.loadingText.text = "课件加载中... ${event.percent}%"
                    }
                }

                if (event.eventState == LiveEventState.CONNECTED) {
                    // Each CONNECTED event restarts the timer, so several connects within one
                    // second produce a single finish.
                    autoFinishJob?.cancel()
                    autoFinishJob = launch {
                        delay(1 * 1000)
                        // Rechecked after the delay because the overlay may have been hidden, or
                        // PPT loading started, in the meantime.
                        if (!it.playViewModel.isLogin.get() && !it.playViewModel.showPPTLoading.get()) {
                            flagFinish()
                        }
                    }
                }

                if (event.eventState == LiveEventState.FINISH) {
                    // A FINISH event that arrives while the overlay is already hidden changes
                    // nothing here.
                    if (!it.playViewModel.isLogin.get()) {
                        doLog(it.javaClass.name, "percent 100")
                        // hideLoadDatas sets isLogin to true first, so a later timer or flagFinish
                        // sees loading as done and adds no second FINISH.
                        hideLoadDatas()
                        realReset(it)
                    }
                }
            }
        }
    }

    override fun flagFinish() {
        safeParams {
            if (!it.playViewModel.isLogin.get()) {
                addEvent(LiveEvent("加载成功", true, 100, LiveEventState.FINISH))
            }
        }
    }

    override fun showLoadDatas() {
        safeParams {
            realReset(it)
            it.playViewModel.isLogin.set(false)
            it.playerView.resetViews()
            it.playerView.hideVideoView(2)
            it.playerView.hideVideoView(1)
        }
    }

    override fun hideLoadDatas() {
        safeParams {
            it.playViewModel.isLogin.set(true)
            doLog(
                it.javaClass.name,
                "((model.showPPTLoading || !model.isLogin) &amp;&amp; !model.pause) || model.showLiveOver || model.showError :${((it.playViewModel.showPPTLoading.get() || !it.playViewModel.isLogin.get()) && !it.playViewModel.pause.get() || it.playViewModel.showLiveOver.get() || it.playViewModel.showError.get())}"
            )
        }
    }

    override fun reset() {
        launch {
            safeParams {
                realReset(it)
            }

        }
    }

    private fun realReset(it: ViewParams) {
        doLog(it.javaClass.name, "eventview reset")
        it.databinding.eventInfoList.removeAllViews()
        it.databinding.loadingProgressbar.progress = 0
        it.databinding.loadingText.text = "加载中... 0%"
    }


    /**
     * Returns false when params, the view model or the flag is absent.
     */
    override val isShowLogin: Boolean get() {
        return params?.playViewModel?.isLogin?.get() ?: false
    }


    /**
     * Reads params once into a local, so the callback gets the same non-null value even if params
     * is reassigned.
     */
    fun safeParams(callback: (ViewParams) -> Unit) {
        val thisParams = params
        if (thisParams != null) {
            callback(thisParams)
        }
    }

    private var presenter: LiveEventPresenter? = null

    // Delayed auto-finish started once the connection is established
    private var autoFinishJob: Job? = null

}

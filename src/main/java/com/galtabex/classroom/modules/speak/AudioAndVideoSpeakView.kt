/*
 * Drives the classroom's speak panel and the student-camera strip by animating views in the shared
 * activity binding. The presenter reports state through the interface methods. These set the
 * panel's status text, slide the speak container sideways and arm a delayed runnable on the
 * handler that folds the panel away after five seconds. The panel's state is read back from its
 * translationX: a negative value means folded or hidden, and zero means open. The camera strip
 * slides vertically, in opposite directions for portrait and landscape. After release the binding
 * is null, so every later call routed through safeDatabinding does nothing.
 */
package com.galtabex.classroom.modules.speak

import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import com.galtabex.classroom.R
import com.galtabex.classroom.common.gone
import com.galtabex.classroom.common.visible
import com.galtabex.classroom.common.visibleElseGone
import com.galtabex.classroom.databinding.ClassroomActivityBinding
import com.galtabex.classroom.modules.main.ClassRoomView
import com.galtabex.live.runOnUiThread
import com.galtabex.live.utils.doLog
import kotlinx.coroutines.GlobalScope

/**
 * Binding and parent view are nullable vars so release can drop them while callbacks may still
 * arrive.
 */
class AudioAndVideoSpeakView(var dataBinding: ClassroomActivityBinding?,
                             var parentView: ClassRoomView?) : IAudioAndVideoSpeakView {
    /**
     * Assigned from outside; init reads its controllers, so it must be set before init or those
     * views get no controller.
     */
    override var presenter: AudioAndVideoSpeakPresenter? = null
    val TAG = "AudioAndVideoSpeakView"
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view; it only
     * carries the delayed collapse.
     */
    val handler = Handler()


    override fun init() {
        safeDatabinding {
            // Posting waits for layout so the width is measured; hiding by the full width, for
            // example 300 gives translationX -300, puts the panel entirely off-screen.
            it.playerControllerLayout.speakViewContainer.post {
                it.playerControllerLayout.speakViewContainer.translationX = -(it.playerControllerLayout.speakViewContainer.width.toFloat())
            }
            presenter?.speakUsersController?.let { controller ->
                it.speakUsersView.setController(controller)
            }

            it.studentsCamerasCloseParent.setOnClickListener { _ ->
                if (it.studentsCamerasParent.translationY < 0f) {
                    it.studentsCamerasParent.animate()
                            .translationY(0f)
                            .withEndAction {
                                it.studentsCamerasClose.animate().rotation(0f).start()
                            }.start()
                } else {
                    it.studentsCamerasParent.animate()
                            .translationY(-it.studentsView.height.toFloat())
                            .withEndAction {
                                it.studentsCamerasClose.animate().rotation(180f).start()

                            }.start()
                }
            }

            it.studentsCamerasCloseParentLandscape.setOnClickListener { _ ->
                if (it.studentsCamerasParent.translationY > 0f) {
                    it.studentsCamerasParent.animate()
                            .translationY(0f)
                            .withEndAction {
                                it.studentsCamerasCloseLandscape.animate().rotation(180f).start()
                            }.start()
                } else {
                    it.studentsCamerasParent.animate()
                            .translationY(it.studentsView.height.toFloat())
                            .withEndAction {
                                it.studentsCamerasCloseLandscape.animate().rotation(0f).start()
                            }.start()
                }
            }

            it.playerControllerLayout.speakView.setController(presenter?.speakController)

            it.playerControllerLayout.speakViewCloseParent.setOnClickListener { _ ->
                if (it.playerControllerLayout.speakViewContainer.translationX < 0f) {
                    expandSpeakView()
                    readyToCollapse()
                } else {
                    collapseSpeakView()
                }
            }


            presenter?.multiVideoController?.let { controller ->
                it.studentsCameras.setController(controller)
            }

        }
    }

    override fun setUserCount(count: Int) {
        safeDatabinding {
            GlobalScope.runOnUiThread {
                it.playerControllerLayout.studentCount.text = "已连麦 ${count} 人"
            }
        }
    }


    /**
     * Collapses only if the panel is still open when the timer fires; nullable so release can
     * disarm readyToCollapse.
     */
    private var collapseSpeakViewRunnable: Runnable? = Runnable {
        safeDatabinding {
            if (it.playerControllerLayout.speakViewContainer.translationX >= 0f) {
                collapseSpeakView()
            }
        }
    }


    override fun hideUsersView() {
        safeDatabinding {
            // Resetting first makes the strip reappear at its rest position when shown again.
            resetUsersViewPosition(it)
            it.studentsCamerasContainer?.gone()
            it.speakUsersView?.gone()
        }
    }

    override fun showUsersView() {
        safeDatabinding {
            it.studentsCamerasContainer.visible()
            it.speakUsersView.visible()
        }
    }


    override fun onConfigurationChanged() {
        safeDatabinding {
            val layoutParams = it.studentsCamerasContainer.layoutParams as RelativeLayout.LayoutParams
            // Portrait places the strip below the player and landscape aligns it to the player's
            // bottom; the opposite rule is removed first so the two never stack.
            if (parentView?.isScreenPortrait() == true) {
                layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM)
                layoutParams.addRule(RelativeLayout.BELOW, R.id.playerLayout)
            } else {
                layoutParams.removeRule(RelativeLayout.BELOW)
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.playerLayout)
            }
            resetUsersViewPosition(it)
            it.studentsView.requestLayout()
            // Reassigning the same params object makes the new rules take effect.
            it.studentsCamerasContainer.layoutParams = layoutParams
        }
    }


    /**
     * Rest state: strip unshifted, portrait arrow 0° and landscape arrow 180°, matching the
     * listeners' "open" branches.
     */
    private fun resetUsersViewPosition(it: ClassroomActivityBinding) {
        it.studentsCamerasParent.translationY = 0f
        it.studentsCamerasClose.rotation = 0f
        it.studentsCamerasCloseLandscape.rotation = 180f
    }

    /**
     * 收起发言视图
     */
    internal fun collapseSpeakView() {
        safeDatabinding {
            // Folding leaves the close tab visible: a container of 300 and a tab of 40 give
            // translationX -260, still negative, so the click listener reads it as folded.
            it.playerControllerLayout.speakViewContainer.animate().translationX(-(it.playerControllerLayout.speakViewContainer.width - it.playerControllerLayout.speakViewCloseParent.width).toFloat())
                    .withEndAction {
                        it.playerControllerLayout.speakViewClose.animate().rotation(180f).start()
                    }
                    .start()
        }
    }

    internal fun expandSpeakView() {
        safeDatabinding {
            it.playerControllerLayout.speakViewContainer.animate().translationX(0f)
                    .withEndAction {
                        it.playerControllerLayout.speakViewClose.animate().rotation(0f).start()
                    }.start()
        }
    }

    /**
     * Removing before posting makes repeated calls restart one 5000 ms timer instead of queueing
     * several collapses.
     */
    internal fun readyToCollapse() { //5秒中后收起
        collapseSpeakViewRunnable?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, 5 * 1000)
        }
    }


    override fun micConnected() {
        safeDatabinding {
            it.playerControllerLayout.speakViewStatus.text = "连麦成功，开始互动吧~"
            // Opens only a folded panel; the timer restarts either way.
            if (it.playerControllerLayout.speakViewContainer.translationX < 0f) {
                expandSpeakView()
            }
            readyToCollapse()
        }
    }


    override fun micDisconnected() {
        safeDatabinding {
            // Cancels any pending collapse. A folded panel reopens with a fresh timer, while an
            // open one stays open with no timer.
            collapseSpeakViewRunnable?.let { runnable ->
                handler.removeCallbacks(runnable)
            }
            if (it.playerControllerLayout.speakViewContainer.translationX < 0f) {
                expandSpeakView()
                readyToCollapse()
            }
        }
    }

    override fun onMicRetry() {
        safeDatabinding {
            it.playerControllerLayout.speakViewStatus.text = "网络不佳已断开，连接中..."
        }
    }


    override fun onSpeakClose() {
        doLog(javaClass.name, "onSpeakClose")
        safeDatabinding {
            // Visibility switches to GONE at once, not at the animation's end; showSpeakView
            // restores VISIBLE and translationX 0.
            it.playerControllerLayout.speakViewContainer.animate().translationX(-it.playerControllerLayout.speakViewContainer.width.toFloat()).start()
            it.playerControllerLayout.speakViewContainer.visibility = View.GONE
            it.studentsCamerasContainer.gone()
            readyToCollapse()
        }
    }


    override fun isHandUp(isHandUp: Boolean) {
        safeDatabinding {
            if (isHandUp) {
                it.playerControllerLayout.speakViewStatus.text = "已举手，请等待老师连麦"
            } else {
                it.playerControllerLayout.speakViewStatus.text = "点击举手与老师连麦互动"
            }

        }
    }

    override fun showSpeakView() {
        doLog(javaClass.name, "showSpeakView")
        safeDatabinding {
            // Visibility is restored before animating so the slide back to 0 can be seen.
            it.playerControllerLayout.speakViewContainer.visibility = View.VISIBLE
            it.playerControllerLayout.speakViewContainer.animate().translationX(0f).start()
            it.playerControllerLayout.speakViewStatus.text = "点击举手与老师连麦互动"
            readyToCollapse()
        }
    }

    override fun showMultiVideoView(visible: Boolean) {
        doLog(javaClass.name, "showMultiVideoView:$visible")
        safeDatabinding {
            // Resets only when hiding, so a shown strip keeps its current slide position.
            if (!visible) {
                resetUsersViewPosition(it)
            }
            it.studentsCamerasContainer.visibleElseGone(visible)
            it.studentsCameras.visibleElseGone(visible)
        }
    }

    override fun showPermissionAlert(text: String) {
        parentView?.showPermissionAlert(text)
    }

    override fun updateSpeakViewPermission() {
        safeDatabinding {
            it.playerControllerLayout.speakView.updatePermission()
        }
    }

    override fun updateCameraPermission() {
        safeDatabinding {
            it.studentsCameras.updatePermission()
        }
    }

    override fun requestPermissions(permissions: Array<String>, block: (Boolean) -> Unit) {
        // Forwards the parent's permission result unchanged; with parentView null the block is
        // never called.
        parentView?.requestPermissions(permissions) {
            block.invoke(it)
        }
    }

    override fun release() {
        // Nulling the runnable makes later readyToCollapse calls do nothing. Clearing the handler
        // drops any pending collapse, and dropping the references turns every safeDatabinding call
        // into a no-op.
        collapseSpeakViewRunnable = null
        handler.removeCallbacksAndMessages(null)
        dataBinding = null
        parentView = null
        presenter = null
    }

    /**
     * Every UI method goes through this guard, which runs the block only while the binding is
     * still held.
     */
    fun safeDatabinding(block: (ClassroomActivityBinding) -> Unit) {
        dataBinding?.let {
            block(it)
        }
    }
}

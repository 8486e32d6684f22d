/*
 * Lays out the classroom player screen and drives its controller chrome. Most work is handed to
 * action objects that run against a nullable ClassPlayerParams. Nearly every method goes through
 * safeParams, so once release clears the params, later calls do nothing instead of touching views.
 * Layout runs from init or a rotation through resizeLayout, which sizes the player container from
 * getPPTPortraitHeight and pdfRatio and then calls updatePlayerFragmentSize. Controller visibility
 * combines the view model's hideController, isShowTitleLayout and showLock flags with isLocked,
 * and a Handler-posted task hides the controller three seconds after it is shown.
 */
package com.galtabex.classroom.modules.player

import android.animation.AnimatorSet
import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.databinding.ObservableBoolean
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.R
import com.galtabex.classroom.common.DisplayUtil
import com.galtabex.classroom.common.gone
import com.galtabex.classroom.common.log
import com.galtabex.classroom.common.visibleElseGone
import com.galtabex.classroom.model.bean.OutlineBean
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent
import com.galtabex.custom.classroom.plugin.view.ICustomWebView
import com.galtabex.live.LiveManager
import com.galtabex.live.main.ui.widget.YUVView
import java.io.File
import kotlin.math.max
import kotlin.math.min

class ClassPlayerView(var classPlayerParams: ClassPlayerParams?) : IClassPlayerView {


    /**
     * Re-applies the container sizing on every resume; after release this is a no-op, because
     * resizeLayout runs inside safeParams.
     */
    override fun onResume() {
        resizeLayout()
    }

    val TAG = "ClassPlayerView"

    override var presenter: ClassPlayerPresenter? = null

    var gestureGuideView: View? = null

    private val handler = Handler()

    /**
     * Width-to-height ratio of the slide area, which getPPTPortraitHeight uses to derive the
     * portrait container height; only sizeAnimate changes it.
     */
    override var pdfRatio = DEFAULT_RATIO

    override var isLocked: ObservableBoolean = ObservableBoolean(false)

    /**
     * The controller is initialised before ClassPlayerViewInit runs, and the orientation flag is
     * recorded before the first resizeLayout, so the view model agrees with the layout that gets
     * applied.
     */
    override fun init() {
        playerController.init()
        safeParams(ClassPlayerViewInit(this))
        safeParams {
            it.viewModel.isScreenPortrait.value = it.parentView.isScreenPortrait()
            resizeLayout()
        }
    }

    override val liveManager: LiveManager? get() {
        return classPlayerParams?.liveManager
    }

    override fun onShowServerClicked() {
        safeParams(ShowServerAction)
    }

    override fun onBackgroundPlayCheckedChanged(checked: Boolean) {
        presenter?.setBackgroundPlay(checked)
        // The tracker records the new switch state as the string "1" for on and "0" for off.
        ClassroomTracker.tracker(TrackerEvent.backgroundPlay, mutableMapOf("type" to if (checked) "1" else "0"))
    }

    override fun setBackground(backGround: Boolean) {
        safeParams(SetBackgroundAction(backGround))
    }


    override fun updateLiveInfo(teacherOnline: Boolean, onlineInfo: String) {
        safeParams(UpdateLiveInfoAction(teacherOnline, onlineInfo))
    }

    /**
     * Posted by setHideControllerTask, it hides the controller only when
     * playerController.canSetSeek is true; otherwise the controls stay visible.
     */
    private val hideControllerTask = Runnable {
        if (playerController.canSetSeek) {
            this@ClassPlayerView.setControllerStatus(true)
        }
    }

    /**
     * Built lazily on the first screenshot, after startAnimator has already set the mask bitmap;
     * the apply block starts a scale-to-zero and fade-out on the capture mask view.
     */
    private val captureHideAnimatorSet by lazy {
        AnimatorSet().apply {
            duration = 500

            this@ClassPlayerView.safeParams {
                it.dataBinding.playerControllerLayout.captureMaskImageView.animate().scaleX(0.0f).scaleY(0.0f).alpha(0f)
            }
        }
    }

    /**
     * Also lazy; CaptureShrinkAnimatorSetup receives this set and configures what it animates.
     */
    private val captureShrinkAnimatorSet by lazy {
        AnimatorSet().apply {
            duration = 500

            this@ClassPlayerView.safeParams(CaptureShrinkAnimatorSetup(this))
        }
    }

    override var playerController: IPlayerController = PlayerController(this)

    /**
     * A null bitmap only shows a retry toast; otherwise the mask animation starts before the
     * presenter saves the same bitmap.
     */
    fun saveBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            showToast("截屏失败，请重试！")
            return
        }
        startAnimator(bitmap)
        presenter?.saveBitmap(bitmap)
    }

    private fun startAnimator(bitmap: Bitmap) {
        this.safeParams {
            it.dataBinding.playerControllerLayout.captureMaskImageView.setImageBitmap(bitmap)
            // If either set is still running, a new screenshot only swaps the mask image and does
            // not restart the animations.
            if (!captureHideAnimatorSet.isStarted && !captureShrinkAnimatorSet.isStarted) {
                captureHideAnimatorSet.start()
                captureShrinkAnimatorSet.start()
            }
        }
    }

    // 屏幕旋转时 resize 布局，并且确保底层 PPT 比例正确
    override fun onConfigurationChanged() {
        // The title bar is forced visible in portrait on a display with a cutout, and otherwise
        // only when the view model asks for the title layout; the camera layout and the controller
        // notification run after the container has been resized.
        this@ClassPlayerView.safeParams {
            it.viewModel.isScreenPortrait.value = it.parentView.isScreenPortrait()
            if (it.parentView.hasDisplayCutout && it.parentView.isScreenPortrait()) {
                it.parentView.showTitleBar()
            } else {
                if (it.viewModel.isShowTitleLayout.value == true) {
                    it.parentView.showTitleBar()

                }
            }

            resizeLayout()

            layoutTeacherCamera()

            playerController.onConfigurationChanged()
        }
    }

    override val isScreenPortrait: Boolean get() {
        return classPlayerParams?.parentView?.isScreenPortrait()?: false
    }

    override val customWebView: ICustomWebView? get() {
        return classPlayerParams?.parentView?.customWebView
    }

    /**
     * With no argument this toggles the lock. Unlocking also clears showLock, while locking leaves
     * showLock unchanged. After release nothing changes, not even isLocked.
     */
    fun lockOrUnlock(isLock: Boolean = !isLocked.get()) {
        safeParams {
            isLocked.set(isLock)
            if (!isLock) {
                it.viewModel.showLock.value = isLock
            }
        }
    }

    /**
     * Clearing the params turns every later safeParams call into a no-op, so a released view stops
     * touching its bindings.
     */
    override fun release() {
        classPlayerParams = null
        ClassroomApi.setPauseCallback(null)
    }

    /**
     * Uses a non-null assertion, so reading this after release throws instead of returning null.
     */
    override val teacherCamera: YUVView get() {
        return classPlayerParams?.dataBinding?.yuvView!!
    }


    override fun updatePdfIndex(index: Int, total: Int) {
        safeParams(UpdatePdfIndexAction(index, total))
    }


    /**
     * Only changes pdfRatio; the new value takes effect at the next resizeLayout.
     */
    override fun sizeAnimate() {
        safeParams {
            pdfRatio = OLD_RATIO
        }
    }

    /**
     * In portrait the container takes the full screen width and the height from
     * getPPTPortraitHeight. In landscape it fills its parent. In both cases x is reset to 0 so the
     * announcement layout can copy it.
     */
    override fun resizeLayout() {
        safeParams {
            if (it.parentView.isScreenPortrait()) {
                it.viewModel.isScreenPortrait.value = true

                it.dataBinding.playerContainer.layoutParams = it.dataBinding.playerContainer.layoutParams.apply {
                    width = DisplayUtil.getScreenWidth(it.parentView)
                    height = getPPTPortraitHeight().toInt()
                    it.dataBinding.playerContainer.x = 0f
                }

                it.dataBinding.announcementToast.layoutParams = it.dataBinding.announcementToast.layoutParams.apply {
                    width = DisplayUtil.getScreenWidth(it.parentView)
                }
            } else {
                it.viewModel.isScreenPortrait.value = false

                it.dataBinding.playerContainer.layoutParams = it.dataBinding.playerContainer.layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    it.dataBinding.playerContainer.x = 0f
                }
            }

            // In landscape this copies MATCH_PARENT from the container, so the announcement layout
            // also fills its parent.
            it.dataBinding.announcementToastLayout.layoutParams = it.dataBinding.announcementToastLayout.layoutParams.apply {
                width = it.dataBinding.playerContainer.layoutParams.width
            }
            it.dataBinding.announcementToastLayout.x = it.dataBinding.playerContainer.x

            updatePlayerFragmentSize()
        }
    }

    fun animateTitleBar(show: Boolean) {
        this@ClassPlayerView.safeParams {
            if (show) {
                animateShowTitleBar()
            } else {
                animateHideTitleBar()
            }

            val rightLayout = it.dataBinding.playerControllerLayout.rightControllerLayout

            // The right-hand controls follow the title bar: shown with it, and gone rather than
            // invisible when it hides.
            rightLayout.visibleElseGone(show)
        }
    }

    fun animateHideTitleBar() {
        log(TAG, "animateHideTitleBar")

        this.safeParams {
            it.parentView.hideTitleBar()
            it.dataBinding.playerControllerLayout.titleLayout.animate().translationY(-it.dataBinding.playerControllerLayout.titleLayout.height.toFloat()).start()

            // The bottom bar is skipped while its height is 0, since translating by a zero height
            // would not move it off screen.
            if (it.getBottomView().height != 0) {
                log(TAG, "getBottomView().height:${it.getBottomView().height}")
                it.getBottomView().animate().translationY(it.getBottomView().height.toFloat()).start()
            }
        }

    }

    /**
     * The playback bottom bar is chosen only when a presenter exists and reports playback; a
     * missing presenter falls back to the live bar.
     */
    private fun ClassPlayerParams.getBottomView(): ViewGroup = presenter?.let {
        if (it.isPlayback()) {
            dataBinding.playerControllerLayout.bottomControllerLayout
        } else {
            dataBinding.playerControllerLayout.bottomControllerLayoutLive
        }
    } ?: dataBinding.playerControllerLayout.bottomControllerLayoutLive

    fun animateShowTitleBar() {
        log(TAG, "animateShowTitleBar")

        this.safeParams {
            it.parentView.showTitleBar()

            // When the avatar is visible the title snaps back at once instead of sliding in.
            if (presenter?.isAvatarVisible == true) {
                it.dataBinding.playerControllerLayout.titleLayout.translationY = 0f
            } else {
                it.dataBinding.playerControllerLayout.titleLayout.animate().translationY(0f).start()
            }

            it.getBottomView().animate().translationY(0f).start()
        }

    }

    override fun updateTeacherCamera(visible: Boolean) {
        safeParams(TeacherCameraUpdate(this, visible))
    }

    fun layoutTeacherCamera() {
        safeParams(LayoutTeacherCameraAction(this))
    }

    override fun setOutLineData(datas: List<OutlineBean>) {
        safeParams(SetOutLineDataAction(datas))
    }

    override fun showSaveResult(file: File) {
        safeParams {
            SaveResultAction(file).invoke(it)
        }
    }

    override fun showGestureGuideView() {
        safeParams(GestureGuideSetup(this))

    }


    fun dismissGuideLayout() {
        presenter?.dismissGuideLayout()
    }

    override fun hideGestureGuideView() {
        safeParams {
            gestureGuideView?.gone()

            gestureGuideView = null
        }

    }

    override fun updateOutlineView(visible: Boolean) {
        safeParams(UpdateOutlineViewAction(visible))

    }

    /**
     * Any pending hide is removed before a new one is posted, so only one auto-hide is queued and
     * the 3000 ms delay restarts on each call.
     */
    internal fun setHideControllerTask() {
        handler.removeCallbacks(hideControllerTask)
        handler.postDelayed(hideControllerTask, 3000)
    }

    /**
     * Hiding always hides the title. Showing brings back the title when unlocked, but only the
     * lock button when locked.
     */
    fun setControllerStatus(hideController: Boolean) {
        safeParams {
            it.viewModel.hideController.value = hideController

            if (hideController) {
                it.viewModel.isShowTitleLayout.value = false
            } else {
                if (!isLocked.get()) {
                    it.viewModel.isShowTitleLayout.value = true
                } else {
                    it.viewModel.showLock.value = true
                }
            }
        }

    }


    /**
     * Toggles the controller: selected is the new hide value. When the controls are being shown,
     * an auto-hide is scheduled. A null hideController counts as shown, so the call hides the
     * controls.
     */
    internal fun updateControllerState() {
        safeParams {
            val selected = !(it.viewModel.hideController.value ?: false)

            if (!selected) {
                setHideControllerTask()
            }

            setControllerStatus(selected)
        }


    }


    /**
     * Example with width 1080, height 2340 and ratio 1.3333334: 1080/ratio = 810, and max(1170,
     * 810) = 1170, so the result is 810. With ratio 1.0 it is min(1080, 1170) = 1080. Throws if
     * called after release.
     */
    fun getPPTPortraitHeight(): Float {
        val contradictMinHeight = DisplayUtil.getScreenWidth(classPlayerParams!!.parentView) / pdfRatio
        val screenHeightLimit = DisplayUtil.getScreenHeight(classPlayerParams!!.parentView) / 2f
        val widthLimit = DisplayUtil.getScreenWidth(classPlayerParams!!.parentView) / 4f * 3
        return min(contradictMinHeight, max(screenHeightLimit, widthLimit))
    }

    /**
     * The animate flag is passed on to UpdatePlayerFragmentSizeAction; resizeLayout calls this
     * without animation.
     */
    fun updatePlayerFragmentSize(animate: Boolean = false) {
        safeParams(UpdatePlayerFragmentSizeAction(this, animate))

    }

    override fun showToast(text: String) {
        safeParams {
            ShowToastAction(text).invoke(it)
        }
    }

    /**
     * After release the block is never run, because the permission check needs the params.
     */
    override fun checkSDcardPermision(block: () -> Unit) {
        classPlayerParams?.let {
            StoragePermissionCheck {
                block()
            }.invoke(it)
        }
    }

    /**
     * The single guard used throughout: block runs with the params only while they are non-null,
     * otherwise nothing happens.
     */
    fun safeParams(block: (ClassPlayerParams) -> Unit) {
        classPlayerParams?.let(block)
    }

    /**
     * 更新下载状态
     */
    override fun updateDownloadStatus(status: Int) {
        this@ClassPlayerView.safeParams {
            it.viewModel.downloadStatus.value = status
        }
    }

    companion object {
        const val MAX_DURATION = 240 * 1000
        const val MAX = 10000
        /**
         * DEFAULT_RATIO and OLD_RATIO hold the same value, so sizeAnimate currently leaves the
         * layout size unchanged.
         */
        const val DEFAULT_RATIO = 1.3333334F
        const val OLD_RATIO = 1.3333334F
    }

}

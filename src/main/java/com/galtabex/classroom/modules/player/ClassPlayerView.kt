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


    override fun onResume() {
        resizeLayout()
    }

    val TAG = "ClassPlayerView"

    override var presenter: ClassPlayerPresenter? = null

    var gestureGuideView: View? = null

    private val handler = Handler()

    override var pdfRatio = DEFAULT_RATIO

    override var isLocked: ObservableBoolean = ObservableBoolean(false)

    override fun init() {
        playerController.init()
        safeParams {
            it.viewModel.isScreenPortrait.value = it.parentView.isScreenPortrait
            resizeLayout()
        }
    }

    override fun getLiveManager(): LiveManager? {
        return classPlayerParams?.liveManager
    }

    override fun onShowServerClicked() {
        safeParams {
            // A null value counts as closed, so the first tap opens the server info.
            val isOpen: Boolean = !(it.viewModel.showServerInfo.value ?: false)
            it.viewModel.showServerInfo.value = isOpen
        }
    }

    override fun onBackgroundPlayCheckedChanged(checked: Boolean) {
        presenter?.backgroundPlay = checked
        ClassroomTracker.tracker(TrackerEvent.backgroundPlay, mutableMapOf("type" to if (checked) "1" else "0"))
    }

    override fun setBackground(backGround: Boolean) {
        safeParams {
            it.parentView.setBackgroundColor(if (backGround) colorResource(it.parentView, R.color.audio_grounp) else colorResource(it.parentView, android.R.color.black))
            it.dataBinding.yuvView.background = if (backGround) getDrawableWithoutTheme(R.drawable.audiobar_bg) else null
        }
    }


    override fun updateLiveInfo(teacherOnline: Boolean, onlineInfo: String) {
        safeParams {
            it.viewModel.showLiveInfo.value = teacherOnline
            it.viewModel.onlineInfo.set(onlineInfo)
        }
    }

    private val hideControllerTask = Runnable {
        // Controls are auto-hidden only when the controller allows seeking; otherwise they stay as
        // they are.
        if (playerController.canSetSeek) {
            this@ClassPlayerView.setControllerStatus(true)
        }
    }

    private val animatorSet1 by lazy {
        AnimatorSet().apply {
            duration = 500

            this@ClassPlayerView.safeParams {
                it.dataBinding.playerControllerLayout.captureMaskImageView.animate().scaleX(0.0f).scaleY(0.0f).alpha(0f)
            }
        }
    }

    private val animatorSet2 by lazy {
        AnimatorSet().apply {
            duration = 500

            this@ClassPlayerView.safeParams {
                it.dataBinding.playerControllerLayout.captureLayout.animate().translationX(DisplayUtil.getScreenWidth(it.parentView) / 3f).translationY(-DisplayUtil.getScreenHeight(it.parentView) / 3f).scaleX(0.5f)
                        .scaleY(0.5f)
            }
        }
    }

    private var playerController: IPlayerController = PlayerController(this)

    fun saveBitmap(bitmap: Bitmap?) {
        // A failed capture only shows a toast; nothing is animated or saved.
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
            // The bitmap is always swapped in, but sets already running are not restarted by a
            // second capture.
            if (!animatorSet1.isStarted && !animatorSet2.isStarted) {
                animatorSet1.start()
                animatorSet2.start()
            }
        }
    }

    // 屏幕旋转时 resize 布局，并且确保底层 PPT 比例正确
    override fun onConfigurationChanged() {
        // The portrait flag is updated first. resizeLayout and the controller read the new
        // orientation, and the camera is laid out after the container is resized.
        this@ClassPlayerView.safeParams {
            it.viewModel.isScreenPortrait.value = it.parentView.isScreenPortrait
            // The title bar is forced on in portrait on cutout screens. Otherwise it is shown only
            // if the view model already shows it; this path never hides it.
            if (it.parentView.hasDisplayCutout && it.parentView.isScreenPortrait) {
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

    override fun isScreenPortrait(): Boolean {
        return classPlayerParams?.parentView?.isScreenPortrait?: false
    }

    override fun getCustomWebView(): ICustomWebView? {
        return classPlayerParams?.parentView?.customWebView
    }

    /**
     * With no argument this toggles the lock. Unlocking also hides the lock icon; locking leaves
     * showLock unchanged.
     */
    fun lockOrUnlock(isLock: Boolean = !isLocked.get()) {
        safeParams {
            isLocked.set(isLock)
            if (!isLock) {
                it.viewModel.showLock.value = isLock
            }
        }
    }

    override fun release() {
        // Clearing the params makes every later safeParams call a no-op, including a pending
        // hideControllerTask.
        classPlayerParams = null
        ClassroomApi.setPauseCallback(null)
    }

    override fun getTeacherCamera(): YUVView {
        // The non-null assertion throws once release() has run.
        return classPlayerParams?.dataBinding?.yuvView!!
    }


    override fun updatePdfIndex(index: Int, total: Int) {
        safeParams {
            // Pages are counted from 1. Index 1 of 5 disables previous and enables next; index 5
            // of 5 disables next.
            it.viewModel.previousPage.value = index > 1
            it.viewModel.nextPage.value = index < total
            it.viewModel.currentPage.value = index
            it.viewModel.totalPage.value = total
            // The black-suit flag is only set in live mode; a missing live manager counts as
            // false.
            it.viewModel.isBlackSuit.value = (it.liveManager?.isBlackSuit(index)?:false) && it.viewModel.isInLive()
        }
    }


    override fun sizeAnimate() {
        safeParams {
            pdfRatio = OLD_RATIO
        }
    }

    override fun getPlayerController(): IPlayerController {
        return playerController
    }

    override fun resizeLayout() {
        safeParams {
            if (it.parentView.isScreenPortrait) {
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

            // This copies the container's width, which may be MATCH_PARENT, and its x. It must run
            // after the orientation branch has set them.
            it.dataBinding.announcementToastLayout.layoutParams = it.dataBinding.announcementToastLayout.layoutParams.apply {
                width = it.dataBinding.playerContainer.layoutParams.width
            }
            it.dataBinding.announcementToastLayout.x = it.dataBinding.playerContainer.x

            // Runs last so the bottom and camera rules are computed against the resized container.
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

            rightLayout.visibleElseGone(show)
        }
    }

    fun animateHideTitleBar() {
        log(TAG, "animateHideTitleBar")

        this.safeParams {
            it.parentView.hideTitleBar()
            it.dataBinding.playerControllerLayout.titleLayout.animate().translationY(-it.dataBinding.playerControllerLayout.titleLayout.height.toFloat()).start()

            // A bottom bar with zero height has not been measured yet, so it is left in place.
            if (it.getBottomView().height != 0) {
                log(TAG, "getBottomView().height:${it.getBottomView().height}")
                it.getBottomView().animate().translationY(it.getBottomView().height.toFloat()).start()
            }
        }

    }

    /**
     * Playback uses the playback bar. Live, or no presenter yet, uses the live bar.
     */
    private fun ClassPlayerParams.getBottomView(): ViewGroup = presenter?.let {
        if (it.isPlayback) {
            dataBinding.playerControllerLayout.bottomControllerLayout
        } else {
            dataBinding.playerControllerLayout.bottomControllerLayoutLive
        }
    } ?: dataBinding.playerControllerLayout.bottomControllerLayoutLive

    fun animateShowTitleBar() {
        log(TAG, "animateShowTitleBar")

        this.safeParams {
            it.parentView.showTitleBar()

            // With the avatar visible, the title snaps back instead of animating.
            if (presenter?.isAvatarVisible == true) {
                it.dataBinding.playerControllerLayout.titleLayout.translationY = 0f
            } else {
                it.dataBinding.playerControllerLayout.titleLayout.animate().translationY(0f).start()
            }

            it.getBottomView().animate().translationY(0f).start()
        }

    }

    override fun updateTeacherCamera(visible: Boolean) {
        safeParams {
            it.viewModel.isCameraUrlPlaying.value = visible
            // The camera container is shown only in live mode, even when the stream is playing.
            it.dataBinding.teacherCameraContainer.visibleElseGone(visible && it.viewModel.isInLive())
            layoutTeacherCamera()
        }
    }

    fun layoutTeacherCamera() {
        safeParams {
            with(it.dataBinding) {
                //判断是否使用弱网教师头像
                if (it.viewModel.isCameraUrlPlaying.value == true) {
                    yuvView.visibility = View.VISIBLE
                } else {
                    yuvView.visibility = View.GONE
                }

                //判断是否使用图解教师
                if (it.viewModel.isShowGraphicTeach.value == true) {
                    teacherCameraLayout.visibility = View.VISIBLE
                } else {
                    teacherCameraLayout.visibility = View.GONE
                }
            }
        }
    }

    override fun setOutLineData(datas: List<OutlineBean>) {
        safeParams {
            it.dataBinding.playerControllerLayout.outLineView.setDatas(datas)
        }
    }

    override fun showSaveResult(file: File) {
        safeParams {
            SaveResultAction(file).invoke(it)
        }
    }

    override fun showGestureGuideView() {
        safeParams { params ->
            gestureGuideView = annotationGuideLayout(params.parentView, this)

            // The guide covers the whole window. Tapping it removes it from the decor view, clears
            // the reference and closes the annotation popup.
            gestureGuideView?.let { guideView ->
                guideView.setOnClickListener {
                    dismissGuideLayout()

                    (params.parentView.window.decorView as ViewGroup).removeView(guideView)

                    gestureGuideView = null

                    params.dataBinding.playerControllerLayout.removeAnnotationPopWindow()
                }

                (params.parentView.window.decorView as ViewGroup).addView(guideView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }

    }


    fun dismissGuideLayout() {
        presenter?.dismissGuideLayout()
    }

    override fun hideGestureGuideView() {
        safeParams {
            // This only hides the guide and drops the reference; it is not removed from the decor
            // view here.
            gestureGuideView?.gone()

            gestureGuideView = null
        }

    }

    override fun updateOutlineView(visible: Boolean) {
        safeParams {
            it.viewModel.showOutLineLayout.value = visible
            // Opening or closing the outline always hides the controls and title.
            it.viewModel.hideController.value = true
            it.viewModel.isShowTitleLayout.value = false
        }

    }

    internal fun setHideControllerTask() {
        // Removing before posting keeps only one hide pending, so each call restarts the 3000 ms
        // countdown.
        handler.removeCallbacks(hideControllerTask)
        handler.postDelayed(hideControllerTask, 3000)
    }

    fun setControllerStatus(hideController: Boolean) {
        safeParams {
            it.viewModel.hideController.value = hideController

            if (hideController) {
                it.viewModel.isShowTitleLayout.value = false
            } else {
                // While locked, showing the controls brings up only the lock icon, not the title
                // layout.
                if (!isLocked.get()) {
                    it.viewModel.isShowTitleLayout.value = true
                } else {
                    it.viewModel.showLock.value = true
                }
            }
        }

    }


    internal fun updateControllerState() {
        safeParams {
            // The new hide flag is the inverse of the current one; a null flag counts as shown, so
            // the first call hides.
            val selected = !(it.viewModel.hideController.value ?: false)

            // When the controls are being shown, queue the auto-hide.
            if (!selected) {
                setHideControllerTask()
            }

            setControllerStatus(selected)
        }


    }


    /**
     * Portrait slide height is width / pdfRatio, capped at the larger of half the screen height
     * and three quarters of the width. For a 1080x2340 screen and ratio about 1.333: 810 vs
     * max(1170, 810) gives 810. This dereferences classPlayerParams directly, so calling it after
     * release() throws.
     */
    fun getPPTPortraitHeight(): Float {
        val contradictMinHeight = DisplayUtil.getScreenWidth(classPlayerParams!!.parentView) / pdfRatio
        val screenHeightLimit = DisplayUtil.getScreenHeight(classPlayerParams!!.parentView) / 2f
        val widthLimit = DisplayUtil.getScreenWidth(classPlayerParams!!.parentView) / 4f * 3
        return min(contradictMinHeight, max(screenHeightLimit, widthLimit))
    }

    fun updatePlayerFragmentSize(animate: Boolean = false) {
        safeParams {
            // A rule value of 0 removes that rule, clearing anchors left by the other orientation.
            if (it.parentView.isScreenPortrait) {    // 竖屏教师信息在 PPT 下面
                (it.getBottomView().layoutParams as RelativeLayout.LayoutParams).apply {
                    addRule(RelativeLayout.BELOW, R.id.playerContainer)
                    addRule(RelativeLayout.RIGHT_OF, 0)
                    addRule(RelativeLayout.LEFT_OF, 0)
                    // In portrait the bottom bar spans the screen width minus 194dp.
                    width = DisplayUtil.getScreenWidth(it.parentView) - DisplayUtil.dip2px(it.parentView, 194f)
                }.apply {
                    // The bar is anchored after the avatar unless an avatar exists and the camera
                    // container is visible.
                    if (presenter?.hasAvatar() == true && it.dataBinding.teacherCameraContainer.visibility == View.VISIBLE) {
                        addRule(RelativeLayout.END_OF, 0)
                    } else {
                        addRule(RelativeLayout.END_OF, R.id.avatar)
                    }
                }

                it.dataBinding.teacherCameraLayout.layoutParams = (it.dataBinding.teacherCameraLayout.layoutParams as RelativeLayout.LayoutParams).apply {
                    addRule(RelativeLayout.BELOW, R.id.playerContainer)
                    addRule(RelativeLayout.RIGHT_OF, 0)
                    addRule(RelativeLayout.END_OF, 0)
                    addRule(RelativeLayout.LEFT_OF, 0)
                    addRule(RelativeLayout.START_OF, 0)
                }
            } else {//横屏 则教师信息在 PPT 右侧
                (it.getBottomView().layoutParams as RelativeLayout.LayoutParams).apply {
                    addRule(RelativeLayout.BELOW, 0)
                    addRule(RelativeLayout.LEFT_OF, R.id.teacherCameraContainer)
                    addRule(RelativeLayout.END_OF, 0)

                    width = RelativeLayout.LayoutParams.MATCH_PARENT
                }

                if (DisplayUtil.isRtl(it.parentView)) {
                    (it.dataBinding.teacherCameraLayout.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.END_OF, 0)
                    (it.dataBinding.teacherCameraLayout.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.RIGHT_OF, R.id.playerContainer)
                } else {
                    (it.dataBinding.teacherCameraLayout.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.START_OF, 0)
                    (it.dataBinding.teacherCameraLayout.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.LEFT_OF, R.id.playerContainer)
                }


            }

            if (animate) {
                // Each animation frame re-runs the layout pass. That pass uses the default animate
                // = false, so it does not start another animation.
                it.dataBinding.playerFragment.animate()?.setDuration(500)?.setInterpolator(AccelerateDecelerateInterpolator())?.yBy(it.dataBinding.playerFragment.y + 1)?.setUpdateListener { updatePlayerFragmentSize() }?.start()
            }
        }

    }

    override fun showToast(text: String) {
        safeParams {
            ShowToastAction(text).invoke(it)
        }
    }

    override fun checkSDcardPermision(block: () -> Unit) {
        // After release() the permission check is skipped and the block never runs.
        classPlayerParams?.let {
            StoragePermissionCheck {
                block()
            }.invoke(it)
        }
    }

    /**
     * Every view update goes through here. After release() nulls the params, each such call does
     * nothing instead of touching a torn-down view.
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
        const val DEFAULT_RATIO = 1.3333334F
        const val OLD_RATIO = 1.3333334F
    }

}

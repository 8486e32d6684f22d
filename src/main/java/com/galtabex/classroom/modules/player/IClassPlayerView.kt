/*
 * Declares what the class-player screen offers its ClassPlayerPresenter. The presenter can push
 * download and PDF page progress, outline data, toasts, saved files and teacher camera or online
 * state to the screen. It can also trigger layout resizes and show or hide the gesture guide. In
 * return, the screen exposes its lock state, teacher camera view, player controller, optional web
 * view, live manager and PDF ratio.
 */
package com.galtabex.classroom.modules.player

import androidx.databinding.ObservableBoolean
import com.galtabex.classroom.model.bean.OutlineBean
import com.galtabex.classroom.modules.IView
import com.galtabex.custom.classroom.plugin.view.ICustomWebView
import com.galtabex.live.LiveManager
import com.galtabex.live.main.ui.widget.YUVView
import java.io.File

interface IClassPlayerView : IView<ClassPlayerPresenter> {

    fun updateDownloadStatus(status: Int)
    /**
     * Passes both the current page index and the page total, so the screen can show its position
     * within the document.
     */
    fun updatePdfIndex(index: Int, total: Int)
    fun showToast(text: String)

    fun setOutLineData(datas: List<OutlineBean>)
    fun updateOutlineView(visible: Boolean)
    fun onShowServerClicked()
    fun onResume()
    fun showSaveResult(file: File)


    fun resizeLayout()
    fun onConfigurationChanged()

    /**
     * 录屏检查SD卡权限
     */
    fun checkSDcardPermision(block: () -> Unit)

    fun setBackground(backGround: Boolean)

    /**
     * 教师是否上中
     */
    fun updateTeacherCamera(hasCamera: Boolean)

    /**
     * 教师上下课
     */
    fun updateLiveInfo(teacherOnline: Boolean, onlineInfo: String)

    fun onBackgroundPlayCheckedChanged(checked: Boolean)

    fun init()

    /**
     * 带有动画的尺寸更新
     */
    fun sizeAnimate()

    fun showGestureGuideView()

    fun hideGestureGuideView()

    val isScreenPortrait: Boolean

    /**
     * Uses an ObservableBoolean so that bound views can react to the lock being switched on or
     * off.
     */
    val isLocked: ObservableBoolean

    val teacherCamera: YUVView

    val playerController: IPlayerController

    val customWebView: ICustomWebView?

    val liveManager: LiveManager?

    var pdfRatio: Float
}

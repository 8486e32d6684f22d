/*
 * Plays a frame animation on a floating image view and slides the view off to the right while a
 * list or pager scrolls. The frames come from PNG files that are either already on disk or
 * downloaded as a zip and unzipped on the IO dispatcher. Loading is then posted back to the main
 * thread to build an AnimationDrawable. The click listener and both scroll callbacks share
 * animationState and the main-thread handler. Every move is posted through that handler, so moves
 * run in the order they were queued.
 */
package com.zenletia.galtabex.main.advisory

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.utils.setViewVisibleOrInvisible
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.common.animation.MoveXAnimator
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.ui.widget.qmui.QMUIDisplayHelper
import com.zenletia.galtabex.main.model.AdviceEntrance
import com.zenletia.galtabex.utils.ZipUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import java.io.IOException

class AdvisoryUtil(
    private val scope: LifecycleCoroutineScope,
    internal val adviceEntrance: AdviceEntrance,
    private val ivImageView: ImageView,
    private val invoke: (() -> Unit)? = null
) {

    private val TAG = ("AdvisoryUtil")
    private val moveXAnimator: MoveXAnimator = MoveXAnimator(ivImageView)
    private var animationDrawable: AnimationDrawable? = null
    private var firstImageBitmap: Bitmap? = null
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Captured once at construction. startAnimation only plays when the view sits at exactly this
     * x again.
     */
    private val originalX = ivImageView.x
    private var animationState = AnimationState.ANIMATION_ON_MID
    /**
     * The extra 10 px parks the view just past the right screen edge. It is lazy, so the width is
     * read on the first move.
     */
    private val screenWidth by lazy { QMUIDisplayHelper.getScreenWidth(ivImageView.context) + 10f }

    init {
        // invoke runs on every click. A click while the view is parked right brings it back;
        // otherwise appTargetUrl is launched from the top activity, if there is one.
        ivImageView.setOnClickListener {
            invoke?.invoke()
            if (animationState == AnimationState.ANIMATION_ON_RIGHT) {
                animationToMid()
            } else {
                ActivityStack.getTopActivity()?.also { context ->
                    adviceEntrance.appTargetUrl?.let {
                        it.launchUriAction(context)
                    }
                }
            }
        }
    }

    fun launchAnimation() {
        if (adviceEntrance.isValid()) {
            if (adviceEntrance.isHasDownload()) {
                log("复用动画")
                loadAnimationResource()
            } else {
                log("下载动画")
                scope.launch { downloadFile() }
            }
        } else {
            log("无效的动画数据")
        }
    }

    /**
     * Entrance state is cleared before downloading and again on IOException. An unsuccessful
     * response or a null zip path ends without clearing.
     */
    internal suspend fun downloadFile(): Unit = withContext(Dispatchers.IO) {
        try {
            adviceEntrance.clear()
            KcNet.getCommonRequest().downloadFile(adviceEntrance.getDownloadUrlStr()).execute().also {
                if (it.isSuccessful) {
                    adviceEntrance.getZipFilePath()?.let { dbTmpFile ->
                        val source = it.body()?.source()
                        try {
                            dbTmpFile.sink().buffer().use { sink ->
                                sink.writeAll(source!!)
                                sink.close()
                            }
                        } finally {
                            source?.close()
                        }
                        ZipUtil.unzip(dbTmpFile, adviceEntrance.makeDir())
                        adviceEntrance.saveVersion()
                        log("下载/解压首页动画成功")
                        // Loading touches the ImageView, so it is posted to the main looper
                        // instead of running on the IO thread.
                        handler.post {
                            loadAnimationResource()
                        }
                    }
                }
            }
        } catch (e: IOException) {
            adviceEntrance.clear()
            log("下载/解压首页动画失败: + $e")
        }
    }

    internal fun loadAnimationResource() {
        val drawable = AnimationDrawable()
        ivImageView.setViewVisibleOrInvisible()
        var frameCount = 0
        adviceEntrance.getAnimationFileDir().also { file ->
            if (file.exists() && file.listFiles().isNotEmpty()) {
                // Frames are probed by index from 1 up to the number of directory entries, and
                // missing indices are skipped. With three entries where only indices 1 and 3
                // exist, two frames are added and index 4 is never checked.
                for (i in 1..file.listFiles().size) {
                    adviceEntrance.getAnimationPngFile(i).also {
                        if (it.exists()) {
                            frameCount += 1
                            if (i == 1) {
                                // The first frame is decoded a second time and kept as a still
                                // image to show while the view slides back.
                                firstImageBitmap = BitmapFactory.decodeFile(it.path)
                            }
                            drawable.addFrame(BitmapDrawable(ivImageView.context.getResources(), BitmapFactory.decodeFile(it.path)), adviceEntrance.getDuration())
                        }
                    }
                }
                log("动画资源加载完成，frameCount = $frameCount")
                // One-shot, so the animation stops on its last frame instead of looping.
                drawable.isOneShot = true
                animationDrawable = drawable
                startAnimation()
                return
            }
        }
        // Reached only when the directory is missing or empty. Nothing is set on the view in that
        // case.
        adviceEntrance.clear()
    }

    private fun startAnimation() {
        // Returns without playing while the view is away from its original x. animationToMid
        // schedules a later retry.
        if (ivImageView.x != originalX) return
        ivImageView.setImageDrawable(animationDrawable)
        updateState(AnimationState.ANIMATION_ON_MID)
        animationDrawable?.start()
    }

    private fun animationToMid() {
        // Queues a jump to screenWidth, then at 600 ms a slide back to originalX showing the still
        // first frame. At 1500 ms it restarts the animation, which only plays if the view has
        // reached originalX by then.
        move(screenWidth)
        move(originalX, 600, invoke = {
            firstImageBitmap?.let {
                ivImageView.setImageBitmap(it)
                updateState(AnimationState.ANIMATION_ON_MID)
            }
        })
        handler.postDelayed({
            startAnimation()
        }, 1500)
    }

    fun onScrollEvent(newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // The state check keeps repeated dragging events from re-queuing the slide-out.
                if (animationState != AnimationState.ANIMATION_ON_RIGHT) {
                    updateState(AnimationState.ANIMATION_ON_RIGHT)
                    move(screenWidth)
                    animationDrawable?.stop()
                }
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                if (animationState != AnimationState.ANIMATION_ON_MID) {
                    animationToMid()
                }
            }
        }
    }

    /**
     * Does not change animationState. When settling while parked right, the view stays partly
     * visible. For example, a 1080 px screen and a 200 px view give 1080 - 140 = 940.
     */
    fun viewPageScroll(state: Int) {
        when (state) {
            ViewPager.SCROLL_STATE_DRAGGING -> {
                move(screenWidth)
            }
            ViewPager.SCROLL_STATE_SETTLING -> {
                if (animationState == AnimationState.ANIMATION_ON_RIGHT) {
                    move(QMUIDisplayHelper.getScreenWidth(ivImageView.context) - ivImageView.width * 0.7f)
                } else {
                    move(originalX)
                }
            }
        }
    }

    /**
     * invoke runs just before the animator starts. isSpecial is passed to MoveXAnimator unchanged.
     */
    private fun move(x: Float, delay: Long = 0, isSpecial: Boolean = false, invoke: (() -> Unit)? = null) {
        handler.postDelayed({
            invoke?.invoke()
            moveXAnimator.start(x, isSpecial)
        }, delay)
    }

    private fun updateState(animationState: AnimationState) {
        this.animationState = animationState
    }

    internal fun log(str: String) {
        XLoggerUtils.w(TAG, str)
    }

    enum class AnimationState {
        ANIMATION_ON_MID,
        ANIMATION_ON_RIGHT
    }
}

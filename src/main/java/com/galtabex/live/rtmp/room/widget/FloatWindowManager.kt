/*
 * Shows a live player in a draggable system overlay window and manages the bound PlayerService
 * that owns the player. init binds the service, or in window mode just closes the overlay, and
 * runs a one-shot created callback once the player is available. resetAndShowWindowView moves
 * playback into the overlay, and onResume or a tap on the overlay returns it to the full screen.
 * All members share singleton state: the current overlay view, the window-mode flag, the service
 * reference and a state value whose return to idle fires a one-shot requestInit callback. release
 * removes the window and the binding and always ends in the idle state.
 */
package com.galtabex.live.rtmp.room.widget

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.GestureDetectorCompat
import com.google.android.exoplayer2.ui.PlayerView
import com.galtabex.classroom.R
import com.galtabex.classroom.common.DisplayUtil
import com.galtabex.classroom.databinding.ClassroomLayoutWindowRtmpViewBinding
import com.galtabex.discuss.common.log
import com.galtabex.live.rtmp.room.PlayerService
import com.galtabex.live.rtmp.room.RtmpRoomActivity
import com.galtabex.live.utils.Utils
import com.galtabex.live.utils.doLog

object FloatWindowManager {
    val TAG = "FloatWindowManager"

    /**
     * Root of the overlay currently attached to the WindowManager, or null when none is shown;
     * removeWindowView uses it to detach.
     */
    private var currWindowView: View? = null

    /**
     * True while playback lives in the overlay; init, checkService and onPause read it to keep the
     * service and player alive instead of rebinding, releasing or stopping.
     */
    var isWindowMod = false

    var playerService: PlayerService? = null

    /**
     * One-shot callback stored by init; it is reset to an empty lambda after it runs, so a later
     * reconnect does not run it again.
     */
    var created: () -> Unit = {}

    val STATE_IDLE = 0
    val STATE_CREATING = 1
    val STATE_RUNNING = 2
    val STATE_RELEASING = 4
    /**
     * Changed only through updateState, which moves it through creating, running, releasing and
     * idle.
     */
    var state = STATE_IDLE

    /**
     * One-shot callback that updateState runs and clears when the state reaches idle, so a caller
     * can defer work until a release finishes.
     */
    var requestInit: () -> Unit = {}

    val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder) {
            log(TAG, "onServiceConnected")
            // The binder must be a PlayerService.MyBinder; any other binder type makes this cast
            // throw.
            playerService = (iBinder as PlayerService.MyBinder).service

            // Running is set before created() runs, so the callback sees a connected service and
            // the running state.
            updateState(STATE_RUNNING)
            created()
            created = {}
        }

        // Only logs; playerService and state are left unchanged.
        override fun onServiceDisconnected(componentName: ComponentName?) {
            log(TAG, "onServiceDisconnected")
        }
    }

    /**
     * Builds params for a non-focusable overlay that passes touches outside itself to the windows
     * below and may extend past the screen bounds.
     */
    private fun initWindowParams(context: Context): WindowManager.LayoutParams {
        val windowParams = WindowManager.LayoutParams()
        windowParams.format = PixelFormat.RGBA_8888
        windowParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        // 总是出现在应用程序窗口之上。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        windowParams.gravity = Gravity.START or Gravity.TOP
        // 窗口初始创建的X坐标位置。
        windowParams.x = DisplayUtil.getRealScreenWidth(context) - Utils.dp2px(context, 120f)
        // 窗口初始创建的Y坐标位置。
        windowParams.y = DisplayUtil.getRealScreenHeight(context) - Utils.dp2px(context, 300f)

        windowParams.width =
            context.resources.getDimensionPixelSize(R.dimen.classroom_float_window_width)
        windowParams.height =
            context.resources.getDimensionPixelSize(R.dimen.classroom_float_window_height)

        return windowParams
    }

    /**
     * Hosts a new PlayerView in the overlay, attached to the service's player; if no service is
     * bound, the player is null and the view stays empty.
     */
    private fun initWindowPlayer(context: Activity, windowView: ClassroomLayoutWindowRtmpViewBinding) {
        val playerView = PlayerView(context)
        windowView.wRtmpPlayer.addView(playerView)
        val params = playerView.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        playerView.layoutParams = params
        playerView.player = playerService?.player
        // Records on the service, by hash code, which view currently renders the player.
        playerService?.currPlayerViewId = playerView.hashCode()
        playerView.useController = false
    }

    /**
     * Uses the application context's WindowManager so the view can be removed after the activity
     * that added it is gone; removeViewImmediate detaches synchronously before the reference is
     * cleared.
     */
    private fun removeWindowView(context: Context) {
        if (currWindowView != null) {
            val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.removeViewImmediate(currWindowView!!)
            currWindowView = null
        }
    }

    /**
     * Enters window mode and replaces any existing overlay with a new one that holds the player.
     * The overlay can be dragged, snaps to the nearer side on release, and reopens the activity's
     * own intent on tap.
     */
    fun resetAndShowWindowView(context: Activity) {
        isWindowMod = true
        removeWindowView(context)
        val application = context.application
        val windowView = ClassroomLayoutWindowRtmpViewBinding.inflate(LayoutInflater.from(context))
        windowView.closeWindow.setOnClickListener {
            release(application)
        }
        initWindowPlayer(context, windowView)
        val windowViewParams = initWindowParams(context)

        currWindowView = windowView.root

        // The launching intent is captured now so that a tap on the overlay can restart the same
        // screen later.
        val intent = context.intent
        val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowView.closeWindow.setOnClickListener {
            release(application)
        }

        // Shared by the touch listener and the tap handler: while a snap animation runs, touches
        // are ignored, and a tap cancels it.
        var animator: ValueAnimator? = null
        val gestureDetector =
            GestureDetectorCompat(application, object : GestureDetector.OnGestureListener {
                var downX = 0
                var downY = 0
                // Set on the first tap, so repeated taps on the same overlay start the activity
                // only once.
                var isActivityOpenning = false

                override fun onDown(e: MotionEvent): Boolean {
                    // Offset of the finger inside the overlay; the drag subtracts it so the grab
                    // point stays under the finger.
                    downX = e.x.toInt()
                    downY = e.y.toInt()
                    return false
                }

                override fun onShowPress(e: MotionEvent) {

                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    doLog(javaClass.name, "onSingleTapUp")
                    if (!isActivityOpenning) {
                        isActivityOpenning = true
                        animator?.cancel()

                        // NEW_TASK is required because the start comes from the application
                        // context; CLEAR_TOP clears any activities above an existing instance.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        application.startActivity(intent)
                    }
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    doLog(javaClass.name, "onScroll e2:" + e2.action)
                    // Raw screen coordinates minus the grab offset give the new top-left corner. x
                    // is then kept 10px from each side, and y is kept between 0 and screen height
                    // minus window height minus 100dp; for example, on a 1080px screen with a
                    // 360px window, x stays in [10, 710].
                    windowViewParams.x = e2.rawX.toInt() - downX
                    windowViewParams.y = e2.rawY.toInt() - downY - getStatusBarHeight(application)
                    if (windowViewParams.x < 10) {
                        windowViewParams.x = 10
                    }
                    if (windowViewParams.x > DisplayUtil.getRealScreenWidth(application) - windowView.root.width - 10) {
                        windowViewParams.x =
                            DisplayUtil.getRealScreenWidth(application) - windowView.root.width - 10
                    }

                    if (windowViewParams.y < 0) {
                        windowViewParams.y = 0
                    }
                    if (windowViewParams.y > DisplayUtil.getRealScreenHeight(application) - windowView.root.height - Utils.dp2px(application, 100f)) {
                        windowViewParams.y =
                            DisplayUtil.getRealScreenHeight(application) - windowView.root.height - Utils.dp2px(
                                application,
                                100f
                            )
                    }
                    windowManager.updateViewLayout(windowView.root, windowViewParams)
                    return true
                }

                override fun onLongPress(e: MotionEvent) {

                }

                override fun onFling(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return false
                }
            })
        // Returns false without dispatching while a snap runs, so a drag cannot fight the
        // animation. On ACTION_UP the snap starts before the event reaches the detector, so for a
        // tap onSingleTapUp then cancels that snap.
        windowView.root.setOnTouchListener { _, event ->
            if (animator?.isRunning == true) {
                false
            } else {
                if (event.action == MotionEvent.ACTION_UP) {
                    // The window's center decides the side; for example, on a 1080px screen with a
                    // 360px window at x 500, the center is 680, at least 540, so it animates to
                    // 720. Snap targets are flush with the edges, unlike the 10px margin kept
                    // while dragging.
                    val curX = windowViewParams.x + windowView.root.width / 2
                    animator = if (curX < DisplayUtil.getRealScreenWidth(application) / 2) {
                        // 到左边
                        ValueAnimator.ofInt(windowViewParams.x, 0)
                    } else {
                        // 到右边
                        ValueAnimator.ofInt(
                            windowViewParams.x,
                            DisplayUtil.getRealScreenWidth(application) - windowView.root.width
                        )
                    }
                    animator?.duration = 250
                    animator?.addUpdateListener {
                        windowViewParams.x = it.animatedValue as Int
                        windowManager.updateViewLayout(windowView.root, windowViewParams)
                    }
                    animator?.start()
                }

                gestureDetector.onTouchEvent(event)
            }
        }

        // Attached last, after params and listeners are ready; adding an overlay of this type
        // needs the draw-over-other-apps permission to be granted.
        windowManager.addView(windowView.root, windowViewParams)
    }


    /**
     * Acts only in window mode and then leaves it, so repeated calls do nothing more.
     */
    private fun closeWindow(context: Context) {
        if (isWindowMod) {
            isWindowMod = false
            removeWindowView(context)
        }
    }


    /**
     * Returning to the activity takes playback out of the overlay.
     */
    fun onResume(context: Activity) {
        closeWindow(context)
    }

    /**
     * Releases the service only when no overlay is using it.
     */
    fun checkService(context: Context) {
        if (!isWindowMod) {
            release(context)
        }
    }

    /**
     * Passes through releasing to idle on every branch, so a pending requestInit always runs; an
     * exception from unbinding is swallowed and the reference is still dropped.
     */
    fun release(context: Context) {
        updateState(STATE_RELEASING)
        closeWindow(context)
        if (playerService != null) {
            try {
                context.applicationContext.unbindService(serviceConnection)
                playerService = null
                updateState(STATE_IDLE)
            } catch (e: Exception) {
                playerService = null
                updateState(STATE_IDLE)
            }
        } else {
            updateState(STATE_IDLE)
        }
    }

    /**
     * Reaching idle runs and then clears requestInit, so each stored callback fires at most once.
     */
    private fun updateState(state: Int) {
        doLog(javaClass.name, "updateState:$state")
        this.state = state
        if (state == STATE_IDLE) {
            requestInit.invoke()
            requestInit = {}
        }
    }

    /**
     * Outside window mode, any earlier binding is dropped, a fresh bind starts, and created runs
     * later from onServiceConnected. In window mode the bound service is reused: the overlay
     * closes and created runs at once. Only onServiceConnected sets the running state.
     */
    fun init(context: Activity, created: () -> Unit) {
        updateState(STATE_CREATING)
        this.created = created
        if (!isWindowMod) {
            if (playerService != null) {
                try {
                    context.applicationContext.unbindService(serviceConnection)
                } catch (e: Exception) {

                }
            }
            val intent = Intent(context, PlayerService::class.java)
            context.applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } else {
            closeWindow(context)
            created.invoke()
            this.created = {}
        }
    }

    /**
     * Stops playback when the activity pauses, except in window mode, where the overlay keeps
     * playing.
     */
    fun onPause(context: RtmpRoomActivity) {
        if (!isWindowMod) {
            playerService?.player?.stop()
        }
    }


    /**
     * Reads the platform status_bar_height dimension. If it is not found, falls back to 24dp on
     * API 23 and above or 25dp below, rounded up; for example, 24 at density 2.75 gives 66px.
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        } else {
            val sbar: Int
            if (Build.VERSION.SDK_INT >= 23) {
                sbar = 24
            } else {
                sbar = 25
            }
            result = Math.ceil(sbar * context.resources.displayMetrics.density.toDouble())
                .toInt()
        }
        return result
    }

}

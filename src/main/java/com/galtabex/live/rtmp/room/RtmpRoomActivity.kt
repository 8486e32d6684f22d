/*
 * Runs the screen for a live-stream room. It reads the classroom JSON from the intent, wires up
 * the click handlers, dialogs and discussion list, and hands the login details to
 * RtmpRoomPresenter; the RtmpRoomView overrides then update the screen with the live state, stream
 * URLs, discussion messages, course cards and announcements. Playback lives in
 * FloatWindowManager's player service: the activity only attaches a fresh PlayerView to it in
 * resetPlayer and feeds it stream URLs, either at once or deferred, depending on the manager's
 * state. UI flags live in the observable RtmpLiveState that the layout binds to. Pushes and the
 * floating window go through isLogin and an overlay-permission check, and finish, back and destroy
 * each end in release.
 */
package com.galtabex.live.rtmp.room

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldavio.superadapter.base.SuperAdapterFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.R
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.classroom.databinding.ClassroomActivityRtmpRoomBinding
import com.galtabex.classroom.model.bean.ClassroomBean
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent
import com.galtabex.custom.classroom.plugin.view.CustomWebView
import com.galtabex.custom.classroom.plugin.view.ICustomWebView
import com.galtabex.discuss.common.bean.Message
import com.galtabex.live.discuss.packet.DownDiscussMessageDeletePacket
import com.galtabex.live.model.proto.message.External
import com.galtabex.live.rtmp.room.bean.AnnouncementData
import com.galtabex.live.rtmp.room.bean.Good
import com.galtabex.live.rtmp.room.widget.AnnouncementDialog
import com.galtabex.live.rtmp.room.widget.CourseListDialog
import com.galtabex.live.rtmp.room.widget.DiscussAdapter
import com.galtabex.live.rtmp.room.widget.DiscussInputDialog
import com.galtabex.live.rtmp.room.widget.FloatPermissionDialog
import com.galtabex.live.rtmp.room.widget.FloatWindowManager
import com.galtabex.live.utils.doLog
import ezy.assist.compat.SettingsCompat
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.classroom_activity_rtmp_room.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *助教身份
 */
const val ROLE_ASSISTANT = 3

/**
 * 老师身份
 */
const val ROLE_TEACHER = 4

class RtmpRoomActivity : AppCompatActivity(), RtmpRoomView, CoroutineScope {

    /**
     * Uses the main dispatcher plus one Job, so every launch here runs on the UI thread and the
     * cancel() in release stops all of them, including a pending picture-in-picture delay.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()

    /**
     * Assigned in onCreate only when the classroom JSON parses into a ClassroomBean.
     */
    private lateinit var viewBinding: ClassroomActivityRtmpRoomBinding

    val TAG = "RtmpRoomActivity"
    /**
     * Built with this activity as its view; init is called at the end of onCreate.
     */
    internal val rtmpRoomPresenter = RtmpRoomPresenter(this)

    /**
     * Bound to the layout as its model, so setting these observable fields changes the visibility
     * of the loading spinner, card, announcement and unread counter.
     */
    private val liveState = RtmpLiveState()
    /**
     * Holds the latest URLs from setPlayUrl; resetPlayer replays them whenever the shared player
     * is not ready.
     */
    private var currUrl = arrayListOf<String>()
    var roomId = ""

    internal lateinit var discussInputDialog: DiscussInputDialog
    private lateinit var courseListDialog: CourseListDialog
    private lateinit var announcementDialog: AnnouncementDialog
    private lateinit var floatPermissionDialog: FloatPermissionDialog
    var currPlayerView: PlayerView? = null
    private var pipJob: Job? = null
    private var loadingAnim: ObjectAnimator? = null
    /**
     * The first onOpenPush without overlay permission shows the permission dialog and drops the
     * push; later calls forward pushes directly. startPictureInPicture also clears this flag.
     */
    private var isFirstRequestPermission = true
    /**
     * Id of the newest discussion message the user has scrolled to. A value of 0 means none yet,
     * and updateNewMessage skips counting while it stays 0.
     */
    private var lastVisiableMessageId: Long = 0
    /**
     * The callback given to the adapter smooth-scrolls the discussion list to its last item.
     */
    private val discussAdapter = DiscussAdapter(this) {
        viewBinding.discussListView.smoothScrollToPosition(
                viewBinding.discussListView.adapter!!.itemCount - 1
        )
    }

    private var customWebView: ICustomWebView? = null

    /**
     * Registered for connectivity changes in onCreate and unregistered in onDestroy.
     */
    val networkReceiver = NetworkReceiver()

    /**
     * Skipped once the activity is finishing. The lazy ticketedDialog is created on the first call
     * that gets through.
     */
    override fun showTicketed() {
        if (!isFinishing)
            ticketedDialog.show()
    }

    /**
     * Rebuilds the list without the message whose id equals msgId and passes it to setDiscussData,
     * so the removal is diffed and the unread count is recomputed.
     */
    override fun deleteDiscuss(delete: DownDiscussMessageDeletePacket) {
        doLog(this::class.java.name, "deleteDiscuss")
        setDiscussData(discussAdapter.datas.filter { (it as Message).id != delete.msgId } as MutableList<Message>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        doLog(this::class.java.name, "onCreate:" + this)
        setTheme(R.style.ClassroomAppTheme)
        // The room needs this extra. Missing or blank JSON, or JSON that parses to null, finishes
        // the activity.
        val json = intent.getStringExtra("extras_classroom")
        val classRoomBean = if (json.isNotNullAndNotEmpty()) {
            Gson().newBuilder().create().fromJson(json, ClassroomBean::class.java)
        } else {
            null
        }
        if (classRoomBean == null) {
            finish()
        } else {
            ClassroomApi.classroomBean = classRoomBean
        }

        // The receiver is registered before the null return below, so the unregister in onDestroy
        // has a matching registration even when the bean is missing.
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkReceiver, intentFilter)
        if (classRoomBean == null) return
        roomId = classRoomBean.getRoomId()
        viewBinding = DataBindingUtil.setContentView(
                this,
                R.layout.classroom_activity_rtmp_room
        )

        // Creates the lateinit dialogs; every later call that shows them depends on this having
        // run.
        initDialogs()
        viewBinding.model = liveState

        initOnClicks(viewBinding, classRoomBean)

        // The award button is shown only for a non-null, non-empty URL; `?.isEmpty() != false` is
        // true for both null and empty.
        viewBinding.openWinning.visibility =
                if (classRoomBean.inClassAwardUrl?.isEmpty() != false) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

        initLoadingAnim()

        discussListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // With item animations off, diffed updates from setDiscussData apply without animation.
        discussListView.itemAnimator = null
        discussListView.adapter = discussAdapter
        // Shared by the touch and scroll listeners, so a scroll that settles while a finger is
        // still down does not switch auto-scroll back on.
        var isTouchDown = false
        // A finger down turns auto-scroll off. Lifting it turns auto-scroll on only if the last
        // item is visible. Returning false leaves the event to the RecyclerView, so scrolling
        // still works.
        discussListView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    val layoutManager = discussListView.layoutManager as LinearLayoutManager
                    if (layoutManager.findLastVisibleItemPosition() == discussAdapter.count - 1)
                        liveState.isAutoMode.set(true)
                    else
                        liveState.isAutoMode.set(false)
                    isTouchDown = false
                }
                MotionEvent.ACTION_DOWN -> {
                    isTouchDown = true
                    liveState.isAutoMode.set(false)
                }
            }
            // Runs on every touch event, including moves, to keep track of the furthest message
            // seen.
            updateLastPosition(isTouchDown)
            false
        }
        discussListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                updateLastPosition(isTouchDown)
            }
        })
        // Tapping the new-message badge jumps to the bottom, marks the last message as seen and
        // clears the counter.
        findViewById<TextView>(R.id.newMessageFlag).setOnClickListener {
            liveState.isAutoMode.set(true)
            discussListView.smoothScrollToPosition(discussAdapter.count - 1)
            lastVisiableMessageId = (discussAdapter.getItem(discussAdapter.count - 1) as Message).id
            liveState.newMessageCount.set(0)
        }

        // Hosts the custom web view in customH5Container. Externals it produces are sent through
        // the presenter's sendExternal, it reads the root's measured height when asked, and its
        // two-argument callback is a no-op.
        customWebView = CustomWebView(viewBinding.customH5Container, { external -> rtmpRoomPresenter.sendExternal(external) }, this@RtmpRoomActivity, { _, _ -> }, { viewBinding.root.measuredHeight })


        // Hands the login and room details to the presenter. Each `!!` field throws if the
        // classroom JSON omits it.
        rtmpRoomPresenter.init(
                this@RtmpRoomActivity,
                InitInfo(
                        classRoomBean.userId!!,
                        classRoomBean.userName!!,
                        classRoomBean.getRoomId(),
                        classRoomBean.subClassId,
                        "考虫直播",
                        Sign(classRoomBean.ts!!, classRoomBean.sign!!),
                        ClassroomApi.classroomEnvironmentType
                )
        )
    }

    /**
     * Discussion text goes to the presenter's sendDiscuss, and the lambda always returns true.
     * Course-list and announcement pushes both route through onOpenPush, so they share its login
     * and overlay-permission checks.
     */
    private fun initDialogs() {
        discussInputDialog = DiscussInputDialog(this) { json ->
            rtmpRoomPresenter.sendDiscuss(json)
            true
        }
        courseListDialog = CourseListDialog(
                this
        ) { json ->
            onOpenPush(json)
        }
        announcementDialog = AnnouncementDialog(this) { onOpenPush(it) }
        floatPermissionDialog = FloatPermissionDialog(this)
    }

    private fun initOnClicks(
            binding: ClassroomActivityRtmpRoomBinding,
            classRoomBean: ClassroomBean
    ) {
        // This button skips the tracker event and isLogin check that OpenPipClickListener adds.
        binding.pictureInPicture.setOnClickListener { startPictureInPicture() }
        binding.openEditDialog.setOnClickListener { isLogin { discussInputDialog.show() } }
        binding.playerRoot.setOnClickListener { cleanScreen() }
        binding.close.setOnClickListener {
            finish()
        }
        binding.announcementOpen.setOnClickListener {
            liveState.showAnnouncement.set(true)
        }
        binding.closeAnnouncement.setOnClickListener {
            liveState.showAnnouncement.set(false)
        }
        binding.allAnnouncement.setOnClickListener {
            ClassroomTracker.rtmpTracker(TrackerEvent.annoucementListView)
            announcementDialog.show()
            announcementDialog.setDatas(rtmpRoomPresenter.announcementList)
        }
        binding.openCourseList.setOnClickListener {
            courseListDialog.show()
            // Reloads the course page at the current card index each time the dialog opens.
            refreshCourseList()
            ClassroomTracker.rtmpTracker(TrackerEvent.viewSPUBag)
        }
        binding.teacherIcons.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.teacherIcons.adapter = teacherIconAdapter
        // Strikes through originPrice, which showCard fills with the pre-discount price.
        binding.originPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.cardClose.setOnClickListener {
            liveState.showCard.set(false)
        }
        binding.openWinning.setOnClickListener {
            // Same null-or-empty rule as the visibility set in onCreate; the URL reaches
            // WebViewActivity through its static webUrl field.
            if (classRoomBean.inClassAwardUrl?.isEmpty() != false) return@setOnClickListener

            WebViewActivity.webUrl = classRoomBean.inClassAwardUrl
            binding.root.context.startActivity(Intent(binding.root.context, WebViewActivity::class.java))
        }
        // Swallow clicks so they don't reach the views underneath
        binding.announcementContent.setOnClickListener { }
        binding.announcementOpenedIcon.setOnClickListener { }
    }

    private fun initLoadingAnim() {
        // One 0 to 360 degree turn every 800 ms, linear and repeated forever, is a steady 450
        // degrees per second.
        val bufferRotate = ObjectAnimator.ofFloat(viewBinding.loadingImage, "rotation", 0f, 360f)
        bufferRotate.duration = 800
        bufferRotate.repeatCount = ValueAnimator.INFINITE
        bufferRotate.repeatMode = ValueAnimator.RESTART
        bufferRotate.interpolator = LinearInterpolator()
        bufferRotate.start()
        loadingAnim = bufferRotate
        // While loading, the spinner runs over the class background; when loading ends it stops
        // and the root turns solid #404040.
        liveState.isLoading
                .addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                        if (liveState.isLoading.get()) {
                            bufferRotate.start()
                            viewBinding.root.setBackgroundResource(R.drawable.classroom_bg_rtmp_class)
                        } else {
                            bufferRotate.cancel()
                            viewBinding.root.setBackgroundColor(Color.parseColor("#404040"))
                        }
                    }
                })

    }

    /**
     * Gate for user actions. While the live state is DEFAULT, which includes any unknown number
     * mapped by setLiveState, it shows a waiting toast and drops the block; any other state runs
     * the block at once.
     */
    internal fun isLogin(block: () -> Unit) {
        if (liveState.state.get() == RtmpLiveState.LiveState.DEFAULT) {
            ClassroomApi.classroomService.showAppToast("正在登陆请稍后~")
        } else {
            block()
        }
    }

    /**
     * With overlay permission, a non-empty push JSON goes to pushFromJson and the floating window
     * is shown. Without permission, the first call only shows the permission dialog and drops the
     * push, and later calls forward the push without the window. An empty string pushes nothing
     * and only triggers the window or dialog.
     */
    internal fun onOpenPush(json: String) {
        isLogin {
            if (isPermissioned()) {
                if (json.isNotEmpty()) {
                    ClassroomApi.classroomService.pushFromJson(json)
                }
                FloatWindowManager.resetAndShowWindowView(this@RtmpRoomActivity)
            } else {
                if (isFirstRequestPermission) {
                    isFirstRequestPermission = false
                    floatPermissionDialog.show()
                } else {
                    if (json.isNotEmpty()) {
                        ClassroomApi.classroomService.pushFromJson(json)
                    }
                }
            }
        }
    }

    /**
     * Also called from showCard while the dialog is open, so a new card moves the list to the new
     * currCardIndex.
     */
    override fun refreshCourseList() {
        courseListDialog.goBlack()
        showCurrCourseList()
    }

    private fun showCurrCourseList() {
        // Example: prefix P, roomId 42 and index 3 give P/activity/#/shoplist?roomId=42&index=3.
        val url = "${rtmpRoomPresenter.cardListPrefix}/activity/#/shoplist?roomId=${roomId}&index=${rtmpRoomPresenter.currCardIndex}"
        courseListDialog.load(url)
    }

    override fun isCourseListShowing(): Boolean {
        return courseListDialog.isShowing
    }

    override fun closeCard() {
        liveState.showCard.set(false)
    }

    /**
     * Reaching the last item with no finger down turns auto-scroll back on. The seen id only moves
     * forward, so scrolling back up never lowers it, and each increase recomputes the unread
     * count. Example: with ids 10, 11 and 12 and item 11 last visible, the seen id becomes 11 and
     * the count becomes 1.
     */
    private fun updateLastPosition(isTouchDown: Boolean) {
        if (discussAdapter.datas?.isNotEmpty() == true) {
            val layoutManager = discussListView.layoutManager as LinearLayoutManager
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            if (lastPosition == discussAdapter.count - 1 && !isTouchDown) {
                liveState.isAutoMode.set(true)
            }
            val lastVisibleId = (discussAdapter.datas[lastPosition] as Message).id
            if (lastVisibleId > lastVisiableMessageId) {
                //要求递增
                lastVisiableMessageId = lastVisibleId
                updateNewMessage(discussAdapter.datas as List<Message>)
                doLog(this::class.java.name, "lastVisiableMessageId:$lastVisiableMessageId")
            }
        }
    }

    override fun setLearnCount(learnCount: Int) {
        liveState.userCountStr.set("${learnCount}观看")
    }


    /**
     * Builds a fresh PlayerView and binds it to the shared player in FloatWindowManager's service.
     * The service's playStateCallback and currPlayerViewId are overwritten to point at this view,
     * so only the newest view follows state changes, and onResume can tell whether the service
     * still holds this activity's view.
     */
    internal fun resetPlayer() {
        val playerView = PlayerView(this)
        doLog(this::class.java.name, "resetPlayer:" + playerView.hashCode())
        playerView.keepScreenOn = true
        playerView.visibility = View.GONE
        // A PlayerView at index 0 is replaced. Any other child there is kept and shifted to index
        // 1 when the new view is inserted.
        val childAt = viewBinding.rtmpViewParent[0]
        if (childAt is PlayerView) {
            viewBinding.rtmpViewParent.removeViewAt(0)
        }
        viewBinding.rtmpViewParent.addView(playerView, 0)
        val params = playerView.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        playerView.layoutParams = params
        // The view is shown and loading cleared only at STATE_READY; idle, buffering and ended all
        // hide the view and show the spinner.
        FloatWindowManager.playerService?.playStateCallback = {
            playerView.visibility = if (it == Player.STATE_READY) View.VISIBLE else View.GONE
            liveState.isLoading.set(it != Player.STATE_READY)
        }
        playerView.player = FloatWindowManager.playerService?.player

        currPlayerView = playerView
        playerView.useController = false

        // The view's hashCode serves as its identity; onResume compares it with currPlayerView to
        // choose between a retry and a rebuild.
        FloatWindowManager.playerService?.currPlayerViewId = playerView.hashCode()
        playerView.visibility = if (FloatWindowManager.playerService?.player?.playbackState == Player.STATE_READY) View.VISIBLE else View.GONE
        // If the player is not ready, the last URLs from setPlayUrl are replayed. With no URLs
        // yet, nothing plays until setPlayUrl arrives.
        if (FloatWindowManager.playerService?.player?.playbackState != Player.STATE_READY) {
            if (currUrl.isNotEmpty()) {
                playUrl()
            }
        }
    }

    /**
     * Maps the numeric state onto LiveState by each constant's num. Any other number falls back to
     * DEFAULT, which makes isLogin block actions again, and LIVE_OVER also stops the shared
     * player.
     */
    override fun setLiveState(state: Int) {
        liveState.state.set(
                if (state == RtmpLiveState.LiveState.NOT_START.num) {
                    RtmpLiveState.LiveState.NOT_START
                } else if (state == RtmpLiveState.LiveState.LIVING.num) {
                    RtmpLiveState.LiveState.LIVING
                } else if (state == RtmpLiveState.LiveState.LIVE_OVER.num) {
                    FloatWindowManager.playerService?.player?.stop()
                    RtmpLiveState.LiveState.LIVE_OVER
                } else {
                    RtmpLiveState.LiveState.DEFAULT
                }
        )
    }

    /**
     * The URLs are copied into a new list. While the manager is RELEASING, playback is deferred to
     * requestInit, whose resetPlayer replays currUrl; while RUNNING, the URLs go straight to the
     * service. In any other state they are only stored for resetPlayer.
     */
    override fun setPlayUrl(urls: List<String>) {
        currUrl = ArrayList(urls)
        doLog(this::class.java.name, "setPlayUrl:" + currUrl + " " + FloatWindowManager.state)
        if (FloatWindowManager.state == FloatWindowManager.STATE_RELEASING) {
            requestInitWindowManager()
        } else if (FloatWindowManager.state == FloatWindowManager.STATE_RUNNING) {
            FloatWindowManager.playerService?.playUrls(currUrl)
        }
    }

    private fun playUrl() {
        if (currUrl.isEmpty()) return
        doLog(this::class.java.name, "playUrl " + currUrl)
        FloatWindowManager.playerService?.playUrls(currUrl)
    }

    /**
     * Every external goes to the custom web view first; protocol id 101 also closes the discussion
     * input dialog if it is open.
     */
    override fun onExternal(external: External) {
        doLog(
                this::class.java.name,
                "onExternal:" + external + " " + customWebView
        )
        customWebView?.onExternal(external)
        if (external.externalProtocolId == 101) {
            if (discussInputDialog.isShowing) {
                discussInputDialog.dismiss()
            }
        }
    }

    /**
     * Both the item check and the content check compare ids, so rows are matched and treated as
     * unchanged purely by id. After the update the unread count is recomputed, and in auto mode
     * the list jumps to the last item without animation.
     */
    override fun setDiscussData(messageList: List<Message>) {
        doLog(this::class.java.name, "showDiscuss:${messageList.size} ${discussAdapter.datas?.size}")
        discussAdapter.setDatas(messageList, object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return discussAdapter.itemCount
            }

            override fun getNewListSize(): Int {
                return messageList.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return (discussAdapter.datas[oldItemPosition] as Message).id == messageList[newItemPosition].id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return (discussAdapter.datas[oldItemPosition] as Message).id == messageList[newItemPosition].id
            }
        })
        updateNewMessage(messageList)
        if (liveState.isAutoMode.get()) {
            discussListView.scrollToPosition(discussAdapter.count - 1)
        }
    }

    /**
     * Counts the messages after the last seen id by scanning from the end. Example: 5 messages
     * with the seen id at index 2 give 5 - 2 - 1 = 2. If the id is not in the list, position stays
     * -1 and all 5 count as new.
     */
    private fun updateNewMessage(messageList: List<Message>) {
        if (lastVisiableMessageId > 0) {
            val size = messageList.size
            val listIterator = messageList.listIterator(messageList.size)
            var position = -1
            while (listIterator.hasPrevious()) {
                val previous = listIterator.previous()
                if (previous.id == lastVisiableMessageId) {
                    // After previous(), nextIndex() is the index of the element just returned.
                    position = listIterator.nextIndex()
                    break
                }
            }
            liveState.newMessageCount.set(size - position - 1)
            doLog(this::class.java.name, "liveState.newMessageCount:" + liveState.newMessageCount.get())
        }
    }

    override fun setClassName(className: String) {
        liveState.className.set(className)
    }

    override fun getCustomWebView(): ICustomWebView? = customWebView

    private fun cleanScreen() {
        ClassroomTracker.rtmpTracker(TrackerEvent.simplifiedBtnClick)
        liveState.cleanScreen.set(!liveState.cleanScreen.get())
    }

    /**
     * A second call within 500 ms cancels the first, so only the last tap acts, and the
     * isFinishing check skips work if the activity closed during the delay. With overlay
     * permission it shows the floating window and finishes this activity; without it, it shows the
     * permission dialog and uses up the first-request flag.
     */
    internal fun startPictureInPicture() {
        pipJob?.cancel()
        pipJob = launch {
            delay(500)
            if (isFinishing) return@launch
            if (isPermissioned()) {
                FloatWindowManager.resetAndShowWindowView(this@RtmpRoomActivity)
                finish()
            } else {
                isFirstRequestPermission = false
                floatPermissionDialog.show()
            }
        }
    }

    /**
     * Every activity started through this overload, such as WebViewActivity for the award page, is
     * followed by onOpenPush with an empty string. That call pushes nothing but still goes through
     * the login and permission checks.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        onOpenPush("")
    }


    private fun isPermissioned(): Boolean {
        // Checks the draw-over-other-apps permission through SettingsCompat.
        return SettingsCompat.canDrawOverlays(this)
    }


    override fun showCard(good: Good) {
        liveState.showCard.set(true)
        liveState.card.set(good)
        doLog(this::class.java.name, "good.teachers:" + good.teachers.size)
        // Keeps at most three teacher logos. A lastIndex of 5 gives the slice 0..2, a lastIndex of
        // 1 gives 0..1, and an empty list gives the empty range 0..-1.
        teacherIconAdapter.datas = good.teachers.map { it.logo }.slice(0..Math.min(2, good.teachers.lastIndex))
        val begin = Date(good.courseBegin)
        val end = Date(good.courseEnd)
        // courseBegin and courseEnd are epoch milliseconds, formatted as a yyyy.MM.dd-yyyy.MM.dd
        // range in the device time zone.
        viewBinding.cardTime.text = "${SimpleDateFormat("yyyy.MM.dd").format(begin)}-${SimpleDateFormat("yyyy.MM.dd").format(end)}"
        // A positive assembleId shows the assemble price over the struck-through original.
        // Otherwise, a systime strictly inside the discount window shows the discount price;
        // otherwise only the plain price is shown.
        if (good.assembleId > 0) {
            viewBinding.originPrice.visibility = View.VISIBLE
            viewBinding.originPrice.text = good.price.toPrice()
            viewBinding.cardPrice.text = good.assemblePrice.toPrice()
        } else if (good.systime > good.discountStart && good.systime < good.discountEnd) {
            viewBinding.originPrice.visibility = View.VISIBLE
            viewBinding.originPrice.text = good.price.toPrice()
            viewBinding.cardPrice.text = good.discountPrice.toPrice()
        } else {
            viewBinding.originPrice.visibility = View.GONE
            viewBinding.cardPrice.text = good.price.toPrice()
        }
        // The listener is replaced with each new card, so a tap opens the latest card's urlApp
        // through onOpenPush.
        viewBinding.cardParent.setOnClickListener {
            ClassroomTracker.rtmpTracker(TrackerEvent.clickSPUrecommendingBubble, mutableMapOf("spuid" to good.spuId.toString(), "spuRecommendingTime" to good.systime.toString()))
            onOpenPush(good.urlApp)
        }
        // An open course list is reloaded so that it follows the new card.
        if (courseListDialog.isShowing) {
            refreshCourseList()
        }
    }

    /**
     * Initialised during construction like the other properties, so it exists by the time
     * initOnClicks attaches it in onCreate.
     */
    private val teacherIconAdapter = SuperAdapterFactory.createDatabindingRecyclerAdapter(this, TeacherIconViewHolder())

    /**
     * Treats the Int as hundredths, rounded half up to two places. 0 returns a fixed text instead
     * of a number, 1990 gives "19.9", and 2000 gives "20" because whole values drop their
     * decimals.
     */
    fun Int.toPrice(): String {
        return when (this) {
            0 -> "免费"
            else -> {
                val num = (this / 100F).toString()
                val bigDecimal = BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP)
                if (bigDecimal.toInt().toDouble() == bigDecimal.toDouble()) {
                    "${bigDecimal.toInt()}"
                } else {
                    "${bigDecimal.toDouble()}"
                }
            }
        }
    }

    /**
     * Chooses how to reattach playback from the manager's state. IDLE initialises it with
     * resetPlayer as the callback; RELEASING defers resetPlayer to requestInit; window mode
     * rebuilds the view and lets the manager resume. If the service still holds this activity's
     * view, the player only retries, and with no view yet the comparison is against 0. Any other
     * case rebuilds the view.
     */
    override fun onResume() {
        super.onResume()
        doLog(this::class.java.name, "onResume:" + this)
        if (FloatWindowManager.state == FloatWindowManager.STATE_IDLE) {
            FloatWindowManager.init(this) {
                resetPlayer()
            }
        } else if (FloatWindowManager.state == FloatWindowManager.STATE_RELEASING) {
            requestInitWindowManager()
        } else if (FloatWindowManager.isWindowMod) {
            resetPlayer()
            FloatWindowManager.onResume(this)
        } else if (FloatWindowManager.playerService?.currPlayerViewId == currPlayerView?.hashCode() ?: 0) {
            FloatWindowManager.playerService?.player?.retry()
        } else {
            resetPlayer()
        }
    }

    /**
     * Leaves a callback on FloatWindowManager.requestInit that calls resetPlayer; the manager
     * decides when it runs.
     */
    private fun requestInitWindowManager() {
        FloatWindowManager.requestInit = {
            resetPlayer()
        }
    }

    override fun onPause() {
        super.onPause()

        FloatWindowManager.onPause(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        release()
    }

    /**
     * Back press, finish and destroy each call this, so it can run several times for one activity.
     */
    private fun release() {
        doLog(
                this::class.java.name,
                "onBackPressed:" + this
        )

        rtmpRoomPresenter.release()
        FloatWindowManager.checkService(this)
        // CoroutineScope.cancel stops pipJob and any other work launched on this scope.
        cancel()
    }

    override fun finish() {
        super.finish()
        release()
    }

    /**
     * Also stops the spinner and unregisters the receiver registered near the start of onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        doLog(
                this::class.java.name,
                "onDestroy:" + this
        )

        release()
        loadingAnim?.cancel()

        unregisterReceiver(networkReceiver)
    }

    /**
     * A non-null announcement always opens the banner. Tap targets are wired only when the
     * announcement has a protocol, and a tap sends that protocol's app field as JSON to
     * onOpenPush. A null announcement resets to the placeholder text and hides the banner.
     */
    override fun showAnnouncement(announcementData: AnnouncementData?) {
        if (announcementData != null) {
            liveState.announcementContent.set(announcementData.announcement)
            liveState.hasAnnouncementDetail.set(announcementData.protocol != null)
            if (liveState.hasAnnouncementDetail.get()) {
                val click = {
                    ClassroomTracker.rtmpTracker(TrackerEvent.annoucementClick, mutableMapOf("annoucementID" to announcementData.id.toString()))
                    val gson = GsonBuilder().create()
                    onOpenPush(gson.toJson(announcementData.protocol?.app))
                }
                viewBinding.openDetail.setOnClickListener { click() }
                viewBinding.announcementContent.setOnClickListener { click() }
            } else {
                // Removes the previous announcement's handler, including the empty one set in
                // initOnClicks.
                viewBinding.openDetail.setOnClickListener(null)
                viewBinding.announcementContent.setOnClickListener(null)
            }
            liveState.showAnnouncement.set(true)
        } else {
            liveState.announcementContent.set("暂无公告")
            liveState.hasAnnouncementDetail.set(false)
            liveState.showAnnouncement.set(false)
        }
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    val ticketedDialog: Dialog by lazy { Dialog(this@RtmpRoomActivity) }

}

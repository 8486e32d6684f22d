package com.galtabex.classroom

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ganweixueyuan.app.AppHost
import com.ganweixueyuan.app.StartApp
import com.galtabex.classroom.model.bean.ClassroomBean
import com.galtabex.classroom.model.bean.VideoType
import com.galtabex.classroom.view.ClassroomActivity
import com.galtabex.discuss.common.bean.LiveType
import com.galtabex.live.main.presenter.BackGroundPlayService
import com.galtabex.live.rtmp.room.RtmpRoomActivity
import com.liulishuo.filedownloader.services.FileDownloadService
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.play.onlineplay.model.bean.CheckLiveType
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubserver.DiscussServer
import stubserver.LiveRoomServer
import stubserver.StubServer

/**
 * Test-side helper for the live-class jobs. The app's own Application (the manifest's) has already set up the SDK
 * (ClassroomApi.init with the app's ClassroomDelegate); rooms are opened as the app opens them: the lesson's
 * checkLiveType from the stand-in server, KCPlayUtils.createClassroomBean, then KCPlayUtils.goLive or goRtmpLive.
 */
object LiveHost {

    val app: Application get() = RuntimeEnvironment.getApplication()

    fun startServers() {
        StubServer.start()
        LiveRoomServer.start()
        DiscussServer.start()
    }

    fun stopServers() {
        DiscussServer.stop()
        LiveRoomServer.stop()
        StubServer.stop()
    }

    /** The device's id, which a phone has and Robolectric's device lacks; storage allowed before (rooms ask for it). */
    fun device() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        StartApp.deviceId(app)
        bindable(FileDownloadService.SeparateProcessService::class.java, FileDownloadService.SharedMainProcessService::class.java,
                BackGroundPlayService::class.java)
        // the service made again takes the download messages that the app's side took at a first download: give them back
        com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl().setReceiver(com.liulishuo.filedownloader.MessageSnapshotGate())
    }

    /** Android creates a bound service and hands its binder over; Robolectric needs to be given it. */
    fun bindable(vararg services: Class<out Service>) = services.forEach {
        val intent = Intent(app, it)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, it), Robolectric.setupService(it).onBind(intent))
    }

    fun lesson() = Lesson().apply { lessonId = "2001"; courseId = "3001"; title = "第三章 直播"; teacherName = "王老师" }

    /** The lesson's checkLiveType as the stand-in server answers it, with the given liveType. */
    fun checkLiveType(liveType: Int): CheckLiveType =
            KcNet.getTeachingRequest().getCheckLiveType("2001").blockingFirst().results.also { it.liveType = liveType }

    /** A screen of the app that opens the room, as the lesson lists do. */
    fun from(): Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The last classroom opened, to take it through its life (stopped, back) as the system does. */
    lateinit var classroom: ActivityController<ClassroomActivity>

    /** The classroom as KCPlayUtils opens it: liveType 1 live, 4 an online recording (as openLiveOnAudition sets it). */
    fun openClassroom(liveType: Int = 1, bean: (ClassroomBean) -> Unit = {}): ClassroomActivity {
        device()
        val from = from()
        val lesson = lesson()
        val classroomBean = KCPlayUtils.createClassroomBean(checkLiveType(liveType), lesson)
        if (liveType == 4) {
            classroomBean.videoType = VideoType.VIDEO_RECORD
            classroomBean.liveType = LiveType.RECORD_ONLINE
        }
        bean(classroomBean)
        KCPlayUtils.goLive(from, classroomBean, lesson)
        classroom = Robolectric.buildActivity(ClassroomActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        return classroom.get()
    }

    /** The RTMP room as KCPlayUtils.goRtmpLive opens it (liveType 5). */
    fun openRtmpRoom(): RtmpRoomActivity {
        device()
        val from = from()
        KCPlayUtils.goRtmpLive(from, KCPlayUtils.createClassroomBean(checkLiveType(5), lesson()))
        return Robolectric.buildActivity(RtmpRoomActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    /** Runs the main looper's clock on until the check holds (AppHost.waitFor). */
    fun waitFor(check: () -> Boolean): Boolean = AppHost.waitFor(check = check)

    /** The view and all views under it. */
    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts shown under a view, laid out on a 1080x1920 screen. */
    fun texts(list: View): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return views(list).filterIsInstance<TextView>().map { it.text.toString() }
    }
}

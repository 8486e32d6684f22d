package com.galtabex.classroom

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtabex.classroom.common.ClassroomEnvironmentType
import com.galtabex.classroom.model.bean.ClassroomBean
import com.galtabex.classroom.model.bean.KLesson
import com.galtabex.classroom.view.ClassroomActivity
import com.galtabex.library.base.CoreApplication
import com.zenletia.galtabex.tracker.model.PageInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.DiscussServer
import stubserver.LiveRoomServer
import stubserver.StubServer

/**
 * Test-side host of the live-class SDK. The app's Application (KcApplicationDelegate) and its ClassroomDelegate
 * are not built yet, so this does for the SDK what the app's onCreate does (CoreApplication.sCoreApplication,
 * ClassroomApi.init) with a small ClassroomService that answers as the host would: network on, Wi-Fi-only off,
 * the classroom host is the stand-in server's; the rest are no-ops.
 */
object LiveHost : ClassroomService {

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

    fun init() {
        CoreApplication.sCoreApplication = app
        // the user has allowed storage before (the room asks for it before opening)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ClassroomApi.init(app, this, ClassroomEnvironmentType.RELEASE)
    }

    /** The bean KCPlayUtils.createClassroomBean makes from checkLiveType (stubs/data). */
    fun bean() = ClassroomBean("u-1001", "Tester", "第三章 直播", "王老师", "", null, null, null, "room-1",
            lessonId = "2001", courseId = "3001")

    fun lesson() = KLesson().apply { courseId = "3001"; lessonId = "2001" }

    /** Runs the main looper until the check holds or 15 s pass. */
    fun waitFor(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** The view and all views under it. */
    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts shown in a list, laid out on a 1080x1920 screen. */
    fun texts(list: View): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return views(list).filterIsInstance<TextView>().map { it.text.toString() }
    }

    override fun isNetWorkEnable(showToast: Boolean) = true
    override fun showLoadingDialog() {}
    override fun dismissLoadingDialog() {}
    override fun isPlayableWithoutWifi() = true
    override fun setIsPlayableWithoutWifi(playable: Boolean) {}
    override fun formatCent2Yuan(priceInCent: Int) = "%.2f".format(priceInCent / 100.0)
    override fun showFullImage(context: Context, images: List<String>, position: Int, fromSD: Boolean) {}
    override fun gotoFeedBack(activity: Activity, uid: String, roomId: String, lessonId: String, courseId: String, courseName: String) {}
    override fun getClassroomHost() = StubServer.url("classroom") + "/"
    override fun log(tag: String, value: Any) = println("$tag: $value")
    override fun showAppToast(value: String, resId: Int?) {}
    override fun onCreate(activity: ClassroomActivity, classroomBean: ClassroomBean) {}
    override fun onDestroy() {}
    override fun onBackPressed() = false
    override fun getCaptureScreenPath(): String = app.cacheDir.path
    override fun pushFromJson(json: String) {}
    override fun tracker(pageInfo: PageInfo, eventName: String, category: String, isUpload: Boolean, extras: Map<String, String>) {}
    override fun tracker(eventName: String, category: String, isUpload: Boolean, extras: Map<String, String>) {}
    override fun openOtherPage(bundle: Bundle, pageName: PageName) {}
    override fun onPause() {}
    override fun onResume() {}
    override fun onStart() {}
    override fun onStop() {}
    override fun openScheme(uri: String) {}
    override fun downloadLesson(kLesson: KLesson) {}
}

/*
 * Declares the contract the host app implements and passes to ClassroomApi.init, which stores it
 * for classroom code to call. It covers network and Wi-Fi playback checks, loading dialogs, toasts
 * and logging, tracking, navigation, feedback and image viewing, activity lifecycle hooks and
 * lesson download. Only getLiveThreshold has a body. KEY_COURSE_ID and KEY_URL are top-level
 * constants.
 */
package com.galtabex.classroom

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.galtabex.classroom.model.bean.ClassroomBean
import com.galtabex.classroom.model.bean.KLesson
import com.galtabex.classroom.view.ClassroomActivity
import com.zenletia.galtabex.tracker.model.PageInfo

const val KEY_COURSE_ID = "course_id"
const val KEY_URL = "url"

interface ClassroomService {

    /**
     * Callers that omit the argument pass true.
     */
    fun isNetWorkEnable(showToast: Boolean = true): Boolean

    /**
     * 当课程进入上课时，会调用该方法展示等待加载
     */
    fun showLoadingDialog()

    /**
     * 当课程加载完成时要关闭等待加载框
     */
    fun dismissLoadingDialog()

    fun isPlayableWithoutWifi(): Boolean

    fun setIsPlayableWithoutWifi(playable: Boolean)

    fun formatCent2Yuan(priceInCent: Int): String

    /**
     * position is an index into images and defaults to the first entry.
     */
    fun showFullImage(context: Context, images: List<String>, position: Int = 0, fromSD: Boolean = false)

    fun gotoFeedBack(activity: Activity, uid: String, roomId: String, lessonId: String, courseId: String, courseName: String)

    fun getClassroomHost(): String

    fun log(tag: String, value: Any)

    fun showAppToast(value: String, resId: Int? = null)

    fun onCreate(activity: ClassroomActivity, classroomBean: ClassroomBean)

    fun onDestroy()

    fun onBackPressed(): Boolean

    fun getCaptureScreenPath(): String

    fun pushFromJson(json: String)

    /**
     * isUpload defaults to false in both tracker overloads; the one below has no PageInfo.
     */
    fun tracker(pageInfo: PageInfo, eventName: String, category: String, isUpload: Boolean = false, extras: Map<String, String>)

    fun tracker(eventName: String, category: String, isUpload: Boolean = false, extras: Map<String, String>)

    /**
     * pageName selects which page to open; the bundle carries its arguments.
     */
    fun openOtherPage(bundle: Bundle, pageName: PageName)

    fun onPause()

    fun onResume()

    fun onStart()

    fun onStop()

    fun openScheme(uri: String)

    /**
     * The default returns a new list in milliseconds: 300000, 180000 and 604800000 (7 × 24 × 3600
     * × 1000). The last product only becomes Long at the final × 1000L.
     */
    fun getLiveThreshold(): ArrayList<Long> {
        return arrayListOf(5 * 60 * 1000L, 3 * 60 * 1000L, 7 * 24 * 3600 * 1000L)
    }

    fun downloadLesson(kLesson: KLesson)
}

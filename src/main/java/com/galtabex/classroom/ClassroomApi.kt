/*
 * Single process-wide entry point that holds the classroom state and starts classroom screens.
 * init must run first: it stores the application and ClassroomService, initializes shared
 * preferences, starts the discuss SDK with its tracker events routed to ClassroomTracker, and
 * starts KLiveDelegate. goClassroom records the lesson, releases the floating window, puts the
 * bean (as JSON) and the lesson into the intent extras and opens ClassroomActivity. goRtmproom
 * reuses the lesson stored by the last goClassroom call. The remaining helpers hand their work to
 * other managers or to the host's pause callback.
 */
package com.galtabex.classroom

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.galtabex.classroom.common.ClassroomEnvironmentType
import com.galtabex.classroom.common.SharedPreferencesUtils
import com.galtabex.classroom.klive.KLiveDelegate
import com.galtabex.classroom.model.bean.ClassroomBean
import com.galtabex.classroom.model.bean.KLesson
import com.galtabex.classroom.modules.comment.CommentDialogDelegate
import com.galtabex.classroom.modules.comment.CommentManager
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.view.ClassroomActivity
import com.galtabex.custom.classroom.plugin.business.PluginWebViewDelegate
import com.galtabex.custom.classroom.plugin.business.PluginWebViewManager
import com.galtabex.discuss.DiscussManager
import com.galtabex.discuss.DiscussService
import com.galtabex.live.rtmp.room.RtmpRoomActivity
import com.galtabex.live.rtmp.room.widget.FloatWindowManager

/**
 * @Description: 上课核心逻辑入口
 */
object ClassroomApi {

    private const val TAG = "Classroom"

    const val KEY_EXTRAS_CLASSROOM = "extras_classroom"
    const val KEY_EXTRAS_LESSON = "extras_lesson"

    const val LIVE_FILE_NAME = "live.zip"
    const val IMAGES_FILE_NAME = "images.zip"
    const val DISCUSS_FILE_NAME = "discuss.zip"

    /**
     * Invoked by pause(); while null, pause() does nothing.
     */
    var pauseCallback: (() -> Unit)? = null
    /**
     * lateinit: reading this before init throws UninitializedPropertyAccessException, and the same
     * holds for classroomService.
     */
    lateinit var application: Application
        private set
    lateinit var classroomService: ClassroomService
        private set
    /**
     * Its setter is public, but DiscussManager and KLiveDelegate only ever received the value
     * passed to init.
     */
    lateinit var classroomEnvironmentType: ClassroomEnvironmentType
    /**
     * Assigned only in goClassroom, so it stays null until the first call, and goRtmproom sends
     * whatever value is here.
     */
    var kLesson: KLesson? = null
        private set
    /**
     * lateinit and not assigned in this object, so getClassroomBean throws until a caller sets it.
     */
    lateinit var classroomBean: ClassroomBean

    /**
     * The generated getter would clash with getClassroomVersion() below, so Java sees it as
     * classroomVersionValue.
     */
    val classroomVersion: String @JvmName("classroomVersionValue") get() = getClassroomVersion()

    /**
     * This method and the property's own getter would share the JVM signature getClassroomBean(),
     * so the method is renamed for Java; the next two accessors are renamed for the same reason.
     */
    @JvmName("classroomBeanValue")
    fun getClassroomBean(): ClassroomBean = classroomBean

    @JvmName("classroomServiceValue")
    fun getClassroomService(): ClassroomService = classroomService

    @JvmName("kLessonValue")
    fun getKLesson(): KLesson? = kLesson

    @JvmName("pauseCallbackValue")
    fun setPauseCallback(callback: (() -> Unit)?) {
        pauseCallback = callback
    }

    /**
     * JvmOverloads also gives Java a two-argument init that uses RELEASE.
     */
    @JvmStatic
    @JvmOverloads
    fun init(application: Application, classroomService: ClassroomService, classroomEnvironmentType: ClassroomEnvironmentType = ClassroomEnvironmentType.RELEASE) {
        this.application = application
        this.classroomService = classroomService
        SharedPreferencesUtils.init(application)
        this.classroomEnvironmentType = classroomEnvironmentType
        // Adapts discuss events to ClassroomTracker; toMutableMap hands the tracker a new mutable
        // copy of extras.
        DiscussManager.initSDK(this.application, classroomEnvironmentType, object : DiscussService {
            override fun tracker(event: String, category: String, isUpload: Boolean, extras: Map<String, String>) {
                ClassroomTracker.tracker(event, category, isUpload, extras.toMutableMap())
            }
        })
        KLiveDelegate.initSdk(application, classroomEnvironmentType)
    }

    @JvmStatic
    fun goClassroom(context: Context, classroomBean: ClassroomBean, kLesson: KLesson) {
        // Kept so that a later goRtmproom can send the same lesson.
        this.kLesson = kLesson
        FloatWindowManager.release(context)
        val bundle = Bundle().apply {
            // The bean goes across as a JSON string, while the lesson goes as a Serializable.
            putString(KEY_EXTRAS_CLASSROOM, Gson().newBuilder().create().toJson(classroomBean))
            putSerializable(KEY_EXTRAS_LESSON, kLesson)
        }
        val intent = Intent(context, ClassroomActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Not JvmStatic, so Java reaches it through INSTANCE. Unlike goClassroom, it neither releases
     * the floating window nor updates kLesson.
     */
    fun goRtmproom(context: Context, classroomBean: ClassroomBean) {
        val bundle = Bundle().apply {
            putString(KEY_EXTRAS_CLASSROOM, Gson().newBuilder().create().toJson(classroomBean))
            putSerializable(KEY_EXTRAS_LESSON, kLesson)
        }
        val intent = Intent(context, RtmpRoomActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Calling it with no argument sets null, which clears the delegate.
     */
    @JvmStatic
    fun setCustomH5Delegate(deletgate: PluginWebViewDelegate? = null) {
        PluginWebViewManager.pluginWebViewDelegate = deletgate
    }

    @JvmStatic
    fun setCommentDialogDelegate(delegate: CommentDialogDelegate? = null) {
        CommentManager.mCommentDialogDelegate = delegate
    }

    fun pause() {
        this.pauseCallback?.invoke()
    }

    fun clearCache() {
        KLiveDelegate.clearCache()
    }

    fun getLogDir(): String {
        return KLiveDelegate.getLogDir()
    }

    /**
     * Throws declares the checked exception so that Java callers can catch it.
     */
    @JvmStatic
    @Throws(InterruptedException::class)
    fun indexFile(filePath: String) {
        KLiveDelegate.indexFile(filePath)
    }

    fun getClassroomVersion() = "2.17.0.65.54"
}

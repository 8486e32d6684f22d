/*
 * Builds classroom analytics events and forwards them to ClassroomApi.classroomService.tracker.
 * Before each send, the caller's map gets the lesson id, room id and live SDK version, so the
 * passed map is mutated and any same-named keys are overwritten. The add helpers write
 * state-specific fields into a map and return that same map, so they can be chained before passing
 * it to tracker or rtmpTracker.
 */
package com.galtabex.classroom.tracker

import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.common.log
import com.galtabex.classroom.klive.KLiveDelegate
import com.galtabex.discuss.common.bean.LiveType
import com.zenletia.galtabex.tracker.model.PageInfo
import kotlinx.coroutines.Job

object ClassroomTracker {

    private const val ROOM_ID = "roomid"

    const val LESSON_ID = "lessonid"

    private const val SDK_VERSION = "sdkversion"

    private const val TAG = "ClassroomTracker"

    var heartBeatJob: Job? = null

    /**
     * Logs the event's Chinese desc, then sends the enum constant's name and its category name as
     * plain strings.
     */
    fun tracker(trackerEvent: TrackerEvent, extras: MutableMap<String, String> = mutableMapOf()) {
        log(TAG, "tracker:${trackerEvent.desc} ${extras.entries.toTypedArray().contentToString()}")
        tracker(trackerEvent.name, trackerEvent.category.name, trackerEvent.isUpload, extras)
    }

    fun tracker(event: String, category: String, isUpload: Boolean, extras: MutableMap<String, String>) {
        getCommonExtras(extras)
        log(TAG, "event: $event, category: $category, isUpload: $isUpload, extras: $extras")
        ClassroomApi.classroomService.tracker(event, category, isUpload, extras)
    }

    /**
     * Writes into the given map rather than a copy; a null lessonId is stored as an empty string.
     */
    private fun getCommonExtras(extras: MutableMap<String, String>) {
        extras[LESSON_ID] = ClassroomApi.classroomBean.lessonId ?: ""
        extras[ROOM_ID] = ClassroomApi.classroomBean.getRoomId()
        extras[SDK_VERSION] = KLiveDelegate.getLiveVersion()
    }

    /**
     * Unlike tracker, this writes no log line and attaches a fixed PageInfo for the live-selling
     * room page.
     */
    fun rtmpTracker(trackerEvent: TrackerEvent, extras: MutableMap<String, String> = mutableMapOf()) {
        getCommonExtras(extras)
        ClassroomApi.classroomService.tracker(PageInfo(
                "videoBroadcastingRoom",
                "直播带货页"
        ), trackerEvent.name, trackerEvent.category.name, trackerEvent.isUpload, extras)
    }

    /**
     * Maps liveType to a playbackstate code in which LIVE is empty and the others run from "0" to
     * "3", then adds msgtypeid and iscameraopen. Example: RECORD_OFFLINE, msgtypeid 5, camera on
     * gives playbackstate=3, msgtypeid=5, iscameraopen=1.
     */
    fun addPlaybackParams(msgtypeid: Int, isUserOpenAvatar: Boolean, extras: MutableMap<String, String> = mutableMapOf()): MutableMap<String, String> {
        val playbackState = when (ClassroomApi.classroomBean.liveType) {
            LiveType.LIVE -> ""
            LiveType.PLAY_BACK_ONLINE -> "0"
            LiveType.PLAY_BACK_OFFLINE -> "1"
            LiveType.RECORD_ONLINE -> "2"
            LiveType.RECORD_OFFLINE -> "3"
        }
        extras["playbackstate"] = playbackState
        extras["msgtypeid"] = msgtypeid.toString()
        return addCameraOpenParam(isUserOpenAvatar, extras)
    }

    /**
     * These codes are shifted by one from playbackstate: LIVE is "0" and RECORD_OFFLINE is "4".
     * Adding a LiveType requires extending both when expressions.
     */
    fun addLiveStateParams(extras: MutableMap<String, String> = mutableMapOf()): MutableMap<String, String> {
        val liveState = when (ClassroomApi.classroomBean.liveType) {
            LiveType.LIVE -> "0"
            LiveType.PLAY_BACK_ONLINE -> "1"
            LiveType.PLAY_BACK_OFFLINE -> "2"
            LiveType.RECORD_ONLINE -> "3"
            LiveType.RECORD_OFFLINE -> "4"
        }
        extras["livestate"] = liveState
        return extras
    }

    fun addCameraOpenParam(isUserOpenAvatar: Boolean, extras: MutableMap<String, String> = mutableMapOf()): MutableMap<String, String> {
        extras["iscameraopen"] = if (isUserOpenAvatar) "1" else "0"
        return extras
    }
}

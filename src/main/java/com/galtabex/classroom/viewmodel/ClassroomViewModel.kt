/*
 * Holds the classroom screen's UI state as LiveData fields: display flags, the slide position and
 * download status, replay playback controls and the current room info. The title is built once, at
 * construction, from ClassroomApi.classroomBean, so later changes to that bean do not change it.
 */
package com.galtabex.classroom.viewmodel

import android.app.Application
import android.os.Handler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.model.bean.VideoType
import com.galtabex.live.RoomInfo

class ClassroomViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Handler() with no argument binds to the Looper of the thread that creates this view model.
     */
    val handler = Handler()

    val isShowTitleLayout = MutableLiveData<Boolean>(false)
    val isRecommendExpanded = MutableLiveData<Boolean>()
    val isJustShowTeacher = MutableLiveData<Boolean>(false)
    val onlineAudience = MutableLiveData<Int>(0)

    val isGag = MutableLiveData<Boolean>()
    // PPT
    val pptIndex = MutableLiveData<Pair<Int, Int>>(Pair(0, 0))
    val downloadStatus = MutableLiveData<Int>()
    val isScreenPortrait = MutableLiveData<Boolean>(true)

    // 回放播放控制
    val playProgress = MutableLiveData<Int>()
    val maxProgress = MutableLiveData<Int>()
    val playBackTime = MutableLiveData<String>()
    val maxTime = MutableLiveData<String>()
    val isSeeking = MutableLiveData<Boolean>()
    val isFastForward = MutableLiveData<Boolean>()
    val hideController = MutableLiveData<Boolean>(true)
    val showLock = MutableLiveData<Boolean>(false)

    var roomInfo = MutableLiveData<RoomInfo>()

    var title: MutableLiveData<String>

    init {
        // Recorded replays get a "回放 " prefix, so a replay titled "Math" by teacher "Li" becomes
        // "回放 Math Li".
        val prefix = if (ClassroomApi.classroomBean.videoType == VideoType.VIDEO_RECORD) "回放 " else ""
        title = MutableLiveData("$prefix${ClassroomApi.classroomBean.title} ${ClassroomApi.classroomBean.teacherName}")
    }
}

/*
 * Keeps the classroom's announcement list for the announcement view, loading it through the model
 * and merging single pushed announcements into it. The constructor binds itself as the view's
 * presenter and starts a load at once. Later loads run when the panel is opened: always in a live
 * class, and otherwise only until the first successful load. Read state lives in the model, which
 * may be null, in which case loads and read marks do nothing.
 */
package com.galtabex.classroom.modules.announcement

import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.common.log
import com.galtabex.classroom.model.ClassroomModel
import com.galtabex.classroom.model.bean.AnnouncementBean
import com.galtabex.classroom.model.bean.AnnouncementFilterBean
import com.galtabex.classroom.modules.AbsClassPresenter
import com.galtabex.classroom.modules.main.ClassRoomPresenter
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent
import com.galtabex.discuss.common.bean.LiveType
import java.util.LinkedList

class AnnouncementPresenter(cview: IAnnouncementView, parentPresenter: ClassRoomPresenter) : AbsClassPresenter<IAnnouncementView>(cview, parentPresenter) {

    val TAG: String = "AnnouncementPresenter"

    /** Model可能为空 */
    val model: ClassroomModel?
        get() = parentPresenter?.model

    /**
     * Replaced as a whole by each successful load and edited in place by updateAnnouncementWidget;
     * the same instance is handed to the view.
     */
    private var announcementList: LinkedList<AnnouncementBean> = LinkedList()

    var announcementFilterBean = AnnouncementFilterBean()

    /**
     * Set only by a successful load, so non-live classes skip reloading when the panel is
     * reopened.
     */
    private var hasLoadedAnnouncement = false

    init {
        view?.let {
            it.presenter = this
        }
        getAnnouncements()
    }

    override fun onRelease() {

    }

    fun onAnnouncementChanged(announcementBean: AnnouncementBean) {
        updateAnnouncementWidget(announcementBean)
        // A toast is wanted only when the panel is not visible and the model does not report the
        // announcement as read; a null view counts as hidden.
        val prepare = (view?.let { !it.isShown() } ?: true) && !hasAnnouncementAlreadyRead(announcementBean)
        if (prepare) {
            view?.showAnnouncementToast(announcementBean)
        }
    }

    /**
     *  @param  announcementBean    已被更新的公告
     */
    private fun updateAnnouncementWidget(announcementBean: AnnouncementBean) {
        // The cached list is edited only while the panel is visible in a live class; otherwise the
        // pushed change is not kept here.
        val prepare = view?.isShown() == true && ClassroomApi.classroomBean.liveType == LiveType.LIVE
        if (!prepare) return
        val needDelete = announcementBean.needDelete ?: false

        // Example: an id already in the list with needDelete false returns with no change, while
        // needDelete true removes that entry and refreshes the view; a new id goes to the front.
        // The break right after remove stops the loop from stepping on through the changed list.
        for (announcementItem in announcementList) {
            if (announcementItem.id == announcementBean.id) {
                // 已存在且无需删除时不做处理
                if (!needDelete) return
                announcementList.remove(announcementItem)
                break
            }
        }

        if (!needDelete) {
            announcementList.addFirst(announcementBean)
        }
        view?.updateAnnouncements(announcementList)
    }

    /**
     * A null model counts as unread.
     */
    fun hasAnnouncementAlreadyRead(announcementBean: AnnouncementBean): Boolean = model?.hasAnnouncementAlreadyRead(announcementBean) == true

    fun sendOpenAnnouncementsClick(liveType: LiveType) {
        when (liveType) {
            LiveType.LIVE -> getAnnouncements()
            else -> if (!hasLoadedAnnouncement) {
                getAnnouncements()
            }
        }
    }

    private fun getAnnouncements() {
        // Without network no request is made, and neither the list nor the loaded flag changes.
        if (ClassroomApi.classroomService.isNetWorkEnable()) {
            model?.getAnnouncements(ClassroomApi.classroomBean.getRoomId(), {
                hasLoadedAnnouncement = true
                // A missing response body gives an empty list, which still counts as loaded.
                announcementList = it?.data ?: LinkedList()
                view?.updateAnnouncements(announcementList)
                ClassroomTracker.tracker(TrackerEvent.announcementList, ClassroomTracker.addLiveStateParams())
            }, { errorCode, message ->
                log(TAG, "getAnnouncements fail, errorCode = $errorCode, message = $message")
            })
        }
    }

    /**
     * The defaults keep the current values, so callers pass only the flag they change. The
     * parent's data list is refreshed only when showQuestion actually flips, never for
     * isJustShowTeacher alone.
     */
    fun updateAnnouncementFilterBean(
            isJustShowTeacher: Boolean = announcementFilterBean.isJustShowTeacher,
            showQuestion: Boolean = announcementFilterBean.showQuestion) {
        val showQuestionOld = announcementFilterBean.showQuestion
        announcementFilterBean = AnnouncementFilterBean(isJustShowTeacher, showQuestion)
        if (showQuestionOld != announcementFilterBean.showQuestion) {
            parentPresenter?.updateDataList()
        }
    }

    fun addAlreadyReadAnnouncement(announcementBean: AnnouncementBean) {
        model?.addAlreadyReadAnnouncement(announcementBean)
    }
}

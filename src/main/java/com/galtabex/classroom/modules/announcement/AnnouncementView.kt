/*
 * Binds the announcement panel, its open button and the toast in the classroom layout to the
 * presenter. The constructor wires the toast so that clicking or closing it marks that
 * announcement read. The open button calls show, which dismisses the toast and asks the presenter
 * to load according to the live type. The presenter assigns itself to presenter; release clears
 * all three references, after which every method does nothing or reports not shown.
 */
package com.galtabex.classroom.modules.announcement

import android.content.Context
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.common.DisplayUtil
import com.galtabex.classroom.databinding.ClassroomActivityBinding
import com.galtabex.classroom.model.bean.AnnouncementBean
import com.galtabex.classroom.modules.main.ClassRoomView
import com.galtabex.classroom.view.widget.AnnouncementToast

class AnnouncementView : IAnnouncementView {

    var dataBinding: ClassroomActivityBinding? = null
    var parentView: ClassRoomView? = null

    override var presenter: AnnouncementPresenter? = null

    constructor(dataBinding: ClassroomActivityBinding?, parentView: ClassRoomView?) {
        this.dataBinding = dataBinding
        this.parentView = parentView
        dataBinding?.announcementToast?.callback = object : AnnouncementToast.Callback {
            override fun onClick(announcementBean: AnnouncementBean) {
                // The cast requires parentView to be a Context.
                if (DisplayUtil.isScreenLandscape(this@AnnouncementView.parentView as Context)) {
                    this@AnnouncementView.parentView?.rotate(false)
                }
                presenter?.addAlreadyReadAnnouncement(announcementBean)
            }

            override fun onClose(announcementBean: AnnouncementBean) {
                presenter?.addAlreadyReadAnnouncement(announcementBean)
            }
        }
        this.dataBinding?.classroomButtonOpenAnnouncement?.setOnClickListener {
            show()
        }
    }

    override fun updateAnnouncements(announcements: List<AnnouncementBean>) {
        dataBinding?.announcementWidget?.updateAnnouncements(announcements)
        // An empty list shows the bare label, while three announcements give the label followed by
        // 3, on both the button and the discussion view.
        val count = if (announcements.isEmpty()) "" else announcements.size.toString()
        dataBinding?.classroomButtonOpenAnnouncement?.text = "公告" + count
        parentView?.discussView?.updateAnnouncementCount("公告" + count)
    }

    override fun show() {
        // 显示公告
        dataBinding?.announcementWidget?.show()
        dataBinding?.announcementToast?.dismiss()
        // 根据当前直播类型进行不同的公告获取
        presenter?.sendOpenAnnouncementsClick(ClassroomApi.classroomBean.liveType)
    }

    override fun showAnnouncementToast(announcementBean: AnnouncementBean) {
        // 显示公告提示
        dataBinding?.announcementToast?.setValue(announcementBean)
        // The discussion edit dialog is dismissed only when the keyboard is not showing.
        if (parentView?.isKeyboardShowing() != true) {
            parentView?.discussView?.dismissEditDiscussDialog()
        }
    }

    /**
     * Counts as shown only in portrait. The presenter uses this both to decide whether to edit its
     * cached list and whether to toast.
     */
    override fun isShown(): Boolean = dataBinding?.announcementWidget?.isShown == true && parentView?.isScreenPortrait() == true

    override fun close() {
        dataBinding?.announcementWidget?.close()
    }

    override fun release() {
        dataBinding = null
        presenter = null
        parentView = null
    }
}

/*
 * Operations the presenter calls on its announcement view: refreshing the list, opening and
 * closing the panel, toasting one announcement, and checking visibility.
 */
package com.galtabex.classroom.modules.announcement

import com.galtabex.classroom.model.bean.AnnouncementBean
import com.galtabex.classroom.modules.IView

interface IAnnouncementView : IView<AnnouncementPresenter> {

    fun updateAnnouncements(announcements: List<AnnouncementBean>)

    fun show()

    fun showAnnouncementToast(announcementBean: AnnouncementBean)

    fun close()

    fun isShown(): Boolean
}

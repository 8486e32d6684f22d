package com.galtabex.classroom.model

import com.galtabex.classroom.model.bean.AnnouncementBean
import com.galtabex.classroom.model.bean.OutlineBean
import com.galtabex.discuss.IDiscussDataCenter
import com.galtabex.live.RoomInfo

/**
 * Model-layer updates for the classroom. The outline list here is non-null, unlike KliveAdapter's
 * nullable lists, so a null list has to become an empty one before this is called.
 */
interface ClassroomModelCallback {

    /**
     * تغیر اطلاعیه
     */
    fun onAnnouncementChanged(announcementBean: AnnouncementBean)

    /**
     * خلاصه ای از توضیحات کلاس درس
     */
    fun onOutlineChanged(outline: List<OutlineBean>)

    /**
     * تغیر دیتا سنتر
     */
    fun onDataCenterChanged(dataCenter: IDiscussDataCenter)

    /**
     * تغیر ایندکس ppt
     */
    fun onPPTIndexChanged(index: Int, totalCount: Int)

    /**
     * اطلاعات اتاق تغیر کرد
     */
    fun onRoomInfoChanged(roomInfo: RoomInfo?)

    /**
     * نمایش آواتار
     */
    fun onAvatarVisibleChanged(visible: Boolean)

}

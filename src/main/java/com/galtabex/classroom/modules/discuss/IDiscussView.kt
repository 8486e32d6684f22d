/*
 * View contract for the discussion panel, tied to DiscussPresenter through IView; the presenter
 * pushes display, input and recommendation state through it and reads a few flags back.
 */
package com.galtabex.classroom.modules.discuss

import com.galtabex.classroom.modules.IView

interface IDiscussView :IView<DiscussPresenter>{
    fun init()
    fun setClassRoomDatas(datas: List<Any>?)
    fun updateRecommend()
    fun updateRecommendExpanded(isExpanded: Boolean)
    fun isRecommendExpanded(): Boolean?
    fun hideRecommend()
    fun updateRecommendPosition()
    fun enableDiscussInput(sendAble: Boolean)
    fun updateGagStatus(gag: Boolean)
    fun updateAnnouncementCount(countStr: String)
    fun showDiscussPanel()
    fun hideDiscussPanel()
    fun isJustShowTeacher() :Boolean
    fun setShowQuestion(show: Boolean)
    fun dismissEditDiscussDialog()
    fun showToast(text: String)
    /**
     * Declared as a var, so implementers must let callers both read and set it.
     */
    var isKeyboardShowing: Boolean
    fun onStop()
}

/*
 * Wraps a named group of courses as an expandable-list parent whose children are the group's own
 * list, and every group starts out expanded.
 */
package com.zenletia.galtabex.main.mycourse.course.bean

import com.bignerdranch.expandablerecyclerview.model.Parent
import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course

data class MyCourseGroupParent(

    /**
     * 分组名
     */
    @SerializedName("groupName")
    val groupName: String,

    /**
     * 课程列表
     */
    @SerializedName("list")
    val list: ArrayList<Course>) : Parent<Course>{

    override fun getChildList(): MutableList<Course> = list

    override fun isInitiallyExpanded(): Boolean = true
}

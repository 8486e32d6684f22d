/*
 * Groups downloaded CourseDb rows under a name so the expandable list adapter can show them as one
 * parent row with children, always starting expanded.
 */
package com.zenletia.galtabex.download.my.bean

import com.bignerdranch.expandablerecyclerview.model.Parent
import com.google.gson.annotations.SerializedName
import com.zenletia.galtabex.lesson.db.CourseDb

data class MyDownloadGroupParent(
        @SerializedName("groupName")
        val groupName:String,
        @SerializedName("list")
        val list:ArrayList<CourseDb>) :Parent<CourseDb>{

    override fun getChildList(): List<CourseDb> = list

    override fun isInitiallyExpanded(): Boolean = true

}

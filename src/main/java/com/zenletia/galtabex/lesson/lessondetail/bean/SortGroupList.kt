/*
 * Models a named group of lessons as a QMUI section, giving diffing an identity check, a content
 * check and a copy.
 */
package com.zenletia.galtabex.lesson.lessondetail.bean

import com.google.gson.annotations.SerializedName
import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson

/**
 * 中科系列
 */
data class SortGroupList(
    @SerializedName("groupName")
    val groupName: String, // 中科系列
    @SerializedName("id")
    val id: Int, // 15
    @SerializedName("list")
    val list: ArrayList<Lesson>
) : QMUISection.Model<SortGroupList>, Cloneable {

    override fun isSameItem(other: SortGroupList?): Boolean {
        //如果ID相等的话  就认为是一个东西
        return if (other != null) {
            // The same item whenever ids match, even if names or lessons differ.
            id == other.id
        } else {
            false
        }
    }

    override fun isSameContent(other: SortGroupList?): Boolean {
        return if (other != null) {
            // Only groupName is compared, so changes to list or footerString go unnoticed.
            groupName == other.groupName
        } else {
            false
        }
    }

    override fun cloneForDiff(): SortGroupList {
        // The clone is shallow and shares the lesson ArrayList.
        return (this.clone() as SortGroupList)
    }

    /**
     * 让 SortGroupList 使用clone函数
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * 设置插入的尾巴，具体内容
     */
    var footerString = ""
}

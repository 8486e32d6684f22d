/*
 * Describes a section header that serves as its own diff model, can be checked and serialized, and
 * exposes a name, a settable id and its typed child rows.
 */
package com.zenletia.galtabex.lesson.download.model

import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.galtabex.common.ui.CheckAbleItem
import java.io.Serializable

interface IGroupBean<C : IChildBean<C>> : QMUISection.Model<IGroupBean<C>>, CheckAbleItem, Serializable {
    fun getGroupName(): String?

    fun getChildList(): List<C>

    fun getGroupId(): String?

    fun setGroupId(id: String?)
}

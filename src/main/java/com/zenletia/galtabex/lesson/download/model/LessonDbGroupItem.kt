/*
 * Groups LessonDb rows under an id, an optional name and an index, as a section model that can be
 * diffed and serialized.
 */
package com.zenletia.galtabex.lesson.download.model

import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.common.deepCopy
import com.zenletia.galtabex.common.ui.CheckAbleItem
import com.zenletia.galtabex.lesson.db.LessonDb
import java.io.Serializable

data class LessonDbGroupItem(val id: Int, val name: String? = null, val index: Int, val children: List<LessonDb>) : QMUISection.Model<LessonDbGroupItem>, Serializable {
    /**
     * Same item requires full equality including children, while same content compares only name
     * and id, so a group whose lessons changed is a different item.
     */
    override fun isSameItem(other: LessonDbGroupItem?): Boolean {
        return this == other
    }

    override fun isSameContent(other: LessonDbGroupItem?): Boolean {
        return name == other?.name && other?.id == id
    }

    override fun cloneForDiff(): LessonDbGroupItem {
        return deepCopy()
    }

    /**
     * Copies the children into a new list typed as CheckAbleItem, so changing the returned list
     * leaves the children untouched.
     */
    fun getCheckableList(): List<CheckAbleItem> {
        val children = ArrayList<CheckAbleItem>()
        this.children.forEach {
            children.add(it)
        }
        return children
    }
}

/*
 * Wraps a titled list of LessonCacheDownload items as an IGroupBean, with the title as group name
 * and the lessons as children. groupId is set separately outside the constructor, so the
 * data-class equals and copy ignore it.
 */
package com.zenletia.galtabex.lesson.download.model

import com.google.gson.annotations.SerializedName
import com.zenletia.common.deepCopy
import java.io.Serializable

data class PersonalDownloadGroupBean(
        @SerializedName("lessons")
        var lessons: List<LessonCacheDownload>,
        @SerializedName("title")
        var title: String?
) : IGroupBean<LessonCacheDownload> {

    private var groupId: String? = null

    override fun getGroupName(): String? = title

    override fun getGroupId(): String? = groupId

    override fun setGroupId(id: String?) {
        this.groupId = id
    }

    /**
     * Selection is not stored: this reports false whatever setChecked receives, even though
     * canSelect reports true.
     */
    override fun isChecked(): Boolean {
        return false
    }

    override fun setChecked(isChecked: Boolean) {

    }

    override fun canSelect(): Boolean {
        return true
    }

    override fun getChildList(): List<LessonCacheDownload> = lessons

    /**
     * Hashes by lessons and title, the same properties that equals compares.
     */
    override fun hashCode(): Int {
        return 31 * lessons.hashCode() + (title?.hashCode() ?: 0)
    }

    /**
     * Matches on group name only, so an untitled group also matches a null other or any other
     * untitled group.
     */
    override fun isSameItem(other: IGroupBean<LessonCacheDownload>?): Boolean {
        return this.getGroupName() == other?.getGroupName()
    }

    override fun isSameContent(other: IGroupBean<LessonCacheDownload>?): Boolean {
        // 内容相同，即标题相同
        return this.getGroupName() == other?.getGroupName()
    }

    @Suppress("UNCHECKED_CAST")
    override fun cloneForDiff(): IGroupBean<LessonCacheDownload> {
        return (this as Serializable).deepCopy() as IGroupBean<LessonCacheDownload>
    }

}

/*
 * Holds a named group of downloaded lessons, as read by Gson, and serves it as a section model. It
 * is never checked, setting the check state has no effect, and it can always be selected.
 * Identity, content comparison and hashing all depend on the id alone.
 */
package com.zenletia.galtabex.lesson.download.model

import com.google.gson.annotations.SerializedName
import com.zenletia.common.deepCopy

data class DownloadGroupBean(@SerializedName("lessons") var lessons: List<LessonCacheDownload>,
        @SerializedName("name") var name: String,
        @SerializedName("id") var id: String?
) : IGroupBean<LessonCacheDownload> {
    override fun getGroupName(): String {
        return name
    }

    override fun getGroupId(): String? {
        return id
    }

    override fun setGroupId(id: String?) {
        this.id = id
    }

    override fun isChecked(): Boolean {
        return false
    }

    override fun setChecked(isChecked: Boolean) {

    }

    override fun canSelect(): Boolean {
        return true
    }

    override fun getChildList(): List<LessonCacheDownload> {
        return lessons
    }

    /**
     * Hashes by id only, so groups sharing an id share a hash; a null id hashes as 0, so equal
     * groups without an id share one too.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun isSameItem(other: IGroupBean<LessonCacheDownload>?): Boolean {
        return id == (other?.getGroupId())
    }

    override fun isSameContent(other: IGroupBean<LessonCacheDownload>?): Boolean {
        // Content is compared by id alone, so a renamed group or a changed lesson list still
        // counts as unchanged content.
        return id == (other?.getGroupId())
    }

    override fun cloneForDiff(): IGroupBean<LessonCacheDownload> {
        return this.deepCopy()
    }
}

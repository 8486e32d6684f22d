/*
 * Gson-mapped playback group of purchased lessons, exposed through PlayBackGroup so a QMUI section
 * list can show it as a section header with its lessons as children and diff it against a copy
 * from cloneForDiff.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.common.deepCopy

data class PlayBackEntity(
    @SerializedName("groupId")
    val groupId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("lessons")
    val lessons: List<PurchasedEntity>
) : PlayBackGroup<PlayBackEntity> {
    override val id: Int
        get() = groupId
    override val titleStr: String
        get() = name
    /**
     * Uses data-class equality over groupId, name and lessons, so a change in any lesson makes it
     * a different item.
     */
    override fun isSameItem(other: PlayBackEntity?) = this == other

    /**
     * Compares only name and groupId; a null other yields false.
     */
    override fun isSameContent(other: PlayBackEntity?) =
        this.name == other?.name && groupId == other?.groupId

    override fun cloneForDiff(): PlayBackEntity {
        return deepCopy()
    }

    override val childList: List<PurchasedEntity>
        get() = lessons
    /**
     * Constant, so every group reports itself folded whatever its data.
     */
    override val isFold: Boolean
        get() = true
}

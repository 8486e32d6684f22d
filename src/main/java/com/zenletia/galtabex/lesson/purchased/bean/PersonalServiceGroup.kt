/*
 * Adapts a parsed group of PurchasedEntity packages to PlayBackGroup, replacing null fields with
 * 0, an empty string or an empty list.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName
import com.zenletia.common.deepCopy

data class PersonalServiceGroup(
    @SerializedName("groupId")
    var groupId: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("expand")
    var expand: Int?,
    @SerializedName("packageList")
    val packageList: List<PurchasedEntity>?
) : PlayBackGroup<PersonalServiceGroup> {
    override val id: Int get() = groupId ?: 0
    override val titleStr: String get() = title ?: ""
    /**
     * Full data-class equality, so a changed expand value makes a different item.
     */
    override fun isSameItem(other: PersonalServiceGroup?): Boolean = this == other
    /**
     * Ignores packageList and expand when comparing content.
     */
    override fun isSameContent(other: PersonalServiceGroup?): Boolean = groupId == other?.groupId && title == other?.title
    override fun cloneForDiff(): PersonalServiceGroup = deepCopy()
    override val childList: List<PurchasedEntity> get() = packageList ?: emptyList()
    /**
     * Folded unless expand is exactly 1.
     */
    override val isFold: Boolean get() = expand == null || expand != 1
}

/*
 * Section-model contract for playback groups, adding an id, a title, child lessons and a fold flag
 * to QMUISection.Model, and requiring Serializable.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.qmuiteam.qmui.widget.section.QMUISection
import java.io.Serializable

interface PlayBackGroup<P> : QMUISection.Model<P>, Serializable {
    val id: Int
    val titleStr: String
    val childList: List<PurchasedEntity>
    val isFold: Boolean
}

/*
 * Picks the section that a sectioned lesson list should scroll to. There are two variants, one for
 * purchased online sections and one for offline database sections. Each scans sections in list
 * order, then each section's header children, and returns the first section with a qualifying
 * child. Both return null when nothing matches, and the object keeps no state between calls.
 */
package com.zenletia.galtabex.lesson.purchased.helper

import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.galtabex.lesson.db.LessonDb
import com.zenletia.galtabex.lesson.download.model.LessonDbGroupItem
import com.zenletia.galtabex.lesson.purchased.bean.PlayBackGroup
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity

object PurchasedTimeAutoScrollDelegate {

    fun <P : PlayBackGroup<P>> getFirstLearningLessonSection(list: List<QMUISection<P, PurchasedEntity>>): QMUISection<P, PurchasedEntity>? {
        list.forEach {
            // A header whose childList is null is skipped rather than failing.
            it.header.childList?.forEach { child ->
                child.apply {
                    // Inside apply, togglePoint is read from the child receiver.
                    if (togglePoint == 1) {// 有可学知识点
                        // Here it still refers to the enclosing section, and because forEach is
                        // inline this returns from the whole function.
                        return it
                    }
                }
            }
        }
        // Reached for an empty list or when no child anywhere has togglePoint equal to 1.
        return null
    }

    /**
     * Offline counterpart: the match is the first section holding a lesson whose lastLearned flag
     * is set.
     */
    fun getFirstLearningLessonOfflineSection(list: List<QMUISection<LessonDbGroupItem, LessonDb>>): QMUISection<LessonDbGroupItem, LessonDb>? {
        list.forEach { lessonDbQMUISection ->
            lessonDbQMUISection.header.children.forEach { lesson ->
                if (lesson.lastLearned) return lessonDbQMUISection
            }
        }
        // Null when the list is empty or no lesson is marked lastLearned.
        return null
    }
}

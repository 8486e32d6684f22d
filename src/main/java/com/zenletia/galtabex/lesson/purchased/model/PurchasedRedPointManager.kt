/*
 * Marks, per user, whether the profile entry and the course tab were clicked by saving true
 * through SpUtils. Each check reads the same key, so a click method must run before its check can
 * see the saved value.
 */
package com.zenletia.galtabex.lesson.purchased.model

import com.zenletia.common.utils.Global
import com.zenletia.galtabex.utils.SpUtils

object PurchasedRedPointManager {
    /**
     * Builds the key from the uid and suffix, with the course id in front when one is given. For
     * example, uid "42" and suffix "x" give "42_x", and course id "c1" gives "c1_42_x". Every
     * caller here passes null.
     */
    private fun getSPKey(courseId: String?, suffix: String): String {
        return if (courseId.isNullOrEmpty())
            "${Global.getUid()}_$suffix"
        else
            "${courseId}_${Global.getUid()}_$suffix"
    }

    fun clickProfile() {
        SpUtils.save(getSPKey(null, "my_course_profile_clicked"), true)
    }

    fun isProfileClicked(): Boolean {
        val key = getSPKey(null, "my_course_profile_clicked")
        return SpUtils.readBoolean(key)
    }

    fun isCourseTabClicked(): Boolean {
        val key = getSPKey(null, "my_course_service_clicked")
        return SpUtils.readBoolean(key)
    }

    fun clickCourseTab() {
        SpUtils.save(getSPKey(null, "my_course_service_clicked"), true)
    }


}

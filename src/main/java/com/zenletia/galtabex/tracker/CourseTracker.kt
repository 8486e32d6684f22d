/*
 * Reports course-card impressions and clicks as tracking events through Tracker.tracker. Each call
 * sends something only when the activity implements PageInfoInterface; any other activity is
 * skipped.
 */
package com.zenletia.galtabex.tracker

import android.app.Activity
import com.zenletia.galtabex.mall.model.Course
import com.zenletia.galtabex.tracker.config.AppEvent

object CourseTracker{

    fun onCourseCardShow(activity: Activity, course: Course, position: Int, pageTitle: String?) {
        val pageInfo = (activity as? PageInfoInterface)?.pageInfo()
        pageInfo?.let {
            val data = hashMapOf<String, String>()
            // Position is sent one-based, so a card at index 0 is reported as "1".
            data["position"] = (position + 1).toString()
            data["spuid"] = course.spuId.toString()
            data["type"] = course.type.toString()
            Tracker.tracker(it, AppEvent.spuCardShow, data)
        }
    }

    fun onCourseCardClicked(activity: Activity, course: Course, position: Int, pageTitle: String?) {
        val pageInfo = (activity as? PageInfoInterface)?.pageInfo()
        pageInfo?.let {
            val data = hashMapOf<String, String>()
            data["position"] = (position + 1).toString()
            data["spuid"] = course.spuId.toString()
            data["type"] = course.type.toString()
            // Click events also carry the course, SKU and column IDs, while impressions carry only
            // position, spuid and type.
            data["courseid"] = course.courseIds.toString()
            data["skuid"] = course.defaultSkuId.toString()
            data["specialid"] = course.columnId.toString()
            Tracker.tracker(it, AppEvent.spuCardClick, data)
        }
    }
}

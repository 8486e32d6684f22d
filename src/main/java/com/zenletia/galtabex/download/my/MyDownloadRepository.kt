/*
 * Reads and deletes downloaded course data on a background thread through RxUtils. Each call
 * returns a fresh MutableLiveData that receives its value on the main thread once the work
 * finishes, so callers must observe the returned instance. Loaded courses are flattened into
 * sections, with a header string placed before each group. Deletion shows a loading dialog and
 * dismisses it on both success and error.
 */
package com.zenletia.galtabex.download.my

import androidx.lifecycle.MutableLiveData
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel
import com.zenletia.galtabex.lesson.db.CourseDb
import com.zenletia.galtabex.lesson.lessondetail.model.CourseCacheDao
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel
import com.zenletia.galtabex.utils.RxUtils

class MyDownloadRepository {
    /**
     * A null or empty database result yields DataWrap.empty(). A thrown error yields
     * DataWrap.error().
     */
    fun getDownloadedCourseLists(): MutableLiveData<DataWrap<List<Any>>> {
        val callback = MutableLiveData<DataWrap<List<Any>>>()
        RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<List<CourseDb>>() {
            override fun onThreadCall(): List<CourseDb> {
                return CourseCacheDao.getInstance().downloadedCourses
            }

            override fun onMainThreadComplete(data: List<CourseDb>?) {
                if (data.isNullOrEmpty()) {
                    callback.value = DataWrap.empty()
                } else {
                    callback.value = DataWrap.normal(groupCourseList(data))
                }
            }

            override fun onError(throwable: Throwable?) {
                callback.value = DataWrap.error()
            }
        })
        return callback
    }

    /**
     * Type 1 courses go under the first header and type 2 courses under the second. Any other type
     * is dropped, and input order is kept within each group. For example, courses of types [2, 1,
     * 3] become [header1, type-1 course, header2, type-2 course].
     */
    private fun groupCourseList(data: List<CourseDb>): List<Any> {
        val courseList: MutableList<Any> = mutableListOf()
        val systemCourseLists: MutableList<CourseDb> = mutableListOf()
        val publicCourseLists: MutableList<CourseDb> = mutableListOf()
        data.forEach {
            when (it.type) {
                1 -> systemCourseLists.add(it)
                2 -> publicCourseLists.add(it)
                else -> {
                }
            }
        }
        // A header is added only when its group has at least one course, so an all-other-type list
        // returns an empty list.
        if (systemCourseLists.isNotEmpty()) {
            courseList.add("系统课")
            courseList.addAll(systemCourseLists)
        }
        if (publicCourseLists.isNotEmpty()) {
            courseList.add("公开课")
            courseList.addAll(publicCourseLists)
        }
        return courseList
    }

    /**
     * For each id, finished parts are removed first. Then the finished lesson records for the
     * current uid and these ids are removed.
     */
    fun deleteCourseList(courseIds: List<String>): MutableLiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        showLoadingDialog()
        RxUtils.createRxSubscribe(object : RxUtils.OnSubscribeProcess<Boolean> {
            override fun onThreadCall(): Boolean {
                courseIds.forEach { courseId ->
                    val partList = IPartDbModel.create().getPartFinishedListByCourseId(courseId)
                    IPartDbModel.create().deleteFinishedLessons(courseId, partList)
                }
                val list = ILessonDBModel.create().listFinished(Global.getUid(), courseIds)
                // If no finished lessons are found, the call counts as success. An exception from
                // deleteLessons is logged and reported as false.
                return if (list.isNotEmpty()) {
                    try {
                        ILessonDBModel.create().deleteLessons(list)
                        true
                    } catch (e: Exception) {
                        XLoggerUtils.e("离线下载", "删除课程失败", e)
                        false
                    }
                } else {
                    true
                }
            }

            override fun onMainThreadComplete(r: Boolean?) {
                // A null result is treated as success.
                result.value = r ?: true
                dismissLoadingDialog()
            }

            override fun onError(throwable: Throwable?) {
                result.value = false
                dismissLoadingDialog()
            }
        })
        return result
    }
}

/*
 * Loads a page of courses by type and sends the two course moves named removeCourseRecycled and
 * addCourseRecycled. Each call builds a new LiveData, and the request listener fills it with a
 * DataWrap that pairs a PageLiveData state with optional data. Each list load first runs a
 * database count of the download queue in the worker callback, then refreshes the downloading
 * count in the main-thread callback. Both move calls share one handler, so callers can tell
 * success from failure only by the data they get back.
 */
package com.zenletia.galtabex.main.mycourse.course.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.network.response.TeachResponse
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.utils.RxUtils
import io.reactivex.Observable

class MyCourseRepository {

    fun loadMyCourseListByType(params: Map<String, String>):
            LiveData<DataWrap<CommonListEntity<Course>>> {

        val courseListWrapDataLiveData = MutableLiveData<DataWrap<CommonListEntity<Course>>>()
        // Runs on every list load, whether or not the request later succeeds.
        setDownloadingCount()
        KCSuperRetrofit.sendKCRequest(KcNet.getTeachingRequest()
                .loadMyCourseListByType(params),
                object : RequestListener<CommonListEntity<Course>> {
                    override fun onSuccess(data: CommonListEntity<Course>?) {
                        if (null != data) {
                            // Emptiness is checked before the page number is stored. An empty page
                            // posts EMPTY with null data, so observers never get an empty entity.
                            val isEmpty = !data.isListNotEmpty()
                            // Falls back to page 1 when pageNum is absent. For example, pageNum
                            // "3" sets the current page to 3.
                            data.setCurrentPageNumber(params["pageNum"]?.toInt() ?: 1)
                            courseListWrapDataLiveData.value = DataWrap(if (isEmpty) PageLiveData.EMPTY else PageLiveData.NORMAL,
                                    if (isEmpty) null else data)
                        } else {
                            // A successful response with a null body is treated the same as
                            // onFail.
                            setError()
                        }
                    }

                    private fun setError() {
                        courseListWrapDataLiveData.value = DataWrap(PageLiveData.ERROR, null)
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        setError()
                    }
                })
        return courseListWrapDataLiveData
    }

    private fun setDownloadingCount() {
        RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<Int>() {
            // Reads the queue count from the lesson database model in the worker callback.
            override fun onThreadCall(): Int = ILessonDBModel.Factory.create().downloadingQueueCount

            override fun onMainThreadComplete(result: Int?) {
                super.onMainThreadComplete(result)
                DownLoadFileUtils.refreshDownloadingCount()
            }
        })
    }

    fun removeCourseRecycled(course: Course): LiveData<DataWrap<Course>> {
        return dragCourse(course,
                KcNet.getTeachingRequest().removeCourseRecycled(course.courseId, course.orderNo))
    }

    fun addCourseRecycled(course: Course): LiveData<DataWrap<Course>> {
        return dragCourse(course,
                KcNet.getTeachingRequest().addCourseRecycled(course.courseId, course.orderNo))
    }


    /**
     * Both outcomes post CLOSE_DIALOG. Success carries the given course and failure carries null,
     * so observers must check the data to know whether the move worked.
     */
    private fun dragCourse(course: Course, observable: Observable<TeachResponse<String>>):
            MutableLiveData<DataWrap<Course>> {
        val courseWrapLiveData = MutableLiveData<DataWrap<Course>>()
        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<String> {
            override fun onSuccess(data: String) {
                courseWrapLiveData.value = DataWrap(PageLiveData.CLOSE_DIALOG, course)
            }

            override fun onFail(errorcode: Int, message: String?) {
                courseWrapLiveData.value = DataWrap(PageLiveData.CLOSE_DIALOG, null)
            }
        })
        return courseWrapLiveData
    }

}

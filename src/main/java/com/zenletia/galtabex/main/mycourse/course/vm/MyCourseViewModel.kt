/*
 * Drives a course list screen. Each parameter map written to courseParamsLiveData starts two
 * requests: one result is grouped by course type into courseGroupLiveData, and the other passes
 * its paging to the base class and exposes the plain list. The status filter and title are read
 * from intent extras. The recycle and restore actions first switch pageLiveData to OPEN_DIALOG and
 * then post the course to a trigger LiveData. removeCourse edits the cached list in place and
 * regroups it without issuing a request.
 */
package com.zenletia.galtabex.main.mycourse.course.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.main.mycourse.course.bean.MyCourseGroupParent
import com.zenletia.galtabex.main.mycourse.course.repository.MyCourseRepository

@Suppress("PrivatePropertyName")
class MyCourseViewModel : LoadMoreViewModel() {

    companion object {
        /**
         * The status codes are sent as the "status" request parameter. COURSE_LEARNING is the
         * default when the intent carries no "extra".
         */
        const val COURSE_LEARNING = "0"
        const val COURSE_EXPIRED = "1"
        const val COURSE_DELETE = "2"
        const val SYSTEM_COURSE_NAME = "系统课"
        const val PUBLIC_COURSE_NAME = "公开课"
        /**
         * These values are matched against Course.type in groupCourseList.
         */
        const val SYSTEM_COURSE_TYPE = 1
        const val PUBLIC_COURSE_TYPE = 2
    }

    private val repository: MyCourseRepository by lazy { MyCourseRepository() }


    /**
     * Each assignment replaces the whole parameter map, so every request key has to be rebuilt by
     * createCourseListParamMap.
     */
    private val courseParamsLiveData = MutableLiveData<Map<String, String>>()

    /**
     * removeCourse and getOriginCourseList read the last value held here, and courseGroupLiveData
     * is mapped from it.
     */
    private val courseListWrapLiveData: LiveData<CommonListEntity<Course>> =
            transformMultipleParamAndSplitLiveData(courseParamsLiveData, pageLiveData, {
                return@transformMultipleParamAndSplitLiveData repository.loadMyCourseListByType(it)
            })

    // Issues its own request for the same params and reports paging on each result
    val invalidCourseList: LiveData<ArrayList<Course>> = Transformations.map(
            transformMultipleParamAndSplitLiveData(courseParamsLiveData, pageLiveData, {
                return@transformMultipleParamAndSplitLiveData repository.loadMyCourseListByType(it)
            })) {
        // A null result stays null. Otherwise the page is reported to the base class before the
        // list is emitted.
        if (it == null) null else it.apply {
            onRequestSuccess(it.page, it.page.pageNum)
        }.list
    }


    val courseGroupLiveData: LiveData<ArrayList<MyCourseGroupParent>> = Transformations.map(courseListWrapLiveData) {
        if (it != null) {
            groupCourseList(it)
        } else {
            null
        }
    }

    /**
     * Courses whose type is neither 1 nor 2 are dropped, and empty groups are left out, so the
     * result holds zero to two groups with the system group first. For example, types [2,1,2] give
     * [system:[1], public:[2,2]].
     */
    private fun groupCourseList(it: CommonListEntity<Course>): ArrayList<MyCourseGroupParent> {
        val groupList = ArrayList<MyCourseGroupParent>()
        val systemCourseLists = ArrayList<Course>()
        val publicCourseLists = ArrayList<Course>()
        if (!it.list.isEmpty()) {
            for (course in it.list) {

                when (course.type) {
                    SYSTEM_COURSE_TYPE -> {
                        systemCourseLists.add(course)
                    }
                    PUBLIC_COURSE_TYPE -> {
                        publicCourseLists.add(course)
                    }
                    else -> {
                    }
                }
            }
        }
        if (!systemCourseLists.isEmpty()) {
            groupList.add(MyCourseGroupParent(SYSTEM_COURSE_NAME, systemCourseLists))
        }
        if (!publicCourseLists.isEmpty()) {
            groupList.add(MyCourseGroupParent(PUBLIC_COURSE_NAME, publicCourseLists))
        }
        return groupList

    }

    /**
     * Both branches request page 1. With getAll, pageSize is overwritten with "10000" after the
     * map is built.
     */
    fun loadMyCourseListByType(getAll: Boolean = false) {
        if (getAll) {
            val params = createCourseListParamMap(1)
            params["pageSize"] = "10000"
            courseParamsLiveData.value = params
        } else {
            courseParamsLiveData.value = createCourseListParamMap(1)
        }
    }

    fun loadNextCourseList() {
        // Because both request chains observe courseParamsLiveData, this triggers both of them.
        courseParamsLiveData.value = createCourseListParamMap(getNextPageNumber())
    }

    /**
     * If getCourseType() is "1", getPageSize() is 20 and pageNum is 3, the map is status=1,
     * pageSize=20, pageNum=3.
     */
    private fun createCourseListParamMap(pageNum: Int): HashMap<String, String> {
        val params: HashMap<String, String> = hashMapOf()
        params["status"] = getCourseType()
        params["pageSize"] = getPageSize().toString()
        params["pageNum"] = pageNum.toString()
        return params
    }

    fun getCourseTitle(): String {
        // Returns an empty string when there is no intent or no "title" extra.
        return intent?.getStringExtra("title") ?: ""
    }

    fun getCourseType(): String {
        return intent?.getStringExtra("extra") ?: COURSE_LEARNING
    }

    fun hasCourseExpired(): Boolean {
        // Only the status "1" counts, so the default "0" gives false.
        return getCourseType() == COURSE_EXPIRED
    }


    /**
     *  恢复删除的课程
     */
    private val recoveryCourseLiveData = MutableLiveData<Course>()
    val recoveryDeleteCourseResultLiveData: LiveData<Course> = transformSingleParamAndSplitLiveData(recoveryCourseLiveData, pageLiveData) {
        return@transformSingleParamAndSplitLiveData repository.removeCourseRecycled(it)
    }

    fun recoveryDeleteCourse(course: Course) {
        // The dialog state is set before the course is posted, so it comes before the request that
        // the trigger starts.
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        recoveryCourseLiveData.value = course
    }

    /**
     *  移入回收站
     */
    private val addCourseRecycledLiveData = MutableLiveData<Course>()
    val addCourseRecycledResultLiveData: LiveData<Course> = transformSingleParamAndSplitLiveData(addCourseRecycledLiveData, pageLiveData) {
        return@transformSingleParamAndSplitLiveData repository.addCourseRecycled(it)
    }

    fun deleteCourseToRecycle(course: Course) {
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        addCourseRecycledLiveData.value = course

    }

    /**
     * Removes the first equal course from the cached list in place and sets EMPTY when the list is
     * or becomes empty. courseListWrapLiveData is not re-emitted, so callers must use the returned
     * groups.
     */
    fun removeCourse(it: Course): List<MyCourseGroupParent> {
        val listEntity = courseListWrapLiveData.value
        if (listEntity != null && !listEntity.list.isEmpty()) {
            listEntity.list.remove(it)
            if (listEntity.list.isEmpty()) {
                pageLiveData.value = PageLiveData.EMPTY
            }
            return groupCourseList(listEntity)
        } else {
            pageLiveData.value = PageLiveData.EMPTY
            return ArrayList()
        }

    }

    /**
     * Returns null until the first list result arrives.
     */
    fun getOriginCourseList(): ArrayList<Course>? = courseListWrapLiveData.value?.list

}

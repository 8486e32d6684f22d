/*
 * Holds completed-download screen state: the CourseDb from the intent extra keyed by its simple
 * class name, or a new CourseDb, plus a manage-mode flag.
 */
package com.zenletia.galtabex.download.completed.vm

import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.lesson.db.CourseDb

class DownloadCompletedActivityViewModel : BaseViewModel() {
    val course by lazy {
        intent?.getSerializableExtra(CourseDb::class.java.simpleName) as? CourseDb ?: CourseDb()
    }

    val manageStateLiveData = MutableLiveData<Boolean>()
}

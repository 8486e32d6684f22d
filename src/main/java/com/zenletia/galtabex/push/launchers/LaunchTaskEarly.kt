/*
 * Handles an early-punch push for a course by posting the request through PurchasedRepository and
 * showing the result as a toast or an error.
 */
package com.zenletia.galtabex.push.launchers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.showError
import com.zenletia.galtabex.dynamic.toast
import com.zenletia.galtabex.lesson.purchased.repository.PurchasedRepository
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class LaunchTaskEarly : PushLauncher<PushEarlyEntity>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: PushEarlyEntity?): PushState {
        // Posts the course's early punch and shows its result, as the class page does for its grabEarlyPunch task.
        val activity = delegate.getActivity() as FragmentActivity
        // The repository uses the activity's lifecycleScope, and the observer is bound to the
        // activity, so both stop with it. A NORMAL result toasts its data when that data is
        // non-null. Any other state shows a fixed error message.
        data?.let { PurchasedRepository(activity.lifecycleScope).postCourseEarly(it.courseId).observe(activity, Observer { r -> if (r.state == PageLiveData.NORMAL) r.data?.toast() else showError(activity, "网络连接失败") }) }
        // SUCCESS is returned at once, before the request finishes, and also when the payload is
        // null.
        return PushState.SUCCESS
    }
}

package com.zenletia.galtabex.push.launchers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zenletia.galtabex.dynamic.toast
import com.zenletia.galtabex.lesson.purchased.repository.PurchasedRepository
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class LaunchTaskEarly : PushLauncher<PushEarlyEntity>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: PushEarlyEntity?): PushState {
        // Posts the course's early punch and shows its result, as the class page does for its grabEarlyPunch task.
        val activity = delegate.getActivity() as FragmentActivity
        data?.let { PurchasedRepository(activity.lifecycleScope).postCourseEarly(it.courseId).observe(activity, Observer { r -> r.data?.toast() }) }
        return PushState.SUCCESS
    }
}

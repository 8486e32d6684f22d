/*
 * Opens the mixed content page for a course group from a push action.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.mall.mix.MixContentActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.push.model.bean.ActionCourseGroup

class CourseGroupPushLauncher : PushLauncher<ActionCourseGroup>() {
    override fun launch(
        delegate: StartActivityDelegate,
        actionName: String,
        data: ActionCourseGroup?
    ): PushState {
        // Unlike most launchers here, a null body returns ILLEGAL_ARGS, so callers can tell that
        // nothing opened.
        return data?.let {
            MixContentActivity.launch(delegate.getActivity(), data.title, data.groupId)
            return@let PushState.SUCCESS
        } ?: PushState.ILLEGAL_ARGS
    }

}

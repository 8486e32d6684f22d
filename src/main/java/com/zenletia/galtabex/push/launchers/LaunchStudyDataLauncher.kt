/*
 * Handles a study-data push by opening ChallengeDataActivity with the push payload in its extras,
 * and reports SUCCESS in every case.
 */
package com.zenletia.galtabex.push.launchers

import android.os.Bundle

import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.challenge.activitydata.ChallengeDataActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class LaunchStudyDataLauncher : PushLauncher<StudyDataPushExtra>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: StudyDataPushExtra?): PushState {
        val context = delegate.getActivity()
        Utils.goTo(context, ChallengeDataActivity::class.java, Bundle().apply {
            // The payload goes in as a Serializable under the key "extra". A null payload is put
            // as well, so the activity opens even when the push carried no data.
            putSerializable("extra", data)
        })
        return PushState.SUCCESS
    }
}

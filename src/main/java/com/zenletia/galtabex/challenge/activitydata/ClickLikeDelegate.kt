/*
 * Lets a view model handle like toggles for the sign list adapter.
 */
package com.zenletia.galtabex.challenge.activitydata

import androidx.lifecycle.MutableLiveData

interface ClickLikeDelegate {
    fun sayGood(studyId: Int, selfVote: Boolean): MutableLiveData<String>
}

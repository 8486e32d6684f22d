/*
 * Gives push launchers one way to reach an Activity and start screens from either an Activity or a
 * Fragment. Whichever host is supplied receives the result through its own onActivityResult under
 * the stored requestCode.
 */
package com.zenletia.galtabex.push

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

class StartActivityDelegate(
    activity: Activity? = null,
    private val fragment: Fragment? = null,
    private val requestCode: Int = -1
) {

    private val mActivity = activity

    val activity: Activity @JvmName("activity") get() = getActivity()

    fun getActivity(): Activity {
        // The caller must pass an activity or a fragment that is attached to one. Otherwise the !!
        // throws.
        return mActivity ?: fragment?.activity!!
    }

    fun startActivity(intent: Intent) {
        // The fragment wins when present, since its call returns Unit and the elvis is then
        // skipped. On the activity path, a negative code such as the default -1 delivers no
        // result.
        fragment?.startActivityForResult(intent, requestCode) ?: mActivity?.startActivityForResult(
            intent,
            requestCode
        )
    }

}

/*
 * Forces needLogin on the payload and passes it to LinkPushLauncher.goActionUrl with the guide
 * activity. The intent it builds also gets course and order ids.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.payment.PersonalNumPageGuideActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.push.model.bean.PersonalNumPageExtra

import java.io.Serializable

class PersonalNumPagePushLaunch : PushLauncher<PersonalNumPageExtra?>() {
    override fun launch(delegate: StartActivityDelegate, actionName: String, data: PersonalNumPageExtra?): PushState {
        // This mutates the incoming payload in place; a null payload skips this step and is passed
        // on as null.
        data?.apply {
            needLogin = true
        }
        return LinkPushLauncher.goActionUrl(delegate, data, PersonalNumPageGuideActivity::class.java) {
            it.run {
                // The cast picks the Serializable overload of putExtra; with null data, both
                // extras are put as null.
                putExtra("course_id", data?.courseIds as Serializable?)
                putExtra("order_id", data?.orderId)
            }
        }
    }


}

/*
 * Holds the tomato body passed in the launching intent, or a new one if there is none. The body is
 * started, then ended and uploaded, unless its activityId is "-1".
 */
package com.zenletia.galtabex.common.tomato

import com.galtabex.library.base.viewmodel.BaseViewModel

class TomatoViewModel : BaseViewModel() {

    val signInPushBody: AddTomatoBody by lazy {
        val data = intent?.getSerializableExtra("KEY_TOMATO_PUSH_BODY")
        if (data is AddTomatoBody) {
            data
        } else {
            AddTomatoBody()
        }
    }

    fun start() {
        signInPushBody.start()
    }

    fun addTomato(tomatoAddListener: TomatoAddListener) {
        if (signInPushBody.activityId != "-1") {
            signInPushBody.end()
            TomatoRepository.addTomato(signInPushBody, tomatoAddListener)
        }
    }
}

/*
 * Sets the put-question button's visibility through visibleElseGone, from the flag given at
 * construction.
 */
package com.galtabex.classroom.modules.discuss

import com.galtabex.classroom.common.visibleElseGone

/**
 * 设置提问按钮是否显示
 * */
internal class DiscussViewSetShowQuestion(private val show: Boolean) : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        with(params.dataBinding.classroomButtonPutQuestion) {
            visibleElseGone(show)
        }
    }
}

/*
 * Prompts the user to complete missing profile fields, and records the pop date each time it is
 * created. The message depends on the local user state: it names the missing study stage, the
 * missing exam goal, or both. Showing the dialog, closing it and tapping the set-up button each
 * send a tracking event. The set-up button opens GuideActivity, then dismisses the dialog.
 */
package com.zenletia.galtabex.common.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.UserInfoUtil
import com.zenletia.galtabex.splash.GuideActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

class KcWriteUserInfoDialog(val activity: Activity) : Dialog(activity, R.style.KCTheme_Dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserInfoUtil.updatePopDate()
        setContentView(R.layout.dialog_write_user_info)
        val userState = UserInfoUtil.getLocalUserState()
        val contentTv = findViewById<TextView>(R.id.tv_my_comment_content)
        // USER_STATE_ONLY_GRADE prompts for the exam goal and USER_STATE_ONLY_OBJECTIVE prompts
        // for the study stage; any other state asks for both.
        contentTv.text = when (userState) {
            UserInfoUtil.USER_STATE_ONLY_GRADE -> {
                "选择「备考目标」将为您优化课程内容及练习服务"
            }
            UserInfoUtil.USER_STATE_ONLY_OBJECTIVE -> {
                "选择「学习阶段」将为您优化课程内容及练习服务"
            }
            else -> {
                "选择「学习阶段」和「备考目标」将为您优化课程内容及练习服务"
            }
        }

        // The show event carries the numeric user state as a string.
        tracker(AppEvent.userInfoWindowShow, createTrackerHashMap(userState = userState.toString()))

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            tracker(AppEvent.closeUserInfoWindowClick)
            dismiss()
        }
        findViewById<Button>(R.id.bt_toWrite).setOnClickListener {
            tracker(AppEvent.settingBtnClick)
            Utils.goTo(activity, GuideActivity::class.java)
            dismiss()
        }
    }

    /**
     * Events are dropped without notice when the host activity is not a PageInfoInterface or
     * returns null page info; map defaults to null for events with no extra fields.
     */
    fun tracker(event: AppEvent,
                map: Map<String, String>? = null) {
        if (activity is PageInfoInterface) {
            activity.pageInfo()?.let {
                Tracker.tracker(it, event, map)
            }
        }
    }
}

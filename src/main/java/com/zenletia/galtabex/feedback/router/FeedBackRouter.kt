/*
 * Opens the feedback form, the feedback history and the contact screen through one shared
 * FeedBackRouterImpl held in the companion. The form launch carries an optional live-feedback
 * extra in a Bundle and then records a click event. The history launch first checks login and
 * sends logged-out users to the login screen.
 */
package com.zenletia.galtabex.feedback.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.feedback.FeedBackActivity
import com.zenletia.galtabex.feedback.bean.LiveFeedbackExtra
import com.zenletia.galtabex.feedback.connect.ConnectWeActivity
import com.zenletia.galtabex.feedback.history.FeedBackHistoryActivity
import com.zenletia.galtabex.feedback.tracker.FeedBackAppEvent
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker

interface FeedBackRouter {
    fun launchFeedBack(context: Context, liveFeedbackExtra: LiveFeedbackExtra? = null)
    fun launchFeedBackHistoryList(context: Context)
    fun launchConnectWe(context: Context)

    companion object {
        // Created once when the interface's companion is initialised and shared by every caller.
        val feedBackRouter: FeedBackRouter = FeedBackRouterImpl()
    }
    class FeedBackRouterImpl : FeedBackRouter {
        override fun launchConnectWe(context: Context) {
            context.startActivity(Intent(context, ConnectWeActivity::class.java))
        }

        override fun launchFeedBack(context: Context, liveFeedbackExtra: LiveFeedbackExtra?) {
            val intent = Intent(context, FeedBackActivity::class.java)
            val bundle = Bundle()
            // A null extra is still put under the key, so FeedBackActivity reads a null value for
            // it.
            bundle.putSerializable(LiveFeedbackExtra.liveFeedbackExtraTag,liveFeedbackExtra)
            intent.putExtras(bundle)
            context.startActivity(intent)


            // Tracking runs after the activity starts. If the context is not a PageInfoInterface,
            // the event is sent with null page info.
            val pageInfoInterface = context as? PageInfoInterface
            Tracker.tracker(pageInfoInterface?.pageInfo(), FeedBackAppEvent.techFeedbackButtonClick)

        }

        override fun launchFeedBackHistoryList(context: Context) {
            // When logged out and the context is not an Activity, for example an application
            // context, neither the login screen nor the history opens.
            if (!LoginModel.getInstance().hasLogin()) {
                (context as? Activity)?.let {
                    Utils.goToKCLogin(it)
                }
                return
            }
            context.startActivity(Intent(context, FeedBackHistoryActivity::class.java))
        }
    }
}

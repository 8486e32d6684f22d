/*
 * Holds one pending NextAction across a login. goToKCLogin stores it and opens the login screen,
 * or runs it at once if already logged in. next then dispatches it through PushDispatcher on the
 * top activity and clears it.
 */
package com.zenletia.galtabex.account

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.push.PushActionModel
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate

object LoginResultManager {
    /**
     * Only one action is kept, so a later goToKCLogin call replaces an earlier pending one.
     */
    private var nextAction :NextAction ?=null

    private val gson = Gson()

    fun goToKCLogin(bundle: Bundle,action: NextAction) {
        // With no top activity, nothing is stored and nothing is started.
        ActivityStack.topActivity?.let { activity ->
            nextAction = action
            if (!LoginModel.getInstance().hasLogin()) {
                Utils.goToKCLogin(activity, bundle)
            }else{
                next()
            }
        }
    }

    /**
     * 若待执行动作没有 actionJson，则由 protocol 与 params 组装动作；
     * 传入的 protocol、params 优先于待执行动作自身的值。
     */
    fun next(protocol:String?=null,params:JsonObject?=null){
        if (!LoginModel.getInstance().hasLogin()) return
        nextAction?.let {
            ActivityStack.topActivity?.let { activity ->
                if (it.actionJson.isEmpty()) {
                    val jt = PushActionModel(protocol?:it.protocol ,"response",params ?:it.params)
                    val json = gson.toJson(jt)
                    PushDispatcher.pushFromJson(json, StartActivityDelegate(activity))
                }else{
                    PushDispatcher.pushFromJson(it.actionJson, StartActivityDelegate(activity))
                }
                // Cleared only after dispatch, so a call while logged out or with no top activity
                // keeps the action for a later call.
                nextAction = null
            }
        }
    }

    fun isLoad():Boolean = nextAction?.isLoad ?: false
}

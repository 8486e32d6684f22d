/*
 * Result page shown after account cancellation. On delayed init it starts deleting the current
 * user's cached rows from the local database, and logs out once that finishes. The title bar back
 * button is hidden and the hardware back key is swallowed. That leaves the confirm text, which
 * opens the main screen's mall tab, as the way out.
 */
package com.zenletia.galtabex.accountSetting

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.database.AppDatabase
import com.zenletia.galtabex.utils.RxUtils

/**
 * 注销结果页：清空本地数据并退出登录
 */
class CancelNoIDCardActivity : AbsGaltaBexActivity<NullViewModel>() {
    override fun getContentId(): Int =
        R.layout.activity_activity_cancle_no_idcard_layout
    override fun getTitleStr(): String =
        "注销结果"
    override fun getViewModelClazz(): Class<NullViewModel> =
        NullViewModel::class.java

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        clearDb()
        val cancelSuccessTv = findViewById<TextView>(R.id.cancel_success_tv)
        cancelSuccessTv.setFilterClickListener {
            Utils.gotoMain(this@CancelNoIDCardActivity, R.id.mallTab)
        }
        // The safe call skips hiding when the layout has no such button.
        rootViewGroup.findViewById<View>(com.kc.base.R.id.bar_back_btn)?.setViewGone()
    }

    override fun isAutoObservePageLiveData(): Boolean {
        return false
    }

    /**
     * Returning true marks back as handled, so the page is not closed. Other keys get the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //屏蔽返回键
        return if (keyCode == KeyEvent.KEYCODE_BACK) true
        else super.onKeyDown(keyCode, event)
    }

    private fun clearDb() {
        // The four deletes run off the main thread through RxUtils. Logout waits for
        // onMainThreadComplete, so every delete by Global.getUid() finishes before logout.
        RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<Boolean>() {

            override fun onThreadCall(): Boolean {
                AppDatabase.getDefault().getCourseDao().deleteAllByUid(Global.getUid())
                AppDatabase.getDefault().getLessonCacheDao().deleteAllByUid(Global.getUid())
                AppDatabase.getDefault().getDataPacketDao().deleteAllByUid(Global.getUid())
                AppDatabase.getDefault().geDataPartDao().deleteAllByUid(Global.getUid())
                return true
            }

            // Called on the main thread after onThreadCall returns true.
            override fun onMainThreadComplete(r: Boolean?) {
                super.onMainThreadComplete(r)
                LoginModel.getInstance().logout()
            }
        })
    }
}

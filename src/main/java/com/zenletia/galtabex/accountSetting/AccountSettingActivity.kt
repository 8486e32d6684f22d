/*
 * Account settings screen that shows the WeChat binding state and the password state. From here
 * the user can bind or unbind WeChat, set or change the password, change the phone number, or
 * delete the account. onCreate runs four steps in order: initViewData sets the password label from
 * stored prefs, subscribeToModel observes the binding text, initEvent attaches the click handlers,
 * and showContentPage runs last. Taps on the WeChat, password and phone rows are tracked through
 * trackerAccountPage. A RESULT_OK from any started activity closes this screen.
 */
package com.zenletia.galtabex.accountSetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.login.reset.ResetPasswordActivity
import com.zenletia.galtabex.account.view.UserAgreementActivity
import com.zenletia.galtabex.common.constant.NetApiPath
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.SpUtils
import com.zenletia.galtabex.webview.WebViewActivity
import kotlinx.android.synthetic.main.acty_account_layout.*

/**
 * 账号设置
 */
class AccountSettingActivity : AbsGaltaBexActivity<AccountSettingViewModel>(), PageInfoInterface{

    // Built lazily on first use, with the page name looked up by this class, and then reused for
    // every tracking event.
    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@AccountSettingActivity::class.java)
        }
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    /**
     * 绑定微信弹窗
     */
    internal val bindWechatDialog by lazy {
        // The callback sets the label to the bound state; when it runs depends on
        // BindWechatDialog.
        BindWechatDialog(this){
            tv_account_bind_state.text = getString(R.string.state_bind)
        }
    }

    override fun getTitleStr(): String {
       return "我的账户"
    }

    override fun getViewModelClazz(): Class<AccountSettingViewModel> {
        return AccountSettingViewModel::class.java
    }

    override fun getContentId(): Int {
        return R.layout.acty_account_layout
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewData()
        subscribeToModel()
        initEvent()
        showContentPage()

    }

    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.myAccountPageview)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.myAccountPageview)
    }

    /**
     * 订阅
     */
    private fun subscribeToModel() {
        // Each emitted text overwrites the bind-state label, including text set earlier by the
        // click handlers.
        viewModel.loadUserInfo(this).observe(this, Observer{ text->
            tv_account_bind_state.text = text
        })
    }

    private fun initViewData(){
       titleBarView.setBackgroundColor(getColorCompat(this, R.color.white))
        // When readUserNeedPwd is true the user has no password yet, so the label shows
        // no_password and the reset page gets the title "设置密码" (set password) rather than "修改密码"
        // (change password).
        tv_account_need_pwd.text = if(SpUtils.readUserNeedPwd()){
            getString(R.string.no_password)
        }else{
            getString(R.string.modify_password)
        }
    }

    /**
     * 初始化事件
     */
    private fun initEvent(){
        //绑定微信
        account_bind_wx_ll.setOnClickListener {
            trackerAccountPage(AppEvent.WeChatBindClick)
            // The stored bind flag picks the action. If bound, unbind is requested and the label
            // changes only on SUCCESS. If not bound, the bind dialog opens.
            if (SpUtils.isBindWechat()) {
                WXBindManager.getInstance().unbindWechat {
                    if (it == WXBindManager.ResponseState.SUCCESS) {
                        tv_account_bind_state.text = getString(R.string.state_unbind)
                    }
                }
            }else{
                bindWechatDialog.show()
            }
        }

        //找回密码
        account_find_password_ll.setOnClickListener {
            trackerAccountPage(AppEvent.changePasswordClick)
            val intent = Intent(this,ResetPasswordActivity::class.java)
            intent.putExtra("title", if(SpUtils.readUserNeedPwd()){"设置密码"}else{"修改密码"})
            startActivityForResult(intent,0)
        }

        //更新手机号
        account_update_phone_numeber_ll.setOnClickListener {
            trackerAccountPage(AppEvent.changeTelClick)
            // The generic WebViewActivity takes its URL under "url", not under
            // UserAgreementActivity.KEY_URL.
            Utils.goTo(this@AccountSettingActivity,WebViewActivity::class.java, Bundle().apply {
                putString("url",NetApiPath.Login.RESET_PHONE)
            })
        }

        //注销账号
        kc_cancellation_tv.setFilterClickListener {
            // Unlike the other rows, this tap is not reported to Tracker.
            UserAgreementActivity.toWriteOffAccountPage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //返回成功结果时关闭本页
        if(resultCode == Activity.RESULT_OK){
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 点击事件统计
     */
    internal fun trackerAccountPage(event: AppEvent){
        Tracker.tracker(pageInfo(),event)
    }
}

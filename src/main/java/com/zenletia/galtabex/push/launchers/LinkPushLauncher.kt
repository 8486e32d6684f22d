/*
 * Opens web pages from link pushes. The companion's goActionUrl is shared by other launchers with
 * their own target activity class. It checks login, optionally switches the main tab, and then
 * starts the target with the URL and display options as intent extras. launchGoodsDetail instead
 * builds a link action URI for a goods detail page and hands it to the URI action dispatcher.
 */
package com.zenletia.galtabex.push.launchers

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.zenletia.common.launchUriAction
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.push.model.bean.ActionUrlExtra
import com.zenletia.galtabex.webview.WebViewActivity

class LinkPushLauncher : PushLauncher<ActionUrlExtra>() {
    companion object {
        /**
         * skuId is put into the query by string template, so a null skuId becomes the text "null".
         */
        fun launchGoodsDetail( activity: Activity,  skuId: String?) {
            ("ganweixueyuan://ganweixueyuan?action={\"action\":\"link\",\"extra\":{\"url\":\"" +
                    "${EnvConfig.webHost}/detail.html?skuId=$skuId" +
                    "\"}}")
                    .launchUriAction(activity)
        }

        /**
         * The steps run in a fixed order: the login gate, then the tab switch, then the intent.
         * putExtraParams is optional and lets a caller add extras.
         */
        fun goActionUrl(delegate: StartActivityDelegate, data: ActionUrlExtra?, clazz: Class<*>, putExtraParams: ((Intent) -> Unit)? = null): PushState {
            data?.run {
                // A page that needs login opens the login screen instead and returns
                // NEED_PRE_CONDITION. Neither the tab nor the page is touched.
                if (needLogin && !LoginModel.getInstance().hasLogin()) {
                    Utils.goToKCLogin(delegate.getActivity())
                    return PushState.NEED_PRE_CONDITION
                }
                // Only tabs 0, 1 and 3 map to a main tab. A value such as 2 leaves the tab
                // unchanged and only opens the page.
                when (tab) {
                    0 -> Utils.gotoMain(delegate.getActivity(), R.id.mallTab)
                    1 -> Utils.gotoMain(delegate.getActivity(), R.id.myCourseTab)
                    3 -> Utils.gotoMain(delegate.getActivity(), R.id.ucenterTab)
                }
                val intent = Intent(delegate.getActivity(), clazz)
                // An empty or null title leaves the "title" extra absent.
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title)
                }
                intent.putExtra("url", url)
                intent.putExtra("needShowShareButton", needShare)
                intent.putExtra("needAlphaNavigationBar", needAlphaNavigationBar)
                intent.putExtra("alphaNavigationBarOffset", alphaNavigationBarOffset)
                intent.putExtra("needLogin", needLogin)
                intent.putExtra("WEB_SCREEN_TYPE", style)
                intent.putExtra("WEB_POP_GESTURE", popGesture)
                // This runs after every standard extra is set, so it can add keys or overwrite
                // those.
                putExtraParams?.invoke(intent)
                delegate.startActivity(intent)

                return PushState.SUCCESS
            }
            return PushState.ILLEGAL_ARGS
        }
    }

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: ActionUrlExtra?): PushState {
        return goActionUrl(delegate, data, WebViewActivity::class.java)
    }
}

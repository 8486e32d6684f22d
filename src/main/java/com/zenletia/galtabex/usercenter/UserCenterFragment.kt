/*
 * Renders a personal-center screen: a row of top shortcuts, fixed settings rows, a vertical list
 * rebuilt from the view model's grouped items, and a header, avatar, medal and feedback badge that
 * depend on login state. onCreate registers LiveData observers that drive the UI, and delayInit
 * wires views and click listeners. The vertical row tagged "6" carries a countdown.
 * refreshTrendsData fetches its end time into pintuanEndTime, configAssembleEndTime starts or
 * stops the view model's timer, and each tick rewrites the hour, minute and second labels until
 * the end time passes; then it stops the timer and fetches again. Show, hide, start and stop each
 * start or stop page tracking and the timer.
 */
package com.zenletia.galtabex.usercenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.launchUriAction
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.account.UserInfoUtil
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.account.model.bean.Upgrade
import com.zenletia.galtabex.account.notice.NoticeInfoUtil
import com.zenletia.galtabex.account.notice.UnreadCountEntity
import com.zenletia.galtabex.common.KcEventInterceptor
import com.zenletia.galtabex.common.formatHMSTime
import com.zenletia.galtabex.common.dp
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.common.ui.widget.dialog.EnvConfigDialog
import com.zenletia.galtabex.common.upgrade.VersionUpgrade
import com.zenletia.galtabex.common.zbar.ZBarActivity
import com.zenletia.galtabex.feedback.router.FeedBackRouter
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.profile.ProfileBadgeManager
import com.zenletia.galtabex.profile.ui.ProfileActivity
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.setting.ui.SettingActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.usercenter.bean.ItemList
import com.zenletia.galtabex.usercenter.bean.UserCenterEntity
import com.zenletia.galtabex.usercenter.bean.UserExtendEntity
import com.zenletia.galtabex.utils.SpUtils
import com.zenletia.galtabex.webview.WebViewActivity
import kotlinx.android.synthetic.main.frag_user_center_layout_kt.*

class UserCenterFragment : AbsFragment<UserCenterViewModel>() {

    // End time of the countdown row, written when refreshTrendsData delivers data. A value of 0 or
    // less is treated as expired by the countdown observer. It is compared with ServerTime.get(),
    // so it must use the same time scale.
    private var pintuanEndTime = 0L
    // Every use goes through a null-safe call, so while this is null the order tip updates do
    // nothing.
    var viewMyOrderTip: TextView? = null

    // Lazy, so the same instance is passed to observe and to removeObserver in onDestroy. A null
    // entity leaves the page as it is. Groups are flattened in order, for example [[a,b],[c]]
    // becomes [a,b,c]. The trends refresh runs afterwards because the row tagged "6" only exists
    // once the list is rebuilt.
    private val ucenterObserver: Observer<UserCenterEntity?> by lazy {
        Observer<UserCenterEntity?> {
            if (it != null) {
                showContentPage()
                configVerticalItem(ArrayList(it.groupList.flatMap { group -> group.list }), ucenter_my_ll)
                refreshTrendsData()
            }
        }
    }

    // Covers hiding and showing without a lifecycle stop, and mirrors onStart and onStop. Hiding
    // stops tracking and the timer. Showing rewrites the page info first, so the restarted
    // tracking is attributed to this page.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            Tracker.onStop(activity as PageInfoInterface, AppEvent.personalCenterPageview)
            viewModel.stopCountDownTimer()
        }else{
            initActivityPageInfo()
            refreshTrendsData()
            Tracker.onStart(activity as PageInfoInterface, AppEvent.personalCenterPageview)
        }
    }

    // The countdown is only fetched when the user is logged in and a row tagged "6" exists.
    // Otherwise the order tip and the end-time block are hidden and the timer is stopped.
    // Observation uses this fragment as owner.
    fun refreshTrendsData() {
        var isPinTuanItemEffective = LoginModel.getInstance().hasLogin()
        isPinTuanItemEffective = isPinTuanItemEffective && getPinTuanView() != null
        if (isPinTuanItemEffective) {
            //刷新拼团
            viewModel.refreshTrendsData().observe(this, Observer {
                if (it != null) {
                    pintuanEndTime = it.assemble.endTime
                    configAssembleEndTime(it)
                    showMyOrderTip(it)
                }
            })
        } else {
            viewMyOrderTip?.setViewVisibleOrGone(false)
            viewModel.stopCountDownTimer()
            getPinTuanView()?.findViewById<LinearLayout>(R.id.item_vertical_end_time_ll)?.setViewGone()
        }
    }

    // Writes this page's name onto the host activity's page info so that later tracking events
    // carry it. The cast throws ClassCastException if the activity does not implement
    // PageInfoInterface.
    private fun initActivityPageInfo() {
        (activity as PageInfoInterface).also { pii ->
            pii.pageInfo()?.pageName = PageNameConfig.get(javaClass)
            pii.pageInfo()?.pageCHSName = "个人中心"
        }
    }

    override fun createViewModel(): UserCenterViewModel {
        return createFragmentViewModel(this, UserCenterViewModel::class.java)
    }

    override fun getContentId(): Int {
        return R.layout.frag_user_center_layout_kt
    }

    // Observers are registered here with the fragment as owner, so LiveData delivers to them only
    // while the fragment is at least started.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeData()
    }

    // Wires the views and the static entries. The countdown and the dynamic list are handled by
    // the observers from onCreate.
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        configSystemView()

        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->

            var isVisible = scrollY > 44.dp
            ucenter_header_view.setViewVisibleOrGone(isVisible)
            iv_userScan2.setViewVisibleOrGone(isVisible)
            ucenter_header_name_tv.setViewVisibleOrGone(isVisible)

            ucenter_header_name_tv.paint?.isFakeBoldText=true
        })
        // Passing null still marks the view clickable, so taps on the header are consumed instead
        // of reaching the content beneath it.
        ucenter_header_view.setOnClickListener(null)
        // The badge is hidden at once on click, before the unread count changes.
        ucenter_feedback_new_msg_tv.setFilterClickListener {
            Tracker.tracker((requireActivity() as MainActivity).pageInfo(), AppEvent.feedbackMessageClick)
            FeedBackRouter.feedBackRouter.launchFeedBackHistoryList(requireActivity())
            ucenter_feedback_new_msg_tv.setViewGone()
        }
        // If the feedback entry or its count is null, the early return leaves the badge's
        // visibility unchanged. Otherwise it shows only when the user is logged in and the count
        // is above 0.
        NoticeInfoUtil.unreadCountLiveData.observe(this, Observer<UnreadCountEntity?> {
            it?.let {
                val unreadCount = it.feedback?.unreadCount ?: return@let
                ucenter_feedback_new_msg_tv.setViewVisibleOrGone(LoginModel.getInstance()
                        .hasLogin() && unreadCount > 0)
            }
        })

        iv_userScan.setOnClickListener {
            toScanPage()
        }
        iv_userScan2.setOnClickListener {
            toScanPage()
        }
        iv_userSetting.setOnClickListener {
            gotoUserCenterSetting()
        }

        // Three fixed shortcuts. The third has no action, so its click falls through to launchKefu
        // in configTopItem.
        var topList = arrayListOf(
                ItemList(action = "{\"action\": \"myMaterial\",\"response\": \"response\",\"extra\": {}}", name = "我的下载", iconId = R.drawable.icon_user_download),
                ItemList(action = "{\"action\": \"link\",\"response\": \"response\",\"extra\": {\"title\": \"我的订单\",\"url\": \"https://web.test.example/ucenter.html#/my_order\",\"needShare\": false,\"needLogin\": true}}", name = "订单物流", iconId = R.drawable.icon_user_order),
                ItemList(name = "联系课程顾问", iconId = R.drawable.icon_user_connect)
        )
        configTopItem(topList)
    }

    private fun toScanPage() {

        // The safe cast means tracking receives null page info instead of throwing when the
        // activity lacks PageInfoInterface.
        Tracker.tracker((requireActivity() as? PageInfoInterface)?.pageInfo(), AppEvent.scanBtnClick)
        ZBarActivity.launch(requireActivity())
    }

    override fun onStart() {
        super.onStart()
        // Fetches again on every start, so the countdown and tip reflect the current login state.
        refreshTrendsData()
        Tracker.onStart(activity as PageInfoInterface, AppEvent.personalCenterPageview)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(activity as PageInfoInterface, AppEvent.personalCenterPageview)
        // Stopping the timer here means no ticks rewrite labels while the fragment is not visible.
        viewModel.stopCountDownTimer()
    }

    override fun onDestroy() {
        viewModel.userCenterLiveData.removeObserver(ucenterObserver)
        super.onDestroy()
    }

    private fun observeData() {
        // Values that are not Boolean are ignored. The badge needs both true and a logged-in user.
        ProfileBadgeManager.badgeShowingState.observe(this, Observer { show ->
            if (show is Boolean) {
                badgeView.setViewVisibleOrGone(show && LoginModel.getInstance().hasLogin())
            }
        })
        Global.getLoginStateLiveData().observe(this, Observer {
            // A null login state is treated as logged out.
            updateLoginState(it == true)
        })
        viewModel.userCenterLiveData.observe(this, ucenterObserver)
        viewModel.nickNameLiveData.observe(this, Observer {
            ucenter_nickname_tv.text = it
            ucenter_header_name_tv.text = it
        })
        // The emitted value is not read. Only login state chooses between the two placeholder
        // portraits.
        viewModel.avatarLiveData.observe(this, Observer {

            if (LoginModel.getInstance().hasLogin()) {
                ucenter_logo.setImageResource(R.drawable.ic_personalcenter_portrait2)
            } else {
                ucenter_logo.setImageResource(R.drawable.ic_personalcenter_portrait)
            }
        })
        // The medal shows only when its image is non-empty and the user is logged in. A null image
        // is loaded as an empty string.
        UserInfoUtil.loadUserInfoLiveData.observe(this, Observer { user ->
            SpUtils.save("login_avatarUrl", user.avatarUrl)
            ucenter_medal_iv.also {
                it.setViewVisibleOrGone(!user.medalImg.isNullOrEmpty() && LoginModel.getInstance().hasLogin())
                it.loadImageWebp(user.medalImg ?: "")
            }
            viewModel.updateAvatar()
        })
        // Each tick compares the stored end time with server time. For example, with an end time
        // of 1000 and a server time of 400 the difference is 600, so the labels update. At a
        // server time of 1000 the difference is 0, so the timer stops and the data is fetched
        // again.
        viewModel.countDownTimerLiveData.observe(this, Observer {
            var enable = false
            val endTime = pintuanEndTime
            if (endTime > 0 && endTime - ServerTime.get() > 0) {
                setHMS(endTime, getPinTuanView())
            } else {
                enable = true
            }
            if (enable) {
                viewModel.stopCountDownTimer()
                refreshTrendsData()
            }
        })
    }

    // Does nothing without a row tagged "6". Otherwise it copies the end time to LoginModel, then
    // shows the block and starts the timer only if the end time is strictly after server time; in
    // all other cases it hides the block and stops the timer.
    private fun configAssembleEndTime(it: UserExtendEntity) {
        getPinTuanView()?.also { pintuanView ->
            var state = false
            val endTime = it.assemble.endTime
            LoginModel.getInstance().userAssembleEndTime = endTime
            if (endTime > ServerTime.get()) {
                pintuanView.findViewById<LinearLayout>(R.id.item_vertical_end_time_ll).setViewVisible()
                setHMS(endTime, pintuanView)
                state = true
            } else {
                pintuanView.findViewById<LinearLayout>(R.id.item_vertical_end_time_ll)
                        .setViewGone()
            }
            if (state) {
                viewModel.startCountDownTimer()
            } else {
                viewModel.stopCountDownTimer()
            }
        }

    }

    // The tip shows only for a non-empty string. Both null and empty hide it.
    private fun showMyOrderTip(data: UserExtendEntity) {
        data.isShowTip()?.also {
            if (it.isNullOrEmpty()) {
                viewMyOrderTip?.setViewVisibleOrGone(false)
            } else {
                viewMyOrderTip?.setViewVisibleOrGone()
                viewMyOrderTip?.kcText(it)
            }
        } ?: kotlin.run {
            viewMyOrderTip?.setViewVisibleOrGone(false)
        }
    }

    // Scans the direct children for the String tag "6", which configVerticalItem sets from the
    // item id, and returns the first match. It returns null when the layout is absent or holds no
    // such child. With 0 children the range 0..-1 is empty.
    private fun getPinTuanView(): View? {
        this.ucenter_my_ll?.also { myLl ->
            for (index in 0..(myLl.childCount - 1)) {
                var inflate = myLl.getChildAt(index)
                if ("6" == inflate.tag as? String) {
                    return inflate
                }
            }
        }
        return null
    }

    // Needs getTimeString to yield at least three parts; fewer would throw
    // IndexOutOfBoundsException. A null view leaves every label untouched.
    private fun setHMS(endTime: Long, pintuanView: View?) {
        var split = getTimeString(endTime)
        var hour = split[0]
        var min = split[1]
        var second = split[2]
        pintuanView?.findViewById<TextView>(R.id.item_vertical_end_time_hour_tv)?.text = hour

        pintuanView?.findViewById<TextView>(R.id.item_vertical_end_time_min_tv)?.text = min

        pintuanView?.findViewById<TextView>(R.id.item_vertical_end_time_second_tv)?.text = second

    }

    // Splits on colons, for example "01:02:03" becomes ["01","02","03"].
    private fun getTimeString(endTime: Long): List<String> {
        val time = formatHMSTime(endTime)
        return time.split(":")
    }

    // Built from the API host, so it follows the environment that EnvConfig selects.
    fun getFeedBackUrl(): String {
        return EnvConfig.getApiHost() + "/feedback/index.html"
    }

    // An empty list returns early and keeps the existing rows. Otherwise every row is rebuilt from
    // scratch.
    private fun configVerticalItem(list: ArrayList<ItemList>, parentView: LinearLayout) {
        if (list.isEmpty()) return
        parentView.removeAllViews()
        parentView.setViewVisible()
        list.forEachIndexed { index, item ->
            var inflate = requireActivity().getViewByResourceId(R.layout.frag_user_center_layout_item_vertical, parentView)
            // This tag is what getPinTuanView and trackerPoint rely on to recognise special rows.
            inflate.tag = item.id
            Glide.with(this).load(item.iconId).into(inflate.findViewById<ImageView>(R.id.item_vertical_icon_tv))
            inflate.findViewById<TextView>(R.id.item_vertical_name_tv).text = item.name

            // Tracking runs first. Id "5" opens the feedback page whatever its action is, and a
            // null action ends the click with no further effect.
            inflate.setFilterClickListener {
                trackerPoint(item)
                if (item.id == "5") {
                    WebViewActivity.startActivity(requireActivity(), getFeedBackUrl(), "意见反馈")
                    return@setFilterClickListener
                }
                item.action ?: return@setFilterClickListener
                PushDispatcher.pushFromJson(item.action, StartActivityDelegate(requireActivity()))
            }
            // Only the last row hides its divider. For example, with 4 items, index 3 has none.
            if (index == list.size - 1) {
                inflate.findViewById<View>(R.id.item_vertical_bottom_view).setViewVisibleOrGone(false)
            } else {
                inflate.findViewById<View>(R.id.item_vertical_bottom_view).setViewVisibleOrGone(true)
            }
            parentView.addView(inflate)
        }


    }

    // Same early return on an empty list as configVerticalItem.
    private fun configTopItem(list: ArrayList<ItemList>) {
        if (list.isEmpty()) return
        ucenter_top_ll.removeAllViews()
        ucenter_top_ll.setViewVisible()
        list.forEachIndexed { index, item ->
            var inflate = requireActivity().getViewByResourceId(R.layout.frag_user_center_layout_item_horizontal, ucenter_top_ll)
            inflate.tag = item.id
            (inflate.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 1F
            }.also {
                inflate.layoutParams = it
            }
            Glide.with(this).load(item.iconId).into(inflate.findViewById<ImageView>(R.id.item_horizontal_icon_iv))
            inflate.findViewById<TextView>(R.id.item_horizontal_name_tv).text = item.name
            inflate.setFilterClickListener {
                // Items without an action, such as the course advisor entry, open the contact page.
                item.action ?: return@setFilterClickListener launchKefu()
                PushDispatcher.pushFromJson(item.action, StartActivityDelegate(requireActivity()))
            }
            ucenter_top_ll.addView(inflate)
        }
    }

    // Toggles between the user info and the login prompt, and refreshes the feedback dot and the
    // countdown. Each call sets a new click listener in place of the previous one.
    private fun updateLoginState(hasLogin: Boolean) {
        viewModel.updateAvatar()
        this.ucenter_user_info_rl.setViewVisibleOrGone(hasLogin)
        this.ucenter_logout_login_tv.setViewVisibleOrGone(!hasLogin)

        //用户中心意见反馈新消息提示小红点
        this.ucenter_feedback_new_msg_tv.setViewVisibleOrGone(hasLogin && NoticeInfoUtil.getFeedBackCount() > 0)
        refreshTrendsData()
        this.linearLayout.setFilterClickListener { onClickUcenterArea() }
    }

    // Logged-in users open their profile, which is also tracked; other users are sent to login.
    private fun onClickUcenterArea() {
        if (LoginModel.getInstance().hasLogin()) {
            Utils.goTo(activity, ProfileActivity::class.java)
            Tracker.tracker((activity as PageInfoInterface).pageInfo(), AppEvent.myProfileClick, null)
        } else {
            Utils.goToKCLogin(activity)
        }
    }

    // Fills four static rows that reuse the vertical item's child ids. The environment row is
    // always visible, shows the current environment type as its message and hides its divider.
    private fun configSystemView() {
        this.ucenterSettingRl.apply {
            configItem(this, R.drawable.icon_user_discounts, "我的优惠券", View.OnClickListener {
                "{\"action\": \"link\",\"response\": \"response\",\"extra\": {\"title\": \"我的优惠\",\"url\": \"https://web.test.example/ucenter.html#/my_coupon\",\"needShare\": false,\"needLogin\": true}}".launchUriAction(requireActivity())
            })
        }
        this.ucenterKefuRl.apply {
            configItem(
                    this, R.drawable.icon_user_class_noticy, "开课提醒", View.OnClickListener {
                "{\"action\":\"messageSetting\",\"response\":\"response\",\"extra\":{}}".launchUriAction(requireActivity())
            }, "智能提醒", true
            )
        }

        this.ucenterUpgradeRl.apply {
            configItem(this, R.drawable.icon_user_feedback, "意见反馈", View.OnClickListener { v: View? ->
                WebViewActivity.startActivity(requireActivity(), getFeedBackUrl(), "意见反馈")
            })
        }

        this.ucenterEnvRl.apply {
            this.setViewVisibleOrGone(true)

            //环境切换入口
            configItem(
                    this,
                    R.drawable.ic_personalcenter_upgrade,
                    "环境切换",
                    View.OnClickListener { v: View? -> EnvConfigDialog(requireActivity()).show() },EnvConfig.getEnvType(),
                    false
            )
        }

    }

    // By default the message is empty and the divider visible. Each call replaces the view's click
    // listener.
    private fun configItem(
            view: View,
            resId: Int,
            name: String,
            clickListener: View.OnClickListener,
            msg: String = "",
            isVisible: Boolean = true
    ) {
        view.findViewById<ImageView>(R.id.item_vertical_icon_tv).setImageResource(resId)
        view.findViewById<TextView>(R.id.item_vertical_name_tv).text = name
        view.findViewById<TextView>(R.id.item_vertical_msg_tv).text = msg
        view.findViewById<View>(R.id.item_vertical_bottom_view).setViewVisibleOrGone(isVisible)
        view.setOnClickListener(clickListener)
    }

    private fun gotoUserCenterSetting() {
        Utils.goTo(activity, SettingActivity::class.java)
        Tracker.tracker((activity as PageInfoInterface).pageInfo(), AppEvent.setClick, null)

    }

    private fun launchKefu() {
        FeedBackRouter.feedBackRouter.launchConnectWe(requireActivity())
        Tracker.tracker((activity as PageInfoInterface).pageInfo(), AppEvent.connectServerClick, null)
    }

    // Returns early when the interceptor skips the event. Only the no-upgrade result shows a
    // toast, and only while the fragment is still attached.
    private fun checkUpgrade() {
        if (KcEventInterceptor.shouldSkipEvent(view)) return
        ToastUtils.show(msg = "请稍后，正在检测版本")
        VersionUpgrade.checkVersion(object : VersionUpgrade.UpgradeListener {
            override fun hasUpgrade(upgrade: Upgrade) {}
            override fun hasNoUpgrade() {
                if (this@UserCenterFragment.isAdded) {
                    ToastUtils.show(msg = "已经是最新版本，无需升级")
                }
            }
        })
    }

    // Only ids "1", "3" and "7" send events. Any other id, or null, sends nothing.
    private fun trackerPoint(item: ItemList) {
        item.id?.apply {
            when (this) {
                "1" -> {
                    Tracker.tracker((requireActivity() as? PageInfoInterface)?.pageInfo(), AppEvent.myDownloadClick)
                }
                "3" -> {
                    Tracker.tracker((requireActivity() as? PageInfoInterface)?.pageInfo(), AppEvent.myCollectClick)
                }
                "7" -> {
                    Tracker.tracker((requireActivity() as? PageInfoInterface)?.pageInfo(), AppEvent.myAdmissionClick)
                }
            }
        }
    }

    companion object {
        /**
         * If the user is not logged in, calls logout, opens login with the reg_from extra and
         * returns false. It returns true otherwise.
         */
        fun checkLogin(activity: Activity, regFrom: String):
                Boolean {
            if (!LoginModel.getInstance().hasLogin()) {
                LoginModel.getInstance().logout()
                val bundle = Bundle()
                bundle.putString("reg_from", regFrom)
                Utils.goToKCLogin(activity, bundle)
                return false
            }
            return true
        }

        fun connectKefu(context: Context) {
            Utils.goToSobot(context)
        }

        /**
         * Gated by checkLogin with source "13". On success it opens the coupon list web page, with
         * its title taken from a string resource and sharing turned off, then tracks the click.
         */
        fun gotoCoupon(activity: Activity) {
            if (checkLogin(activity, "13")) {
                val bundle = Bundle()
                val title: String = activity.getString(R.string.frag_ucenter_coupon)
                bundle.putString("title", title)
                bundle.putBoolean("needShowShareButton", false)
                bundle.putString("url", EnvConfig.getWebHost() + "/coupon/list")
                Utils.goTo(activity, WebViewActivity::class.java, bundle)
                Tracker.tracker((activity as PageInfoInterface).pageInfo(), AppEvent.myCouponClick, null)
            }

        }

    }
}

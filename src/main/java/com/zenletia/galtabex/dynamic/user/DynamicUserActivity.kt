/*
 * Shows one user's profile page for a uid and course id. The page has a header with avatar, name,
 * badges, school, label and counts, two subscribe controls, and an embedded DynamicListFragment.
 * launch opens the screen only when both ids are present; the ids are read back lazily from the
 * intent and passed to the fragment and to attention requests. delayInit wires the views,
 * registers an observer that refills the whole header on every emission, and then requests the
 * info. Later fetches are triggered by a successful attention post or any syncLiveData emission,
 * while onResume and toFansPage call syncDynamicUser.
 */
package com.zenletia.galtabex.dynamic.user

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.github.clans.fab.FloatingActionButton
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.setStatusBarColor
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.RoundImageView
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.dynamic.DynamicListFragment
import com.zenletia.galtabex.dynamic.PostAttentionEntity
import com.zenletia.galtabex.dynamic.showFloatButton
import com.zenletia.galtabex.dynamic.updateSubscribe
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.webview.WebViewActivity

class DynamicUserActivity : AbsGaltaBexActivity<DynamicUserViewModel>(), PageInfoInterface {

    companion object {
        const val KEY_DYNAMIC_UID = "KEY_DYNAMIC_UID"
        const val KEY_DYNAMIC_COURSE_ID = "KEY_DYNAMIC_COURSE_ID"

        fun launch(context: Context, uid: String?, courseId: String?) {
            // Returns without navigating when either id is null, so the screen is only opened
            // through launch with both extras set.
            if (uid == null || courseId == null) {
                return
            }
            val bundle = Bundle()
            bundle.putString(KEY_DYNAMIC_UID, uid)
            bundle.putString(KEY_DYNAMIC_COURSE_ID, courseId)
            Utils.goTo(context, DynamicUserActivity::class.java, bundle)
        }
    }

    /**
     * Built on first access, inside delayInit, when the intent is already available for uid and
     * courseId. It reuses any existing arguments bundle and adds type 4 plus the same two id keys
     * the activity received.
     */
    val fragment: DynamicListFragment by lazy {
        val temp = DynamicListFragment()
        val bundle: Bundle = temp.arguments ?: Bundle()
        bundle.putInt("type", 4)
        bundle.putString(KEY_DYNAMIC_UID, uid)
        bundle.putString(KEY_DYNAMIC_COURSE_ID, courseId)
        temp.arguments = bundle
        temp
    }

    /**
     * Null if the extra is missing; launch never starts the activity that way, but other entry
     * points could.
     */
    val uid: String? by lazy {
        intent.getStringExtra(KEY_DYNAMIC_UID)
    }

    val courseId by lazy {
        intent.getStringExtra(KEY_DYNAMIC_COURSE_ID)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the Tracker.onStop call in onStop, using the same event, so the tracked span
        // covers the time the page is started.
        Tracker.onStart(this, AppEvent.userpagebrowsing)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.userpagebrowsing)
    }

    override fun pageInfo(): PageInfo {
        return PageInfo("userhomepage", "用户主页")
    }

    //非标准bar
    override fun createTitleBarWrapper(): BarViewInterface {
        // Returns layout id -1 and an empty initBarView. The back buttons and the scroll-driven
        // toolbar from acty_dynamic_user are wired in delayInit instead.
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return -1
            }

            override fun initBarView(view: View) {
            }
        }
    }

    override fun getContentId(): Int {
        return R.layout.acty_dynamic_user
    }

    override fun getTitleStr(): String? {
        return null
    }

    override fun getViewModelClazz(): Class<DynamicUserViewModel> {
        return DynamicUserViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the status bar translucent so the header image can draw under it. The scroll
        // listener below switches between this mode and a white status bar.
        QMUIStatusBarHelper.translucent(this)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        findViewById<ImageView>(R.id.iv_dynamicUserBack2).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_dynamicUserBack).setOnClickListener { finish() }
        // Runs again for every emission, including refetches after a subscribe change, so each
        // view set here must tolerate being reset. Null emissions are ignored.
        viewModel.dynamicUserInfoLiveData.observe(this, {
            it?.apply {
                findViewById<RoundImageView>(R.id.iv_dynamicUser).loadImageWebp(avatar)
                findViewById<RoundImageView>(R.id.iv_dynamicUser2).loadImageWebp(avatar)
                findViewById<TextView>(R.id.tv_dynamicName).kcText(nickname, true)
                findViewById<TextView>(R.id.tv_dynamicName2).kcText(nickname)

                // The clan and seat icons are only touched when their URL is non-null. Otherwise
                // the views keep the state left by the layout or by an earlier emission.
                clanIcon?.apply {
                    findViewById<ImageView>(R.id.iv_dynamicClan).setViewVisibleOrGone()
                    findViewById<ImageView>(R.id.iv_dynamicClan).loadImageWebp(this)
                }
                seatIcon?.apply {
                    findViewById<ImageView>(R.id.iv_dynamicSeat).setViewVisibleOrGone()
                    findViewById<ImageView>(R.id.iv_dynamicSeat).loadImageWebp(this)
                }

                findViewById<TextView>(R.id.tv_dynamicSchool).kcText(school)

                findViewById<TextView>(R.id.tv_dynamicDesc).kcText(userLabel)
                // Both subscribe controls send courseId, the new value and uid. Each click
                // observes the returned LiveData with the activity as owner, and the profile is
                // refetched only when the state is PageLiveData.NORMAL.
                updateSubscribe(
                        this@DynamicUserActivity,
                        findViewById<TextView>(R.id.tv_dynamicSubscribe),
                        findViewById<ConstraintLayout>(R.id.cl_dynamicSubscribe)
                ) { value ->
                    viewModel.postAttention(PostAttentionEntity(this@DynamicUserActivity.courseId, value, this@DynamicUserActivity.uid))
                            .observe(this@DynamicUserActivity, {
                                if (it.state == PageLiveData.NORMAL) {
                                    viewModel.getDynamicUserInfo()
                                }
                            })
                }
                // The second control is used on the collapsed toolbar and passes false where the
                // first passes its container layout.
                updateSubscribe(this@DynamicUserActivity, findViewById<TextView>(R.id.tv_dynamicSubscribe2), false) { value ->
                    viewModel.postAttention(PostAttentionEntity(this@DynamicUserActivity.courseId, value, this@DynamicUserActivity.uid))
                            .observe(this@DynamicUserActivity, {
                                if (it.state == PageLiveData.NORMAL) {
                                    viewModel.getDynamicUserInfo()
                                }
                            })
                }
                findViewById<TextView>(R.id.tv_dynamicPraiseCount).kcText(likeNum, true)
                findViewById<TextView>(R.id.tv_dynamicSubscribeCount).kcText(attentionNum, true)
                findViewById<TextView>(R.id.tv_dynamicFansCount).kcText(fansNum, true)
                // Gender 1 maps to icon_gender0 and gender 2 to icon_gender1. Any other value
                // leaves the school text's drawable unchanged. The bounds are set because
                // setCompoundDrawables draws nothing without them.
                when (gender) {
                    1 -> {
                        findViewById<TextView>(R.id.tv_dynamicSchool).apply {
                            val ava = getDrawableCompat(R.drawable.icon_gender0)
                            ava?.setBounds(0, 0, ava.minimumWidth, ava.minimumHeight)
                            setCompoundDrawables(ava, null, null, null)
                        }
                    }
                    2 -> {
                        findViewById<TextView>(R.id.tv_dynamicSchool).apply {
                            val ava = getDrawableCompat(R.drawable.icon_gender1)
                            ava?.setBounds(0, 0, ava.minimumWidth, ava.minimumHeight)
                            setCompoundDrawables(ava, null, null, null)
                        }
                    }
                }
                // Re-applied on each emission with the current expandAction and courseId.
                showFloatButton(findViewById<FloatingActionButton>(R.id.menu_item_add), this@DynamicUserActivity, expandAction, this@DynamicUserActivity.courseId)
            }
        })
        // Called after the observer is registered, so the first result is delivered to it.
        viewModel.getDynamicUserInfo()

        // The fragment is only added on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would duplicate it. commitAllowingStateLoss lets the
        // commit proceed even if state was already saved.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.tab_fragment_content, fragment)
                    .commitAllowingStateLoss()
        }
        findViewById<NestedScrollView>(R.id.scrollView_dynamic).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val visibility = scrollY > findViewById<ImageView>(R.id.iv_dynamicUserBg).measuredHeight
            findViewById<ConstraintLayout>(R.id.cl_dynamicToolbar).setViewVisibleOrGone(visibility)
            if (visibility) {
                setStatusBarColor(R.color.white)
            } else {
                QMUIStatusBarHelper.translucent(this)
            }
        })

        findViewById<ConstraintLayout>(R.id.cl_dynamicToolbar).apply {
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            // Pushes the toolbar down by the status bar height so it sits below the translucent
            // status bar instead of under it.
            layoutParams.topMargin = QMUIStatusBarHelper.getStatusbarHeight(this@DynamicUserActivity)
            this.layoutParams = layoutParams
        }

        // Tapping the subscribe label or count opens tab 0 of the relationship page; the fans
        // label and count open tab 1.
        findViewById<TextView>(R.id.tv_dynamicSubscribeDesc).setOnClickListener {
            toFansPage(0)
        }
        findViewById<TextView>(R.id.tv_dynamicSubscribeCount).setOnClickListener {
            toFansPage(0)
        }
        findViewById<TextView>(R.id.tv_dynamicFansCount).setOnClickListener {
            toFansPage(1)
        }
        findViewById<TextView>(R.id.tv_dynamicFansDesc).setOnClickListener {
            toFansPage(1)
        }

        // Any emission triggers a refetch; the emitted value itself is not read.
        viewModel.syncLiveData.observe(this, {
            viewModel.getDynamicUserInfo()
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the page returns to the foreground, including after the relationship web
        // page is closed.
        viewModel.syncDynamicUser()
    }

    private fun toFansPage(type: Int) {
        // Type 0 records the attention-list event; any other value records the fan-list click.
        if (type == 0) {
            Tracker.tracker(pageInfo(), AppEvent.userpayattentionlist)
        } else {
            Tracker.tracker(pageInfo(), AppEvent.userfanlistclick)
        }
        // Calls syncDynamicUser with true before leaving, then opens the relationship page. Its
        // query carries the tab number and the same courseId and uid the activity was launched
        // with.
        viewModel.syncDynamicUser(true)
        // tab: 0关注 1粉丝
        WebViewActivity.startNoStatueBarActivity(this, EnvConfig.classWebHost + "/teaching-h5/newClass/relationship.html?tab=" + type + "&courseId=" + courseId + "&uid=" + uid)
    }
}

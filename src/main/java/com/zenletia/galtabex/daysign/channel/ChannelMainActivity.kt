/*
 * Shows one channel's screen by hosting a ChannelMainFragment and passing it the channelId from
 * the launch extras. launch sends id and name as extras. onCreate places the fragment in the
 * container under TAG, and onSaveInstanceState saves it under that same tag. delayInit binds the
 * view model's title LiveData to the bar title and wires the back button. onStart and onStop send
 * the same tracking event with name and id.
 */
package com.zenletia.galtabex.daysign.channel

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

import java.util.ArrayList

class ChannelMainActivity : AbsGaltaBexActivity<ChannelMainViewModel>(), PageInfoInterface {

    companion object {
        const val TAG = "ChannelMainActivity"

        /**
         * Returns without navigating when channelId is null or empty, so the screen never opens
         * without an id; channelName may still be null.
         */
        fun launch(activity: Activity, channelId: String?, channelName: String?) {
            if (TextUtils.isEmpty(channelId)) return
            val intent = Bundle().apply {
                putString("channelId", channelId)
                putString("channelName", channelName)
            }
            Utils.goTo(activity, ChannelMainActivity::class.java, intent)
        }
    }

    /**
     * Built once on first use; pageName is looked up by this activity's class.
     */
    private val pageInfo by lazy {
        PageInfo().apply { this.pageName = PageNameConfig.get(this@ChannelMainActivity::class.java) }
    }
    private lateinit var contentFragment: ChannelMainFragment
    /**
     * Read from the extras written by launch; null if the activity was started without them.
     */
    private val channelId by lazy {
        intent.getStringExtra("channelId")
    }
    private val channelName by lazy {
        intent.getStringExtra("channelName")
    }

    override fun createTitleBarWrapper(): BarViewInterface {
        // Bar layout id is -1 and initBarView does nothing; the title and back button are found by
        // id later, in delayInit.
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return -1
            }

            override fun initBarView(view: View) {
            }

        }
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun getContentId(): Int {
        return R.layout.channel_fragment_container
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun getViewModelClazz(): Class<ChannelMainViewModel> {
        return ChannelMainViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replacing with TAG keeps one fragment in the container and lets getContentFragment find
        // it again after recreation.
        supportFragmentManager.beginTransaction()
            .replace(
                com.ganweixueyuan.app.R.id.fragment_container,
                getContentFragment(savedInstanceState),
                TAG
            )
            .commit()
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Tied to this activity's lifecycle, so the title only updates while the observer is
        // active.
        viewModel.showTitleLiveData.observe(this, Observer<String> {
            findViewById<TextView>(R.id.bar_title).text = it
        })
        initBarView()
    }

    fun initBarView() {
        findViewById<ImageView>(R.id.bar_back_btn).setFilterClickListener {
            finish()
        }
    }

    private fun getContentFragment(savedInstanceState: Bundle?): Fragment {
        // A fresh start builds a new fragment; after recreation the one tagged TAG is reused, or a
        // new one if none is found.
        val fragment = if (savedInstanceState == null) {
            ChannelMainFragment()
        } else {
            supportFragmentManager.findFragmentByTag(TAG) as ChannelMainFragment?
                ?: ChannelMainFragment()
        }
        contentFragment = fragment
        // Only channelId is forwarded; channelName stays in the activity for tracking.
        fragment.arguments = Bundle().apply {
            putString("channelId", channelId)
        }
        return contentFragment
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // contentFragment is assigned only in onCreate, so the check avoids reading it before
        // then.
        if (this::contentFragment.isInitialized) {
            supportFragmentManager.putFragment(outState, TAG, contentFragment)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // onStop sends the same event and map, bracketing the time the page is visible.
        Tracker.onStart(
            this,
            AppEvent.columnHomePageView,
            hashMapOf("title" to channelName, "columnid" to channelId)
        )
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(
            this,
            AppEvent.columnHomePageView,
            hashMapOf("title" to channelName, "columnid" to channelId)
        )
    }

    /**
     * Empty and error states both fall back to the content page, ignoring messages, images and
     * listener.
     */
    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        showContentPage()
    }

    override fun showErrorPage(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        errorImgRes: Int
    ) {
        showContentPage()
    }

    override fun showSelfDialog() {
        showKCLoadingDialog()
    }

    override fun closeSelfDialog() {
        super.closeSelfDialog()
        dismissLoadingDialog()
    }

}

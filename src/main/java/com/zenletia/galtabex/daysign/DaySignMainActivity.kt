/*
 * Hosts the check-in screen as an activity that hands nearly all of its behaviour to one
 * DaySignMainFragment. launch starts it for a result from a fragment and puts a type into the
 * intent. delayInit places the fragment, passing it that type, binds the title LiveData to the bar
 * title and wires the bar and check-in buttons to fragment methods. contentFragment is shared by
 * the click handlers and onSaveInstanceState, so getContentFragment must assign it in delayInit
 * before any click or state save happens. showDaySignButton switches between the check-in button
 * and the share icon from the loaded data.
 */
package com.zenletia.galtabex.daysign

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.daysign.bean.DaySignInfoEntity
import com.zenletia.galtabex.daysign.model.DaySignMainViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

class DaySignMainActivity : AbsGaltaBexActivity<DaySignMainViewModel>(), PageInfoInterface {

    companion object {

        const val TAG = "DaySignMainFragment"

        /**
         * Request code passed to goToForResult, so the calling screen can match the returned
         * result against it.
         */
        const val REQUEST_DAY_SIGN_CODE = 0x4C27

        var TYPE_AUTO_DAYSIGN = 1

        /**
         * 打卡主界面
         */
        fun launch(fragment: Fragment, type: Int = 0) {
            val activity = fragment.requireActivity()
            val params = Bundle()
            params.putInt("daysign_type", type)
            Utils.goToForResult(activity, DaySignMainActivity::class.java, params, REQUEST_DAY_SIGN_CODE)
        }
    }

    private lateinit var contentFragment: DaySignMainFragment


    private val pageInfo by lazy {
        val pageInfo = PageInfo()
        pageInfo.pageName = PageNameConfig[javaClass]
        pageInfo
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }


    /**
     * Falls back to -1 when the extra is absent; launch itself always writes it, with 0 as its
     * default.
     */
    private val type_daySign: Int by lazy {
        intent.getIntExtra("daysign_type", -1)
    }

    /**
     * The bar layout id is -1 and initBarView does nothing; the bar views are looked up by id in
     * initBarView below instead.
     */
    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return -1
            }

            override fun initBarView(barView: View) {
            }
        }
    }

    override fun showSelfDialog() {
    }

    override fun getContentId(): Int {
        return R.layout.daysign_fragment_container
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun getViewModelClazz(): Class<DaySignMainViewModel> {
        return DaySignMainViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // getContentFragment also assigns contentFragment, which every button handler set up in
        // the next steps calls into.
        supportFragmentManager.beginTransaction().replace(com.ganweixueyuan.app.R.id.fragment_container, getContentFragment(savedInstanceState)).commit()
        viewModel.showTitleLiveData.observe(this, Observer {
            findViewById<TextView>(R.id.bar_title).text = it
        })
        initEvent()
        initBarView()
    }


    fun initBarView() {
        findViewById<ImageView>(R.id.bar_back_btn).setFilterClickListener({
            finish()
        })

        findViewById<ImageView>(R.id.bar_button1).setFilterClickListener({
            contentFragment.gotoStudyTarget()
        })

        findViewById<ImageView>(R.id.bar_button2).setFilterClickListener({
            showShareDialog()
        })
    }


    /**
     * Empty and error states both fall back to the content page, so the fragment's own content
     * stays on screen.
     */
    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        showContentPage()
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        showContentPage()
    }

    override fun onStart() {
        super.onStart()
        // onStart and onStop report the same event, so the tracker receives a matching start and
        // stop for each visible period.
        Tracker.onStart(this, AppEvent.punchInPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.punchInPageView)
    }

    private fun initEvent() {
        findViewById<Button>(R.id.open_daysign).setOnClickListener {
            showDaysignDialog()
        }

    }


    private fun showDaysignDialog() {
        contentFragment.showDaySignDialog()
    }

    private fun showShareDialog() {
        contentFragment.showShareDialog()
    }

    /**
     * Example: showCheckInButton true shows the button and hides share; false with a non-empty
     * sharePicUrl hides the button and shows share; false with a null or empty URL hides both.
     */
    fun showDaySignButton(data: DaySignInfoEntity) {
        val showCheckInButton = data.checkInInfo.showCheckInButton
        findViewById<Button>(R.id.open_daysign).setViewVisibleOrGone(showCheckInButton)
        //是否显示分享
        val isShowShare = !showCheckInButton && !data.sharePicUrl.isNullOrEmpty()
        findViewById<ImageView>(R.id.bar_button2).setViewVisibleOrGone(isShowShare)
    }

    private fun getContentFragment(fragmentSavedInstanceState: Bundle?): Fragment {
        contentFragment = fragmentSavedInstanceState?.let {
            // Only when a saved state exists is the fragment stored under TAG restored from it;
            // without a match, or on a first start, a new fragment is created.
            supportFragmentManager.getFragment(it, TAG) as DaySignMainFragment? ?: DaySignMainFragment()
        } ?: DaySignMainFragment()
        // Passes the intent type on under the key "type_daySign", which differs from the intent
        // key "daysign_type".
        contentFragment.arguments = Bundle().apply {
            putInt("type_daySign", type_daySign)
        }
        return contentFragment
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the fragment under TAG so that getContentFragment can fetch the same instance
        // from the saved state after recreation.
        supportFragmentManager.putFragment(outState, TAG, contentFragment)
        super.onSaveInstanceState(outState)
    }
}

/*
 * Shows a paged day-sign list in a pull-to-refresh, load-more fragment whose view model comes from
 * createFragmentActivityViewModel. When the first page arrives on orderEntityLiveData it becomes
 * currentData, installs the header and the scroll listener, updates the host activity's sign
 * button and may open the sign dialog automatically; later pages are passed to setBindingDatas
 * instead. The scroll listener fades the activity's title bar and pushes a title into the view
 * model from currentData. The sign, share and study-target actions do nothing until currentData is
 * initialized, and both a dismissed sign dialog and an OK study-target result set RESULT_OK on the
 * activity and reload page 1.
 */
package com.zenletia.galtabex.daysign

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.createLoadMoreFailedView
import com.zenletia.galtabex.R
import com.zenletia.galtabex.daysign.adapter.DaySignMainAdapter
import com.zenletia.galtabex.daysign.bean.DaySignInfoEntity
import com.zenletia.galtabex.daysign.bean.DaySignItemBean
import com.zenletia.galtabex.daysign.model.DaySignMainViewModel
import com.zenletia.galtabex.hole.target.StudyTargetActivity
import com.zenletia.galtabex.medal.MyMedalActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent

class DaySignMainFragment : AbsPullLoadMoreFragment<DaySignItemBean, Any, String, DaySignMainViewModel>() {

    /**
     * Mode taken from the arguments; once the auto-sign dialog has opened it is reset to 0, so
     * later first-page reloads do not reopen it.
     */
    private var type_daySign: Int = 0
    /**
     *  当前页面数据
     */
    lateinit var currentData: DaySignInfoEntity

    override fun getDefaultHeaderData(): Any = 1

    override fun getDefaultHeaderLayoutId(): Int = -1

    override fun createViewModel(): DaySignMainViewModel =
            createFragmentActivityViewModel(this, DaySignMainViewModel::class.java)

    override fun createRecyclerAdapter(): DaySignMainAdapter = DaySignMainAdapter(this)

    override fun getDefaultFooterData(): String = ""

    override fun initLoadMore() {
        viewModel.loadDaySignMainByPageNumber(1)
    }

    override fun loadMoreCallBack() {
        viewModel.loadDaySignMainByPageNumber(viewModel.getNextPageNumber())
    }

    override fun pullRefreshCallBack() {
        initLoadMore()
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Falls back to -1 when arguments exist without the key, and to 0 when there are no
        // arguments.
        type_daySign = arguments?.getInt("type_daySign", -1) ?: 0

        viewModel.orderEntityLiveData.observe(this, Observer {
            if (it != null) {
                // On the first page (the initial load, pull-to-refresh or a reload after signing)
                // the header is re-added and the list goes through resetBindingDatas; later pages
                // go through setBindingDatas.
                if (viewModel.isFirstPage()) {
                    currentData = it
                    // Removing the listener before adding it keeps repeated first-page loads from
                    // stacking several listeners, which would each add dy to their own offset.
                    addOnScrollListener()
                    this.initDaySignStatus(currentData)
                    this.isAutoDaysign(currentData)
                    getRecyclerAdapter().addHeaderView(it, R.layout.page_daysign_header_layout)
                    getRecyclerAdapter().resetBindingDatas(it.list)
                } else {
                    getRecyclerAdapter().setBindingDatas(it.list)
                }
            }
        })
        rootViewGroup.setBackgroundResource(R.color.gray_f8)
    }

    // 是否自动打卡
    private fun isAutoDaysign(currentData: DaySignInfoEntity) {
        // Both conditions are needed: the auto mode from the arguments and the server flag saying
        // the check-in button should show.
        if (type_daySign == DaySignMainActivity.TYPE_AUTO_DAYSIGN && currentData.checkInInfo.showCheckInButton) {
            showDaySignDialog()
            type_daySign = 0
        }
    }

    /**
     * A hard cast, so hosting this fragment in any other activity throws ClassCastException.
     */
    private fun initDaySignStatus(data: DaySignInfoEntity) {
        (activity as DaySignMainActivity).showDaySignButton(data)
    }

    override fun getRecyclerAdapter(): DaySignMainAdapter = super.getRecyclerAdapter() as DaySignMainAdapter

    private fun addOnScrollListener() {
        getRecyclerView().removeOnScrollListener(scrollListener)
        getRecyclerView().addOnScrollListener(scrollListener)
    }

    /**
     * Computed on first access and cached, including a null result when the header or
     * header_content is missing at that moment; the listener then uses 200 instead.
     */
    private val headerViewHeight: Int? by lazy {
        var headerHeight: Int? = null
        getRecyclerAdapter().header?.apply {
            headerHeight = this.findViewById<RelativeLayout>(R.id.header_content)?.measuredHeight
        }
        headerHeight
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Running sum of dy since the listener was created; it is not reset on refresh. For
        // example, scrolling down 150 and then up 50 leaves 100.
        private var offsetY = 0
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Skips all work when the fragment is detached or the activity has no title bar with
            // this id.
            val barTitleLayout = activity?.findViewById<RelativeLayout>(R.id.bar_title_layout)
            if (barTitleLayout != null) {
                super.onScrolled(recyclerView, dx, dy)
                offsetY += dy
                // The callback's flag picks the title: true shows studyTarget, or default when
                // studyTarget is empty; false clears it.
                MyMedalActivity.offsetYChangeAlpha(offsetY, barTitleLayout, headerViewHeight ?: 200) {
                    if (it) {
                        if (this@DaySignMainFragment::currentData.isInitialized) {
                            var titleName = currentData.checkInInfo.studyTarget
                            if (TextUtils.isEmpty(titleName)) {
                                titleName = currentData.checkInInfo.default
                            }
                            viewModel.showTitle(titleName)
                        }
                    } else {
                        viewModel.showTitle("")
                    }
                }
            }
        }
    }

    private fun getTitleStr(): String? = (activity as? DaySignMainActivity)?.getTitleStr()

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View =
            rootViewGroup.createLoadMoreFailedView(getTitleStr(), "暂无打卡", R.drawable.img_offlinedownload_nocourse)

    /**
     * Calls showEmptyPage with an empty message list after the base behaviour; the actual view
     * comes from createEmptyView.
     */
    override fun showEmptyView() {
        super.showEmptyView()
        showEmptyPage(arrayListOf())
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View =
            rootViewGroup.createLoadMoreFailedView(getTitleStr()) {
                // Retry marks the page as loading and asks again for the current page number, so a
                // failed later page does not restart from page 1.
                viewModel.pageLiveData.value = PageLiveData.LOADING
                viewModel.loadDaySignMainByPageNumber(viewModel.getCurrentPageNumber())
            }

    override fun showSelfDialog() {
        showKCLoadingDialog(requireActivity(), R.string.dialog_loading_message)
    }

    /**
     *  打卡
     */
    fun showDaySignDialog() {
        // Does nothing until the first page has set currentData.
        if (this::currentData.isInitialized) {
            val dialog = DaySignSubmitDialog(this, currentData)
            dialog.setDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(it: DialogInterface?) {
                    // Runs on any dismissal, whether or not a sign was submitted, so the caller
                    // always sees RESULT_OK and page 1 is reloaded.
                    this@DaySignMainFragment.requireActivity().setResult(Activity.RESULT_OK)
                    initLoadMore()
                }
            })
            dialog.show()
            // Assumes the activity implements PageInfoInterface; the cast throws otherwise.
            Tracker.tracker((activity as PageInfoInterface).pageInfo(), AppEvent.punchInBtnClick, mapOf(
                    "content" to currentData.checkInInfo.studyTarget,
                    "count" to currentData.checkInInfo.totalCheckInDay.toString()
            ))
        }
    }

    override fun onStop() {
        super.onStop()
        // Clears the loading dialog that showSelfDialog may have opened, so it does not outlive
        // the visible page.
        DialogUtils.dismissLoadingDialog()
    }

    /**
     *  分享
     */
    fun showShareDialog() {
        // Only records the click event, and only when a share picture URL is present.
        if (this::currentData.isInitialized && currentData.sharePicUrl.isNotEmpty()) {
            Tracker.tracker((activity as PageInfoInterface).pageInfo(), AppEvent.punchInImageBtnClick, mapOf(
                    "content" to currentData.checkInInfo.studyTarget,
                    "count" to currentData.checkInInfo.totalCheckInDay.toString()
            ))
        }
    }

    /**
     *  用户点动态 跳转到目标页面
     */
    fun gotoStudyTarget() {
        if (this::currentData.isInitialized) {
            // The fragment is passed as the launcher, so the result comes back through
            // onActivityResult.
            StudyTargetActivity.launch(this, currentData.checkInInfo.studyTarget)
            Tracker.tracker((activity as PageInfoInterface).pageInfo(), AppEvent.editFlagBtnClick, mapOf(
                    "content" to currentData.checkInInfo.studyTarget,
                    "count" to currentData.checkInInfo.totalCheckInDay.toString()
            ))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the study-target page sets RESULT_OK on the activity and reloads
        // page 1.
        if (requestCode == StudyTargetActivity.REQUEST_STUDY_TARGET_CODE && resultCode == Activity.RESULT_OK) {
            (requireActivity() as? DaySignMainActivity)?.setResult(Activity.RESULT_OK)
            initLoadMore()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown and asks the adapter to drop its pending messages.
        getRecyclerAdapter().removeAllMessage()
    }
}

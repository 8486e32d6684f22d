/*
 * Shows one paged course list for the wsType given in the fragment arguments. The first refresh
 * waits until the fragment is visible: either delayInit finds it visible, or setUserVisibleHint
 * triggers it once on the first show. Pages arrive through mixPageContentLiveData. Show, click,
 * load-more and pull-to-refresh events are sent to the host MixContentActivity. The root view is
 * kept in mView and returned again when the view is recreated.
 */
package com.zenletia.galtabex.mall.mix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.mall.model.Course
import com.zenletia.galtabex.mall.view.MixContentViewModel
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

// 混合列表
class MixContentFragment : AbsPullLoadMoreFragment<Course, String, String, MixContentViewModel>() {

    /**
     * This is the first root view created. onCreateView returns it instead of inflating a new one.
     */
    private var mView: View? = null
    /**
     * If the arguments are missing, wsType, index and title fall back to 0, 0 and "".
     */
    private val wsType: Int by lazy {
        arguments?.getInt("wsType") ?: 0
    }
    private val index: Int by lazy {
        arguments?.getInt("index") ?: 0
    }
    private val title: String by lazy {
        arguments?.getString("title") ?: ""
    }
    /**
     * Ensures setUserVisibleHint triggers the first refresh only once.
     */
    private var isFirstShow = true

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // If the fragment is not yet visible, the content page is shown without data until
        // setUserVisibleHint asks for the first load.
        if (userVisibleHint) {
            viewModel.refresh(wsType)
        } else {
            showContentPage()
        }
        // A null or empty list shows the empty view for any page, including a load-more page.
        viewModel.mixPageContentLiveData.observe(this, Observer {
            if (it == null || it.isEmpty()) {
                showEmptyView()
                return@Observer
            }
            if (viewModel.isFirstPage()) {
                // The first page replaces all bound data. A later page first reports a successful
                // load-more ("1") and is then passed to setBindingDatas.
                getRecyclerAdapter().resetBindingDatas(it)
            } else {
                trackerLoadMore("1")
                getRecyclerAdapter().setBindingDatas(it)
            }
        })
    }

    override fun createViewModel(): MixContentViewModel = createFragmentViewModel(MixContentViewModel::class.java)


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isFirstShow) {
            isFirstShow = false
            // The refresh runs only if the lifecycle has reached CREATED. If the hint arrives
            // earlier, delayInit sees userVisibleHint as true and refreshes instead.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                viewModel.refresh(wsType)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mView ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first view is stored. A reused cached view arrives here again and is left
        // unchanged.
        if (mView != null) {
            return
        }
        mView = view
    }

    override fun showEmptyView() {
        super.showEmptyView()
        trackerLoadMore("1")
        showEmptyPage(arrayListOf("敬请期待"), R.drawable.img_offlinedownload_nocourse)
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        // Reports a failed load-more ("0") and ignores the passed listener. Its replacement
        // retries by refreshing with this fragment's wsType.
        trackerLoadMore("0")
        return super.createErrorView(View.OnClickListener {
            viewModel.refresh(wsType)
        }, errorMsgs, errorImgRes).apply {
            findViewById<View>(R.id.bank_error_view).setBackgroundColor(requireActivity().getColorCompat(R.color.gray_f8))
        }
    }

    /**
     * wsType becomes the adapter's parentFirstClass. The card position is sent as
     * courseFirstClassId and course.type as courseSecondClassId, and any other event is ignored.
     */
    override fun createRecyclerAdapter(): MixContentAdapter = MixContentAdapter(this, wsType, { course, position, appEvent ->
        when (appEvent) {
            AppEvent.spuCardShow -> tracker(AppEvent.spuCardShow, createTrackerHashMap(spuId = course.spuId, courseFirstClassId = position.toString(), courseSecondClassId = course.type.toString()))
            AppEvent.spuCardClick -> tracker(AppEvent.spuCardClick, createTrackerHashMap(
                    spuId = course.spuId,
                    skuId = course.defaultSkuId,
                    skuTag = course.courseIds,
                    courseFirstClassId = position.toString(),
                    courseSecondClassId = course.type.toString(),
                    categoryTitle = title,
                    productId = course.columnId
            ))
            else -> {
            }
        }
    })

    override fun loadMoreCallBack() {
        viewModel.loadMore(wsType)
    }

    override fun pullRefreshCallBack() {
        tracker(AppEvent.pulldownToRefresh)
        viewModel.refresh(wsType)
    }

    override fun getDefaultHeaderLayoutId(): Int = 0

    override fun getDefaultHeaderData(): String = ""

    override fun getDefaultFooterData(): String = ""

    override fun initLoadMore() {
        // A load-more trigger refreshes from the start only when the page state is ERROR.
        // Otherwise it does nothing here.
        if (viewModel.pageLiveData.value == PageLiveData.ERROR) {
            viewModel.refresh(wsType)
        }
    }

    private fun trackerLoadMore(state: String) {
        // Nothing is reported on page 1. For example, an empty first page shows the empty view
        // without a load-more event.
        if (viewModel.getCurrentPageNumber() > 1) {
            tracker(AppEvent.spuLoadMore, createTrackerHashMap(spuLoadMoreState = state))
        }
    }


    /**
     * Events are dropped when the host activity is not a MixContentActivity.
     */
    fun tracker(appEvent: AppEvent, map: HashMap<String, String>? = null) {
        (activity as? MixContentActivity)?.tracker(appEvent, map)
    }

}

/*
 * Shows one course's grasped words as a paged, pull-to-refresh list drawn as a rounded white card.
 * Page requests go through AfterClassGraspWordsListViewModel with the course id read from the host
 * activity's intent. Results come back through its graspWordsRequestList LiveData, which delayInit
 * observes to fill or extend the adapter. Tapping a row opens AfterClassWrongWordActivity with the
 * current rows and page; when the user comes back, onResume takes any rows and page left in
 * WrongWordsCacheManager, shows them and empties that cache. Page-show events are tracked with "1"
 * on start and "0" when the empty view appears.
 */
package com.zenletia.galtabex.lesson.practice.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.common.createLoadMoreFailedView
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.lesson.practice.model.WrongWordItem
import com.zenletia.galtabex.lesson.practice.repository.WrongWordsCacheManager
import com.zenletia.galtabex.lesson.practice.vm.AfterClassGraspWordsListViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

class AfterClassGraspWordsFragment :
        AbsPullLoadMoreFragment<WrongWordItem, String, String, AfterClassGraspWordsListViewModel>(),
        PageInfoInterface {


    /**
     * Built once per fragment instance, so every Tracker call here sends the same page name, which
     * is resolved from this class.
     */
    private val pageInfo: PageInfo by lazy {
        val info = PageInfo()
        info.pageName = PageNameConfig.get(javaClass)
        info
    }

    /**
     * Read lazily from the host activity's intent, so first use must come after the fragment is
     * attached; it is null if the extra is absent.
     */
    private val courseId by lazy {
        requireActivity().intent.getStringExtra("course_id")
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun createViewModel(): AfterClassGraspWordsListViewModel {
        return createFragmentViewModel(this, AfterClassGraspWordsListViewModel::class.java)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // The fragment is the lifecycle owner, and null emissions are ignored.
        viewModel.graspWordsRequestList.observe(this, Observer {
            it?.let {
                // On the first page, an empty result switches to the empty view, and any other
                // result replaces the rows already shown. Later pages go through setBindingDatas
                // instead of a reset.
                if (viewModel.isFirstPage()) {
                    if (it.list.isNullOrEmpty()) {
                        showEmptyView()
                    } else {
                        getRecyclerAdapter().resetBindingDatas(it.list)
                    }
                } else {
                    getRecyclerAdapter().setBindingDatas(it.list)
                }
            }
        })
        (getRecyclerView().layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Gives the list 20dp on the left and right and 10dp on top, with none at the bottom,
            // all converted to pixels for the screen density. Assigning the params back makes the
            // view use them.
            setMargins(DensityUtil.dip2px(requireContext(), 20f), DensityUtil.dip2px(requireContext(), 10f), DensityUtil.dip2px(requireContext(), 20f), 0)
            getRecyclerView().layoutParams = this
        }

    }

    override fun onStart() {
        super.onStart()
        // "1" in the seventh slot marks a normal show; showEmptyView sends the same event with
        // "0".
        Tracker.tracker(pageInfo, AppEvent.errorWordNotePageShow, createTrackerHashMap(courseId, null, null, null, null, null, "1"))
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        // The empty state's button records a click and finishes the host activity instead of
        // reloading the list.
        return rootViewGroup.createLoadMoreFailedView(null, "你还没有掌握任何单词哦", R.drawable.img_after_class_nowords, "开始刷词", {
            Tracker.tracker(pageInfo, AppEvent.nowMissionStartClick, createTrackerHashMap(courseId))
            activity?.finish()
        }).apply {
            // Clears the margins of bank_error_view and hides the title text, so the view sits
            // flush in the page; the error view below does the same.
            findViewById<View>(R.id.bank_error_view).apply {
                (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, 0, 0, 0)
                    layoutParams = this
                }
            }
            findViewById<TextView>(R.id.load_more_error_title_tv).apply {
                setViewGone()
            }
        }
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        // Retry asks for the current page number, not the next one, so a failed page n is
        // requested again as page n.
        return rootViewGroup.createLoadMoreFailedView {
            viewModel.getGraspWords(courseId, viewModel.getCurrentPageNumber())
        }.apply {
            findViewById<View>(R.id.bank_error_view).apply {
                (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, 0, 0, 0)
                    layoutParams = this
                }
            }
            findViewById<TextView>(R.id.load_more_error_title_tv).apply {
                setViewGone()
            }
        }
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // Shows the empty page with no messages after the base class has handled the empty state.
        showEmptyPage(ArrayList())
        Tracker.tracker(pageInfo, AppEvent.errorWordNotePageShow, createTrackerHashMap(courseId, null, null, null, null, null, "0"))
    }

    override fun createRecyclerAdapter(): AbsLoadMoreAdapter<WrongWordItem, String, String> {
        // Rows use after_class_wrong_word_item_layout. Load-more from the adapter calls the
        // fragment's loadMoreCallBack, which asks for the next page.
        return object : AbsLoadMoreAdapter<WrongWordItem, String, String>(getRecyclerView(), R.layout.after_class_wrong_word_item_layout, viewModel, loadMoreCallBack = {
            loadMoreCallBack()
        }
        ) {
            override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: WrongWordItem, position: Int) {
                view.findViewById<TextView>(R.id.word_chinese_tv).kcText(data.cn)
                view.findViewById<TextView>(R.id.word).kcText(data.word, isFakeBoldText = true)
                // 根据在列表中位置展示样式
                when {
                    position == 0 && rvDatas.size > 1 -> {
                        view.findViewById<ConstraintLayout>(R.id.item_normal).setBackgroundResource(R.drawable.rectangle_5dp_white_top_half)
                        view.findViewById<View>(R.id.diver).setViewVisible()
                    }
                    position == 0 && rvDatas.size == 1 -> {
                        view.findViewById<ConstraintLayout>(R.id.item_normal).setBackgroundResource(R.drawable.rectangle_5dp_white)
                        view.findViewById<View>(R.id.diver).setViewGone()
                    }
                    position == rvDatas.size - 1 -> {
                        view.findViewById<ConstraintLayout>(R.id.item_normal).setBackgroundResource(R.drawable.rectangle_5dp_white_bottom_half)
                        view.findViewById<View>(R.id.diver).setViewGone()
                    }
                    else -> {
                        view.findViewById<ConstraintLayout>(R.id.item_normal).setBackgroundColor(requireActivity().getColorCompat(R.color.white))
                        view.findViewById<View>(R.id.diver).setViewVisible()
                    }
                }
                // The listener is set again on each bind, so it carries the position from the
                // latest bind. It passes every row now in the adapter and the page of the last
                // response, which may be null.
                view.findViewById<ConstraintLayout>(R.id.item_normal).setOnClickListener {
                    Tracker.tracker(pageInfo, AppEvent.errorWordClick, createTrackerHashMap(courseId))
                    AfterClassWrongWordActivity.launch(requireActivity(), courseId, position, getRecyclerAdapter().rvDatas, this@AfterClassGraspWordsFragment.viewModel.graspWordsRequestList.value?.page)
                }
            }
        }
    }

    /**
     * Empty strings serve as the default footer and header data.
     */
    override fun getDefaultFooterData(): String? {
        return ""
    }

    override fun getDefaultHeaderData(): String {
        return ""
    }

    override fun getDefaultHeaderLayoutId(): Int {
        return -1
    }

    /**
     * The first load always asks for page 1 of the course. Pull-to-refresh reuses it, so a refresh
     * starts again from the first page.
     */
    override fun initLoadMore() {
        viewModel.getGraspWords(courseId, 1)
    }

    override fun loadMoreCallBack() {
        // The next page number comes from the view model's paging state.
        viewModel.getGraspWords(courseId, viewModel.getNextPageNumber())
    }

    override fun pullRefreshCallBack() {
        initLoadMore()
    }

    override fun onResume() {
        super.onResume()
        // Runs only when the cache holds a page. If it also holds words, they replace the adapter
        // rows and the cached list is cleared. The view model is then told the page succeeded at
        // its pageNum, so load-more carries on from there. The page is set to null either way, so
        // the cache is used at most once.
        WrongWordsCacheManager.getPage()?.let { page ->
            if (WrongWordsCacheManager.getWrongWords().isNotEmpty()) {
                getRecyclerAdapter().resetBindingDatas(WrongWordsCacheManager.getWrongWords())
                WrongWordsCacheManager.getWrongWords().clear()
                viewModel.onRequestSuccess(page, page.pageNum)
            }
            WrongWordsCacheManager.setPage(null)
        }
    }
}

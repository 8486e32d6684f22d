/*
 * Shows a paged list of dynamic entries in a load-more fragment, rendering each row through an
 * anonymous AbsLoadMoreAdapter. initLoadMore sets the course id, uid and type on DynamicViewModel
 * and requests page 1. loadMoreCallBack requests each later page, and the orderEntityLiveData
 * observer puts the results into the adapter. Like, attention and comment counts are kept in step
 * through a DynamicDetailViewModel: onResume and item callbacks ask it to sync, and its result is
 * copied into matching rows. Item handlers post like, delete and attention requests and update the
 * rows only when the returned state is NORMAL.
 */
package com.zenletia.galtabex.dynamic

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.dynamic.detail.DynamicDetailViewModel
import com.zenletia.galtabex.dynamic.send.DynamicDialog
import com.zenletia.galtabex.dynamic.user.DynamicUserActivity
import com.zenletia.galtabex.dynamic.user.DynamicUserViewModel
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedViewModel
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent

class DynamicListFragment : AbsLoadMoreFragment<DynamicEntity, String, String, DynamicViewModel>() {

    /**
     * Defaults to 0 when the fragment has no arguments; it is copied into viewModel.type on every
     * initLoadMore.
     */
    private val type: Int by lazy { arguments?.getInt("type") ?: 0 }

    val color32 by lazy { requireContext().getColorCompat(R.color.black_323232) }

    /**
     * Lazy, so the dialog is built on the first item-menu click and is bound to the host activity.
     */
    val dialog by lazy { DynamicDialog(requireActivity()) }
    /**
     * Scoped to the host activity, so its course id and scroll signal are shared with that
     * activity.
     */
    private val activityViewModel: PurchasedViewModel by lazy {
        createFragmentActivityViewModel(
                this,
                PurchasedViewModel::class.java
        )
    }


    private val dynamicDetailViewModel: DynamicDetailViewModel by lazy { createFragmentViewModel(this, DynamicDetailViewModel::class.java) }

    override fun createViewModel(): DynamicViewModel {
        return createFragmentViewModel(this, DynamicViewModel::class.java)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Any emission from the activity-scoped DynamicUserViewModel sync reloads the list from
        // page 1.
        createFragmentActivityViewModel(this, DynamicUserViewModel::class.java).syncLiveData.observe(this, Observer {
            initLoadMore()
        })
        viewModel.orderEntityLiveData.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            // A first page replaces all rows through resetBindingDatas, which drops stale data
            // after a reload; later pages go to setBindingDatas.
            if (viewModel.isFirstPage()) {
                getRecyclerAdapter().resetBindingDatas(it.list)
            } else {
                getRecyclerAdapter().setBindingDatas(it.list)
            }
        })

        dynamicDetailViewModel.detailDynamicsLiveData.observe(this, Observer { targetDynamic ->
            if (targetDynamic == null) return@Observer
            // Every row by the same author gets the new attention value and is redrawn, but like
            // and counts are copied only when the id also matches. Example: for a target with uid
            // A and id 5, rows (A,5) and (A,7) both get its attention, and only (A,5) gets its
            // like, likeNum and commentNum.
            getRecyclerAdapter().rvDatas.forEachIndexed { index, dynamicEntity ->
                if (targetDynamic.uid == dynamicEntity.uid) {
                    if (targetDynamic.id == dynamicEntity.id) {
                        dynamicEntity.like = targetDynamic.like
                        dynamicEntity.likeNum = targetDynamic.likeNum
                        dynamicEntity.commentNum = targetDynamic.commentNum
                    }
                    dynamicEntity.attention = targetDynamic.attention
                    getRecyclerAdapter().notifyItemChanged(index)
                }
            }
        })
        activityViewModel.scrollPositionLiveData.observe(this, Observer {
            getRecyclerView().scrollToPosition(0)
        })
    }

    override fun createRecyclerAdapter(): AbsLoadMoreAdapter<DynamicEntity, String, String> {
        return object :
                AbsLoadMoreAdapter<DynamicEntity, String, String>(
                        getRecyclerView(),
                        R.layout.item_dynamic_layout,
                        viewModel,
                        { loadMoreCallBack() }) {

            override fun onBindItemEvent(
                    itemHolder: CacheViewHolder,
                    view: View,
                    data: DynamicEntity,
                    position: Int
            ) {
                // Passes every bound position to the activity view model.
                activityViewModel.scrollToTop(position)

                val praiseAction: (() -> Unit)? = {
                    this@DynamicListFragment.viewModel.postDynamicLike(data.id, data.switchLike()).observe(this@DynamicListFragment, Observer {
                        // The request sends the value returned by data.switchLike(), and the row
                        // view is refreshed only after the server reply reports NORMAL.
                        if (it.state == PageLiveData.NORMAL) {
                            data.updateLike(view, true)
                        }
                    })
                }
                val dialogAction: ((data: DynamicEntity) -> Unit) = {
                    dialog.show(it, type = 1, onDialogAction =
                    { option ->
                        // option 2 deletes this dynamic and reloads the list
                        if (option == DynamicDialog.DYNAMIC_ON_CLICK_DELETE) {
                            // A dynamic with no id returns from the dialog callback without
                            // sending a delete request; a successful delete reloads from page 1.
                            val id = data.id ?: return@show
                            this@DynamicListFragment.viewModel.postDelete(id).observe(this@DynamicListFragment, Observer {
                                if (it.state == PageLiveData.NORMAL) {
                                    initLoadMore()
                                }
                            })
                        }
                    }
                    )
                }
                // Inside DynamicUserActivity no attention callback is passed. Elsewhere a
                // successful attention post sets the new type on every row with the same uid, so
                // all of that author's rows show the same state.
                data.initUserInfo(
                        requireActivity(), view,
                        if (activity is DynamicUserActivity) null else {
                            { postAttentionEntity ->
                                this@DynamicListFragment.viewModel.postAttention(postAttentionEntity).observe(this@DynamicListFragment, Observer {
                                    if (it.state == PageLiveData.NORMAL) {
                                        datas.forEachIndexed { index, dynamicEntity ->
                                            if (dynamicEntity.uid == data.uid) {
                                                dynamicEntity.attention = postAttentionEntity.type
                                                notifyItemChanged(index)
                                            }
                                        }
                                        val tvSubscribe = view.findViewById<TextView>(R.id.tv_dynamicSubscribe)
                                        data.updateSubscribe(tvSubscribe)
                                    }
                                })
                            }
                        }, {
                    dynamicDetailViewModel.syncDynamicStatusById(data.id)
                })

                // Content is clamped to four lines in the list, whatever the bound view held
                // before it was reused.
                view.findViewById<TextView>(R.id.tv_dynamicContent).maxLines = 4
                view.findViewById<TextView>(R.id.dynamic_card_msg)
                        .setTextColor(color32)
                // The comment callback syncs the detail view model and, only on
                // DynamicUserActivity, records the usercomments event.
                data.initItem(requireActivity(), view, praiseAction, {
                    dynamicDetailViewModel.syncDynamicStatusById(data.id)
                    (activity as? DynamicUserActivity)?.let {
                        Tracker.tracker(it.pageInfo(), AppEvent.usercomments)
                    }
                }, dialogAction)
            }
        }

    }

    override fun getDefaultFooterData(): String {
        return ""
    }

    /**
     * The user page reads the course id and uid from arguments, with uid falling back to an empty
     * string; other hosts take the course id from the activity view model. Both paths restart at
     * page 1.
     */
    override fun initLoadMore() {
        if (activity is DynamicUserActivity) {
            viewModel.courseId = arguments?.getString("KEY_DYNAMIC_COURSE_ID")
            viewModel.uid = arguments?.getString("KEY_DYNAMIC_UID") ?: ""
        } else {
            viewModel.courseId = activityViewModel.getCourseId()
        }
        viewModel.type = type
        viewModel.loadDynamic(1)
    }

    override fun loadMoreCallBack() {
        viewModel.loadDynamic(viewModel.getNextPageNumber())
    }

    override fun onResume() {
        super.onResume()
        // Called with no id on each resume, so changes made in other screens reach the detail
        // observer above.
        dynamicDetailViewModel.syncDynamicStatusById()
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        val emptyHint =
                requireContext().getViewByResourceId(R.layout.view_empty_card_bottom, rootViewGroup).apply {
                    findViewById<TextView>(R.id.tv_empty).run {
                        kcText()
                    }
                }
        return rootViewGroup.createEmptyView("暂无动态")
    }

    override fun showEmptyView() {
        // The empty page is shown only when the adapter has no items, so rows already loaded are
        // never hidden by an empty later page.
        if (getRecyclerAdapter().itemCount <= 0) {
            super.showEmptyView()
            showEmptyPage(ArrayList())
        }
    }

}

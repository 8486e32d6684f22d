/*
 * Shows a dynamic's comments as a load-more list inside DynamicActivity, reading the dynamic id
 * and page info from that activity. initLoadMore requests page 1 and load-more requests the view
 * model's next page number. Results arrive through commentsEntityLiveData and replace the adapter
 * data on the first page, or go to setBindingDatas otherwise. Each row binds its content, user
 * info and a reply-count link that opens DynamicCommentActivity. Tapping a row opens a
 * more-actions dialog: reply asks the activity to open the keyboard, and delete reloads from page
 * 1 once it reports NORMAL. The host must be a DynamicActivity, because the `as` casts throw
 * otherwise.
 */
package com.zenletia.galtabex.dynamic.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.setItemBg
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.dynamic.DynamicEntity
import com.zenletia.galtabex.dynamic.DynamicViewModel
import com.zenletia.galtabex.dynamic.createEmptyView
import com.zenletia.galtabex.dynamic.initUserInfo
import com.zenletia.galtabex.dynamic.comment.DynamicCommentActivity
import com.zenletia.galtabex.dynamic.send.DynamicDialog
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

class DynamicCommentListFragment : AbsLoadMoreFragment<DynamicEntity, String, String, DynamicViewModel>() {




    override fun createViewModel() = createFragmentViewModel(DynamicViewModel::class.java)


    override fun createRecyclerAdapter() = object : AbsLoadMoreAdapter<DynamicEntity, String, String>(
            getRecyclerView(),
            R.layout.item_dynamic_comment,
            viewModel, ::loadMoreCallBack) {

        override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: DynamicEntity, position: Int) {
            view.setItemBg(position, itemCount)

            val contentView = view.findViewById<TextView>(R.id.tv_dynamicCommentContent)
            // Null content is shown as empty text rather than the string "null".
            contentView.text = data.content?.htmlStr() ?: ""
            view.findViewById<TextView>(R.id.tv_dynamicCommentCallback).setOnClickListener {
                // Comments without an id ignore the tap.
                data.id?.run { DynamicCommentActivity.launch(requireContext(), this.toString()) }
            }
            data.initUserInfo(requireActivity(), view)
            view.setOnClickListener {

                // Rows whose expand is null ignore taps, and the expand value is passed to the
                // dialog as its type.
                data.expand?.run {
                    moreDialog.show(data, type = this, onReportAction = {
                        Tracker.tracker(getPageInfo(), AppEvent.dynamicreportsuccessful)
                    }) { type ->
                        // 1：回复，2：删除
                        when (type) {
                            DynamicDialog.DYNAMIC_ON_CLICK_REPLY -> {
                                Tracker.tracker(getPageInfo(), AppEvent.fordetailsclick)
                                (activity as DynamicActivity).openKeyboard(data)
                            }
                            DynamicDialog.DYNAMIC_ON_CLICK_DELETE -> data.id?.run {
                                // The observer is bound to the fragment's lifecycle, and only a
                                // NORMAL state reloads the list from page 1, so the deleted
                                // comment disappears.
                                this@DynamicCommentListFragment.viewModel.deleteDynamicComment(this).observe(this@DynamicCommentListFragment, Observer {
                                    when (it.state) {
                                        PageLiveData.NORMAL -> initLoadMore()
                                    }
                                })
                            }

                        }
                    }
                }
            }

            // The link is hidden on every bind so a reused row keeps no stale count, and it is
            // shown only when replyNum is above 0. For example, replyNum 3 shows 共3条回复 (3 replies
            // in total).
            view.findViewById<TextView>(R.id.tv_dynamicCommentCallback).setViewVisibleOrGone(false)
            data.replyNum?.run {
                if (this > 0) {
                    view.findViewById<TextView>(R.id.tv_dynamicCommentCallback).setViewVisibleOrGone()
                    view.findViewById<TextView>(R.id.tv_dynamicCommentCallback).kcText("共${this}条回复")
                }
            }
        }
    }

    /**
     * Created lazily on the first row tap, so it needs the activity only by then, and one dialog
     * is reused for all rows.
     */
    val moreDialog by lazy { DynamicDialog(requireActivity()) }

    fun getPageInfo(): PageInfo {
        return (activity as DynamicActivity).pageInfo()
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        viewModel.commentsEntityLiveData.observe(this@DynamicCommentListFragment, Observer {
            it?.run {
                // On the first page the list is reset, so data from an earlier load or from before
                // a delete does not linger.
                if (viewModel.isFirstPage()) {
                    getRecyclerAdapter().resetBindingDatas(it.list)
                } else {
                    getRecyclerAdapter().setBindingDatas(it.list)
                }
            }
        })
    }

    override fun getDefaultFooterData() = ""

    override fun initLoadMore() {
        // The dynamic's id is sent as the commentId parameter, and page 1 restarts paging.
        viewModel.loadComments(1, (activity as DynamicActivity).dynamicId)
    }

    override fun loadMoreCallBack() {
        viewModel.loadComments(viewModel.getNextPageNumber(), (activity as DynamicActivity).dynamicId)
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        val emptyView = requireContext().getViewByResourceId(R.layout.view_empty_card_bottom, rootViewGroup)
        emptyView.findViewById<TextView>(R.id.tv_empty).kcText()

        // The returned view shows a fixed prompt (come post your comment), whatever emptyMsgs and
        // imgResId are passed.
        return rootViewGroup.createEmptyView("快来发表你的评论吧")
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // An empty message list is passed, so the empty page relies on the prompt built in
        // createEmptyView.
        showEmptyPage(arrayListOf())
    }
}

/*
 * Shows a paged list of comments for the commentId held by the hosting DynamicCommentActivity.
 * Every page load goes through the view model's loadComments. delayInit observes
 * commentsEntityLiveData and rebinds the adapter with each page that arrives. Tapping an item
 * opens a DynamicDialog whose callback either asks the activity to open the keyboard for a reply,
 * or deletes the comment and reloads from page 1. The fragment casts activity to
 * DynamicCommentActivity in several places, so it must be attached to that activity.
 */
package com.zenletia.galtabex.dynamic.comment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.htmlStr
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.setItemBg
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.dynamic.DynamicEntity
import com.zenletia.galtabex.dynamic.initUserInfo
import com.zenletia.galtabex.dynamic.send.DynamicDialog
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

class DynamicCommentFragment : AbsLoadMoreFragment<DynamicEntity, String, String, DynamicCommentViewModel>() {
    override fun createViewModel(): DynamicCommentViewModel {
        return createFragmentActivityViewModel(this, DynamicCommentViewModel::class.java)
    }


    /**
     * Lazy, so requireActivity() runs on the first tap, when the fragment is attached. The same
     * dialog instance is reused for every item.
     */
    val dialog: DynamicDialog by lazy {
        DynamicDialog(requireActivity())
    }

    /**
     * The cast throws if the fragment is detached or hosted by another activity.
     */
    fun getPageInfo(): PageInfo {
        val act = activity as DynamicCommentActivity
        return act.pageInfo()
    }

    override fun getDefaultFooterData(): String {
        return ""
    }

    override fun createRecyclerAdapter(): AbsLoadMoreAdapter<DynamicEntity, String, String> {
        // loadMoreCallBack is passed as the adapter's load-more hook, so reaching the end of the
        // list requests the next page.
        return object : AbsLoadMoreAdapter<DynamicEntity, String, String>(
                getRecyclerView(),
                R.layout.item_dynamic_comment, viewModel, { loadMoreCallBack() }
        ) {
            override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: DynamicEntity, position: Int) {
                // touchBg
                view.setItemBg(position, itemCount)

                data.initUserInfo(requireActivity(), view)

                // 点击弹出回复/删除操作框
                view.setOnClickListener {
                    // A null expand makes the tap do nothing. The parsed value is handed to the
                    // dialog as its type.
                    val authorId = data.expand?.toInt() ?: return@setOnClickListener

                    Tracker.tracker(getPageInfo(), AppEvent.commentsback)
                    dialog.show(data, type = authorId) { status ->
                        // 1：回复，2：删除
                        when (status) {
                            DynamicDialog.DYNAMIC_ON_CLICK_REPLY -> {
                                Tracker.tracker(getPageInfo(), AppEvent.userresponse)
                                (activity as DynamicCommentActivity).openKeyboard(data)
                            }
                            DynamicDialog.DYNAMIC_ON_CLICK_DELETE -> {
                                // A comment without an id cannot be deleted, so the callback
                                // returns without calling the view model.
                                val context = data.id ?: return@show
                                this@DynamicCommentFragment.viewModel.deleteComment(context).observe(this@DynamicCommentFragment, Observer {
                                    // Only a result of 0 reloads the list from page 1. Any other
                                    // result leaves the shown items unchanged.
                                    if (it == 0) {
                                        initLoadMore()
                                    }
                                })
                            }
                        }
                    }
                }

                // With a reply target, the text is built as three colored spans. For example,
                // replyName "A" and content "hi" give 回复A：hi, with "A" in a second color.
                if (data.replyName.isNotNullAndNotEmpty()) {
                    view.findViewById<TextView>(R.id.tv_dynamicCommentContent).setSpannableText {
                        addColor(requireContext().getColorCompat(R.color.black_323232), "回复")
                        addColor(requireContext().getColorCompat(R.color.color_3399FF), "${data.replyName}")
                        addColor(requireContext().getColorCompat(R.color.black_323232), "：${data.content}")
                    }
                } else {
                    // Plain comments pass through htmlStr, and null content shows empty text.
                    view.findViewById<TextView>(R.id.tv_dynamicCommentContent).text = data.content?.htmlStr() ?: ""
                }

            }
        }
    }


    override fun loadMoreCallBack() {
        // The page number comes from the view model, so paging state lives there rather than in
        // the fragment.
        viewModel.loadComments(viewModel.getNextPageNumber(), (activity as DynamicCommentActivity).commentId)
    }

    override fun showEmptyView() {
        super.showEmptyView()
        showEmptyPage(arrayListOf("暂无动态"), R.drawable.icon_post_seat_7)
    }

    override fun initLoadMore() {
        // Always restarts at page 1. This is what lets the observer in delayInit see isFirstPage()
        // and replace the list instead of adding to it.
        viewModel.loadComments(1, (activity as DynamicCommentActivity).commentId)
    };

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        // Null emissions are ignored, so the current list stays on screen.
        viewModel.commentsEntityLiveData.observe(this, Observer {
            if (it != null) {
                if (viewModel.isFirstPage()) {
                    // The first page resets the adapter data, while later pages go through
                    // setBindingDatas.
                    getRecyclerAdapter().resetBindingDatas(it.list)
                } else {
                    getRecyclerAdapter().setBindingDatas(it.list)
                }
            }

        })
    }


}

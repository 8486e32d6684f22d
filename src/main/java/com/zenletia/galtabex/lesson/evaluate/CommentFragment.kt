/*
 * Shows a lesson's comment list with pull-to-refresh and load-more on top of
 * AbsPullLoadMoreFragment, using the activity-scoped CommentViewModel. Loading starts with
 * loadComments, and scrolling to the end calls loadNextPageComments. Each result reaches the
 * commentList observer, which either shows an empty page or fills the adapter. On the first page
 * it adds a header for the teacher, the lesson and the user's own comment, then resets the rows.
 * Each row is drawn by CommentItemAdapter.
 */
package com.zenletia.galtabex.lesson.evaluate

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.formatDateTimeWithoutSecond
import com.zenletia.galtabex.common.ui.RoundImageView
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.evaluate.dialog.FlexibleRankBar
import com.zenletia.galtabex.lesson.evaluate.dialog.getRankResList
import com.zenletia.galtabex.lesson.evaluate.dialog.getRankTextByRank
import com.zenletia.galtabex.lesson.lessondetail.model.bean.LessonComment

class CommentFragment :
    AbsPullLoadMoreFragment<LessonComment, NewCommentListEntity, String, CommentViewModel>() {
    /**
     * Holds no state, so one lazily built instance serves every row bind.
     */
    private val commentItemAdapter by lazy { CommentItemAdapter() }

    override fun createViewModel(): CommentViewModel {
        // 这里CommentVM绑定的是Activity的ViewModel
        return createFragmentActivityViewModel(this, CommentViewModel::class.java)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // The content page is shown before any data arrives, and the observer switches to the
        // empty page later if needed.
        showContentPage()
        viewModel.commentList?.observe(this, Observer { result ->
            if (viewModel.pageLiveData.value == PageLiveData.ERROR) {
                return@Observer
            }
            if (viewModel.isFirstPage()) {
                val details = result?.commentInfo?.list
                // The page counts as empty only when both parts are missing. For example, a null
                // list with a non-null myCommentInfo still goes to the else branch, which shows
                // the header and resets the rows with null.
                if (details == null && result?.myCommentInfo == null) {
                    //如果myCommentInfo和list都为空则需要显示空页面
                    showEmptyPage(arrayListOf("还没有同学评论，快来占楼！"), R.drawable.img_curriculumevaluation_noevaluation)
                } else {
                    // The header, which holds the teacher, the lesson and the user's own comment,
                    // is added only when lessonId is non-empty. Otherwise the first page shows
                    // only the rows.
                    if (viewModel.lessonId.isNotNullAndNotEmpty()) {
                        getRecyclerAdapter().addHeaderView(result,
                                R.layout.layout_detail_lesson_mycomment_item)
                    }
                    // The first page replaces whatever rows were bound before, so a refresh does
                    // not stack on old data.
                    getRecyclerAdapter().resetBindingDatas(details)
                }
            } else {
                // Later pages go through setBindingDatas rather than reset, and no empty-page
                // check is done for them.
                getRecyclerAdapter().setBindingDatas(result?.commentInfo?.list)
            }
        })
    }

    override fun initLoadMore() {
        viewModel.loadComments()
    }

    override fun loadMoreCallBack() {
        viewModel.loadNextPageComments()
    }

    override fun pullRefreshCallBack() {
        // A refresh goes the same way as the first load and calls loadComments again.
        initLoadMore()
    }

    override fun showErrorView() {
        super.showErrorView()
        showErrorPage(View.OnClickListener {
        })
    }

    override fun getDefaultHeaderData(): NewCommentListEntity {
        return NewCommentListEntity()
    }

    override fun getDefaultHeaderLayoutId(): Int {
        // No default header layout is given. The header layout is passed explicitly in
        // addHeaderView.
        return 0
    }

    override fun getDefaultFooterData(): String {
        // This footer text is passed to the load-more adapter as its footer data.
        return "已经没有更多了"
    }

    override fun createRecyclerAdapter(): AbsLoadMoreAdapter<LessonComment, NewCommentListEntity, String> {
        return object : AbsLoadMoreAdapter<LessonComment, NewCommentListEntity, String>(
                getRecyclerView(),
                R.layout.layout_detail_lesson_comment_item,
                viewModel,
                {
                    /**
                     * The adapter's load-more trigger is sent to the fragment's callback, which
                     * asks the view model for the next page.
                     */
                    this@CommentFragment.loadMoreCallBack()
                }) {


            // Binds the header in stages. The teacher and lesson views are always set. Each return
            // that follows leaves the later sections as they are, in order: no own comment, then
            // no content, then no replies.
            override fun onBindHeaderEvent(headerHolder: CacheViewHolder, view: View, data: NewCommentListEntity, position: Int) {
                val myCommentInfo = data.myCommentInfo
                val lesson = data.lesson
                val teacherInfo = data.teacherInfo
                view.findViewById<RoundImageView>(R.id.teacherAvatar).loadImageWebp(teacherInfo?.logo)
                view.findViewById<TextView>(R.id.teacherName).text = teacherInfo?.name

                val lessonTitle = lesson?.title
                // A missing begin time falls back to 0L before formatting.
                val lessonBeginTime = lesson?.begin ?: 0L
                val lessonBeginTimeStr = formatDateTimeWithoutSecond(lessonBeginTime)
                view.findViewById<TextView>(R.id.timeAndLessonName).text = "$lessonBeginTimeStr\n$lessonTitle"

                if (myCommentInfo == null) {
                    return
                }
                view.findViewById<TextView>(R.id.my_content_title).setViewVisible()
                // A null rank becomes 0. Any rank of 0 or more shows the rank group, and only a
                // negative rank hides it.
                val rank: Int = myCommentInfo.rank ?: 0
                view.findViewById<Group>(R.id.my_rank_layout).setViewVisibleOrGone(rank >= 0)
                // The bar is disabled, so it only displays the stored rank and cannot be changed
                // here.
                view.findViewById<FlexibleRankBar>(R.id.my_rank).isEnabled =
                        false
                view.findViewById<FlexibleRankBar>(R.id.my_rank).setRankDrawableList(R.drawable.ic_comment_rank_0,
                        getRankResList()
                )
                // The same value is passed as both rank and max rank. For example, a rank of 3 is
                // passed as (3, 3).
                view.findViewById<FlexibleRankBar>(R.id.my_rank).setRankAndMaxRank(rank, rank)
                view.findViewById<TextView>(R.id.my_rank_text).text = getRankTextByRank(rank)
                val content = myCommentInfo.content
                // With no text, the content, time and reply sections are not made visible by this
                // bind.
                if (content.isNullOrEmpty()) return
                view.findViewById<Group>(R.id.my_content_layout).setViewVisible()
                view.findViewById<TextView>(R.id.tv_my_comment_content).text = myCommentInfo.content
                val ctime = myCommentInfo.ctime
                val commentTimeStr =
                        "${formatDateTimeWithoutSecond(ctime)} 评价"
                view.findViewById<TextView>(R.id.tv_my_content_time).text = commentTimeStr
                val replyList = myCommentInfo.replyList
                if (replyList.isNullOrEmpty()) {
                    return
                }
                view.findViewById<Group>(R.id.my_comment_all_content_layout).setViewVisible()
                // Only the first reply is shown. A null reply time falls back to 0L.
                val myReply = replyList[0]
                view.findViewById<TextView>(R.id.tv_my_reply_content).text = myReply?.content
                val replyTimeStr = "${formatDateTimeWithoutSecond(myReply?.ctime ?: 0L)} 考虫回复"
                view.findViewById<TextView>(R.id.tv_my_reply_content_time).text = replyTimeStr
            }


            override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: LessonComment, position: Int) {
                commentItemAdapter.onBindItemEvent(view, data)
            }
        }
    }
}

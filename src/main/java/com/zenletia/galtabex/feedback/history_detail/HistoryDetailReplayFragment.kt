/*
 * Shows the replies of one feedback record inside a fragment whose view model comes from
 * createFragmentActivityViewModel and reads that view model's historyData. delayInit subscribes to
 * the LiveDataBus channel keyed by FeedbackReplayItemEntity's class string, then requests replies.
 * Each list delivered on that channel rebuilds the reply container. For each entry it inflates an
 * official or a user row, and configReplayItem fills that row's avatar, name and type-specific
 * body.
 */
package com.zenletia.galtabex.feedback.history_detail

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.qbank.utils.startFullImageActivity
import com.zenletia.common.loadUrlByGlide
import com.zenletia.galtabex.LiveDataBus
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setSpannableText

class HistoryDetailReplayFragment : AbsFragment<FeedbackHistoryDetailViewModel>() {

    override fun createViewModel(): FeedbackHistoryDetailViewModel {
        return createFragmentActivityViewModel(this, FeedbackHistoryDetailViewModel::class.java)
    }

    override fun getContentId(): Int {
        return R.layout.fragment_feedback_history_detail_replay_layout
    }

    /**
     * The observer is registered before requestFeedbackReplay runs, so a result posted to the bus
     * is observed. The request passes no issueId, so it falls back to historyData's id.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)

        // Tapping the container hides the host's more-menu. Because the cast uses as?, the tap
        // does nothing under any other activity.
        requireView().findViewById<LinearLayout>(R.id.historyDetailReplayLl).setOnClickListener {
            (requireActivity() as? FeedbackHistoryDetailActivity)?.hideMoreMenu()
        }

        // 请求到数据后展示
        LiveDataBus.getLiveDataBus(FeedbackReplayItemEntity::class.toString(),
                CommonListEntity::class.java)?.observe(this, Observer { entity ->

            // 判断是否是已完结数据
            val isFeedbackCompleted = viewModel.historyData?.isCompleted == true

            (entity?.list as? ArrayList<*>).let { list ->
                if (list.isNullOrEmpty()) {
                    // With no replies, a completed record shows the content page on a gray
                    // background and an open record shows the waiting empty page. A null
                    // historyData counts as not completed.
                    if (isFeedbackCompleted) {
                        this.showContentPage()
                        rootViewGroup.setBackgroundColor(this@HistoryDetailReplayFragment.requireActivity().getColorCompat(R.color.gray_f8))
                    } else {
                        this.showEmptyPage(arrayListOf("请耐心等待工作人员处理"), R.drawable.img_offlinedownload_nocourse)
                    }
                    // Returning here leaves any earlier rows in place, because rows are cleared
                    // only when a non-empty list arrives.
                    return@Observer
                } else {
                    // Clearing first keeps repeated deliveries from stacking duplicate rows.
                    requireView().findViewById<LinearLayout>(R.id.historyDetailReplayLl).removeAllViews()
                }

                // Each element is cast directly to FeedbackReplayItemEntity, so the list must hold
                // only that type or the cast throws ClassCastException.
                list.forEach { replayItemEntity ->
                    (replayItemEntity as FeedbackReplayItemEntity).apply {

                        val replayView: View
                        // A from value of 1 picks the official layout and any other value picks
                        // the user layout. Both kinds share the same handling in configReplayItem.
                        if (replayItemEntity.isOfficialReplay()) {
                            replayView = this@HistoryDetailReplayFragment.requireActivity().getViewByResourceId(R.layout.fragment_feedback_history_detail_replay_official_layout, rootViewGroup)
                            val feedbackOfficialReplayIv = replayView.findViewById<ImageView>(R.id.feedbackOfficialReplayIv)
                            val feedbackOfficialReplayNameTv = replayView.findViewById<TextView>(R.id.feedbackOfficialReplayNameTv)
                            configReplayItem(feedbackOfficialReplayIv, feedbackOfficialReplayNameTv, replayView, replayItemEntity)
                        } else {
                            replayView = this@HistoryDetailReplayFragment.requireActivity().getViewByResourceId(R.layout.fragment_feedback_history_detail_replay_user_layout, rootViewGroup)

                            // 设置头像跟名字
                            val feedbackUserReplayIv = replayView.findViewById<ImageView>(R.id.feedbackUserReplayIv)
                            val feedbackUserReplayNameTv = replayView.findViewById<TextView>(R.id.feedbackUserReplayNameTv)
                            configReplayItem(feedbackUserReplayIv, feedbackUserReplayNameTv, replayView, replayItemEntity)

                        }

                        requireView().findViewById<LinearLayout>(R.id.historyDetailReplayLl).addView(replayView)
                    }
                }

                showContentPage()

            }
        })

        // 请求反馈回复数据
        viewModel.requestFeedbackReplay()
    }

    /**
     * Always sets logo and name, then reveals only the body view that matches type. Types other
     * than 0, 1 and 2 leave every body view in its layout default.
     */
    private fun configReplayItem(
            imageView: ImageView,
            textView: TextView,
            parentView: View,
            feedbackReplayItemEntity: FeedbackReplayItemEntity
    ) {
        imageView.loadUrlByGlide(feedbackReplayItemEntity.logo)
        textView.kcText(feedbackReplayItemEntity.name, true)

        // 根据type显示不同数据
        when (feedbackReplayItemEntity.type) {
            0 -> {
                val feedbackReplayDescTv = parentView.findViewById<TextView>(R.id.feedbackReplayDescTv)
                feedbackReplayDescTv.setViewVisible()
                feedbackReplayDescTv.kcText(feedbackReplayItemEntity.content)
            }
            1 -> {
                val feedbackReplayResIv = parentView.findViewById<ImageView>(R.id.feedbackReplayResIv)
                // A null content becomes an empty path. That path is loaded and also passed to the
                // full-screen viewer as a one-item list opened at index 0.
                val imagePath = feedbackReplayItemEntity.content ?: ""
                feedbackReplayResIv.setViewVisible()
                feedbackReplayResIv.loadUrlByGlide(imagePath)
                feedbackReplayResIv.setFilterClickListener {
                    requireActivity().startFullImageActivity(arrayListOf(imagePath), 0, false)
                }
            }
            2 -> {
                val feedbackReplayLogTv = parentView.findViewById<TextView>(R.id.feedbackReplayLogTv)
                feedbackReplayLogTv.setViewVisible()
                // Type 2 shows a fixed attachment label with the file part colored and does not
                // read content.
                feedbackReplayLogTv.setSpannableText {
                    add("附件：")
                    addColor(this@HistoryDetailReplayFragment.requireActivity().getColorCompat(R.color.gray_6d), "日志文件")
                }
            }
        }
    }
}

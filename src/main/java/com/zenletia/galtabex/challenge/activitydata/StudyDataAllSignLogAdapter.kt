/*
 * Adds like toggling to the sign log list. A click is tracked, and the view model is asked through
 * ClickLikeDelegate to flip the vote. The reply updates the bound entry, and also the row's icon
 * and count if the row is still at the same position. If the view model does not implement
 * ClickLikeDelegate, only the tracking happens.
 */
package com.zenletia.galtabex.challenge.activitydata

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.daysign.bean.DaySignListBean
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent

open class StudyDataAllSignLogAdapter<DH : Any, DF : Any>(rv: RecyclerView,
                                                          viewModel: LoadMoreViewModel,
                                                          loadMoreCallBack: () -> Unit
) : AbsAllSignLogAdapter<DH, DF>(rv, viewModel, loadMoreCallBack) {

    override fun subClickLikeEvent(parentView: View, data: DaySignListBean, state: String) {
        val pii = recyclerView.context as? PageInfoInterface
        Tracker.tracker(pii?.pageInfo(), AppEvent.challengeDiaryLikeClick, mapOf("state" to state))
        // Saved before the request so the reply can check that parentView still belongs to the
        // same row after recycling.
        val rowPosition = recyclerView.findContainingViewHolder(parentView)?.adapterPosition
        (viewModel as? ClickLikeDelegate)?.sayGood(data.studyId, !data.selfVote)?.observeForever {
            // A null or empty reply leaves the entry unchanged. Example: selfVote false and
            // voteCount 3 become true and 4, with the cheer icon.
            if (!TextUtils.isEmpty(it)) {
                data.selfVote = !data.selfVote
                val sameRow = recyclerView.findContainingViewHolder(parentView)?.adapterPosition == rowPosition
                if (data.selfVote) {
                    if (sameRow) (parentView.findViewById<LinearLayout>(R.id.say_goods_layout)).findViewById<ImageView>(R.id.say_goods_icon).setImageResource(R.drawable.ic_daysign_cheer)
                    data.voteCount += 1
                } else {
                    if (sameRow) {
                        (parentView.findViewById<LinearLayout>(R.id.say_goods_layout)).findViewById<ImageView>(R.id.say_goods_icon).setImageResource(R.drawable.ic_daysign_uncheer)
                        // Stops any running animation on the icon when the vote is removed.
                        parentView.findViewById<ImageView>(R.id.say_goods_icon).clearAnimation()
                    }
                    data.voteCount -= 1
                }
                if (sameRow) parentView.findViewById<TextView>(R.id.say_goods_count).text = data.voteCount.toString()
            }
        }
    }
}

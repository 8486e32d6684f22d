/*
 * Binds recommendation cards in a load-more list, with paging driven by the fragment's viewModel
 * and fragment.loadMoreCallBack. Each item shows a picture, a read count, a title, a channel label
 * and an optional comment row. Clicks on the channel label and on the card body first log a
 * tracker event, then open the item's target URL through PushDispatcher, using the fragment as the
 * start delegate. Tracker events take their page info from the hosting MainActivity at the moment
 * they are sent.
 */
package com.zenletia.galtabex.hole.worm

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.setViewVisibleOrInvisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.RoundImageView
import com.zenletia.galtabex.common.ui.TextViewWithFont
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.hole.entity.HoleActivityEntity
import com.zenletia.galtabex.hole.entity.HoleRecommendEntity
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import java.text.DecimalFormat

class WormHoleAdapter(val fragment: WormHoleFragment, recyclerView: RecyclerView) : AbsLoadMoreAdapter<HoleRecommendEntity, HoleActivityEntity, String>(recyclerView, R.layout.fragment_worm_hole_card_layout, fragment.viewModel, { fragment.loadMoreCallBack() }) {


    // Recomputed on every access. It requires the fragment to be attached and hosted by
    // MainActivity, since requireActivity throws when detached and the cast fails for any other
    // activity.
    private val pageInfo: PageInfo
        get() {
            val holdActivity = fragment.requireActivity()
            return (holdActivity as MainActivity).pageInfo()
        }

    override fun onBindItemEvent(itemHolder: CacheViewHolder, itemView: View, dataWrap: HoleRecommendEntity, index: Int) {
        // Sets up the picture, read count and card-body click before the title, channel and
        // comment parts.
        configArticle(itemView, dataWrap)
        val title = itemView.findViewById<TextViewWithFont>(R.id.hole_card_title_tv)
        title.kcText(dataWrap.title, true)
        val channel = itemView.findViewById<TextView>(R.id.hole_card_channel_tv)
        channel.text = dataWrap.channelName
        // Logs recommendColumnClick with type, recommendId, wsTypeName and channelId, and only
        // then navigates to channelTargetUrl.
        channel.setFilterClickListener {
            tracker(AppEvent.recommendColumnClick, createTrackerHashMap(null, null, null, dataWrap.type, null, null, dataWrap.recommendId.toString(), null, null, dataWrap.wsTypeName, null, dataWrap.channelId.toString()))
            PushDispatcher.pushFromJson(dataWrap.channelTargetUrl, StartActivityDelegate(fragment = fragment))
        }


        // Item views are recycled, so both branches must set the visibility of ll_comments.
        // Without the else branch, a reused row could still show the previous item's comment.
        if (!TextUtils.isEmpty(dataWrap.commentContent)) {
            val commentLayout = itemView.findViewById<ConstraintLayout>(R.id.ll_comments)
            commentLayout.setViewVisibleOrGone()
            val commentContent = itemView.findViewById<TextView>(R.id.tv_commentContent)
            commentContent.kcText(dataWrap.commentContent)
            val iv_actor = itemView.findViewById<RoundImageView>(R.id.iv_actor)
            iv_actor.loadImageWebp(dataWrap.commentLogoUrl)
        }else{
            val commentLayout = itemView.findViewById<ConstraintLayout>(R.id.ll_comments)
            commentLayout.setViewVisibleOrGone(false)
        }

    }

    private fun configArticle(itemView: View, dataWrap: HoleRecommendEntity) {
        val pic = itemView.findViewById<RoundImageView>(R.id.hole_card_pic_iv)
        pic.loadImageWebp(dataWrap.pic, failResourceId = R.drawable.img_found_position)
        // 文章阅读量
        val readCount = itemView.findViewById<TextView>(R.id.hole_card_read_count_tv)
        val lineView1 = itemView.findViewById<View>(R.id.hole_card_line_view1)
        // Worked values: 1534 becomes 1.534 and is formatted as "1.5k 阅读"; 1000 gives "1.0k 阅读";
        // 150 gives "150 阅读". Counts of 99 or less clear the text and hide the divider line.
        if (dataWrap.readCount >= 1000) {
            lineView1.setViewVisibleOrInvisible()
            readCount.text = DecimalFormat("#.0").format(dataWrap.readCount / 1000f) + "k" + " 阅读"
        } else if (dataWrap.readCount > 99) {
            lineView1.setViewVisibleOrInvisible()
            readCount.text = dataWrap.readCount.toString() + " 阅读"
        } else {
            lineView1.setViewVisibleOrInvisible(false)
            readCount.text = ""
        }

        // 文章部分
        val bgLayout = itemView.findViewById<ConstraintLayout>(R.id.hole_card_bg_iv)
        bgLayout.setFilterClickListener {
            // The last argument is "1" when the item has no comment content and "0" when it has
            // one. The label argument here is tag, not wsTypeName as in the channel click.
            tracker(AppEvent.recommendContentClick, createTrackerHashMap(null, null, null, null, null, null, dataWrap.recommendId.toString(), null, null, dataWrap.tag, null, dataWrap.channelId.toString(), dataWrap.articleId.toString(), null, null, if (TextUtils.isEmpty(dataWrap.commentContent)) "1" else "0"))
            PushDispatcher.pushFromJson(dataWrap.appTargetUrl, StartActivityDelegate(fragment = fragment))
        }
    }

    // Asks the LoginModel singleton on each call; nothing is cached in the adapter.
    fun hasLogin() = LoginModel.getInstance().hasLogin()

    private fun tracker(event: AppEvent, params: Map<String, String>? = null) {
        // Attaches the current page info to every event logged from this adapter.
        Tracker.tracker(pageInfo, event, params)
    }
}

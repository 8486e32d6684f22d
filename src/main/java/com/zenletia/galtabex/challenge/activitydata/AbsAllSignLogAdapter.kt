/*
 * Binds each daily sign-in entry into a card row and wires its like button, leaving the reaction
 * to a like change to subclasses. onBindItemEvent picks the row's background and divider from its
 * place in the list, fills the content, time and vote count, and sets the like icon from selfVote.
 * It then hands the row to one shared ClickLikeUtil, whose callback calls subClickLikeEvent.
 * removeAllMessage forwards to that same util so the owner can clear it on teardown.
 */
package com.zenletia.galtabex.challenge.activitydata

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.challenge.ClickLikeUtil
import com.zenletia.galtabex.common.formatTimePatten
import com.zenletia.galtabex.common.ui.CollapsibleTextView
import com.zenletia.galtabex.daysign.bean.DaySignListBean

abstract class AbsAllSignLogAdapter<DH, DF>(
    rv: RecyclerView,
    viewModel: LoadMoreViewModel,
    loadMoreCallBack: () -> Unit
) :
    AbsLoadMoreAdapter<DaySignListBean, DH, DF>(
        rv,
        R.layout.fragment_daysign_item_layout,
        viewModel,
        loadMoreCallBack
    ) {
    /**
     * One instance serves every bound row and is created on first use.
     */
    private val clickLikeUtil by lazy {
        ClickLikeUtil()
    }

    override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: DaySignListBean, position: Int) {
        // Adapter positions run one ahead of datas, so position 1 is the first entry and position
        // datas.size is the last. With a single entry the first branch wins, which gives the
        // top-rounded background and a visible divider.
        if (position - 1 == 0) {
            view.setBackgroundResource(R.drawable.daysign_list_top_radius_bg)
            view.findViewById<View>(R.id.order_item_view1).setViewVisible()
        } else if (position - 1 == datas.size - 1) {
            view.setBackgroundResource(R.drawable.daysign_list_bottom_radius_bg)
            view.findViewById<View>(R.id.order_item_view1).setViewGone()
        } else {
            view.setBackgroundResource(R.color.white)
            view.findViewById<View>(R.id.order_item_view1).setViewVisible()
        }
        view.findViewById<CollapsibleTextView>(R.id.user_content).setFullString(data)
        view.findViewById<TextView>(R.id.daysign_time).text = formatTimePatten(data.time, "yyyy.MM.dd / HH:mm:ss")
        view.findViewById<TextView>(R.id.say_goods_count).text = data.voteCount.toString()

        // Rows are reused views, so both icon states are set explicitly on every bind.
        if(!data.selfVote){
            view.findViewById<LinearLayout>(R.id.say_goods_layout).findViewById<ImageView>(R.id.say_goods_icon).setImageResource(R.drawable.ic_daysign_uncheer)
        }else{
            view.findViewById<LinearLayout>(R.id.say_goods_layout).findViewById<ImageView>(R.id.say_goods_icon).setImageResource(R.drawable.ic_daysign_cheer)
        }
        clickLikeView(view,data)

    }

    private fun clickLikeView(parentView: View, data: DaySignListBean) {
        clickLikeUtil.initClickEvent(parentView.findViewById<LinearLayout>(R.id.say_goods_layout),parentView.findViewById<ImageView>(R.id.say_goods_icon),data){ state ->
            subClickLikeEvent(parentView, data, state)
        }
    }

    /**
     * Receives the row, its entry and the state string that ClickLikeUtil reports after a like
     * tap.
     */
    abstract fun subClickLikeEvent(parentView: View, data: DaySignListBean, state: String)

    fun removeAllMessage() {
        clickLikeUtil.removeAllMessage()
    }
}

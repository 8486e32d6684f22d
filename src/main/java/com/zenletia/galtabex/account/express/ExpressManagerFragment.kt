/*
 * Shows the user's deliveries as an expandable list of groups of express items, driven by
 * ExpressManagerViewModel. delayInit observes the group list, rebuilds the adapter through
 * initGroupAdapter on every emission, and only then asks the view model to load. A second observer
 * redraws the single child whose address was edited, using positions the view model stored when
 * that child's modify button was clicked. mExpandedParent holds the open parent positions, so
 * parent binding can pick expanded or collapsed artwork. Child binding chooses text and buttons by
 * expressProgress; for progress 1 and 4 it either prints a deadline or registers a countdown with
 * countDownUtil, keyed by "parent-child" positions.
 */
package com.zenletia.galtabex.account.express

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.utils.NetURLUtils
import com.zenletia.common.utils.TimeUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.account.adress.Express
import com.zenletia.galtabex.account.adress.ExpressGroup
import com.zenletia.galtabex.account.adress.ExpressGroupEntity
import com.zenletia.galtabex.account.adress.manager.GoodsAddressManagerActivity
import com.zenletia.galtabex.common.AbsGroupFragment
import com.zenletia.galtabex.common.formatCountdownTime
import com.zenletia.galtabex.common.formatDateTimeWithoutSecond
import com.zenletia.galtabex.common.text.CountDownUtil
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.webview.WebViewActivity

import java.util.HashMap
import java.util.HashSet

class ExpressManagerFragment : AbsGroupFragment<ExpressManagerViewModel, ExpressGroup, Express>() {

    val profile = "delivery"//我的快递

    val title = "我的快递"

    /**
     * A single instance for the whole fragment; countDownStatus registers each counting TextView
     * with it under its position tag.
     */
    private val countDownUtil = CountDownUtil()
    /**
     * Holds parent positions, not group identities, so an entry refers to whatever group sits at
     * that index. The expand/collapse listener keeps it current, and onBindParentViewHolder reads
     * it to choose the background and arrow.
     */
    val mExpandedParent = HashSet<Int>()

    override fun createViewModel(): ExpressManagerViewModel = this.createFragmentActivityViewModel(ExpressManagerViewModel::class.java)

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Every emission builds a fresh adapter, so any expansion state the old adapter held is
        // dropped and set again below.
        viewModel.expressEntityLiveData.observe(this, Observer<ExpressGroupEntity> {
            it?.let {
                initGroupAdapter(it.list)
                // With the parent list hidden, every group is expanded so its children show, and
                // the parent rows are bound as gone views.
                if (!viewModel.isShowParentList()) {
                    groupAdapter.expandAllParents()
                } else {
                    // Walks the groups by index. For three groups it records 0, 1 and 2, expands
                    // each, and notifies each parent so it rebinds with the expanded artwork.
                    var indexInt = 0
                    it.list.forEach {
                        mExpandedParent.add(indexInt)
                        groupAdapter.expandParent(indexInt)
                        groupAdapter.notifyParentChanged(indexInt)
                        indexInt++
                    }
                    // Keeps mExpandedParent in step with user taps; notifyParentChanged makes the
                    // parent rebind so its background and arrow swap.
                    groupAdapter.setExpandCollapseListener(object : ExpandableRecyclerAdapter.ExpandCollapseListener {
                        override fun onParentExpanded(parentPosition: Int) {
                            mExpandedParent.add(parentPosition)
                            groupAdapter.notifyParentChanged(parentPosition)
                        }


                        override fun onParentCollapsed(parentPosition: Int) {
                            mExpandedParent.remove(parentPosition)
                            groupAdapter.notifyParentChanged(parentPosition)
                        }
                    })
                }
            }
        })
        // Called after the observer above is registered, so the first result is delivered to it.
        viewModel.getUserExpressLst(true)

        viewModel.updateExpressAddressLiveData.observe(this, Observer<Boolean> {
            it?.let {
                if (it) {
                    // The positions come from the setters called in countDownStatus's click
                    // handler, so only that one child row is rebound.
                    groupAdapter.notifyChildChanged(viewModel.getMClickItemParentPosition(), viewModel.getMClickItemChildPosition())
                }
            }

        })
    }

    /**
     * Replaces groupAdapter with a new adapter over the given list and attaches it to the recycler
     * view.
     */
    fun initGroupAdapter(expressEntity: List<ExpressGroup>) {
        groupAdapter = object : ExpandableRecyclerAdapter<ExpressGroup, Express, GroupParentViewHolder, GroupChildViewHolder>(expressEntity) {

            // Each parent row layout contains both the normal header and a footer; this shows
            // exactly one of them.
            private fun setFooterView(itemView: View, visible: Boolean) {
                val commonView = itemView.findViewById<RelativeLayout>(R.id.express_manager_parent)
                commonView.setViewVisibleOrGone(!visible)
                val footView = itemView.findViewById<View>(R.id.express_manager_parent_end)
                footView.setViewVisibleOrGone(visible)
            }

            // viewType is ignored; the layout depends only on whether the parent list is shown.
            override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): GroupParentViewHolder {
                var view = if (!viewModel.isShowParentList()) {
                    getViewByResourceId(parentViewGroup.context, R.layout.view_empty_express, parentViewGroup, false)
                } else {
                    getViewByResourceId(parentViewGroup.context, R.layout.layout_vh_express_manager_parent, parentViewGroup, false)
                }
                return GroupParentViewHolder(view)
            }

            override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): GroupChildViewHolder {
                val view = getViewByResourceId(childViewGroup.context, R.layout.layout_vh_express_manager_child, childViewGroup, false)
                return GroupChildViewHolder(view)
            }

            override fun onBindParentViewHolder(parentViewHolder: GroupParentViewHolder, parentPosition: Int, parent: ExpressGroup) {
                val view: View = parentViewHolder.itemView
                // A group with tag -1 is the footer. It is checked before the display mode, so it
                // takes the footer branch in either mode.
                if (parent.tag == -1) {
                    setFooterView(view, true)
                    return
                }
                if (!viewModel.isShowParentList()) {
                    view.setViewVisibleOrGone(false)
                    return
                }
                setFooterView(view, false)

                var expanded = mExpandedParent.contains(parentPosition)
                view.findViewById<TextView>(R.id.express_manager_parent_title).text = parent.title
                val footExpandableView: ImageView = view.findViewById(R.id.express_manager_parent_expandable)
                // The expand arrow is shown only when the activity's intent has no "goods_id"
                // extra or an empty one.
                var isClassCourse = TextUtils.isEmpty(requireActivity().intent.getStringExtra("goods_id"))
                footExpandableView.setViewVisibleOrGone(isClassCourse)

                var backgroundId = 0
                var imgIconId = 0
                // Expanded uses the top-card background with the up arrow; collapsed uses the
                // full-card background with the drop-down arrow.
                if (expanded) {
                    backgroundId = R.drawable.ic_myexpress_top
                    imgIconId = R.drawable.ic_mycourier_updown
                } else {
                    backgroundId = R.drawable.ic_myexpress_all
                    imgIconId = R.drawable.ic_mycourier_dropdown
                }
                view.findViewById<LinearLayout>(R.id.ll_background).setBackgroundResource(backgroundId)
                view.findViewById<ImageView>(R.id.express_manager_parent_expandable).setImageResource(imgIconId)
            }

            override fun onBindChildViewHolder(childViewHolder: GroupChildViewHolder, parentPosition: Int, childPosition: Int, child: Express) {
                val view: View = childViewHolder.itemView
                // Items whose index is 1 get one icon, every other index gets the second.
                val expressIcon = if (child.index == 1) R.drawable.ic_myexpressage_creticule else R.drawable.ic_myexpressage_creticule1

                var backgroundId = 0
                val backgroundLayout = view.findViewById<ConstraintLayout>(R.id.cl_background)
                // Background rule: hidden parent list gives a full card; the last child of a group
                // gets the bottom card with view_line2 hidden; any other child gets the side card
                // with the line shown. The line is set both ways because rows are recycled.
                if (!viewModel.isShowParentList()) {
                    backgroundId = R.drawable.ic_myexpress_all_content
                } else if (viewModel.isChildrenLast(parentPosition, childPosition)) {
                    backgroundId = R.drawable.ic_mycourier_kapian_bottom
                    view.findViewById<View>(R.id.view_line2).setVisibility(View.GONE)
                } else {
                    backgroundId = R.drawable.ic_mycourier_kapian_left_right
                    view.findViewById<View>(R.id.view_line2).setVisibility(View.VISIBLE)
                }
                backgroundLayout.setBackgroundResource(backgroundId)
                view.findViewById<TextView>(R.id.tv_expressName).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(expressIcon), null, null, null)
                view.findViewById<TextView>(R.id.tv_expressName).text = child.expressName
                view.findViewById<TextView>(R.id.tv_express_number).text = child.index.toString()
                showExpressStatus(view, child, parentPosition, childPosition)
                showAddressStr(view.findViewById(R.id.tv_item_2), view.findViewById(R.id.tv_item_3), child)

            }
        }
        getRecyclerView().adapter = groupAdapter
    }

    /**
     * Resets the text colour and hides the modify button first, since a recycled row may carry
     * them from another item. Each progress branch may set tv_item_1 and yields the status string
     * written to tv_timeFinish. Progress outside 1 to 4 yields an empty status and leaves
     * tv_item_1 as it was.
     */
    private fun showExpressStatus(itemView: View, child: Express, parentPosition: Int, childPosition: Int) {
        itemView.findViewById<TextView>(R.id.tv_item_1).setTextColor(resources.getColor(R.color.black_FF323232))
        val modifyAddressTv = itemView.findViewById<TextView>(R.id.modify_address)
        modifyAddressTv.setVisibility(View.GONE)
        val timeFinsh = itemView.findViewById<TextView>(R.id.tv_timeFinish)
        val statusStr = when (child.expressProgress) {
            1 -> {
                countDownStatus(itemView, child, parentPosition, childPosition)
                "资料准备中"
            }
            2 -> {
                itemView.findViewById<TextView>(R.id.tv_item_1).setText(this.resources.getString(R.string.time_finish))
                "正在配货中"
            }
            3 -> {
                // Once shipped, tv_item_1 shows the tracking number and the button turns into a
                // tracking-query button that opens toExpressPage.
                itemView.findViewById<TextView>(R.id.tv_item_1).text = "运单号: ${child.expressNo}"
                modifyAddressTv.setVisibility(View.VISIBLE)
                modifyAddressTv.setText(modifyAddressTv.resources.getString(R.string.express_check))
                modifyAddressTv.setBackgroundResource(R.drawable.btn_express_uncheck)
                modifyAddressTv.setOnClickListener {
                    toExpressPage(child.expressNo, child)
                }
                "快递已发出"

            }
            4 -> {
                countDownStatus(itemView, child, parentPosition, childPosition)
                "将于${TimeUtils.format(child.deliveryDate, "MM月dd日")}发货"
            }
            else -> ""

        }
        timeFinsh.text = statusStr

    }

    /**
     * timeLeft is the close time minus the server time; the 12-hour comparison below treats both
     * as milliseconds.
     */
    private fun countDownStatus(itemView: View, child: Express, parentPosition: Int, childPosition: Int) {
        val timeLeft = (child.close - ServerTime.get())
        // The key joins the two positions as text with a separator, e.g. parent 0 and child 2 give "0-2". The same
        // string goes on the TextView and into countDownUtil.add, tying that view to this item.
        var tag = "" + parentPosition + "-" + childPosition
        itemView.findViewById<TextView>(R.id.tv_item_1).setTag(tag)
        // After the deadline the row shows the time_finish text, and the modify button stays
        // hidden as showExpressStatus left it.
        if (timeLeft <= 0) {
            itemView.findViewById<TextView>(R.id.tv_item_1).setText(this.resources.getString(R.string.time_finish))
        } else {
            itemView.findViewById<TextView>(R.id.tv_item_1).setTextColor(resources.getColor(R.color.red_FF4C4C))
            val modifyAddressTv = itemView.findViewById<TextView>(R.id.modify_address)
            modifyAddressTv.setVisibility(View.VISIBLE)
            modifyAddressTv.setText(modifyAddressTv.resources.getString(R.string.modify_address))
            modifyAddressTv.setBackgroundResource(R.drawable.btn_express_check)
            modifyAddressTv.setOnClickListener {
                // The positions are saved before the address screen opens, so the
                // updateExpressAddressLiveData observer can redraw this exact child later.
                viewModel.setMClickItemParentPosition(parentPosition)
                viewModel.setMClickItemChildPosition(childPosition)
                GoodsAddressManagerActivity.launch(activity, child, 1, 2)//显示修改地址的界面
                // The cast assumes the fragment is hosted by ExpressManagerActivity; any other
                // host throws ClassCastException.
                Tracker.tracker((activity as ExpressManagerActivity).pageInfo(),AppEvent.editExpressClick, mapOf("orderid" to child.orderId.toString(), "count" to child.index.toString(), "state" to child.expressProgress.toString()))
            }


            // The limit is 12 hours, 43,200,000 ms. A close time 5 hours away starts a countdown,
            // while one 2 days away prints a fixed deadline instead.
            if (timeLeft < 3600L * 12L * 1000L) {
                // Passes the view, its position tag, the close time, a builder for the countdown
                // label and a date formatter to the shared countDownUtil.
                countDownUtil.add(
                    itemView.findViewById<TextView>(R.id.tv_item_1),
                    tag,
                    child.close,
                    {
                        "修改地址倒计时:  ${formatCountdownTime(it)}    "
                    }, {
                        formatDateTimeWithoutSecond(it)
                    })
            } else {
                itemView.findViewById<TextView>(R.id.tv_item_1).text =
                    "截止日期:  ${formatDateTimeWithoutSecond(child.close)}"
            }
        }
    }

    /**
     * If any of name, phone or full address is empty, the first line shows the no-info text and
     * the address line is cleared. Otherwise it shows name and phone separated by a space, then
     * the full address.
     */
    private fun showAddressStr(tvNamePhone: TextView, tvAddressStr: TextView, child: Express) {
        if (TextUtils.isEmpty(child.getName()) || TextUtils.isEmpty(child.getPhoneTel()) || TextUtils.isEmpty(child.getFullAddress())) {
            tvNamePhone.text = this.resources.getString(R.string.express_no_info)
            tvAddressStr.text = ""
        } else {
            tvNamePhone.text = child.getName() + " " + child.getPhoneTel()
            tvAddressStr.text = child.getFullAddress()
        }
    }


    /**
     * Builds the tracking-query URL with the tracking number as the postid parameter, opens it in
     * the in-app web view, and logs the click.
     */
    private fun toExpressPage(expressNo: String, child: Express) {
        var parmas = HashMap<String, String>()
        parmas["postid"] = expressNo
        var postUrl = NetURLUtils.builder(
            "https://m.kuaidi100.com/",
            "index_all.html", parmas
        )
        WebViewActivity.jumpOtherWep(requireContext(), postUrl)
        Tracker.tracker((activity as ExpressManagerActivity).pageInfo(), AppEvent.checkDeliveryClick, mapOf("orderid" to child.orderId, "count" to child.index.toString(), "state" to child.expressProgress.toString()))
    }

    override fun showSelfDialog() {
        super.showSelfDialog()
        // Adds the activity's loading dialog on top of the base behaviour; closeSelfDialog
        // dismisses it.
        requireActivity().showKCLoadingDialog(R.string.dialog_loading_message)
    }

    override fun closeSelfDialog() {
        super.closeSelfDialog()
        requireActivity().dismissLoadingDialog()
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // Replaces the base empty state with this screen's message and image.
        this.showEmptyPage(
            arrayListOf("没有快递的日子也要认真学习呀"),
            R.drawable.img_offlinedownload_nocourse
        )
    }
}

/*
 * Binds a channel page list: a header showing the channel's logo, name, description, follow
 * button, optional menu row and an offline notice, and item rows that each hold a time label and a
 * stack of content entries. The base load-more adapter calls onBindHeaderEvent and
 * onBindItemEvent, and this adapter fills the views from the data it gets. Follow clicks from
 * either the header button or the offline button go through switchFollowStatus, which asks the
 * fragment's view model and then redraws both buttons through updateButtonStatus. The header's
 * data is kept in headData so that item click tracking can report the channel id.
 */
package com.zenletia.galtabex.daysign.channel

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.setTextColorRes
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.formatTimePatten
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.RoundImageView
import com.zenletia.galtabex.common.ui.TextViewWithFont
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.common.ui.widget.qmui.QMUIDisplayHelper
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.usercenter.UserCenterFragment
import java.util.Calendar
import java.util.TimeZone

/**
 * The base adapter receives the fragment's recycler view, the item layout, the fragment's view
 * model and a callback that forwards load-more requests to the fragment; header data arrives
 * untyped and is only used when it is a ChannelInfoEntity.
 */
class ChannelMainAdapter(val fragment: ChannelMainFragment) : AbsLoadMoreAdapter<ChannelItemBean, Any, String>
    (fragment.getRecyclerView(), R.layout.page_channel_item_layout, fragment.viewModel, { fragment.loadMoreCallBack() }
) {
    // Set only when a header is bound with a ChannelInfoEntity, so readers check isInitialized
    // before use.
    private lateinit var headData: ChannelInfoEntity
    var headerView: View? = null

    fun getHeader(): View? {
        return headerView
    }

    override fun onBindHeaderEvent(headerHolder: CacheViewHolder, view: View, data: Any, position: Int) {
        // The flag is cleared here, but initTitleView below calls updateButtonStatus, which sets
        // it again before super runs.
        isupdate = false
        headerView = view
        if (data is ChannelInfoEntity) {
            headData = data
            initTitleView(view, data)
            configChannelStatus(view, data)
            // With a null or empty menu list the whole menu row is hidden and no menu views are
            // built.
            if (data.menuList.isNullOrEmpty()) {
                setViewVisibleOrGone(view.findViewById<LinearLayout>(R.id.menu_layout), false)
            } else {
                setViewVisibleOrGone(view.findViewById<LinearLayout>(R.id.menu_layout), true)
                initMenuView(view, data)
            }
        }
        super.onBindHeaderEvent(headerHolder, view, data, position)
    }

    private fun configChannelStatus(view: View, data: ChannelInfoEntity) {
        // The online group shows only while the channel is online; the offline notice comes from
        // the stub below instead.
        setViewVisibleOrGone(view.findViewById<Group>(R.id.channel_main_online_group), data.isChannleOnline())
        val viewStub = view.findViewById<ViewStub>(R.id.channel_offline_vs)
        // Once inflated, the stub leaves the hierarchy and this lookup returns null, so the
        // offline view is built at most once per header view.
        if (!data.isChannleOnline() && viewStub != null) {
            val offlineView = viewStub.inflate()
            val display = fragment.requireActivity().windowManager.defaultDisplay
            // For example, a 1920 px tall display at density 3 gives 1920 - 810 = 1110 px for the
            // notice.
            val errorHeight = display.height - DensityUtil.dip2px(view.context, 270f)
            offlineView.layoutParams = offlineView.layoutParams.also {
                it.height = errorHeight
            }
            offlineView.findViewById<ImageView>(R.id.bank_error_img).setImageResource(R.drawable.img_offlinedownload_nocourse)
            offlineView.findViewById<TextView>(R.id.bank_error_txt).text = "抱歉，此栏目已下线"
            offlineView.findViewById<TextView>(R.id.bank_error_btn).also {
                it.setTextColorRes(R.color.txt_enable_32_disable_cc)
                it.text = if (data.follow) {
                    "取消关注"
                } else {
                    "已取消关注"
                }
                it.setBackgroundResource(R.drawable.feedback_commit_btn)
                // Enabled only while following, so this button can unfollow but is disabled once
                // the channel is no longer followed.
                it.isEnabled = data.follow
                setFilterClickListener(it) {
                    switchFollowStatus(data, view)
                }
            }
        }
    }

    private fun initTitleView(view: View, data: ChannelInfoEntity) {
        loadImageWebp(
            imgView = view.findViewById<RoundImageView>(R.id.channel_icon),
            url = data.logo
        )
        view.findViewById<TextView>(R.id.page_header_title_tv).text = data.channelName
        view.findViewById<TextView>(R.id.channel_desc).text = data.desc
        updateButtonStatus(data.follow, view)
        //关注按钮
        val followButton = view.findViewById<TextView>(R.id.follow_button)
        setFilterClickListener(followButton) {
            switchFollowStatus(data, view)
        }
    }

    private fun switchFollowStatus(data: ChannelInfoEntity, view: View) {
        // Nothing happens unless checkLogin returns true.
        if (UserCenterFragment.checkLogin(fragment.requireActivity(), "17")) {
            // The request type is 0 when currently following and 1 otherwise, while the tracked
            // state is 2 and 1 for the same cases.
            val type = if (data.follow) {
                0
            } else {
                1
            }
            val state = if (data.follow) {
                2
            } else {
                1
            }
            fragment@ Tracker.tracker((fragment.activity as PageInfoInterface).pageInfo(), AppEvent.followBtnClick, mapOf(
                "state" to state.toString(),
                "columnid" to data.id.toString(),
                "title" to data.channelName,
                "type" to data.type.toString(),
                "content" to data.wsTypeName
            ))
            showKCLoadingDialog(fragment.requireActivity())
            // A new observer is registered on every click, tied to the fragment's lifecycle; the
            // loading dialog is dismissed whenever a result arrives.
            fragment.viewModel.followMe(data.id, type).observe(fragment, Observer {
                dismissLoadingDialog(fragment@fragment.requireActivity())
                // The follow flag is flipped and both buttons redrawn only for a non-empty result;
                // an empty or null one leaves the state as it was.
                if (!TextUtils.isEmpty(it)) {
                    data.follow = !data.follow
                    updateButtonStatus(data.follow, view)
                }
            })
        }
    }

    private fun updateButtonStatus(isfollow: Boolean, view: View) {
        isupdate = true
        // Followed shows a plain button with no icon; not followed shows the primary color with
        // the add icon at its own minimum size on the left.
        view.findViewById<TextView>(R.id.follow_button).also {
            val name = if (isfollow) {
                it.setBackgroundResource(R.drawable.img_columnhomepage_button_followed)
                it.setTextColorRes(R.color.black_323232)
                it.setCompoundDrawables(null, null, null, null)
                "已关注"
            } else {
                it.setBackgroundResource(R.drawable.img_columnhomepage_button)
                it.setTextColorRes(R.color.kc_primary_color)
                val drawable = fragment.resources.getDrawable(R.drawable.ic_columnhomepage_add)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                it.setCompoundDrawables(drawable, null, null, null)
                "关注"
            }
            it.text = name
        }
        // The offline button exists only after the stub was inflated, so the safe call skips it
        // otherwise.
        view.findViewById<TextView>(R.id.bank_error_btn)?.let {
            it.text = if (isfollow) {
                "取消关注"
            } else {
                "已取消关注"
            }
            it.isEnabled = isfollow
        }
    }


    private fun initMenuView(view: View, data: ChannelInfoEntity) {
        // Zero width with weight 1 gives every menu entry an equal share of the row.
        val param = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1F)
        param.gravity = Gravity.CENTER
        // Clearing first keeps a rebind of the same header from adding the entries twice.
        view.findViewById<LinearLayout>(R.id.menu_layout).removeAllViews()
        val menuList = data.menuList
        menuList.forEachIndexed { index, item ->
            view.findViewById<LinearLayout>(R.id.menu_layout).addView(getMenuTextView().also {
                it.kcText(item.name, true)
                setFilterClickListener(it) {
                    fragmentact@ fragment.activity?.let { it ->
                        Tracker.tracker((fragment.activity as PageInfoInterface).pageInfo(), AppEvent.menuBtnClick, mapOf(
                            "columnid" to data.id.toString(),
                            "content" to item.name
                        ))
                        PushDispatcher.pushFromJson(item.action, StartActivityDelegate(it))
                    }
                }
            }, param);
            // Dividers go only between entries, so three entries build entry, divider, entry,
            // divider, entry, and one entry builds no divider.
            if (menuList.size == 1 || index == menuList.size - 1) {
            } else {
                view.findViewById<LinearLayout>(R.id.menu_layout).addView(getDividerView());
            }
        }
    }

    private fun getMenuTextView(): TextView {
        return TextView(fragment.activity).let {
            it.setTextColor(Color.parseColor("#FFFF9C00"))
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            it.gravity = Gravity.CENTER
            // Width 0 and height -1, which equals MATCH_PARENT, match the weighted params passed
            // to addView.
            it.width = 0
            it.height = -1
            it.paint.isFakeBoldText = true
            it
        }
    }

    // Builds a 2 dp by 7 dp line centered in a wrap-content, full-height container that sits
    // between menu entries.
    private fun getDividerView(): LinearLayout {
        val layoutParams =
            LinearLayout.LayoutParams(QMUIDisplayHelper.dpToPx(2), QMUIDisplayHelper.dpToPx(7))
        layoutParams.gravity = Gravity.CENTER
        val linearLayout = LinearLayout(fragment.context)
        linearLayout.setGravity(Gravity.CENTER)
        val line = View(fragment.activity)
        line.layoutParams = layoutParams
        line.setBackgroundColor(Color.parseColor("#FFD8D8D8"))
        linearLayout.addView(line, layoutParams)
        linearLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        return linearLayout
    }

    override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: ChannelItemBean, position: Int) {
        initViewText(data, view)
    }

    /**
     * 展示时间显示出来
     * 内容填充
     */
    private fun initViewText(data: ChannelItemBean, view: View) {
        // Rows with a null list are left unchanged, and nothing is added to the content area.
        val list = data.list ?: return
        view.findViewById<TextView>(R.id.item_time).text = getDate(data.time)
        // Recycled rows keep views from their previous data, so the content area is emptied before
        // refilling.
        view.findViewById<LinearLayout>(R.id.content_layout).removeAllViews()

        for (i in list.indices) {
            // The separator line shows under every entry except the last.
            val itemGroup = getItemView(data.pushGroupId, list[i], i != list.size - 1)
            view.findViewById<LinearLayout>(R.id.content_layout).addView(itemGroup)
        }
    }

    /** today-1 都转换展示成时间
     * today-N 转换展示成 xxxx年xx月xx日 HH:mm
     * */
    private fun getDate(time: Long): String {
        var str = ""
        // Both bounds come from server time, not the device clock, so labels follow the server's
        // idea of today.
        val todayStartTime = getStartTimeOfDay(ServerTime.get())
        val yesterdayStartTime = getStartTimeOfDay(ServerTime.get(), -1)

        // Example: if today starts at T, a time of T - 1 hour gets the yesterday prefix, T + 2
        // hours gets the today prefix because the second check overwrites str, and T - 30 hours
        // gets the full date.
        if (time < yesterdayStartTime) {
            str = formatTimePatten(time, "yyyy年MM月dd日 HH:mm")
        } else {
            if (time > yesterdayStartTime) {
                str += "昨天" + formatTimePatten(time, "HH:mm")
            }
            if (time > todayStartTime) {
                str = "今天" + formatTimePatten(time, "HH:mm")
            }
        }
        return str
    }

    /**
     * 获取指定时间所在日按偏移天数后的零点时间（GMT+8）
     */
    private fun getStartTimeOfDay(now: Long, dayoffset: Int = 0): Long {
        // The fixed offset has no daylight saving, so the offset -1 result is always exactly
        // 86,400,000 ms before the day's start.
        val tz = "GMT+8"
        val curTimeZone = TimeZone.getTimeZone(tz)
        val calendar = Calendar.getInstance(curTimeZone)
        calendar.timeInMillis = now
        calendar.set(Calendar.HOUR_OF_DAY, 0) // ! clear would not reset the hour of day !
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // The day is moved after the fields are zeroed, so the result is always a midnight in this
        // zone.
        if (0 != dayoffset)
            calendar.add(Calendar.DATE, dayoffset)

        val beginTime = calendar.timeInMillis
        return beginTime
    }


    // Returns the paint typeface's style bits, or 0 when the paint has no typeface.
    fun getTypefaceStylex(textView: TextView): Int {
        var stylex: Int = 0
        val typeface: Typeface? = textView.paint.typeface
        if (typeface != null) {
            stylex = typeface.style

        }
        return stylex
    }

    private fun getItemView(pushGroupId: Long, channelItemBean: Channel, visible: Boolean): View {
        // Each content entry inflates a new view with no parent; initViewText attaches it to the
        // content area.
        val inflate = View.inflate(fragment.activity, R.layout.page_channel_body_item, null)
        loadImageWebp(
            imgView = inflate.findViewById<RoundImageView>(R.id.image_view),
            url = channelItemBean.picUrl,
            placeHolder = R.drawable.img_found_position
        )
        val titleView = inflate.findViewById<TextViewWithFont>(R.id.title_view)
        titleView.kcText(channelItemBean.title, true)

        val lineView = inflate.findViewById<View>(R.id.line_view)
        setViewVisibleOrGone(lineView, visible)
        setFilterClickListener(inflate) {
            fragment.activity?.let {
                PushDispatcher.pushFromJson(channelItemBean.appTargetUrl, StartActivityDelegate(it))
                // The click opens the target even before any header was bound, but tracking needs
                // the channel id and is skipped until then.
                if (::headData.isInitialized) {
                    Tracker.tracker((fragment.activity as PageInfoInterface).pageInfo(), AppEvent.contentClick, mapOf(
                        "contentid" to channelItemBean.articleId,
                        "columnid" to headData.id.toString(),
                        "type" to channelItemBean.type,
                        "title" to channelItemBean.tags,
                        "content" to pushGroupId.toString()
                    ))
                }
            }
        }
        return inflate
    }

    companion object {

        /**
         * Kept in the companion object, so every adapter instance shares one value.
         */
        var isupdate = false
    }
}

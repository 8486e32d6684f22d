/*
 * Binds a day-sign page to a load-more list: a header with the check-in target, streak, a
 * seven-day row and an optional banner, then one row per check-in entry with avatar, text, time
 * and like button. Pressing a like button sends a toggle request through the fragment's view
 * model. For a new like it also opens a popup whose counter grows, with a vibration, every 300 ms
 * while the button is held. The popup, its counter, the press time and overflag are shared by all
 * rows, so only one popup exists at a time. A release schedules the popup's dismissal after one
 * second, and a new press on the same button cancels it.
 */
package com.zenletia.galtabex.daysign.adapter

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.formatTimePatten
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.CollapsibleTextView
import com.zenletia.galtabex.common.ui.RoundImageView
import com.zenletia.galtabex.common.ui.SayGoodPopupWindow
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.daysign.DaySignListActivity
import com.zenletia.galtabex.daysign.DaySignMainFragment
import com.zenletia.galtabex.daysign.bean.DaySignInfoEntity
import com.zenletia.galtabex.daysign.bean.DaySignItemBean
import com.zenletia.galtabex.daysign.bean.Resource
import com.zenletia.galtabex.daysign.bean.WeekBean
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent

class DaySignMainAdapter(val fragment: DaySignMainFragment) :
    AbsLoadMoreAdapter<DaySignItemBean, Any, String>(
        fragment.getRecyclerView(),
        R.layout.page_daysign_item_layout, fragment.viewModel, { fragment.loadMoreCallBack() }
    ) {

    // Set on every header bind; stays null until the header has been bound once.
    var headerView: View? = null
    var mLastDownTime: Long = 0
    // Set on release and cleared by a repeat press on the same button; the dismiss runnable only
    // acts while it is true.
    var overflag: Boolean = false

    //点赞浮窗
    var popupWindow: SayGoodPopupWindow? = null
    // Number shown in the popup as "x<count>"; reset to 0 whenever a popup is dismissed or
    // replaced.
    var sayGoodsCount = 0
    // Resolved on first use from whatever activity is on top at that moment, then kept for the
    // adapter's lifetime.
    private val vibrator: Vibrator by lazy { (ActivityStack.topActivity?.getSystemService(Context.VIBRATOR_SERVICE)) as Vibrator }

    val header: View?
        get() {
            return headerView
        }

    var weekString: Array<String> = arrayOf("日", "一", "二", "三", "四", "五", "六")
    // Holds the seven weekday labels; initWeekView picks one per entry by its index in
    // checkInWeek.
    var map = HashMap<View, SayGoodPopupWindow>()

    // Repeats while the like button is held: bumps the counter in the popup and vibrates
    private val sayGoodHandler = object : Handler(Looper.getMainLooper()) {
        // Each message bumps the counter and vibrates for 100 ms, then queues a copy of itself 300
        // ms later. A fresh copy is needed because the looper recycles the dispatched message.
        // Holding for one second gives messages at 0, 300, 600 and 900 ms, so the popup reads x4.
        override fun handleMessage(msg: Message) {

            (popupWindow?.contentView?.findViewById(com.kc.base.R.id.text) as TextView?)?.run {
                sayGoodsCount++
                text = "x$sayGoodsCount"

            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(100)
            }

            sendMessageDelayed(Message.obtain(msg), 300)
        }
    }

    override fun onBindHeaderEvent(headerHolder: CacheViewHolder, view: View, data: Any, position: Int) {

        headerView = view
        //签到entity
        if (data is DaySignInfoEntity) {
            // Uses studyTarget when it is non-empty and otherwise falls back to the default text.
            view.findViewById<TextView>(R.id.page_header_title_tv).kcText((if (!TextUtils.isEmpty(data.checkInInfo.studyTarget)) data.checkInInfo.studyTarget else data.checkInInfo.default), true)
            view.findViewById<TextView>(R.id.page_header_sub_title_tv).text =
                "已坚持 ${data.checkInInfo.totalCheckInDay} 天,${data.checkInInfo.totalUser} 人正在见证你的努力"
            view.findViewById<TextView>(R.id.page_header_list_title).kcText("最新打卡", true)
            view.findViewById<TextView>(R.id.page_header_list_title2).text = data.content

            initWeekView(view, data.checkInWeek)
            initBanner(view, data.resource)
        }

        super.onBindHeaderEvent(headerHolder, view, data, position)
    }

    // The banner is shown only when both the resource and its image URL are present. The click
    // listener is set either way, and with a null resource a tap does nothing.
    private fun initBanner(view: View, resource: Resource?) {
        //有数据并且图片地址有效
        if (resource != null && !TextUtils.isEmpty(resource.imgUrl)) {
            view.findViewById<RoundImageView>(R.id.page_header_resource).setViewVisible()
            view.findViewById<RoundImageView>(R.id.page_header_resource).loadImageWebp(resource.imgUrl)
        } else {
            view.findViewById<RoundImageView>(R.id.page_header_resource).setViewGone()
        }

        view.findViewById<RoundImageView>(R.id.page_header_resource).setFilterClickListener {
            resource?.run {
                // Assumes the hosting activity implements PageInfoInterface; the cast fails
                // otherwise.
                fragment.activity?.let {
                    Tracker.tracker((it as PageInfoInterface).pageInfo(), AppEvent.spreadClick)
                    PushDispatcher.pushFromJson(
                        appTargetUrl,
                        StartActivityDelegate(it)
                    )
                }
            }
        }
    }

    private fun initWeekView(view: View, checkInWeek: List<WeekBean>) {
        view.findViewById<RelativeLayout>(R.id.daysign_goto_alldata).setFilterClickListener {
            fragment.activity?.run {
                Tracker.tracker((fragment.activity as PageInfoInterface).pageInfo(), AppEvent.punchInRecordClick)
                DaySignListActivity.launch(this)
            }

        }

        // A weight of 1 on every child splits the row evenly among the days.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
        // Clears the old day views first so that rebinding the header does not append a second
        // row.
        view.findViewById<LinearLayout>(R.id.week_layout).removeAllViews()
        // The entry index picks the weekday label, so more than seven entries would run past
        // weekString.
        checkInWeek.forEachIndexed { index, it ->
            val weekView: View = View.inflate(fragment.activity, R.layout.daysign_week_layout, null)
            weekView.findViewById<TextView>(R.id.dataTime).text = it.dayTime
            weekView.findViewById<TextView>(R.id.weekString).text = weekString[index]
            // Every day starts transparent, and only days with isDaySign get the yellow circle.
            weekView.findViewById<TextView>(R.id.dataTime).setBackgroundResource(R.color.translucent)
            if (it.isDaySign) {
                weekView.findViewById<TextView>(R.id.dataTime).setBackgroundResource(R.drawable.circle_ffdd00_background)
            }
            view.findViewById<LinearLayout>(R.id.week_layout).addView(weekView, lp)
        }
    }

    override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: DaySignItemBean, position: Int) {
        initItemStyle(view, position, datas)
        initViewText(data, view, fragment)
    }


    // Adapter position 1 is treated as the first data row, as position 0 is the header. With 5
    // items, position 1 gets the top-rounded background, position 5 (5 - 1 == 4) the bottom one,
    // and the rest white. With a single item, the first branch wins, so it gets the top style and
    // keeps order_item_view1 visible.
    private fun initItemStyle(view: View, position: Int, datas: List<DaySignItemBean>) {
        //第一个item使用顶部圆角背景
        if (position - 1 == 0) {
            view.setBackgroundResource(R.drawable.daysign_list_top_radius_bg)
            val orderItemView1 = view.findViewById<View>(R.id.order_item_view1)
            orderItemView1.setViewVisible()
            //最后一个item使用底部圆角背景
        } else if (position - 1 == datas.size - 1) {
            view.setBackgroundResource(R.drawable.daysign_list_bottom_radius_bg)
            val orderItemView1 = view.findViewById<View>(R.id.order_item_view1)
            orderItemView1.setViewGone()
        } else {
            view.setBackgroundResource(R.color.white)
            val orderItemView1 = view.findViewById<View>(R.id.order_item_view1)
            orderItemView1.setViewVisible()
        }
    }


    // Reports state "2" when undoing an existing like and "1" when adding one. The local vote flag
    // and count are only flipped once the request returns a non-empty string; an empty result
    // leaves the row unchanged. Each call observes a new LiveData tied to the fragment's
    // lifecycle.
    fun sayGoods(fragment: DaySignMainFragment, data: DaySignItemBean, view: View) {
        val state = if (data.selfVote) "2" else "1"
        Tracker.tracker((fragment.activity as PageInfoInterface).pageInfo(), AppEvent.diaryLikeClick, mapOf("state" to state))
        fragment.viewModel.sayGood(data.studyId, !data.selfVote).observe(fragment, Observer<String> {
            if (!TextUtils.isEmpty(it)) {
                data.selfVote = !data.selfVote
                if (!data.selfVote) {
                    view.findViewById<LinearLayout>(R.id.say_goods_layout).findViewById<ImageView>(R.id.say_goods_icon).setImageResource(R.drawable.ic_daysign_uncheer)
                    view.findViewById<ImageView>(R.id.say_goods_icon).clearAnimation()
                    data.voteCount--
                } else {
                    view.findViewById<LinearLayout>(R.id.say_goods_layout).findViewById<ImageView>(R.id.say_goods_icon).setImageResource(R.drawable.ic_daysign_cheer)
                    data.voteCount++
                }
                view.findViewById<TextView>(R.id.say_goods_count).text = data.voteCount.toString()
            }
        })
    }

    private val sayGoodHandlerOver: Handler = Handler(Looper.getMainLooper())
    // Does nothing if a new press cleared overflag before the one-second delay ran out. Otherwise
    // it stops the icon animation on the view the popup belongs to, dismisses the popup and resets
    // the counter.
    var runnable = Runnable {
        if (!overflag) return@Runnable
        if (popupWindow != null && popupWindow?.currentView != null) {
            val view = popupWindow?.currentView?.findViewById<ImageView>(R.id.say_goods_icon)
            view?.clearAnimation()
        }

        popupWindow?.dismiss()
        popupWindow = null
        sayGoodsCount = 0
    }

    // Press duration threshold in milliseconds, compared against the time since ACTION_DOWN on
    // release.
    var clickTime: Long = 400

    private fun initViewText(data: DaySignItemBean, view: View, fragment: DaySignMainFragment) {
        view.findViewById<ImageView>(R.id.user_icon).loadImageWebp(data.head, failResourceId = R.drawable.ic_personalcenter_portrait)
        view.findViewById<CollapsibleTextView>(R.id.user_content).setFullString(data)
        view.findViewById<TextView>(R.id.user_time).text = data.time.toString()
        view.findViewById<TextView>(R.id.user_nick_name).kcText(data.nickName, true)
        view.findViewById<TextView>(R.id.user_desc).text = "#" + data.target
        view.findViewById<TextView>(R.id.user_time).text = formatTimePatten(data.time, "yyyy.MM.dd / HH:mm")
        view.findViewById<TextView>(R.id.say_goods_count).text = data.voteCount.toString()
        if (!data.selfVote) {
            view.findViewById<LinearLayout>(R.id.say_goods_layout).findViewById<ImageView>(R.id.say_goods_icon).setImageResource(R.drawable.ic_daysign_uncheer)
        } else {
            view.findViewById<LinearLayout>(R.id.say_goods_layout).findViewById<ImageView>(R.id.say_goods_icon).setImageResource(R.drawable.ic_daysign_cheer)
        }
        initOnTouchEvent(view, fragment, data)

        // A missing medal loads an empty path and is then hidden by the visibility check below.
        view.findViewById<ImageView>(R.id.user_medal_iv).loadImageWebp(data.medalImg ?: "")
        view.findViewById<ImageView>(R.id.user_medal_iv).setViewVisibleOrGone(!data.medalImg.isNullOrEmpty())
    }

    // Returning true consumes the whole gesture so that ACTION_UP and ACTION_CANCEL reach this
    // listener.
    private fun initOnTouchEvent(view: View, fragment: DaySignMainFragment, data: DaySignItemBean) {
        view.findViewById<LinearLayout>(R.id.say_goods_layout).setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mLastDownTime = System.currentTimeMillis()
                    // A new popup is needed when none is open or the open one belongs to a
                    // different row's button.
                    if (popupWindow == null || popupWindow?.currentView != v) {

                        // An already-liked row only sends the unlike request. Returning false here
                        // skips the popup, animation and repeat counter, and the rest of the
                        // gesture is not delivered.
                        if (data.selfVote) {
                            sayGoods(fragment, data, view)
                            return@setOnTouchListener false
                        }

                        // Replacing another row's popup also cancels its pending dismissal, so
                        // that runnable cannot later close the new popup.
                        if (popupWindow != null) {
                            popupWindow?.dismiss()
                            sayGoodsCount = 0
                            sayGoodHandlerOver?.removeCallbacks(runnable)
                        }

                        popupWindow = SayGoodPopupWindow(fragment.activity).showPopupWindow(view)
                        popupWindow?.setCurrentView(v)

                        sayGoods(fragment, data, view)
                        val button = view.findViewById<ImageView>(R.id.say_goods_icon)
                        button.startAnimation(SayGoodPopupWindow.getButtonScaleAnima())

                    } else {
                        // A repeat press on the same button keeps the current popup open by
                        // cancelling its scheduled dismissal. No further like request is sent for
                        // it.
                        overflag = false
                        sayGoodHandlerOver?.removeCallbacks(runnable)
                    }
                    // Clears any leftover repeats before starting a new chain. The first message
                    // runs at once, so a fresh popup immediately shows x1.
                    sayGoodHandler.removeCallbacksAndMessages(null)
                    sayGoodHandler.sendMessage(Message.obtain())
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {

                    // Both a long and a short press end the same way: the counter stops and the
                    // popup closes one second later unless pressed again.
                    if (System.currentTimeMillis() - mLastDownTime > clickTime) {
                        overflag = true
                        sayGoodHandler.removeCallbacksAndMessages(null)
                        sayGoodHandlerOver?.postDelayed(runnable, 1000)
                    } else {
                        overflag = true
                        sayGoodHandler.removeCallbacksAndMessages(null)
                        sayGoodHandlerOver?.postDelayed(runnable, 1000)
                    }
                }
            }
            true
        }
    }

    // Cancels the repeat chain and any scheduled dismissal; an open popup is left on screen.
    fun removeAllMessage() {
        sayGoodHandler.removeCallbacksAndMessages(null)
        sayGoodHandlerOver.removeCallbacksAndMessages(null)
    }

}

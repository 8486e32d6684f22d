/*
 * Shows the user's medals in a two-column grid under a collapsing app bar whose white background
 * fades in as the header scrolls away. onCreate inflates a header with a close button into a view
 * stub. delayInit then styles the body, sets up the grid and observes the view model's medal list.
 * Each list emission replaces the adapter data and the count text, and on the first one it
 * attaches the offset listener that feeds offsetYChangeAlpha. Item taps send a tracking event and
 * open the detail screen, while onStart and onStop bracket page-view tracking.
 */
package com.zenletia.galtabex.medal

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreActivity
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrInvisible
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.RoundImageView
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import kotlin.math.abs

/**
 * 我的勋章页面
 */
class MyMedalActivity :
    AbsLoadMoreActivity<MedalItem, String, Any?, MedalViewModel>(), PageInfoInterface {
    companion object {
        /**
         * Maps the absolute scroll offset to the alpha of a white bar background and reports
         * through the callback whether the bar is fully opaque. With a reference of 200 and an
         * offset of -50, alpha is 255 * 50 / 200 = 63.75, truncated to 63, and the callback gets
         * false. At -200 or beyond, the bar becomes opaque and the callback gets true. If the
         * reference is 0 or less, the middle range is empty, so any nonzero offset goes straight
         * to opaque.
         */
        fun offsetYChangeAlpha(
            offset: Int, barView: View,
            maxReferenceOffsetY: Int, callback: ((isBlackStyle: Boolean) -> Unit)? = null
        ) {
            val absOffset = abs(offset)
            if (absOffset <= 0) {
                barView.setBackgroundColor(Color.argb(0, 255, 255, 255))
                callback?.invoke(false)
            } else if (absOffset in 1 until maxReferenceOffsetY) {
                val alpha = 255 * (absOffset.toFloat() / maxReferenceOffsetY)
                barView.setBackgroundColor(
                    Color.argb(
                        alpha.toInt(),
                        255,
                        255,
                        255
                    )
                )
                callback?.invoke(false)
            } else {
                barView.setBackgroundColor(Color.argb(255, 255, 255, 255))
                callback?.invoke(true)
            }
        }
    }

    /**
     * Returns the lazily built page info, created from this activity's class on first access.
     */
    override fun pageInfo() = pageInfo

    /** 埋点使用的页面信息 */
    private val pageInfo: PageInfo by lazy {
        PageInfo(PageNameConfig.get(this::class.java))
    }

    /**
     * Supplies -1 as the layout id and an empty init, so this activity provides no title bar
     * layout of its own. The close button comes from the header inflated in initTopView instead.
     */
    override fun createTitleBarWrapper() = object : BarViewInterface {
        override fun initBarView(view: View) {
        }

        override fun getBarLayoutId(): Int {
            return -1
        }
    }

    /**
     * Views in this app bar layout are not touched here; they are looked up later through
     * rootViewGroup by id.
     */
    override fun createAppBarWrapper() = object : BarViewInterface {
        override fun getBarLayoutId() = R.layout.activity_my_medal_appbar_layout

        override fun initBarView(view: View) {
        }
    }

    override fun loadMoreCallBack() {
    }

    override fun getContentId() = R.layout.activity_my_medal_layout

    override fun getTitleStr() = "我的勋章"

    override fun getViewModelClazz() = MedalViewModel::class.java

    /**
     * Returns a new non-null object each time as the footer's data.
     */
    override fun getDefaultFooterData(): Any? {
        return Any()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopView()
    }

    /** 自定义标题栏，页面的顶部左侧关闭按钮 */
    private lateinit var medalTopView: View

    /** 头部偏移监听是否已添加 */
    private var offsetListenerAdded = false

    private fun initTopView() {
        getMongoliaViewStub().layoutResource = R.layout.activity_my_medal_header_back_layout
        // A stub can be inflated only once, so initTopView must run a single time per activity.
        medalTopView = getMongoliaViewStub().inflate()
        medalTopView.setOnClickListener {
            /* 用于屏蔽点击穿透事件 */
        }
        // The cast requires the inflated header to sit in a RelativeLayout; the rules stretch it
        // full width and pin it to the top.
        val layoutParams = medalTopView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
        medalTopView.layoutParams = layoutParams
        val backCloseIV: ImageView = medalTopView.findViewById(R.id.my_medal_back_iv)
        // The filtered click listener on the close icon ends the activity.
        backCloseIV.setFilterClickListener {
            finish()
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        val bodyContentView = rootViewGroup.findViewById<View>(R.id.template_body_content_fl)
        // The dark body behind the list contrasts with the white rounded-bottom background given
        // to the RecyclerView below.
        bodyContentView.setBackgroundColor(Color.parseColor("#ff282828"))
        val titleBarShadowView = rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view)
        titleBarShadowView.setViewGone()
        getRecyclerView().setBackgroundResource(R.drawable.bg_ffffff_r7dp_bottom)
        getRecyclerView().layoutManager = GridLayoutManager(this, 2)
        getRecyclerView().adapter = getRecyclerAdapter()
        // Side margins are 15dp and the bottom margin is 35dp, converted to pixels; the cast
        // requires a ConstraintLayout parent.
        getRecyclerView().layoutParams = (getRecyclerView().layoutParams as ConstraintLayout.LayoutParams).apply {
            setMargins(
                DensityUtil.dip2px(this@MyMedalActivity, 15f),
                0, DensityUtil.dip2px(this@MyMedalActivity, 15f), DensityUtil.dip2px(this@MyMedalActivity, 35f)
            )
        }
        viewModel.medalListLiveData.observe(
            this,
            object : Observer<MedalListEntity> {
                override fun onChanged(it: MedalListEntity?) {
                    // Null emissions are ignored, leaving the current list and count untouched.
                    it ?: return
                    // Loading is marked complete before the adapter's data is replaced wholesale
                    // by the new list.
                    viewModel.setLoadCompleted()
                    getRecyclerAdapter().resetBindingDatas(it.list as MutableList<MedalItem>)
                    rootViewGroup.findViewById<TextView>(R.id.my_medeal_count_tv).apply {
                        // The count comes from the entity's total, not from the size of the list
                        // shown.
                        text = "已获得${it.total}枚"
                    }
                    // Runs on every list emission; the offset listener is added only on the first.
                    configOffsetYChangeAlphaListener()
                }
            }
        )
    }

    override fun createRecyclerAdapter() =
        object : AbsLoadMoreAdapter<MedalItem, String, Any?>(
            getRecyclerView(),
            R.layout.activity_my_medal_item_layout, viewModel
        ) {
            // Binds the logo, a bold name and an "x"-prefixed count. On tap, it tracks the medal
            // and opens its detail page. A count of 0 sends medalLevel "0" with isUnLightMedal
            // "1"; any positive count sends "0".
            override fun onBindItemEvent(
                itemHolder: CacheViewHolder,
                view: View,
                data: MedalItem,
                position: Int
            ) {
                view.findViewById<RoundImageView>(R.id.my_medeal_item_logo_iv).apply {
                    loadImageWebp(data.medalPicUrl)
                }
                view.findViewById<TextView>(R.id.my_medeal_item_name_tv).apply {
                    text = data.medalName
                    paint.isFakeBoldText = true
                }
                view.findViewById<TextView>(R.id.my_medeal_item_count_tv).apply {
                    text = "x${data.count}"
                }
                view.setFilterClickListener {
                    Tracker.tracker(
                        pageInfo(), AppEvent.medalClick,
                        createTrackerHashMap(
                            medalLevel = data.count.toString(),
                            medalId = data.id.toString(),
                            medalName = data.medalName,
                            isUnLightMedal = if (data.count > 0) "0" else "1"
                        )
                    )
                    MedalDetailActivity.launch(data)
                }
            }
        }

    /**
     * 头部滚动时按偏移量渐变标题栏背景，以光效图的测量高度作为参考的最大偏移量
     */
    private fun configOffsetYChangeAlphaListener() {
        // The flag stops repeated list emissions from stacking duplicate listeners on the app bar.
        if (offsetListenerAdded) return
        offsetListenerAdded = true
        rootViewGroup.findViewById<AppBarLayout>(R.id.template_app_bar_view).run {
            addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
                    // The reference height is read from the light image's measuredHeight on every
                    // offset change. Until that image is measured, it is 0, and any scroll makes
                    // the bar opaque.
                    offsetYChangeAlpha(
                        offset,
                        rootViewGroup.findViewById(R.id.my_medal_bar_view),
                        rootViewGroup.findViewById<ImageView>(R.id.my_medeal_light_iv).measuredHeight
                    ) {
                        // When the bar is opaque, the title visibility follows the flag and the
                        // close icon turns black; otherwise it shows the white icon.
                        rootViewGroup.findViewById<TextView>(R.id.my_medal_title_tv)
                            .setViewVisibleOrInvisible(it)
                        rootViewGroup.findViewById<ImageView>(R.id.my_medal_back_iv).apply {
                            setImageResource(
                                if (it) R.drawable.ic_medal_close_black
                                else R.drawable.ic_medal_close_white
                            )
                        }
                    }
                    // On every offset change, footer removal is posted to the main thread, so it
                    // runs after the current callback returns.
                    MainHandler.post {
                        getRecyclerAdapter().deleteFooterView()
                    }
                }
            })
        }
    }

    override fun showErrorPage(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        errorImgRes: Int
    ) {
        // Discards the listener passed in and retries with a loading page plus a fresh
        // loadMyMedalList request.
        super.showErrorPage(
            View.OnClickListener {
                showLoadingPage()
                viewModel.loadMyMedalList()
            }, errorMsgs, errorImgRes
        )
    }

    override fun onStart() {
        super.onStart()
        // Paired with the onStop call below so the page view is tracked for each visible period.
        Tracker.onStart(this, AppEvent.myMedalPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.myMedalPageView)
    }
}

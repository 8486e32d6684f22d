/*
 * Shows one medal's detail page and lets the user put it on or take it off. delayInit wires the
 * back button, subscribes to the view model's detail and wear-result LiveData, then asks the view
 * model to load the detail. Each detail value repaints the whole page, while each wear result only
 * patches wearStatus on the stored entity and rebuilds the button. Tracker events read the medal
 * item held by the view model, and launch passes that item in the start bundle.
 */
package com.zenletia.galtabex.medal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 * 我的勋章-勋章详情页
 */
class MedalDetailActivity : AbsVipActivity<MedalViewModel>(), PageInfoInterface {
    /**
     * The bar wrapper's init does nothing; closing is handled by the page's own
     * medal_detail_back_iv, wired in delayInit.
     */
    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId() = -1

            override fun initBarView(view: View) {
                // no op
            }

        }
    }

    override fun createAppBarWrapper(): BarViewInterface? = null
    override fun getContentId() = R.layout.activity_medal_detail_layout

    override fun getTitleStr(): String = "我的勋章"

    override fun getViewModelClazz() = MedalViewModel::class.java

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        val backIv = findViewById<ImageView>(R.id.medal_detail_back_iv)
        backIv.setFilterClickListener { finish() }
        val viewModel = viewModel
        // Null detail values are ignored, so the page keeps whatever it last drew.
        viewModel.medalDetailLiveData.observe(this, Observer {
            it?.let { medalDetailEntity ->
                initMedalDetailPage(medalDetailEntity)
            }
        })
        // The result string is parsed as the new wearStatus and written into the entity already
        // held by medalDetailLiveData. Only the button is rebuilt: for results 0 or 1
        // isNotGetMedal stays false, so colours, icons and text states set earlier need no
        // repaint.
        viewModel.wearMedalResultLiveData.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            viewModel.medalDetailLiveData.value?.apply {
                wearStatus = it.toInt()
                initWearBtn(this, true)
            }
        })
        // Runs after both observers are registered, so the loaded detail reaches
        // initMedalDetailPage.
        viewModel.getMedalDetailInfo()
    }

    /**
     * Not-obtained medals (wearStatus 2) get the black close icon, the light gradient and a hidden
     * glow image. Obtained ones get the white icon, the dark gradient and a visible glow. The text
     * views' isEnabled mirrors isNotGetMedal, and the count is shown as e.g. "x3" for count 3.
     */
    private fun initMedalDetailPage(medalDetailEntity: MedalDetailEntity) {
        val backIv = findViewById<ImageView>(R.id.medal_detail_back_iv)
        backIv.setImageResource(if (isNotGetMedal(medalDetailEntity))
            R.drawable.ic_medal_close_black else R.drawable.ic_medal_close_white)
        val medalPicIv = findViewById<ImageView>(R.id.medal_detail_pic_iv)
        medalPicIv.loadImageWebp(medalDetailEntity.medalPicUrl)
        val medalNameTv = findViewById<TextView>(R.id.medal_detail_name_tv)
        medalNameTv.text = medalDetailEntity.medalName
        medalNameTv.isEnabled = isNotGetMedal(medalDetailEntity)
        val medalCountTv = findViewById<TextView>(R.id.medal_detail_count_tv)
        medalCountTv.text = "x${medalDetailEntity.count}"
        medalCountTv.isEnabled = isNotGetMedal(medalDetailEntity)
        val medalDescTv = findViewById<TextView>(R.id.medal_detail_desc_tv)
        medalDescTv.text = medalDetailEntity.desc
        medalDescTv.isEnabled = isNotGetMedal(medalDetailEntity)
        initWearBtn(medalDetailEntity)
        val medalLightIv = findViewById<ImageView>(R.id.medal_detail_light_iv)
        medalLightIv.setViewVisibleOrGone(!isNotGetMedal(medalDetailEntity))
        val medalBgLayout = findViewById<ConstraintLayout>(R.id.medal_detail_bg_cl)
        medalBgLayout.background = getViewBgGrawable(medalDetailEntity)
    }

    private fun getViewBgGrawable(medalDetailEntity: MedalDetailEntity): GradientDrawable {
        return if (isNotGetMedal(medalDetailEntity)) {
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.parseColor("#EEEEEE"), Color.parseColor("#FFFFFF")))
        } else {
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.parseColor("#323232"), Color.parseColor("#30343B")))
        }
    }

    /**
     * Follows the entity's status codes: 2 means not obtained, while 0 and 1 both mean obtained.
     */
    private fun isNotGetMedal(medalDetailEntity: MedalDetailEntity): Boolean {
        return medalDetailEntity.wearStatus == 2
    }

    /**
     * The button is disabled only for status 2. Status 0 shows the wear label and sends "1" on
     * click, and status 1 shows the remove label and sends "0". Status 2 changes only the label,
     * and any other value leaves the button as it was. Toasts appear only when called from the
     * wear-result observer; status 0 then reports a successful removal because the medal is now
     * off.
     */
    private fun initWearBtn(medalDetailEntity: MedalDetailEntity, isShowToast: Boolean = false) {
        val medalBtnTv = findViewById<TextView>(R.id.medal_detail_btn_tv)
        medalBtnTv.isEnabled = !isNotGetMedal(medalDetailEntity)
        when (medalDetailEntity.wearStatus) {
            0 -> {
                if (isShowToast) {
                    showSuccess("取消佩戴成功")
                }
                medalBtnTv.apply {
                    kcText("立即佩戴", true)
                    setFilterClickListener {
                        trackerClick(medalDetailEntity)
                        viewModel.wearMedal("1")
                    }
                }
            }
            1 -> {
                if (isShowToast) {
                    showSuccess("佩戴成功")
                }
                medalBtnTv.apply {
                    kcText("取消佩戴", true)
                    setFilterClickListener {
                        trackerClick(medalDetailEntity)
                        viewModel.wearMedal("0")
                    }
                }
            }
            2 -> medalBtnTv.kcText("还未获得", true)
        }
    }

    /**
     * Reports the status before the click, e.g. 0 when the user taps to wear.
     */
    private fun trackerClick(medalDetailEntity: MedalDetailEntity) {
        Tracker.tracker(pageInfo(), AppEvent.wearMedalBtnClick, createMedalTrackerMap(medalDetailEntity.wearStatus.toString()))
    }

    /**
     * Level and name come from the view model's medalItem, not from the loaded detail entity, so
     * they are null when medalItem is null.
     */
    private fun createMedalTrackerMap(state: String) =
            createTrackerHashMap(
                    medalID = viewModel.getMedalId(),
                    medalLevel = viewModel.medalItem?.count?.toString(),
                    medalName = viewModel.medalItem?.medalName?.toString(),
                    medalStatue = state
            )

    override fun showSelfDialog() {
        this.showKCLoadingDialog()
    }

    override fun closeSelfDialog() {
        this.dismissLoadingDialog()
    }

    /**
     * The caller's listener is discarded; retry always shows the loading page and reloads the
     * detail.
     */
    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        super.showErrorPage(View.OnClickListener {
            showLoadingPage()
            viewModel.getMedalDetailInfo()
        }, errorMsgs, errorImgRes)
    }

    override fun pageInfo(): PageInfo = getPageInfo()

    /**
     * The page-view state is "0" when medalItem.count is above zero and "1" otherwise; a null
     * medalItem counts as 0, giving "1". onStop computes the same value so start and stop events
     * match.
     */
    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.medalDetailPageView, createMedalTrackerMap(if ((viewModel.medalItem?.count
                        ?: 0) > 0) "0" else "1"))
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.medalDetailPageView, createMedalTrackerMap(if ((viewModel.medalItem?.count
                        ?: 0) > 0) "0" else "1"))
    }

    companion object {
        /**
         * The item travels under the "extra" key via putSerializable, so MedalItem must be
         * Serializable. The page is started from whatever activity ActivityStack reports on top.
         */
        fun launch(medalItem: MedalItem) {
            val topActivity = ActivityStack.getTopActivity()
            val bundle = Bundle().apply {
                putSerializable("extra", medalItem)
            }
            Utils.goTo(topActivity, MedalDetailActivity::class.java, bundle)
        }
    }

    /**
     * Built once per activity instance, with the page name looked up by this class.
     */
    private val pageInfoLazy by lazy {
        PageInfo(PageNameConfig.get(javaClass))
    }

    private fun getPageInfo(): PageInfo {
        return pageInfoLazy
    }

}

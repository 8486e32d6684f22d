/*
 * Shows the user's income summary (withdrawable, pending and total amounts), with a rules dialog,
 * a withdraw button and a link to withdrawal records. onCreate wires the click handlers and the
 * LiveData observer, then asks IncomeViewModel to load income. The observer fills three TextViews
 * from incomeLiveData. The withdraw button opens WithdrawActivity for a result, and a RESULT_OK
 * reply triggers another load. The shared pageInfo tags every Tracker event, and onStart/onStop
 * bracket the page-view event.
 */
package com.zenletia.galtabex.income.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.zenletia.common.orElse
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.income.withdraw.WithdrawActivity
import com.zenletia.galtabex.income.withdraw.WithdrawRecordActivity
import com.zenletia.galtabex.invite.NoticeDialogBuilder
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.KCPriceUtils

class IncomeActivity : AbsVipActivity<IncomeViewModel>(), PageInfoInterface {

    companion object {

        /**
         * Sent with the withdraw request and checked in onActivityResult, so only that screen's
         * reply can trigger a reload.
         */
        const val REQUEST_WITHDRAW = 5775
    }

    /**
     * The same instance is returned from pageInfo() and passed to every Tracker.tracker call on
     * this page.
     */
    private val pageInfo = PageInfo("myIncomePage", "我的收益")


    override fun pageInfo(): PageInfo = pageInfo

    /**
     * The header layout's title is filled from getTitleStr(), so the bar and the page title share
     * one string.
     */
    override fun createAppBarWrapper(): BarViewInterface {
        return object : BarViewInterface {

            override fun getBarLayoutId(): Int {
                return R.layout.page_contract_header_layout
            }

            override fun initBarView(view: View) {
                view.findViewById<TextView>(R.id.page_header_title_tv).run {
                    text = getTitleStr()
                }
            }
        }
    }

    override fun getContentId(): Int {
        return R.layout.income_activity
    }

    override fun getTitleStr(): String {
        return "我的收益"
    }

    override fun getViewModelClazz(): Class<IncomeViewModel> {
        return IncomeViewModel::class.java
    }

    /**
     * Relabels the text view passed in by the base class and returns a listener that logs the
     * click before opening WithdrawRecordActivity.
     */
    override fun createTxtListener(txtText: TextView): View.OnClickListener? {
        txtText.text = "提现记录"

        return object : View.OnClickListener {
            override fun onClick(it: View) {
                Tracker.tracker(pageInfo, AppEvent.withdrawRecordsClick, null)
                Utils.goTo(this@IncomeActivity, WithdrawRecordActivity::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is attached before loadIncome() starts the request.
        initViewEvents()
        observerData()

        viewModel.loadIncome()

    }

    private fun initViewEvents() {
        findViewById<ImageView>(R.id.questionImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                Tracker.tracker(pageInfo, AppEvent.withdrawRuleClick, null)
                // Every line starts with '|' so that trimMargin() at the dialog call removes the
                // source indentation; rules are separated by <br/> tags.
                val content = """
                |1、收益获取的7天内为待生效收益，待生效收益有冻结周期，过了冻结周期后将全部转为可提现余额<br/><br/>
                |2、若冻结周期内购买者退款，收益将自动被扣除<br/><br/>
                |3、提现金额将转入本人微信的零钱账户，你可以在【微信 - 我 - 钱包 - 零钱】中查看收益<br/><br/>
                |4、用户需绑定微信账号，在微信内完成实名认证后提现，否则提现金额将无法发放至你的微信零钱<br/><br/>
                |5、如因未绑定微信账号，未在微信中完成实名认证导致提现金额不能到账，视同你自动放弃提现"""

                NoticeDialogBuilder(this@IncomeActivity)
                    .setDialogTitle("提现规则")
                    .setDialogContent(content.trimMargin())
                    .create()
                    .show()
            }

        })

        findViewById<Button>(R.id.withdrawButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {

                // This is null if no income has been posted yet; it is passed to formatYuan2Cent
                // unchanged.
                val yuan = viewModel.incomeLiveData.value?.withdrawIncome
                val priceInCent = KCPriceUtils.formatYuan2Cent(yuan)

                val trackerData = createTrackerHashMap(
                    amount = priceInCent
                )
                Tracker.tracker(pageInfo, AppEvent.withdrawButtonClick, trackerData)

                // The withdraw screen receives the text currently on screen under the key "extra".
                // Before data arrives, or when the amount is null, that text is the "0.00"
                // fallback.
                val extra = Bundle()
                findViewById<TextView>(R.id.availableCashTextView).run {
                    extra.putString("extra", this.text.toString())
                }
                Utils.goToForResult(
                    this@IncomeActivity, WithdrawActivity::class.java, extra, REQUEST_WITHDRAW
                )
            }

        })


    }


    private fun observerData() {
        // A null income, or a null field, falls back to "0.00" through orElse, so the three views
        // always show some amount.
        viewModel.incomeLiveData.observe(this, Observer { income ->
            findViewById<TextView>(R.id.availableCashTextView).run {
                this.text = income?.withdrawIncome.orElse("0.00")
            }
            findViewById<TextView>(R.id.unavailableCashTextView).run {
                this.text = income?.unEffectIncome.orElse("0.00")
            }
            findViewById<TextView>(R.id.sumTextView).run {
                this.text = income?.totalIncome.orElse("0.00")
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Paired with Tracker.onStop using the same event, so the page-view span follows
        // start/stop visibility.
        Tracker.onStart(this, AppEvent.myIncomePageview)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.myIncomePageview)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed withdrawal leaves the shown amounts untouched; only RESULT_OK
        // refreshes them.
        if (requestCode == REQUEST_WITHDRAW && resultCode == Activity.RESULT_OK) {
            viewModel.loadIncome()
        }
    }

    // The income page keeps its content even when there is nothing to list
    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        showContentPage()
    }


    override fun showErrorPage(
        listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int
    ) {
        // The error page appears only while the view model reports the first page; otherwise the
        // error is not shown. The caller's listener is replaced by one that retries loadIncome().
        if (viewModel.isFirstPage()) {
            super.showErrorPage(object : View.OnClickListener {
                override fun onClick(it: View) {
                    viewModel.loadIncome()
                }
            }, errorMsgs, errorImgRes)
        }

    }
}

/*
 * Lists the user's past withdrawals, using the same WithdrawViewModel class as the withdraw
 * screen. onCreate attaches the adapter to the RecyclerView and observes cashRecordLiveData,
 * replacing the adapter's whole data set on each emission. It then calls loadRecords. The base
 * class's empty page is overridden to always show a fixed no-records message. Its error page is
 * overridden so the retry action reloads the records.
 */
package com.zenletia.galtabex.income.withdraw

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.zenletia.galtabex.R
import com.zenletia.galtabex.income.withdraw.model.WithdrawRecord
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

class WithdrawRecordActivity : AbsGaltaBexActivity<WithdrawViewModel>(), PageInfoInterface {
    private val pageInfo = PageInfo("withdrawRecordsPage", "提现记录")


    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun getContentId(): Int {
        return R.layout.income_cash_record_activity
    }

    override fun getTitleStr(): String {
        return "提现记录"
    }

    override fun getViewModelClazz(): Class<WithdrawViewModel> {
        return WithdrawViewModel::class.java
    }

    private val withdrawViewModel by lazy { viewModel }
    private val adapter by lazy {
        // The adapter is built with the same RecyclerView it is then attached to in onCreate.
        WithdrawRecordAdapter(findViewById(R.id.recyclerView))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        withdrawViewModel.cashRecordLiveData.observe(this, Observer<List<WithdrawRecord>> {
            // The whole list is replaced on each emission, and a null value is passed on as null.
            adapter.resetBindingDatas(it?.toMutableList())
        })

        withdrawViewModel.loadRecords()
    }

    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.withdrawRecordsPageview)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.withdrawRecordsPageview)
    }

    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        // The supplied messages are ignored and replaced by the single no-records text, while the
        // image is kept.
        super.showEmptyPage(arrayListOf("暂无记录"), imgResId)
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        // The listener passed in is ignored, so retrying always calls loadRecords again.
        super.showErrorPage(View.OnClickListener {
            withdrawViewModel.loadRecords()
        }, errorMsgs, errorImgRes)
    }
}

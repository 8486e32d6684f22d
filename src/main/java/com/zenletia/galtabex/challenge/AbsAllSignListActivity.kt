/*
 * Shared base for sign-log list screens, where subclasses supply the view model, adapter and load
 * callbacks. After delayed init it sets the title and starts the first load through
 * pullRefreshCallBack. It also fixes the footer, empty-page and error-page content.
 */
package com.zenletia.galtabex.challenge

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreActivity
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.galtabex.R
import com.zenletia.galtabex.challenge.activitydata.StudyDataAllSignLogAdapter
import com.zenletia.galtabex.daysign.bean.DaySignListBean
import com.zenletia.galtabex.tracker.PageInfoInterface

abstract class AbsAllSignListActivity<V: LoadMoreViewModel> : AbsPullLoadMoreActivity<DaySignListBean, String, String, V>(), PageInfoInterface {

    override fun getTitleStr(): String = "打卡日志"

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        setNewTitle(getTitleStr())
        pullRefreshCallBack()
    }

    override fun onDestroy() {
        (getRecyclerAdapter() as? StudyDataAllSignLogAdapter<*,*>)?.removeAllMessage()
        super.onDestroy()
    }

    override fun getDefaultFooterData(): String = "您已到达虫洞尽头"

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        // The caller's listener is ignored, so retrying always shows the loading page and reloads
        // through pullRefreshCallBack.
        super.showErrorPage(View.OnClickListener {
            showLoadingPage()
            pullRefreshCallBack()
        }, errorMsgs, errorImgRes)
    }

    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        // The incoming messages and image are replaced by fixed ones, then the button on the shown
        // page is relabeled and made visible if it exists.
        super.showEmptyPage(arrayListOf("打卡记录为空"), R.drawable.img_offlinedownload_nocourse)
        rootViewGroup.findViewById<TextView>(R.id.bank_error_btn)?.run {
            text = "快去打卡吧"
            setViewVisible(this)
        }
    }

    override fun showSelfDialog() {
        showKCLoadingDialog(this, R.string.dialog_loading_message)
    }

}

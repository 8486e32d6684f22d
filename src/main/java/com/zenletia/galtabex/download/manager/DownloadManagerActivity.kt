/*
 * Hosts the download management screen, which holds one DownloadManagerFragment. The view model's
 * manageStateLiveData drives manage mode: the title-bar button flips it, and an observer shows or
 * hides the bottom chooser bar and relabels the button. In the bottom bar, the left button selects
 * all items or none through chooserBottomDelegate. The right button deletes the checked items and
 * then leaves manage mode. Page-view tracking starts in onStart and stops in onStop.
 */
package com.zenletia.galtabex.download.manager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.chooser.ChooserBottomDelegate
import com.zenletia.galtabex.common.chooser.NewAdapterGroupChooserBottomView
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo
import java.util.ArrayList

/**
 * 下载管理页面
 *
 */
class DownloadManagerActivity : AbsGaltaBexActivity<DownloadManagerViewModel>(), PageInfoInterface {

    companion object {
        const val KEY_TYPE = "KEY_TYPE"
        const val TYPE_LESSON = 0

        /**
         * The type is passed as the KEY_TYPE extra; TYPE_LESSON is the only type constant defined
         * here.
         */
        fun launch(context: Context, type: Int) {
            context.startActivity(Intent(context, DownloadManagerActivity::class.java).apply {
                putExtra(KEY_TYPE, type)
            })
        }
    }

    /**
     * Built on first access, which must come after the content layout is set because it looks up
     * bottom_layout and casts it; the cast throws if that view is another type.
     */
    val courseBottomView by lazy {
        (findViewById<View>(R.id.bottom_layout) as NewAdapterGroupChooserBottomView).apply {
            setLeftClickedListener {
                chooserBottomDelegate.selectAllOrNot()
                Tracker.tracker(pageInfo(), AppEvent.allChooseClick)
            }
            setRightListener {
                // The checked items are read and deleted before manage mode is cleared; setting
                // the flag to false then makes the observer hide this bar.
                viewModel.deleteList(chooserBottomDelegate.getCheckedItems())
                viewModel.manageStateLiveData.value = false
                Tracker.tracker(pageInfo(), AppEvent.deleteClick)
            }
            setRightBaseText("删除")
            setRightEnableColor(R.color.red_FF4C4C)
        }
    }

    val chooserBottomDelegate by lazy { ChooserBottomDelegate<IDownloadItem>() }

    /**
     * After recreation the fragment manager restores the fragment under its tag, so it is found
     * and reused; a new one is made only when none exists.
     */
    private val downloadManagerFragment by lazy {
        supportFragmentManager.findFragmentByTag(DownloadManagerFragment::class.java.name) as? DownloadManagerFragment
                ?: DownloadManagerFragment()
    }

    /**
     * Set in createTxtListener; it stays null until then, so the observer updates it with a safe
     * call.
     */
    private var mRightTitleBtn: TextView? = null

    override fun getContentId(): Int = R.layout.acty_download_manager

    override fun pageInfo(): PageInfo {
        return PageInfo("downloadCenterPage", "下载任务中心")
    }

    override fun getTitleStr(): String {
        return "正在下载"
    }

    override fun createTxtListener(txtText: TextView): View.OnClickListener? {
        txtText.kcText(resources.getString(R.string.manager))
        mRightTitleBtn = txtText
        return View.OnClickListener {
            // A null state counts as not managing, so the first tap logs managementClick.
            if (viewModel.manageStateLiveData.value != true) {
                Tracker.tracker(pageInfo(), AppEvent.managementClick)
            } else {
                Tracker.tracker(pageInfo(), AppEvent.cancelManagementClick)
            }
            // Null is treated as false, so the first tap turns manage mode on.
            viewModel.manageStateLiveData.value = !(viewModel.manageStateLiveData.value
                    ?: false)
        }
    }

    override fun getViewModelClazz(): Class<DownloadManagerViewModel> {
        return DownloadManagerViewModel::class.java
    }

    override fun showSelfDialog() {

    }

    override fun closeSelfDialog() {

    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        // 防止fragment重叠
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.tab_fragment_content, downloadManagerFragment, DownloadManagerFragment::class.java.name)
                    .commit()
        }
        // Registered after the fragment transaction; an earlier value in the LiveData is still
        // delivered once this activity is started.
        initObserve()
    }

    private fun initObserve() {
        viewModel.manageStateLiveData.observe(this, Observer<Boolean> {
            findViewById<View>(R.id.bottom_layout).setViewVisibleOrGone(it)
            mRightTitleBtn?.text = if (it) "取消" else "管理"
        })
    }

    override fun onStart() {
        super.onStart()
        // Paired with Tracker.onStop in onStop so each visible period is reported under
        // downloadCenterPageView.
        Tracker.onStart(this, AppEvent.downloadCenterPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.downloadCenterPageView)
    }

    /**
     * 错误view
     */
    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        // The passed listener is ignored; retrying from the error view always reloads the list
        // through refreshDownloadList.
        return super.createErrorView(View.OnClickListener {
            viewModel.refreshDownloadList()
        }, errorMsgs, errorImgRes)
    }
}

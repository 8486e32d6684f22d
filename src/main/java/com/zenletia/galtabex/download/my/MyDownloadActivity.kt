/*
 * Shows the user's downloaded courses in a MyDownloadFragment, along with a header row for active
 * downloads, a storage status line and a manage mode for deleting courses. onCreate attaches the
 * fragment, and delayInit then wires the header click, fills the storage text, registers
 * observers, shows the one-time hint and shows the content. Manage mode lives in
 * viewModel.manageStateLiveData: the title button flips it, and its observer swaps the bottom
 * chooser bar with the storage text. The bar's delete action sends the checked course ids to
 * viewModel.deleteCourse, and each deleteLiveData emission leaves manage mode and refreshes the
 * fragment.
 */
package com.zenletia.galtabex.download.my

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.chooser.ChooserBottomDelegate
import com.zenletia.galtabex.common.chooser.NewAdapterGroupChooserBottomView
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.download.DownloadAdapterUtil
import com.zenletia.galtabex.download.manager.DownloadManagerActivity
import com.zenletia.galtabex.download.my.vm.MyDownloadActivityViewModel
import com.zenletia.galtabex.lesson.db.CourseDb
import com.zenletia.galtabex.setting.model.StorageModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.SpUtils

// 我的下载页面
class MyDownloadActivity : AbsGaltaBexActivity<MyDownloadActivityViewModel>(), PageInfoInterface {

    /**
     * Set in createTxtListener and null until then, so every later use goes through a safe call.
     */
    private var mRightTitleBtn: TextView? = null
    override fun pageInfo(): PageInfo = pageInfo
    /**
     * Built once, so pageInfo() and every Tracker call share the same instance.
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = "myDownloadPage"
            pageCHSName = "我的下载"
        }
    }
    /**
     * After recreation, the fragment restored under its class-name tag is reused, so observers
     * refresh the instance that is actually on screen.
     */
    private val downloadFragment by lazy {
        (supportFragmentManager.findFragmentByTag(MyDownloadFragment::class.java.name)
                ?: MyDownloadFragment()) as MyDownloadFragment
    }

    override fun createTxtListener(txtText: TextView): View.OnClickListener? {
        txtText.kcText(resources.getString(R.string.manager))
        mRightTitleBtn = txtText
        // The event is chosen from the state before the flip: true tracks cancelClick, while false
        // or null tracks managementClick.
        return View.OnClickListener {
            if (viewModel.manageStateLiveData.value == true) Tracker.tracker(pageInfo,
                    AppEvent.cancelClick)
            else Tracker.tracker(pageInfo, AppEvent.managementClick)
            // Null counts as false, so the first tap turns manage mode on.
            viewModel.manageStateLiveData.value = viewModel.manageStateLiveData.value != true
        }
    }

    override fun getContentId(): Int {
        return R.layout.acty_my_download_layout
    }

    override fun getTitleStr(): String = resources.getString(R.string.tab_bottom_download)

    override fun getViewModelClazz(): Class<MyDownloadActivityViewModel> =
            MyDownloadActivityViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start; on recreation the FragmentManager restores
        // it and downloadFragment finds it by tag.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.tab_fragment_content, downloadFragment,
                    MyDownloadFragment::class.java.name).commitAllowingStateLoss()
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        findViewById<View>(R.id.item_downloading).setOnClickListener {
            DownloadManagerActivity.launch(this, 0)
            Tracker.tracker(pageInfo, AppEvent.downloadCenterClick)
        }
        updateStorageStatus()
        initObserve()
        showHint()
        showContentPage()
    }

    private fun showHint() {
        // The hint stays visible on each launch until OK is tapped, which stores true under this
        // key.
        val isShowed = SpUtils.readBoolean("isShowedMyDownloadHint")
        if (!isShowed) {
            val hint = findViewById<ConstraintLayout>(R.id.hint)
            hint.setViewVisible()
            val hintSub = findViewById<TextView>(R.id.hint_subtitle)
            hintSub.setSpannableText {
                add("请到你")
                addColor(getColorCompat(R.color.yellow_ffdd00), "购买的课程-课程服务")
                add("中找资料哦")
            }
            val hintOk = findViewById<TextView>(R.id.hint_btn_ok)
            hintOk.setOnClickListener {
                SpUtils.save("isShowedMyDownloadHint", true)
                findViewById<ConstraintLayout>(R.id.hint).setViewGone()
            }
        }
    }

    private fun initObserve() {
        // Null notifications are ignored; otherwise the header progress bar shows
        // DownloadAdapterUtil.getProgress of the latest notification.
        DownLoadFileUtils.uiNotifyLiveData.observe(this, Observer {
            if (it != null) {
                val popProgress =
                        findViewById<ProgressBar>(R.id.download_item_lesson_progressbar)
                popProgress.progress = DownloadAdapterUtil.getProgress(it)
            }
        })
        // A null count is treated as 0, which hides the header row; the count text changes only
        // when the count is positive, and the list refresh is skipped while the fragment is not
        // added.
        DownLoadFileUtils.downloadCountLiveData.observe(this, Observer {
            val count = it ?: 0
            findViewById<View>(R.id.item_downloading).setViewVisibleOrGone(count > 0)
            if (count > 0)
                findViewById<TextView>(R.id.tv_count).text = count.toString()
            if (downloadFragment.isAdded) {
                downloadFragment.refreshData()
            }
        })
        // true shows the bottom bar, hides the storage text and labels the title button 取消; false
        // does the reverse and labels it 管理.
        viewModel.manageStateLiveData.observe(this, Observer {
            findViewById<View>(R.id.bottom_layout).setViewVisibleOrGone(it)
            findViewById<TextView>(R.id.tv_store).setViewVisibleOrGone(!it)
            mRightTitleBtn?.text = if (it) "取消" else "管理"
        })
        // Every emission, whatever its value, ends manage mode and reloads the list.
        viewModel.deleteLiveData.observe(this, Observer {
            viewModel.manageStateLiveData.value = false
            downloadFragment.refreshData()
        })
    }

    /**
     * Does nothing before createTxtListener has stored the button.
     */
    fun showRightBtn(show: Boolean) {
        mRightTitleBtn?.setViewVisibleOrGone(show)
    }

    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.myDownloadPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.myDownloadPageView)
    }

    /**
     * Holds the checked state of CourseDb items that the bottom bar's select-all and delete
     * actions work on.
     */
    val chooserBottomDelegate by lazy { ChooserBottomDelegate<CourseDb>() }

    /**
     * Created lazily, so its listeners, delete text and color are attached only on first access to
     * courseBottomView.
     */
    val courseBottomView by lazy {
        (findViewById<View>(R.id.bottom_layout) as NewAdapterGroupChooserBottomView).apply {
            setLeftClickedListener {
                chooserBottomDelegate.selectAllOrNot()
                Tracker.tracker(pageInfo, AppEvent.allChooseClick)
            }
            setRightListener {
                // Checked courses with ids 12 and 34 give ["12", "34"]; manage mode ends right
                // away, while the list refresh waits for deleteLiveData.
                val list = ArrayList<String>()
                chooserBottomDelegate.getCheckedItems().forEach {
                    list.add(it.courseId.toString())
                }
                viewModel.deleteCourse(list)
                viewModel.manageStateLiveData.value = false
                Tracker.tracker(pageInfo, AppEvent.deleteClick)
            }
            setRightBaseText("删除")
            setRightEnableColor(R.color.red_FF4C4C)
        }
    }

    /**
     * Runs once from delayInit; it is public, so other code can call it again to re-read
     * StorageModel's state.
     */
    fun updateStorageStatus() {
        val storeTV = findViewById<TextView>(R.id.tv_store)
        storeTV.kcText(StorageModel.getInstance().getStorageState())
    }
}

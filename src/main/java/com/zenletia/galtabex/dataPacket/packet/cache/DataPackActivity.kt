/*
 * Hosts a DataPackFragment that lists downloadable material, passing it the launch extras
 * (data_type, course, material) as arguments and taking the page title from the "title" extra.
 * When data_type is "4", a manage button in the title bar flips manageStateLiveData in the view
 * model. An observer on that state shows or hides the bottom chooser bar and switches the button
 * text between 取消 and 管理. The bar's left action toggles select-all through chooserBottomDelegate,
 * and its right action deletes the checked items via the fragment and leaves manage mode.
 * Page-view tracking starts and stops with the activity lifecycle for types "1", "2" and "4".
 */
package com.zenletia.galtabex.dataPacket.packet.cache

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
import com.zenletia.galtabex.common.chooser.IMultiChooseActivity
import com.zenletia.galtabex.common.chooser.NewAdapterGroupChooserBottomView
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.CheckAbleItem
import com.zenletia.galtabex.dataPacket.packet.cache.bean.Material
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

class DataPackActivity : AbsGaltaBexActivity<DataPackActivityViewModel>(), PageInfoInterface,
    IMultiChooseActivity<CheckAbleItem> {

    override val chooserBottomDelegate: ChooserBottomDelegate<CheckAbleItem> by lazy {
        ChooserBottomDelegate<CheckAbleItem>()
    }
    /**
     * Read once from the intent. If the extra is absent this is null, so every when below falls to
     * its else branch: page names stay empty, no page-view events are sent and no manage button is
     * added.
     */
    private val mType by lazy {
        intent?.getStringExtra("data_type")
    }

    private val mCourse by lazy {
        // The hard cast throws if the extra holds a Serializable of another type, whereas
        // mMaterial's safe cast just yields null.
        intent?.getSerializableExtra(Course::class.java.name) as Course?
    }
    private val mMaterial by lazy {
        intent?.getSerializableExtra("material") as? Material?
    }

    private val mTitle by lazy {
        // launch always puts "title", possibly as null; a null value still reads back as null
        // here, so the default title applies.
        intent?.getStringExtra("title") ?: "资料下载"
    }
    private var mRightTitleBtn: TextView? = null

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun getTitleStr(): String
        = mTitle

    override fun getContentId(): Int
        = R.layout.activity_data_pack_layout

    internal val mFragment by lazy {
        // Reuses a fragment already registered under its class-name tag, as after recreation when
        // onCreate skips the transaction; otherwise it builds a new one whose arguments mirror the
        // intent extras.
        supportFragmentManager.findFragmentByTag(DataPackFragment::class.java.name) as DataPackFragment?
            ?: let {
                val mFragment = DataPackFragment()
                val bundle = Bundle()
                bundle.putString("data_type", mType)
                bundle.putSerializable(Course::class.java.name, mCourse)
                bundle.putSerializable("material", mMaterial)
                mFragment.arguments = bundle
                mFragment
            }
    }

    override fun getViewModelClazz(): Class<DataPackActivityViewModel>
        = DataPackActivityViewModel::class.java

    override val courseBottomView by lazy {
        (findViewById<View>(R.id.bottom_layout) as NewAdapterGroupChooserBottomView).also {
            it.setLeftClickedListener {
                chooserBottomDelegate.selectAllOrNot()
                Tracker.tracker(pageInfo, AppEvent.allChooseClick)
            }
            it.setRightListener {
                mFragment.deleteSelectItems(chooserBottomDelegate.getCheckedItems())
                // Setting false ends manage mode; for type "4" the observer then hides this bar
                // and resets the title button text.
                viewModel.manageStateLiveData.value = false
                Tracker.tracker(pageInfo, AppEvent.deleteClick)
            }
            it.setRightBaseText("删除")
            it.setRightEnableColor(R.color.red_FF4C4C)
        }
    }

    companion object {
        fun launch(context: Context?, type: String, course: Course?, packet: Material?, title: String?) {
            // Does nothing when context is null; course and packet are only added when non-null.
            context?.let {
                val intent = Intent(context, DataPackActivity::class.java)
                intent.putExtra("data_type", type)
                course?.let {
                    intent.putExtra(Course::class.java.name, course)
                }
                packet?.let {
                    intent.putExtra("material", packet)
                }
                intent.putExtra("title", title)
                context.startActivity(intent)
            }
        }
    }

    // 页面统计埋点
    internal val pageInfo by lazy {
        PageInfo().apply {
            // Types "1" and "2" share one page name; any other type, including null, leaves both
            // names empty.
            pageName = when (mType) {
                "4" -> "downloadedFileDetailPage"
                "1" -> "materialDownloadPage"
                "2" -> "materialDownloadPage"
                else -> {
                    ""
                }
            }
            pageCHSName = when (mType) {
                "4" -> "已下载文件夹详情"
                "1" -> "资料下载页面浏览"
                "2" -> "资料下载页面浏览"
                else -> {
                    ""
                }
            }
        }
    }

    override fun createTxtListener(txtText: TextView): View.OnClickListener? {
        return if (mType == "4") {
            // 已缓存 展示管理
            txtText.kcText(resources.getString(R.string.manager))
            // Kept so the manage-state observer can rewrite this button's label.
            mRightTitleBtn = txtText
            View.OnClickListener {
                if (viewModel.manageStateLiveData.value == true) {
                    Tracker.tracker(pageInfo, AppEvent.cancelManagementClick)
                } else {
                    Tracker.tracker(pageInfo, AppEvent.managementClick)
                }
                // A state not yet set counts as false, so the first tap turns manage mode on.
                viewModel.manageStateLiveData.value = (viewModel.manageStateLiveData.value ?: false).not()
            }
        } else {
            null
        }
    }

    override fun onStart() {
        super.onStart()
        when (mType) {
            "4" -> Tracker.onStart(this, AppEvent.downloadedFileDetailPageView)
            "1",
            "2" -> Tracker.onStart(this, AppEvent.materialDownloadPageview)
            else -> return
        }
    }

    override fun onStop() {
        super.onStop()
        when (mType) {
            "4" -> Tracker.onStop(this, AppEvent.downloadedFileDetailPageView)
            "1",
            "2" -> Tracker.onStop(this, AppEvent.materialDownloadPageview)
            else -> return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; on recreation the FragmentManager restores the fragment itself,
        // and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(com.ganweixueyuan.app.R.id.fragment_container, mFragment, DataPackFragment::class.java.name)
                .commitAllowingStateLoss()
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        initLiveDataObserver()
        showContentPage()
    }

    private fun initLiveDataObserver() {
        // Only type "4" has a manage mode, so other types never react to this state.
        if (mType == "4") {
            viewModel.manageStateLiveData.observe(this, Observer {
                // true shows the delete bar, false hides it.
                this.findViewById<View>(R.id.bottom_layout).setViewVisibleOrGone(it)
                mRightTitleBtn?.text = if (it) {
                    "取消"
                } else {
                    "管理"
                }
            })
        }
    }
}

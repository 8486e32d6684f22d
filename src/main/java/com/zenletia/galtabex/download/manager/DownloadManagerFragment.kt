/*
 * Shows the download list in a RecyclerView and keeps it in step with the view model's
 * downloadList LiveData and with progress pushed from DownLoadFileUtils. Item clicks and the
 * header's start-all or pause-all button go through the host's permission delegate before reaching
 * the view model, and item clicks also send a tracker event. delayInit attaches the adapter first
 * and registers observers after it, and the last observer step requests the list, so every list
 * update finds the adapter ready. Selection mode follows manageStateLiveData, and a finished
 * delete reloads the list and leaves selection mode.
 */
package com.zenletia.galtabex.download.manager

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.galtabex.library.base.kc.PermissionRequestInterface
import com.galtabex.library.base.kc.ui.AbsListFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.chooser.IMultiChooser
import com.zenletia.galtabex.dataPacket.packet.DataPacketUtil
import com.zenletia.galtabex.dataPacket.packet.db.IDownloadPart
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.db.IDownloadLesson
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

class DownloadManagerFragment : AbsListFragment<DownloadManagerViewModel>(),
    IMultiChooser<IDownloadItem> {

    /**
     * The lazy value is cached on first read, so reading it before the fragment is attached keeps
     * it null for good. A host of any other activity type makes the cast throw.
     */
    internal val mActivity by lazy {
        activity as DownloadManagerActivity?
    }

    override fun createViewModel(): DownloadManagerViewModel {
        return createFragmentActivityViewModel(DownloadManagerViewModel::class.java)
    }

    internal val listAdapter by lazy {
        DownloadManagerAdapter(getRecyclerView(), { data ->

            //点击item列表的回调
            this.activity?.let {(it as? PermissionRequestInterface)}?.createPermissionDelegate()?.let {
                // Nothing runs when the host lacks PermissionRequestInterface or gives no
                // delegate, and the click is handled only after permission is granted.
                it.checkNecessaryPermission(activity, onGranted = {
                    viewModel.onClickLessonItem(data)
                    val courseId: String? = (data as? IDownloadLesson)?.lessonId
                    val status: Int = when (data.downloadStatus) {
                        // Maps downloadStatus to the tracked status: 0, 1 and 4 become 0, 2
                        // becomes 1, 3 becomes 2, and anything else becomes 3.
                        0, 1 -> 0
                        2 -> 1
                        3 -> 2
                        4 -> 0
                        else -> 3
                    }
                    val fileId: String? = (data as? IDownloadPart)?.partId
                    val fileType: Int? = when {
                        // The order of checks decides the type: an MP3 URL wins over a lesson
                        // item. When no case matches, fileType is null and toString() sends the
                        // text "null".
                        DataPacketUtil.isMp3Type(data.downloadUrl) -> {
                            // MP3
                            1
                        }
                        DataPacketUtil.isPDFType(data.downloadUrl) -> {
                            // PDF
                            0
                        }
                        data is IDownloadLesson -> {
                            // 课程
                            2
                        }
                        else -> null
                    }

                    val eventParams = createTrackerHashMap(
                        courseId = courseId,
                        fileType = fileType.toString(),
                        status = status.toString()
                    )
                    eventParams["fileId"] = fileId ?: ""
                    Tracker.tracker(
                        mActivity?.pageInfo(), AppEvent.downloadMissonClick, eventParams
                    )
                })
            }
        }, { isAllStartModel: Boolean ->
            //全部开始和暂停按钮事件回调
            if (isAllStartModel) {
                // checkAllItemState reads the statuses the items hold right now. Status changes
                // that come later reach the list through uiNotifyLiveData.
                onDownloadAllStart()
                checkAllItemState()
                Tracker.tracker(
                    mActivity?.pageInfo(),
                    AppEvent.allStartClick
                )
            } else {
                viewModel.pauseAllDownload()
                checkAllItemState()
            }
        })
    }

    /**
     * Returns whatever checkNecessaryPermission returns, or null when the host gives no permission
     * delegate.
     */
    internal fun onDownloadAllStart(): Boolean? {
        return (activity as PermissionRequestInterface?)?.createPermissionDelegate()?.let {
            it.checkNecessaryPermission(activity, onGranted = {
                // 点击全部开始
                viewModel.startAllDownload()
            })
        }
    }
    override fun delayInit(savedInstanceState: Bundle?) {

        super.delayInit(savedInstanceState)

        // The adapter must be set before the observers below deliver the first list.
        initRecyclerView()

        resetBottomData(false)

        initLiveDataObserver()

        initDownloadObserver()
    }


    private fun initRecyclerView() {

        getRecyclerView().adapter = listAdapter
        //item动画，解决刷新时的Item闪烁
        (getRecyclerView().itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

    }

    private fun initLiveDataObserver() {
        viewModel.apply {
            downloadList.observe(this@DownloadManagerFragment, Observer {

                // A null list is ignored and leaves the current page as it is.
                if (it != null) {
                    // 正常显示
                    showContentPage()

                    //判空
                    if (it.isEmpty()) {
                        showEmptyView()
                        // An empty list closes the host activity, so the manager never stays open
                        // with nothing in it.
                        activity?.finish()
                    } else {

                        // 刷新勾选状态
                        viewModel.refreshCheckState(listAdapter.rvDatas, it)

                        // The start-all header is added only once, however many times the list is
                        // refreshed.
                        if (!listAdapter.checkHeaderExist()) {
                            listAdapter.addHeaderView(true, R.layout.download_mannager_all_start_btn_layout)
                        }
                        listAdapter.resetBindingDatas(it.toMutableList())

                        // 刷新列表
                        checkAllItemState()
                        resetBottomData(false)
                    }
                }
            })


            // Each switch into or out of selection mode clears every check mark first, so no
            // earlier selection survives.
            manageStateLiveData.observe(this@DownloadManagerFragment, Observer {
                //更新状态机内每个数据模型的选中状态为false
                listAdapter.rvDatas.forEach { it.setChecked(false) }
                listAdapter.isSelectMode = it
                listAdapter.notifyDataSetChanged()
                resetBottomData(false)
            })

            deleteLiveData.observe(this@DownloadManagerFragment, Observer {
                //删除完成

                viewModel.refreshDownloadList()
                // Ends selection mode after a delete finishes, which also clears all check marks
                // through the observer above.
                viewModel.manageStateLiveData.postValue(false)
                DownLoadFileUtils.refreshDownloadingCount()
            })

            //加载列表项
            viewModel.refreshDownloadList()
        }
    }


    private fun initDownloadObserver() {

        //监听下载通知更新
        DownLoadFileUtils.uiNotifyLiveData.observe(this, Observer {
            if (it != null) {
                checkAllItemState()
                // Merges the pushed progress into the list items whose downloadUrl matches it.
                updateListItem(it)

                // Status 1 causes a full reload of the list instead of a progress merge only.
                if (it.downloadStatus == 1) {
                    viewModel.refreshDownloadList()
                }
            }
        })
        DownLoadFileUtils.allRefreshLiveData.observe(this, Observer {
            viewModel.refreshDownloadList()
        })
    }


    /**
     * Copies status and sizes into every item with the same URL, because items are matched by URL
     * and not by identity. The whole list is then redrawn.
     */
    private fun updateListItem(downloadItem: IDownloadItem) {
        //同步对应下载项的状态
        this.listAdapter.rvDatas.forEachIndexed { _, data ->
            if (downloadItem.downloadUrl == data.downloadUrl) {
                data.downloadStatus = downloadItem.downloadStatus
                data.downloadedSize = downloadItem.downloadedSize
                data.size = downloadItem.size
            }
        }

        listAdapter.notifyDataSetChanged()
    }

    /**
     * 刷新列表状态
     */
    internal fun checkAllItemState() {
        // Set to true only when every item has status 2, so an empty list also counts as all
        // paused. return@forEach skips the current element only; it does not end the loop.
        var isAllPaused = true
        this.listAdapter.rvDatas.run {
            this.forEach {
                if (it.downloadStatus != 2) {
                    isAllPaused = false
                    return@forEach
                }
            }
        }

        if (isAllPaused) {
            listAdapter.isAllPause = true
        } else {
            listAdapter.isAllPause = false
        }

        listAdapter.notifyDataSetChanged()
    }

    override fun changeItemChanged() {
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return listAdapter
    }

    override fun getMultiChooseDataList(): List<IDownloadItem>? {
        return viewModel.downloadList.value
    }


    override fun resetBottomData(force: Boolean) {
        // The bottom chooser is bound only while the fragment is visible to the user, unless the
        // caller forces it.
        if (userVisibleHint || force) {
            mActivity?.chooserBottomDelegate?.setChooser(this, mActivity?.courseBottomView)
        }
    }

    override fun showEmptyView() {
        super.showEmptyView()
        showEmptyPage(
            arrayListOf(
                getString(
                    R.string.view_downloaded_empty
                )
            ), R.drawable.img_offlinedownload_nocourse
        )
        // Gives the empty page's error view the same gray background as the loading view.
        val errorPage = this.view?.findViewById<View>(com.zenletia.galtabex.R.id.bank_error_view)
        errorPage?.setBackgroundColor(getColorCompat(requireActivity(), R.color.gray_f8))
    }

    override fun createLoadingView(): View {
        val loadingPage = super.createLoadingView()
        val errorPage = loadingPage.findViewById<View>(com.zenletia.galtabex.R.id.bank_loading_view)
        errorPage.setBackgroundColor(getColorCompat(requireActivity(), R.color.gray_f8))
        return loadingPage
    }

    override fun showSelfDialog() {
        requireActivity().showKCLoadingDialog(R.string.dialog_loading_message)
    }

    override fun closeSelfDialog() {
        requireActivity().dismissLoadingDialog()
    }

}

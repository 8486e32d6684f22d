/*
 * Shows one level of a course's study materials in one of four modes chosen by the DATA_TYPE
 * argument: online pack root, online folder, downloaded-pack root and downloaded folder. Each
 * onResume reloads through DataPackViewModel, whose dataPackList LiveData replaces the adapter's
 * items, while download notifications from DownLoadFileUtils update matching items in place. The
 * adapter sends row clicks to onItemClicked, which routes online modes to navigation or download
 * control and local modes to navigation, opening or selection, then records a tracking event. In
 * the local modes, an activity-scoped view model toggles edit mode, and the activity's chooser
 * bottom bar drives multi-select and deletion; a finished deletion triggers a reload.
 */
package com.zenletia.galtabex.dataPacket.packet.cache

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.kc.PermissionRequestInterface
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.chooser.IMultiChooseActivity
import com.zenletia.galtabex.common.chooser.IMultiChooser
import com.zenletia.galtabex.common.network.download.KcDownloadUtil
import com.zenletia.galtabex.common.ui.CheckAbleItem
import com.zenletia.galtabex.dataPacket.media.mp3.ui.MP3PartMediaActivity
import com.zenletia.galtabex.dataPacket.media.pdf.PDFPartMediaActivity
import com.zenletia.galtabex.dataPacket.packet.DataPacketUtil
import com.zenletia.galtabex.dataPacket.packet.cache.bean.Material
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.download.completed.vm.DownloadCompletedActivityViewModel
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import kotlinx.android.synthetic.main.recyclerview_layout.*
import java.io.File

class DataPackFragment : AbsFragment<DataPackViewModel>(), IMultiChooser<CheckAbleItem> {

    companion object {
        private const val TAG = "DataPackFragment"

        /**
         * These are the mode values for DATA_TYPE. Both online modes go through
         * onDownloadFragmentClicked, and both local modes go through onLocalFragmentClicked.
         */
        const val DATA_TYPE = "data_type"
        const val TYPE_PACK = "1"
        const val TYPE_CACHE = "2"
        const val TYPE_LOCAL_PACK = "3"
        const val TYPE_LOCAL_CACHE = "4"
        const val MATERIAL = "material"
    }

    /**
     * This is null when no DATA_TYPE argument was given, and then none of the mode branches below
     * run.
     */
    val mType by lazy {
        arguments?.getString(DATA_TYPE)
    }
    val mCourse by lazy {
        arguments?.getSerializable(Course::class.java.name) as Course?
    }
    private val mMaterial by lazy {
        arguments?.getSerializable(MATERIAL) as? Material
    }
    /**
     * This is null when the host activity does not implement IMultiChooseActivity, which turns
     * every bottom-chooser call into a no-op.
     */
    private val mActivity by lazy {
        activity as? IMultiChooseActivity<CheckAbleItem>
    }

    /**
     * It is lazy because it needs recyclerView from the inflated layout. It is first touched from
     * delayInit, so it must not be read before the view exists.
     */
    val mAdapter: DataPackAdapter by lazy {
        DataPackAdapter(this, recyclerView, R.layout.layout_data_pack_item)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Observers are registered before the adapter is attached, and either call creates
        // mAdapter if needed.
        initLiveDataObserver()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Only the downloaded-pack root list is inset by 20dp on both sides.
        if (mType == TYPE_LOCAL_PACK) {
            val mLayoutParams = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
            mLayoutParams.setMargins(
                DensityUtil.dip2px(requireContext(), 20f), 0,
                DensityUtil.dip2px(requireContext(), 20f), 0
            )
            recyclerView.layoutParams = mLayoutParams
        }
        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }

    /**
     * Reloading on every resume picks up downloads, deletions and read-state changes made on
     * screens opened from this one.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun loadData() {
        viewModel.apply {
            when (mType) {
                TYPE_PACK -> {
                    // Root modes have no folder argument, so a placeholder folder with id "-1" and
                    // the course id stands for the top level.
                    setFolderAndCourse(Material(id = "-1", name = "", type = 1, courseId = mCourse?.courseId), mCourse)
                    loadDataPack()
                }
                TYPE_LOCAL_PACK -> {
                    setFolderAndCourse(Material(id = "-1", name = "", type = 1, courseId = mCourse?.courseId), mCourse)
                    loadLocalPacket()
                }
                TYPE_CACHE -> {
                    setFolderAndCourse(mMaterial, mCourse)
                    loadDataCache()
                }
                TYPE_LOCAL_CACHE -> {
                    setFolderAndCourse(mMaterial, mCourse)
                    // This refreshes the chooser bar for the local folder right away; the
                    // dataPackList observer repeats it once data arrives.
                    loadLocalPart()
                    resetBottomData()
                }
            }
        }
    }

    private fun initLiveDataObserver() {
        // This observer is tied to the fragment's lifecycle. Only DataPartDb payloads are applied,
        // and other notifications are ignored.
        DownLoadFileUtils.uiNotifyLiveData.observe(this) {
            if (it is DataPartDb) {
                updateDownloadState(it)
            }
        }

        viewModel.apply {
            dataPackList.observe(this@DataPackFragment) {
                // A null list is passed through as null. After every refresh, local modes rebind
                // the chooser bar so it matches the new items.
                mAdapter.resetBindingDatas(it?.toMutableList())
                //当每次数据刷新后调用删除按钮的变化
                if (mType == TYPE_LOCAL_CACHE || mType == TYPE_LOCAL_PACK) {
                    resetBottomData()
                }
            }

            // A deletion result reloads the current mode and recounts active downloads, since
            // deleted items may have been downloading.
            deleteLiveData.observe(this@DataPackFragment) {
                //删除成功后更新列表
                loadData()
                DownLoadFileUtils.refreshDownloadingCount()
            }
        }


        // Entering or leaving edit mode first clears every item's check flag, so each session
        // starts with nothing selected. Local pack and local cache read this state from different
        // activity view models.
        when (mType) {
            TYPE_LOCAL_PACK -> {
                //初始化编辑按钮的变化
                createFragmentActivityViewModel(DownloadCompletedActivityViewModel::class.java)
                    .manageStateLiveData
                    .observe(this) {
                        mAdapter.rvDatas.forEach {
                            it.isChecked = false
                        }
                        mAdapter.isSelectedMode = it
                        mAdapter.notifyDataSetChanged()
                        resetBottomData()
                    }
            }
            TYPE_LOCAL_CACHE -> {
                //初始化编辑按钮的变化
                createFragmentActivityViewModel(DataPackActivityViewModel::class.java)
                    .manageStateLiveData
                    .observe(this) {
                        mAdapter.rvDatas.forEach {
                            it.isChecked = false
                        }
                        mAdapter.isSelectedMode = it
                        mAdapter.notifyDataSetChanged()
                        resetBottomData()
                    }
            }
        }
    }

    /**
     * Matches the notification's partId against item ids, copies size and status into the first
     * match and rebinds the list. It stops after that match, so later items with the same id are
     * unchanged, and parts not in the current list are ignored.
     */
    private fun updateDownloadState(it: DataPartDb) {
        viewModel.dataPackList.value?.forEach { item ->
            if (item.id == it.partId) {
                item.downloadedSize = it.downloadedSize
                item.downloadStatus = it.downloadStatus

                mAdapter.notifyDataSetChanged()
                return
            }
        }
    }

    private fun onDownloadFragmentClicked(data: Material?) {
        when (data?.type) {
            // Null data or a null type does nothing.
            null -> {

            }
            DataPacketUtil.FOLDER -> {
                val bundle = Bundle().apply {
                    putString(DATA_TYPE, TYPE_CACHE)
                    putSerializable(MATERIAL, data)
                }
                // Opening a folder starts a new DataPackActivity in the online folder mode, with
                // that folder as its material and title.
                DataPackActivity.launch(activity, TYPE_CACHE, mCourse, data, data.name)
            }
            DataPacketUtil.FILE -> {
                startDownload(data)
            }
        }
    }

    private fun onLocalFragmentClicked(data: Material?) {
        data ?: return
        // In edit mode a tap only updates the check flag and tells the bottom chooser; it opens
        // nothing and leaves the read state alone.
        if (mAdapter.isSelectedMode) {
            data.isChecked = data.isChecked_2 != true
            mActivity?.chooserBottomDelegate?.changeItemChanged()
        } else {
            when (data.type) {
                DataPacketUtil.FOLDER -> {
                    val bundle = Bundle().apply {
                        putString(DATA_TYPE, TYPE_LOCAL_CACHE)
                        putSerializable(MATERIAL, data)
                    }
                    DataPackActivity.launch(activity, TYPE_LOCAL_CACHE, mCourse, data, data.name)
                }
                DataPacketUtil.FILE -> {
                    openFile(data)
                }
            }
            // The item is marked read after navigating or opening, even if the file could not be
            // opened.
            viewModel.updateUnread(data)
        }
    }

    private fun itemClickTrack(data: Material?) {
        data ?: return
        mType ?: return
        // Each mode reports a different event. In the pack modes, folders map to 0, files to 1 and
        // any other type to 2.
        when (mType) {
            TYPE_PACK -> {
                Tracker.tracker(
                    (activity as? PageInfoInterface)?.pageInfo(), AppEvent.materialClick, createTrackerHashMap(
                        type = when (data.type) {
                            DataPacketUtil.FOLDER -> 0//jia
                            DataPacketUtil.FILE -> 1//wen
                            else -> 2
                        }.toString()
                    ).apply { put("materialid", data.id.toString()) }
                )
            }
            TYPE_CACHE -> {
                Tracker.tracker(
                    (activity as? PageInfoInterface)?.pageInfo(), AppEvent.fileClick, createTrackerHashMap(
                        state = when (data.downloadStatus) {
                            // Download status is remapped for reporting: 0→1, 1→0, 2→3, 3→4, 4→2,
                            // and anything else becomes 5.
                            0 -> 1
                            1 -> 0
                            2 -> 3
                            3 -> 4
                            4 -> 2
                            else -> 5
                        }.toString()
                    ).apply { put("fileid", data.id.toString()) }
                )
            }
            TYPE_LOCAL_PACK -> {
                Tracker.tracker(
                    (activity as? PageInfoInterface)?.pageInfo(), AppEvent.downloadedMaterialClick, createTrackerHashMap(
                        type = when (data.type) {
                            DataPacketUtil.FILE -> 1//wen
                            DataPacketUtil.FOLDER -> 0
                            else -> 2
                        }.toString()
                    ).apply { put("materialid", data.id.toString()) }
                )
            }
            TYPE_LOCAL_CACHE -> {
                // The type is reported as type minus 1; a null type counts as 1 and is reported as
                // 0.
                Tracker.tracker(
                    (activity as? PageInfoInterface)?.pageInfo(), AppEvent.downloadedFileClick, createTrackerHashMap(
                        type = ((data.type ?: 1) - 1).toString()
                    ).apply { put("fileid", data.id.toString()) }
                )
            }
        }
    }

    fun onItemClicked(data: Material?) {
        when (mType) {
            TYPE_PACK -> {
                onDownloadFragmentClicked(data)
            }
            TYPE_CACHE -> {
                onDownloadFragmentClicked(data)
            }
            TYPE_LOCAL_PACK -> {
                onLocalFragmentClicked(data)
            }
            TYPE_LOCAL_CACHE -> {
                onLocalFragmentClicked(data)
            }
        }
        // Tracking runs after the handler on every click, including selection taps in edit mode;
        // null data is not tracked.
        itemClickTrack(data)
    }


    private fun openFile(material: Material?) {
        if (material == null) return
        // Only status 1 opens a file. Any other status just shows a toast pointing the user to the
        // downloaded list for progress.
        when (material.downloadStatus) {
            1 -> {//如果已经完成直接打开
                val bundle = Bundle()
                val part = material.toPartDb()
                bundle.putSerializable("iPart", part)
                // The saved path comes from the part built from the material; when toPartDb gives
                // null, the file is treated as missing.
                val file = part?.let { File(DownLoadFileUtils.getSavedPath(it)) }
                if (file != null && file.exists()) {

                    // The viewer is chosen from the URL type, and other types are only logged.
                    if (DataPacketUtil.isMp3Type(material.url)) {
                        Utils.goTo(activity, MP3PartMediaActivity::class.java, bundle)
                    } else if (DataPacketUtil.isPDFType(material.url)) {
                        Utils.goTo(activity, PDFPartMediaActivity::class.java, bundle)
                    } else {
                        XLoggerUtils.i("TAG", "未知文件类型，打开失败")

                    }
                } else {
                    ToastUtils.show(R.drawable.ic_kc_toast_warn, R.string.file_not_found)
                    XLoggerUtils.e("DataPackFragment", "FILE NOT FOUND ${file?.absolutePath} $file")
                }
            }
            else -> {//否则提示查看下载进度
                ToastUtils.show(msg = "请在已下载中查看下载进度")
            }
        }
    }

    private fun startDownload(material: Material?) {
        if (material == null) return
        // Statuses 0 and 2 start the download, 1 opens the file, and any other status (3 or 4 in
        // the adapter) pauses it.
        when (material.downloadStatus) {
            // The host activity must supply permission handling, and the download starts only in
            // onGranted. Status is set to 3 locally so the row shows the waiting icon before any
            // progress notification arrives.
            0, 2 -> {
                (activity as PermissionRequestInterface?)?.createPermissionDelegate()?.checkNecessaryPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, onGranted = {
                        KcDownloadUtil.startPartDownload(activity, mCourse, material) {
                            mAdapter.notifyDataSetChanged()
                        }
                        material.downloadStatus = 3
                        mAdapter.notifyDataSetChanged()
                    }
                )
            }
            1 -> {//如果已经完成直接打开
                openFile(material)
            }
            else -> {//否则暂停下载
                // The pause goes through the view model, and the row is rebound at once with the
                // item's current fields.
                viewModel.pauseDownload(material)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun getContentId(): Int {
        return R.layout.recyclerview_layout
    }

    override fun createViewModel(): DataPackViewModel {
        return createFragmentViewModel(DataPackViewModel::class.java)
    }

    /**
     * An empty downloaded folder closes its screen instead of showing a placeholder; the other
     * modes show a mode-specific empty page.
     */
    override fun showEmptyView() {
        super.showEmptyView()
        when (mType) {
            TYPE_LOCAL_CACHE -> activity?.finish()
            TYPE_PACK, TYPE_CACHE -> {
                showEmptyPage(arrayListOf("暂时没有配套的资料哦"), R.drawable.img_offlinedownload_nocourse)
            }
            TYPE_LOCAL_PACK -> {
                showEmptyPage(arrayListOf("你还没有下载好的资料哦"), R.drawable.img_offlinedownload_nocourse)
            }
        }
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        return super.createEmptyView(emptyMsgs, imgResId).apply {
            findViewById<View>(R.id.bank_error_view).setBackgroundColor(getColorCompat(requireActivity(), R.color.gray_f8))
        }
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        return super.createErrorView(listener, errorMsgs, errorImgRes).apply {
            findViewById<View>(R.id.bank_error_view).setBackgroundColor(getColorCompat(requireActivity(), R.color.gray_f8))
        }
    }

    override fun getMultiChooseDataList(): List<CheckAbleItem> {
        // Returns a copy of the current list for the chooser, which is empty when no data has
        // loaded yet.
        return ArrayList<CheckAbleItem>().apply { viewModel.dataPackList.value?.forEach { add(it) } }
    }

    fun deleteSelectItems(list: List<CheckAbleItem>?) {
        // Deletion is handed to the view model; its result arrives on deleteLiveData, which
        // reloads the list.
        list?.let { viewModel.deleteMaterials(it as? MutableList<Material>) }
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return mAdapter
    }

    override fun changeItemChanged() {

    }

    override fun resetBottomData(force: Boolean) {
        // Binds the bottom chooser only while the user can see this fragment, unless forced, so a
        // hidden fragment does not take over the shared bottom view.
        if (userVisibleHint || force) {
            mActivity?.chooserBottomDelegate?.setChooser(this, mActivity?.courseBottomView)
        }
    }
}

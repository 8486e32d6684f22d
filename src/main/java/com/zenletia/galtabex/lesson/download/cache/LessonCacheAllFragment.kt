/*
 * Shows a lesson's cache-download entries in a list and lets the user pick the ones that have no
 * download status yet, while entries that already have one are shown greyed out with a downloaded
 * or downloading label. The fragment's own view model loads allDownloadList, and its observer
 * marks each entry's enable flag, hands the list to the adapter and attaches this fragment as the
 * chooser of the activity's bottom bar. A status map in the activity-level view model drives which
 * rows are selectable, and every change to it re-marks the entries and redraws all rows. Tapping a
 * selectable row flips its isChecked flag and tells the activity's chooser delegate, which reads
 * the selection back through getMultiChooseDataList.
 */
package com.zenletia.galtabex.lesson.download.cache

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.ui.AbsListFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.chooser.IMultiChooser
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.lesson.download.model.LessonCacheDownload
import com.zenletia.galtabex.lesson.download.vm.LessonCacheAllViewModel
import com.zenletia.galtabex.lesson.download.vm.LessonCacheCommonViewModel
import com.zenletia.galtabex.utils.FileUtils

/**
 * Serves as both the list screen and the IMultiChooser data source that the activity's bottom bar
 * works against.
 */
class LessonCacheAllFragment : AbsListFragment<LessonCacheAllViewModel>(), IMultiChooser<LessonCacheDownload> {

    /**
     * Built on first access, and read by every row bind and by the status observer to decide
     * whether a lesson can still be chosen.
     */
    val mActivityViewModel by lazy { createFragmentActivityViewModel(LessonCacheCommonViewModel::class.java) }

    private val mAdapter: SimpleRecyclerViewAdapter<LessonCacheDownload> by lazy {
        // The binder runs again for every bind of a recycled view, so each visual property is set
        // in both status branches to clear state left by the previous row.
        SimpleRecyclerViewAdapter(getRecyclerView(), R.layout.acty_lesson_cache_list_item_layout) { _, itemView, bindingData, position ->
            itemView.findViewById<TextView>(R.id.lesson_cache_item_title_txt).kcText(bindingData.title, true)
            itemView.findViewById<TextView>(R.id.lesson_cache_item_index_txt).kcText(bindingData.index.toString(), true)
            // A null androidSize is shown as the conversion of 0 bytes rather than failing.
            itemView.findViewById<TextView>(R.id.lesson_cache_size_txt).kcText(FileUtils.byte2Megabyte(bindingData.androidSize
                    ?: 0L))
            itemView.findViewById<TextView>(R.id.lesson_cache_item_name_txt).kcText(bindingData.teacherName)

            // Only lessonType 1 and 2 get a label text; any other type leaves the label empty.
            val lessonStatus = when (bindingData.lessonType) {
                1 -> "回放"
                2 -> "录播"
                else -> ""
            }

            val itemLabel = itemView.findViewById<TextView>(R.id.lesson_cache_item_label)

            itemLabel.text = lessonStatus
            // A null status is the only case treated as selectable; any non-null status disables
            // the row.
            val status = mActivityViewModel.getStatus(bindingData.lessonId)

            if (status == null) {
                itemView.findViewById<TextView>(R.id.lesson_cache_item_index_txt).setTextColor(resources.getColor(R.color.black_323232))
                itemView.findViewById<TextView>(R.id.lesson_cache_item_index_txt).isEnabled = true
                itemView.findViewById<TextView>(R.id.lesson_cache_item_title_txt).setTextColor(resources.getColor(R.color.frag_lesson_cache_item_title_font))
                itemView.findViewById<TextView>(R.id.lesson_cache_size_txt).setTextColor(resources.getColor(R.color.frag_lesson_cache_item_size_font))
                itemView.findViewById<TextView>(R.id.lesson_cache_item_name_txt).setTextColor(resources.getColor(R.color.frag_lesson_cache_item_name_font))
                itemView.findViewById<TextView>(R.id.lesson_cache_item_status_txt).setViewGone()
                val itemCheckbox = itemView.findViewById<CheckBox>(R.id.lesson_item_checkbox)
                itemCheckbox.visibility = View.VISIBLE
                itemCheckbox.isChecked = bindingData.isChecked
                itemLabel.alpha = 1f
                itemLabel.setTextColor(resources.getColor(R.color.orange1))
                // The label background drawable level is 2 for selectable rows and 0 for disabled
                // ones, switching its look.
                itemLabel.background.level = 2
                // The click changes only the data flag; the checkbox itself is redrawn only when
                // the row is bound again.
                itemView.findViewById<ConstraintLayout>(R.id.cl_item).setOnClickListener({
                    bindingData.isChecked = !bindingData.isChecked
                    val parentActivity = activity as? LessonCacheActivity
                    parentActivity?.chooserBottomDelegate?.changeItemChanged()
                })
            } else {
                // An empty listener replaces any toggle listener a recycled view still carries, so
                // disabled rows ignore taps.
                itemView.findViewById<ConstraintLayout>(R.id.cl_item).setOnClickListener({})
                // INVISIBLE rather than gone keeps the checkbox's space so disabled rows stay
                // aligned with selectable ones.
                itemView.findViewById<CheckBox>(R.id.lesson_item_checkbox).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(R.id.lesson_cache_item_index_txt).setTextColor(resources.getColor(R.color.light_gray_a8a8a8))
                requireContext().getColorCompat(R.color.frag_lesson_cache_item_unable_font).apply {
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_title_txt).setTextColor(this)
                    itemView.findViewById<TextView>(R.id.lesson_cache_size_txt).setTextColor(this)
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_name_txt).setTextColor(this)
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_status_txt).setTextColor(this)
                }

                val downloadStatus = mActivityViewModel.mStatusMap.value?.get(bindingData.lessonId)
                // A map value of 1 gives the downloaded text; any other value, or a missing entry,
                // gives the downloading text.
                val downloadTxt = if (downloadStatus == 1) "已下载" else "正在下载"

                itemLabel.alpha = 0.4f
                itemView.findViewById<TextView>(R.id.lesson_cache_item_status_txt).kcText(downloadTxt)
                itemView.findViewById<TextView>(R.id.lesson_cache_item_status_txt).setViewVisible()
                itemLabel.setTextColor(resources.getColor(R.color.light_gray_a8a8a8))
                itemLabel.background.level = 0
            }

            // With 5 items, position 4 gives 4 + 1 == 5, so only that row gets 10dp bottom padding
            // and the rounded-bottom background; the else branch restores the defaults on reused
            // views.
            if (position + 1 == mAdapter.itemCount) { //最后一条数据
                itemView.findViewById<FrameLayout>(R.id.item_container).setPadding(0, 0, 0, DensityUtil.dip2px(requireContext(), 10f))
                itemView.findViewById<ConstraintLayout>(R.id.cl_item).setBackgroundResource(R.drawable.rectangle_5dp_white_bottom_half)
            } else {
                itemView.findViewById<FrameLayout>(R.id.item_container).setPadding(0, 0, 0, 0)
                itemView.findViewById<ConstraintLayout>(R.id.cl_item).setBackgroundColor(requireActivity().getColorCompat(R.color.white))
            }
        }
    }

    override fun createViewModel(): LessonCacheAllViewModel = createFragmentViewModel(LessonCacheAllViewModel::class.java)

    /**
     * Sets 20dp side margins and a -10dp top margin, which pulls the list up by 10dp.
     */
    private fun initRecyclerView() {
        (getRecyclerView().layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
                DensityUtil.dip2px(requireContext(), 20f),
                DensityUtil.dip2px(requireContext(), -10f),
                DensityUtil.dip2px(requireContext(), 20f),
                0)
        getRecyclerView().layoutParams = (getRecyclerView().layoutParams as? ViewGroup.MarginLayoutParams)

        getRecyclerView().adapter = mAdapter
        // Change animations are turned off below so the full redraws on status changes don't
        // flicker.
        getRecyclerView().layoutManager = LinearLayoutManager(requireActivity())
        (getRecyclerView().itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }


    /**
     * The recycler and adapter are set up before the observers and load(), so the first data
     * delivered has somewhere to go.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        initRecyclerView()

        viewModel.apply {
            allDownloadList.observe(this@LessonCacheAllFragment, Observer {
                modifyEnable(it)
                mAdapter.setBindingDatas(it)
                // Passing false re-attaches the chooser only while this fragment is visible to the
                // user.
                resetBottomData(false)
            })

            load()
        }

        // Row looks and selectability depend on the status map, so any change recomputes enable
        // and rebinds every row.
        mActivityViewModel.mStatusMap.observe(this@LessonCacheAllFragment, Observer {
            modifyEnable(viewModel.allDownloadList.value)
            mAdapter.notifyDataSetChanged()
        })
    }

    /**
     * Entries become enabled exactly when the activity view model reports no status for their
     * lessonId; a null list is skipped.
     */
    private fun modifyEnable(it: ArrayList<LessonCacheDownload>?) {
        it?.forEach { data ->
            data.enable = mActivityViewModel.getStatus(data.lessonId) == null
        }
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // The empty page shows a single message with the no-course image.
        showEmptyPage(arrayListOf(resources.getString(R.string.frag_lesson_cache_empty_message_up)), R.drawable.img_offlinedownload_nocourse)

    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        val emptyView = super.createEmptyView(emptyMsgs, imgResId)
        emptyView.findViewById<View>(R.id.bank_error_view).setBackgroundColor(requireActivity().getColorCompat(R.color.gray_f8))
        return emptyView
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        // The listener passed in is ignored; retrying always calls load() again on the view model.
        val errorView = super.createErrorView(View.OnClickListener { viewModel.load() }, errorMsgs, errorImgRes)
        errorView.findViewById<View>(R.id.bank_error_view).setBackgroundColor(requireActivity().getColorCompat(R.color.gray_f8))
        return errorView
    }

    override fun getAdapter(): RecyclerView.Adapter<*> = mAdapter


    /**
     * force lets a caller attach the chooser even when userVisibleHint is false.
     */
    override fun resetBottomData(force: Boolean) {
        if (userVisibleHint || force) {
            (activity as? LessonCacheActivity)?.apply {
                chooserBottomDelegate?.setChooser(this@LessonCacheAllFragment, (activity as? LessonCacheActivity)?.courseBottomView)
            }
        }
    }

    /**
     * Recomputes enable first so the chooser sees the current download status, and returns null
     * when nothing has loaded yet.
     */
    override fun getMultiChooseDataList(): MutableList<LessonCacheDownload>? {
        modifyEnable(viewModel.allDownloadList.value)
        return viewModel.allDownloadList.value
    }

    /**
     * Left empty; row taps notify the activity's chooser delegate directly instead.
     */
    override fun changeItemChanged() {}

}

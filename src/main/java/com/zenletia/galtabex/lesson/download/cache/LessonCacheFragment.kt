/*
 * Shows cached lessons in collapsible sticky sections, where a lesson row can be checked for
 * download only while the activity-wide view model has no status for its lessonId. Subclasses
 * supply the sections through getDownloadListObserver and start fetching in loadData. delayInit
 * builds the adapter, observes that LiveData and the shared status map, and rebinds rows when
 * either changes. modifyEnable recomputes each child's enable flag from the status map before each
 * data push, each status change and each multi-choose query. Checked state lives on the
 * LessonCacheDownload items themselves and is counted by the host activity's
 * chooserBottomDelegate, which resetBottomData reattaches.
 */
package com.zenletia.galtabex.lesson.download.cache

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrInvisible
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.AbsQuiGroupFragment
import com.zenletia.galtabex.common.chooser.IMultiChooser
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.lesson.db.IDownloadLesson
import com.zenletia.galtabex.lesson.download.model.IGroupBean
import com.zenletia.galtabex.lesson.download.model.LessonCacheDownload
import com.zenletia.galtabex.lesson.download.vm.LessonCacheCommonViewModel
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.utils.FileUtils

abstract class LessonCacheFragment : AbsQuiGroupFragment<LessonCacheViewModel, IGroupBean<LessonCacheDownload>, LessonCacheDownload>(),
        IMultiChooser<LessonCacheDownload> {
    /**
     * Scoped to this fragment alone, unlike mActivityViewModel, which is shared through the
     * activity.
     */
    override fun createViewModel(): LessonCacheViewModel {
        return createFragmentViewModel(this, LessonCacheViewModel::class.java)
    }


    /**
     * Its mStatusMap, keyed by lessonId, decides whether a row is selectable; it is lazy so it
     * resolves only once the fragment is attached to an activity.
     */
    val mActivityViewModel by lazy {
        createFragmentActivityViewModel(this, LessonCacheCommonViewModel::class.java)
    }

    /**
     * Null when the host is not a LessonCacheActivity, so every chooser call below goes through ?.
     * and then does nothing.
     */
    protected val mActivity by lazy {
        activity as? LessonCacheActivity
    }

    /**
     * Must run before groupAdapter is used, since setData and notifyDataSetChanged below both
     * assume it has been assigned.
     */
    private fun initGroupAdapter() {
        groupAdapter = object : QMUIStickySectionAdapter<IGroupBean<LessonCacheDownload>, LessonCacheDownload, QMUIStickySectionAdapter.ViewHolder>() {
            // Custom and loading view types get an empty plain View, so nothing visible is drawn
            // for them.
            override fun onCreateCustomItemViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
                return QuiGroupParentViewHolder(View(viewGroup.context))
            }

            override fun onCreateSectionLoadingViewHolder(viewGroup: ViewGroup): ViewHolder {
                return QuiGroupParentViewHolder(View(viewGroup.context))
            }

            override fun onCreateSectionItemViewHolder(viewGroup: ViewGroup): ViewHolder {
                val view = viewGroup.context.getViewByResourceId(R.layout.acty_lesson_cache_list_item_layout, viewGroup, false)
                return QuiGroupParentViewHolder(view)
            }

            override fun onCreateSectionHeaderViewHolder(viewGroup: ViewGroup): ViewHolder {
                val view = viewGroup.context.getViewByResourceId(R.layout.frag_offline_download_list_item_header, viewGroup, false)
                return QuiGroupParentViewHolder(view)
            }

            // Rows are recycled, so each branch below sets every colour, visibility, listener and
            // label state it touches rather than relying on defaults from the layout.
            @SuppressLint("SetTextI18n", "BatsnarkEvent")
            override fun onBindSectionItem(holder: ViewHolder?, position: Int, section: QMUISection<IGroupBean<LessonCacheDownload>, LessonCacheDownload>?, itemIndex: Int) {
                super.onBindSectionItem(holder, position, section, itemIndex)
                val itemView = holder?.itemView ?: return

                val data = section?.getItemAt(itemIndex) ?: return
                itemView.findViewById<TextView>(R.id.lesson_cache_item_title_txt).kcText(data.title, true)
                itemView.findViewById<TextView>(R.id.lesson_cache_item_index_txt).kcText(data.index.toString(), true)
                // A null androidSize is shown as the conversion of 0 bytes.
                itemView.findViewById<TextView>(R.id.lesson_cache_size_txt).kcText(FileUtils.byte2Megabyte(data.androidSize ?: 0L))
                itemView.findViewById<TextView>(R.id.lesson_cache_item_name_txt).kcText(data.teacherName)
                // lessonType 2 and 1 each pick their own label text; any other value leaves the
                // label empty.
                val lessonType = when (data.lessonType) {
                    2 -> "录播"
                    1 -> "回放"
                    else -> ""
                }
                itemView.findViewById<TextView>(R.id.lesson_cache_item_label).text = lessonType
                // No status entry means the lesson is neither downloaded nor downloading, so the
                // row is selectable.
                if (mActivityViewModel.getStatus(data.lessonId) == null) {
                    itemView.findViewById<ConstraintLayout>(R.id.cl_item).setOnClickListener {
                        // Only the item's own flag is flipped here; the bottom delegate then
                        // recounts from the items.
                        data.isChecked = !data.isChecked
                        mActivity?.chooserBottomDelegate?.changeItemChanged()
                        Tracker.tracker(
                                (activity as LessonCacheActivity).pageInfo(),
                                AppEvent.lessonClick,
                                createTrackerHashMap(data.courseId, data.lessonId, lessonContentName = KCPlayUtils.getLessonContent(data.toLesson() as IDownloadLesson)
                                ))
                    }
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_index_txt).setTextColor(resources.getColor(R.color.light_gray_a8a8a8))
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_index_txt).isEnabled = true
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_title_txt).setTextColor(resources.getColor(R.color.frag_lesson_cache_item_title_font))
                    itemView.findViewById<TextView>(R.id.lesson_cache_size_txt).setTextColor(resources.getColor(R.color.frag_lesson_cache_item_size_font))
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_name_txt).setTextColor(resources.getColor(R.color.frag_lesson_cache_item_name_font))
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_status_txt).setViewGone()
                    itemView.findViewById<CheckBox>(R.id.lesson_item_checkbox).visibility = View.VISIBLE
                    itemView.findViewById<CheckBox>(R.id.lesson_item_checkbox).isChecked = data.isChecked
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_label).alpha = 1.0f
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_label).setTextColor(resources.getColor(R.color.orange1))
                    // Background drawable level 2 here and 0 in the disabled branch switch the
                    // label between its two looks.
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_label).background.level = 2
                } else {
                    // An empty listener replaces one left by a recycled selectable row, so tapping
                    // a disabled row does nothing.
                    itemView.findViewById<ConstraintLayout>(R.id.cl_item).setOnClickListener {}
                    // INVISIBLE keeps the checkbox's space, so disabled rows keep the same layout
                    // as selectable ones.
                    itemView.findViewById<CheckBox>(R.id.lesson_item_checkbox).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_index_txt).setTextColor(resources.getColor(R.color.light_gray_a8a8a8))
                    val unableColor = getColorCompat(requireContext(), R.color.frag_lesson_cache_item_unable_font)
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_title_txt).setTextColor(unableColor)
                    itemView.findViewById<TextView>(R.id.lesson_cache_size_txt).setTextColor(unableColor)
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_name_txt).setTextColor(unableColor)
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_status_txt).setTextColor(unableColor)
                    // status 1 means the lesson is already downloaded
                    val state = if (mActivityViewModel.mStatusMap.value?.get(data.lessonId) == 1) {
                        "已下载"
                    } else {
                        "正在下载"
                    }
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_label).alpha = 0.4f
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_status_txt).kcText(state)
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_status_txt).setViewVisible()
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_label).setTextColor(resources.getColor(R.color.light_gray_a8a8a8))
                    itemView.findViewById<TextView>(R.id.lesson_cache_item_label).background.level = 0
                }

                // The last item closes its section: with 3 items, itemIndex 2 gives 2 + 1 == 3, so
                // it gets 10dp bottom padding and the bottom-rounded background; other rows are
                // reset to no padding and plain white in case the holder last showed a final row.
                if (itemIndex + 1 == section.itemCount) {
                    itemView.findViewById<FrameLayout>(R.id.item_container).setPadding(0, 0, 0, DensityUtil.dip2px(requireContext(), 10f))
                    itemView.findViewById<ConstraintLayout>(R.id.cl_item).setBackgroundResource(R.drawable.rectangle_5dp_white_bottom_half)
                } else {
                    itemView.findViewById<FrameLayout>(R.id.item_container).setPadding(0, 0, 0, 0)
                    itemView.findViewById<ConstraintLayout>(R.id.cl_item).setBackgroundColor(getColorCompat(requireActivity(), R.color.white))
                }
            }

            // Binds a section header: group checkbox, title that folds the section, arrow icon and
            // card shape.
            override fun onBindSectionHeader(holder: ViewHolder?, position: Int, section: QMUISection<IGroupBean<LessonCacheDownload>, LessonCacheDownload>?) {
                section ?: return
                super.onBindSectionHeader(holder, position, section)
                val itemView = holder?.itemView ?: return
                val parentBox = itemView.findViewById<CheckBox>(R.id.cb_group)
                // Becomes true if at least one child has no status; the loop also writes each
                // child's enable flag.
                var allEnable = false
                section.header?.getChildList()?.forEach {
                    it.enable = mActivityViewModel.getStatus(it.lessonId) == null
                    if (it.enable) {
                        allEnable = true
                    }
                }
                parentBox.isEnabled = allEnable
                val selectCount = mActivity?.chooserBottomDelegate?.getCheckedItemsCount(section.header?.getChildList())
                        ?: 0
                val totalCount = mActivity?.chooserBottomDelegate?.getCanCheckItemCount(section.header?.getChildList())
                        ?: 0
                // Checked only when the delegate's checked count equals its checkable count and
                // something is selectable; for example 2 of 3 checkable children gives 2 != 3 and
                // leaves it unchecked, and a section with all children disabled is never checked.
                parentBox.isChecked = selectCount == totalCount && allEnable
                parentBox.setOnClickListener {
                    // A CheckBox flips its own checked state before the click listener runs, so
                    // isChecked here is the new state pushed to all children.
                    mActivity?.chooserBottomDelegate?.changeItemsState(section.header?.getChildList(), parentBox.isChecked)
                }
                var count = 0
                section.header?.getChildList()?.forEach {
                    if (it.isChecked) {
                        count++
                    }
                }
                // Hidden but still taking space when the section has nothing checkable.
                parentBox.setViewVisibleOrInvisible(totalCount > 0)
                itemView.findViewById<TextView>(R.id.tv_title).kcText("${section.header?.getGroupName()}", true)
                itemView.findViewById<TextView>(R.id.tv_title).setOnClickListener {
                    // For the pinned sticky header the position given to this bind is used;
                    // otherwise the holder's current adapter position, which stays right after
                    // rows above it change.
                    val pos = if (holder.isForStickyHeader) {
                        position
                    } else {
                        holder.adapterPosition
                    }
                    toggleFold(pos, false)
                }
                itemView.findViewById<ImageView>(R.id.iv_header_expandable)
                        .setImageResource(if (!section.isFold) R.drawable.ic_list_open else R.drawable.ic_list_close)
                // A folded or empty section is drawn as a full rounded card with a bottom divider;
                // an open one uses the top-half shape and shadow, matching the bottom-half
                // background of its last row.
                if (section.isFold || section.header.getChildList().isNullOrEmpty()) {
                    itemView.findViewById<ImageView>(R.id.shadow).setViewGone()
                    itemView.findViewById<ConstraintLayout>(R.id.header_layout).setBackgroundResource(R.drawable.rectangle_5dp_white)
                    itemView.findViewById<View>(R.id.diver_bottom).setViewVisible()
                } else {
                    itemView.findViewById<ImageView>(R.id.shadow).setViewVisible()
                    itemView.findViewById<ConstraintLayout>(R.id.header_layout).setBackgroundResource(R.drawable.rectangle_5dp_white_top_half)
                    itemView.findViewById<View>(R.id.diver_bottom).setViewGone()
                }
            }
        }
        // Change animations are turned off afterwards so the full rebinds triggered by status
        // updates do not cross-fade every row.
        getRecyclerView().recyclerView.adapter = groupAdapter
        (getRecyclerView().recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }


    /**
     * Runs the base setup, then wires the adapter, list data and status updates.
     */
    @Suppress("UNCHECKED_CAST")
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Adds 20dp horizontal margins when the list's layout params support margins.
        getRecyclerView().layoutParams = (getRecyclerView().layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(DensityUtil.dip2px(requireContext(), 20f), 0, DensityUtil.dip2px(requireContext(), 20f), 0)
        }
        // The adapter and the data observer are only set up while the LiveData holds no sections
        // yet.
        if (getDownloadListObserver().value.isNullOrEmpty()) {
            initGroupAdapter()
        }
        if (getDownloadListObserver().value.isNullOrEmpty()) {
            loadData()
            getDownloadListObserver().observe(this, Observer<ArrayList<QMUISection<IGroupBean<LessonCacheDownload>, LessonCacheDownload>>> {
                if (it != null) {
                    modifyEnable(it)
                    // Enable flags are recomputed first so the bind code and the chooser see the
                    // current status map.
                    groupAdapter.setData(it, false)
                    // Posted so the bottom bar is reattached on a later main-thread pass, after
                    // this observer and setData have returned.
                    MainHandler.post {
                        resetBottomData()
                    }
                }
            })
        }
        // Any status change refreshes enable flags and rebinds every row, but only once the
        // adapter exists.
        mActivityViewModel.mStatusMap.observe(this, Observer<Map<String, Int>> {
            if (isGroupAdapterInit()) {
                modifyEnable(getDownloadListObserver().value)
                groupAdapter.notifyDataSetChanged()
            }
        })
    }


    /**
     * A child is enabled exactly when the status map has no entry for its lessonId; a null list,
     * or a section with no children, changes nothing.
     */
    fun modifyEnable(list: ArrayList<QMUISection<IGroupBean<LessonCacheDownload>, LessonCacheDownload>>?) {
        list?.forEach { it ->
            it.header.getChildList()?.forEach {
                it.enable = this.mActivityViewModel.getStatus(it.lessonId) == null
            }
        }
    }

    /**
     * Subclasses provide the sections; an empty or null value is treated as not yet loaded.
     */
    abstract fun getDownloadListObserver(): LiveData<ArrayList<QMUISection<IGroupBean<LessonCacheDownload>, LessonCacheDownload>>>

    /**
     * Reattaches the chooser to the activity's bottom view only while this page is visible to the
     * user, unless updateForce asks for it anyway.
     */
    override fun resetBottomData(updateForce: Boolean) {
        if (isGroupAdapterInit() && (userVisibleHint || updateForce)) {
            mActivity?.chooserBottomDelegate?.setChooser(this, mActivity?.courseBottomView)
        }
    }

    /**
     * Subclasses fetch their sections here; it also serves as the retry action of the error view.
     */
    abstract fun loadData()

    /**
     * Adds the lesson-cache empty message and image on top of the base empty view.
     */
    override fun showEmptyView() {
        super.showEmptyView()
        showEmptyPage(arrayListOf(getString(R.string.frag_lesson_cache_empty_message_up).toString()),
                imgResId = R.drawable.img_offlinedownload_nocourse)

    }

    /**
     * The passed retryListener is ignored; retry always calls loadData so the subclass refetches.
     */
    override fun createErrorView(retryListener: View.OnClickListener?, errorMsgs: ArrayList<String>, @DrawableRes errorImageResId: Int): View {
        return super.createErrorView(View.OnClickListener { loadData() }, errorMsgs, errorImageResId)
                .apply {
                    findViewById<View>(R.id.bank_error_view).setBackgroundColor(getColorCompat(requireActivity(),
                            R.color.gray_f8))
                }
    }

    /**
     * Gives the loading view the same gray background as the error view.
     */
    override fun createLoadingView(): View {
        return super.createLoadingView()
                .apply {
                    findViewById<View>(R.id.bank_loading_view).setBackgroundColor(getColorCompat(requireActivity(),
                            R.color.gray_f8))
                }
    }

    /**
     * Flattens the children of all sections in order, after refreshing their enable flags; a
     * section without children adds nothing and a null LiveData value returns an empty list.
     */
    override fun getMultiChooseDataList(): List<LessonCacheDownload> {
        modifyEnable(getDownloadListObserver().value)
        return getDownloadListObserver().value?.flatMap { downloadItemQMUISection ->
            mutableListOf<LessonCacheDownload>().apply {
                downloadItemQMUISection.header.getChildList()?.forEach {
                    add(it)
                }
            }
        } ?: listOf()
    }

    /**
     * Hands the chooser the sticky section adapter that delayInit installed.
     */
    override fun getAdapter(): RecyclerView.Adapter<*>? {
        return groupAdapter
    }

    /**
     * Left empty, so item changes reported to this fragment as a chooser cause no extra work here.
     */
    override fun changeItemChanged() {

    }

}

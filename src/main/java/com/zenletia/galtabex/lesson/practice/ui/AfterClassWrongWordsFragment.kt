/*
 * Shows the wrong words for one course in a list, taking the course id from the host activity's
 * intent and loading the words through the view model. delayInit starts the load and observes two
 * LiveData streams: one only sends a page-show tracker event, and the other fills the adapter or
 * shows the empty page. An ItemTouchHelper callback lets the user drag a row's content sideways,
 * snaps it fully open or closed on release, and records that state in the item's isOpen flag.
 * Binding then restores each row's offset from isOpen. A one-time hint stays visible until its
 * close button is tapped, and that choice is stored in SpUtils.
 */
package com.zenletia.galtabex.lesson.practice.ui

import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.createLoadMoreFailedView
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.practice.model.WrongWordItem
import com.zenletia.galtabex.lesson.practice.vm.AfterClassWrongWordsListViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.SpUtils

class AfterClassWrongWordsFragment : AbsFragment<AfterClassWrongWordsListViewModel>(), PageInfoInterface {
    override fun pageInfo(): PageInfo = pageInfo

    companion object {
        private const val HINT_KEY = "wrong_words_hint"
    }

    /**
     * Open width of a row, about 84dp in pixels. It is lazy because requireContext() only works
     * once the fragment is attached.
     */
    private val MAX_SWAP_DISTANCE by lazy { DensityUtil.dip2px(requireContext(), 84f) }

    /**
     * With a rate of 1.0, a row follows the finger across the whole open width and no further.
     */
    private val MAX_SWAP_RATE = 1.0f

    /**
     * Tracking page info whose page name is looked up in PageNameConfig by this fragment's class.
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@AfterClassWrongWordsFragment::class.java)
        }
    }

    override fun createViewModel(): AfterClassWrongWordsListViewModel {
        return createFragmentViewModel(AfterClassWrongWordsListViewModel::class.java)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // courseId may be null here if the intent has no "course_id" extra.
        viewModel.getWrongWords(courseId)
        // Every emission sends the page-show event with isEmpty "1", whatever the list holds.
        // showEmptyView sends the same event with "0".
        viewModel.wrongWordsRequestList.observe(this, Observer {
            Tracker.tracker(pageInfo, AppEvent.errorWordNotePageShow, createTrackerHashMap(courseId = courseId, isEmpty = "1"))
        })
        viewModel.wrongWordList.observe(this, Observer {

            // A null or empty list shows the empty page. The adapter keeps its previous data in
            // that branch.
            if (it.isNullOrEmpty()) {
                showEmptyView()
            } else {
                listAdapter.resetBindingDatas(it)
            }

        })
        // Reading listAdapter here creates the lazy adapter for the first time, so the view must
        // already exist.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = listAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext(), LinearLayout.VERTICAL, false)
        // Horizontal drags on rows go to GamItemTouchCallback, which offsets the rows itself.
        ItemTouchHelper(GamItemTouchCallback()).attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        initHint()
    }



    private fun initHint() {
        // Once the hint's close button has saved true under HINT_KEY, the hint is never shown
        // again.
        val isHintShowed = SpUtils.readBoolean(HINT_KEY)
        if (isHintShowed) {
            return
        } else {
            requireView().findViewById<RelativeLayout>(R.id.hint).setViewVisible()
            requireView().findViewById<TextView>(R.id.tv_hint).text = "1、向左滑动可以移除错词，该词不会变成已掌握\n2、被移除错词再错时，会重新出现在错词本中"
            requireView().findViewById<ImageView>(R.id.btn_close_hint).setOnClickListener {
                requireView().findViewById<RelativeLayout>(R.id.hint).setViewGone()
                SpUtils.save(HINT_KEY, true)
            }
        }
    }

    /**
     * Empty page with its own message, image and a start button, so emptyMsgs and imgResId are not
     * used. The start button sends a tracker event and then finishes the host activity.
     */
    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        return rootViewGroup.createLoadMoreFailedView(explainStr = "没有错词，先开始刷词吧", imgResId = R.drawable.img_after_class_nowords, btnStr = "开始刷词", clickEvent = {           Tracker.tracker(pageInfo, AppEvent.nowMissionStartClick, createTrackerHashMap(courseId))
            activity?.finish() }).apply {
            (findViewById<View>(R.id.bank_error_view).layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, 0, 0, 0)
                findViewById<View>(R.id.bank_error_view).layoutParams = this

            }
            findViewById<TextView>(R.id.load_more_error_title_tv).setViewGone()
        findViewById<View>(R.id.bank_error_view).setBackgroundColor(requireActivity().getColorCompat(R.color.gray_f8))
        }

    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        // Retry repeats the same request with the same courseId.
        return rootViewGroup.createLoadMoreFailedView(clickEvent = {           viewModel.getWrongWords(courseId)
        }).apply {
            (findViewById<View>(R.id.bank_error_view).layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, 0, 0, 0)
                findViewById<View>(R.id.bank_error_view).layoutParams = this

            }
            findViewById<TextView>(R.id.load_more_error_title_tv).setViewGone()
            findViewById<View>(R.id.bank_error_view).setBackgroundColor(requireActivity().getColorCompat(R.color.gray_f8))
        }
    }


    /**
     * showEmptyPage gets an empty message list because createEmptyView supplies its own text.
     */
    override fun showEmptyView() {
        super.showEmptyView()
        showEmptyPage(arrayListOf())
        Tracker.tracker(pageInfo, AppEvent.errorWordNotePageShow, createTrackerHashMap(courseId, isEmpty = "0"))
    }

    override fun getContentId(): Int {
        return R.layout.after_class_wrong_words_list_fragment_layout
    }

    private val courseId by lazy {
        requireActivity().intent.getStringExtra("course_id")
    }

    /**
     * Allows swipes to the left and right but no drag, so onMove is never used for reordering.
     */
    inner class GamItemTouchCallback() : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: androidx.recyclerview.widget.RecyclerView, viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder): Int {
            return makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        }

        override fun onMove(recyclerView: androidx.recyclerview.widget.RecyclerView, viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, target: androidx.recyclerview.widget.RecyclerView.ViewHolder): Boolean {
            return true
        }

        override fun getSwipeThreshold(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder): Float {
            // A threshold and escape velocity of Int.MAX_VALUE mean a release never counts as a
            // completed swipe. The row is never removed, and onSwiped stays empty.
            return Int.MAX_VALUE.toFloat()
        }

        override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
            return Int.MAX_VALUE.toFloat()
        }

        /**
         * super is not called, so the helper's default translation is not drawn. The row instead
         * moves its own content with scrollTo.
         */
        override fun onChildDraw(c: Canvas, recyclerView: androidx.recyclerview.widget.RecyclerView, viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, dX: Float,
                                 dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            val position = viewHolder.adapterPosition
            // The bounds check skips holders without a valid position, such as -1 while an item is
            // being removed.
            if (position >= 0 && position < listAdapter.rvDatas.size) {
                val item = listAdapter.rvDatas[position]
                if (isCurrentlyActive) {
                    val realDx = -dX.toInt()
                    // 只在最大滑动距离以内跟随手指滑动
                    if (realDx <= MAX_SWAP_DISTANCE * MAX_SWAP_RATE && -dX >= 0 || realDx >= MAX_SWAP_DISTANCE * -MAX_SWAP_RATE && -dX <= 0) {
                        if (item.isOpen == true) {
                            if ((dX > 0)) {
                                // An open row only follows rightward drags, closing as the finger
                                // moves. Example: with a width of 252, dX 50 scrolls it to 202.
                                viewHolder.itemView.scrollTo(MAX_SWAP_DISTANCE - dX.toInt(), 0)
                            }
                        } else {
                            // A closed row only follows leftward drags, and its scroll offset
                            // equals the drag distance.
                            if (dX < 0) viewHolder.itemView.scrollTo(-dX.toInt(), 0)
                        }
                    }
                } else {
                    // On release, every item is marked closed first, so at most one row stays open
                    // after the refresh.
                    listAdapter.rvDatas.forEach {
                        it.isOpen = false
                    }

                    // The row snaps by half the width, using integer division. With a width of 252
                    // the limit is 126, so a scrollX of 100 closes the row and 130 opens it.
                    if (viewHolder.itemView.scrollX < MAX_SWAP_DISTANCE / 2) {
                        viewHolder.itemView.scrollTo(0, 0)
                        item.isOpen = false
                        // The full refresh rebinds every row, so rows that were cleared above
                        // scroll back to 0.
                        viewModel.notifyAdapter {
                            listAdapter.notifyDataSetChanged()
                        }

                    } else {
                        viewHolder.itemView.scrollTo(MAX_SWAP_DISTANCE, 0)
                        item.isOpen = true
                        viewModel.notifyAdapter {
                            listAdapter.notifyDataSetChanged()
                        }

                    }

                }
            }
        }

        override fun onSwiped(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, direction: Int) {

        }

        /**
         * 最后恢复方法
         */
        override fun clearView(recyclerView: androidx.recyclerview.widget.RecyclerView, viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Clamps the final offset to the range from 0 to the open width, in case the last
            // frame went past either end.
            if (viewHolder.itemView.scrollX > MAX_SWAP_DISTANCE) {
                viewHolder.itemView.scrollTo(MAX_SWAP_DISTANCE, 0)
            } else if (viewHolder.itemView.scrollX < 0) {
                viewHolder.itemView.scrollTo(0, 0)
            }
        }
    }

    private val listAdapter by lazy {

        // Built lazily on first use because it looks up the RecyclerView in the fragment's view.
        object : SimpleRecyclerViewAdapter<WrongWordItem>(requireView().findViewById<RecyclerView>(R.id.recyclerView), R.layout.after_class_wrong_word_item_layout) {

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = getItem(position)
                with(holder.itemView) {
                    // Views are recycled, so each bind must set the offset from isOpen, or a
                    // reused view would keep another row's scroll.
                    if (item.isOpen == true) {
                        scrollTo(MAX_SWAP_DISTANCE, 0)
                    } else {
                        scrollTo(0, 0)
                    }
                    val wordChinese = findViewById<TextView>(R.id.word_chinese_tv)
                    wordChinese.kcText(item.cn)
                    val word = findViewById<TextView>(R.id.word)
                    word.kcText(item.word, true)

                    // Only the outer corners are rounded. A single row is rounded all round; with
                    // three rows, row 0 gets the top-rounded shape, row 1 plain white, and row 2
                    // the bottom-rounded shape.
                    if (position == 0 && itemCount > 1) {
                        findViewById<ConstraintLayout>(R.id.item_normal).setBackgroundResource(R.drawable.rectangle_5dp_white_top_half)
                    } else if (position == 0 && itemCount == 1) {
                        findViewById<ConstraintLayout>(R.id.item_normal).setBackgroundResource(R.drawable.rectangle_5dp_white)
                    } else if (position == itemCount - 1) {
                        findViewById<ConstraintLayout>(R.id.item_normal).setBackgroundResource(R.drawable.rectangle_5dp_white_bottom_half)
                    } else {
                        findViewById<ConstraintLayout>(R.id.item_normal).setBackgroundColor(requireActivity().getColorCompat(R.color.white))

                    }


                    // The last row hides its divider and gets 20dp of bottom padding instead.
                    findViewById<View>(R.id.diver).setViewVisibleOrGone(position != itemCount - 1)
                    findViewById<ConstraintLayout>(R.id.container).setPadding(0, 0, 0,if (position != itemCount - 1) 0 else DensityUtil.dip2px(requireContext(), 20f))

                    findViewById<ConstraintLayout>(R.id.item_normal).setOnClickListener {
                        Tracker.tracker(pageInfo, AppEvent.errorWordClick, createTrackerHashMap(courseId))
                        // Passes the tapped position together with the whole current list, so the
                        // detail screen can start at that word.
                        AfterClassWrongWordActivity.launch(requireActivity(), courseId, position, viewModel.wrongWordList.value)
                    }
                    findViewById<TextView>(R.id.item_delete).setOnClickListener {
                        // The returned LiveData is observed with an observer that does nothing, so
                        // this handler neither changes the list nor closes the row.
                        viewModel.deleteWord(requireActivity(), courseId, item).observe(this@AfterClassWrongWordsFragment, Observer {  })
                        Tracker.tracker(pageInfo, AppEvent.deleteWordClick, createTrackerHashMap(courseId))
                    }
                }

            }

        }

    }
}

/*
 * Shows a scratch-paper DraftView inside a title bar with back, undo, restore and clear buttons.
 * Each button calls into the DraftView, then checkDraftBtn refreshes which buttons are enabled,
 * and a tracker event is sent. The strokes are saved to BankDataRepertory under the intent's
 * "position" when the page stops, and are restored from it on resume. dispatchTouchEvent lets one
 * finger through to draw. A second finger switches to drag mode, and in that mode moves are
 * consumed and shift the whole DraftView, clamped so it stays within its measured size against the
 * screen.
 */
package com.galtabex.library.qbank.exam.ui

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setImageRes
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.viewmodel.NullViewModel
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.constant.subjectName
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.galtabex.library.qbank.utils.tracker.createTrackerHashMap
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.model.PageInfo
import android.os.Bundle
import kotlin.math.abs

/**
 * 草稿页面activity
 *
 */
class DraftPageActivity : AbsGaltaBexActivity<NullViewModel>(), PageInfoInterface {

    /**
     * 当前页面埋点数据
     */
    private val pageInfo = PageInfo("answerPage", "答题页")

    /**
     * Set in initBarView, so checkDraftBtn and dispatchTouchEvent need the title bar to have been
     * built first.
     */
    private lateinit var draftTitleBarView: View

    /**
     * Touch position where the last drag step was applied; differences from it give the next step.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Running total, in pixels, of how far the DraftView has been shifted from its laid-out place,
     * kept within the margins by fixXYOffset.
     */
    private var offsetX = 0
    private var offsetY = 0

    /**
     *  最大支持的草稿区域高度，2000dp
     */
    private val maxHeight by lazy { DensityUtil.dip2px(this, 2000f) }
    /**
     * 左边移动的最大距离值
     */
    private val leftMaxMargin by lazy {
        (getDraftView().measuredWidth - resources.displayMetrics.widthPixels)/2
    }
    /**
     * 右边移动的最大距离值
     * (与左边最大值相同)
     */
    private val rightMaxMargin by lazy {
        // Like the other margins, computed once on first access from the measured size and then
        // fixed; with a 3000 px wide view on a 1080 px screen each horizontal margin is 960.
        leftMaxMargin
    }
    /**
     * 上边移动的最大距离值
     */
    private val topMaxMargin by lazy {
        (getDraftView().measuredHeight - resources.displayMetrics.heightPixels - 200)/2
    }
    /**
     * 下边移动的最大距离值
     */
    private val bottomMaxMargin by lazy {
        // Vertical margins also take 200 px off the measured height before halving.
        topMaxMargin
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.bank_exam_title_bar_layout
            }

            override fun initBarView(view: View) {
                view.setBackgroundColor(view.context.getColorCompat(R.color.white))
                draftTitleBarView = view
                draftTitleBarView.findViewById<ImageView>(R.id.exam_bar_back_btn).setImageResource(R.drawable.bank_draft_back)
                draftTitleBarView.findViewById<ImageView>(R.id.exam_bar_back_btn).setOnClickListener {
                    finish()
                }

                // 撤销按钮
                draftTitleBarView.findViewById<TextView>(R.id.exam_bar_tv1).apply {
                    setImageRes("", R.drawable.bank_draft_undo_selector)
                    this.findViewById<TextView>(R.id.exam_bar_tv1).setOnClickListener {
                        getDraftView().undo()
                        checkDraftBtn()

                        /**
                         * 埋点
                         * 草稿纸页面，撤回按钮点击展示
                         */
                        BankConstants.action?.tracker(pageInfo(), QBankAppEvent.withdrawClick)
                    }
                }

                // 还原按钮
                draftTitleBarView.findViewById<TextView>(R.id.exam_bar_tv2).apply {
                    setImageRes("", R.drawable.bank_draft_restore_selector)
                    // Restore starts disabled until checkDraftBtn reads the real state from the
                    // DraftView.
                    this.findViewById<TextView>(R.id.exam_bar_tv2).isEnabled = false
                    this.findViewById<TextView>(R.id.exam_bar_tv2).setOnClickListener {
                        getDraftView().restore()
                        checkDraftBtn()
                        /**
                         * 埋点
                         * 草稿纸页面，恢复按钮点击展示
                         */
                        BankConstants.action?.tracker(pageInfo(), QBankAppEvent.recoverClick)
                    }
                }

                // 清空按钮
                draftTitleBarView.findViewById<TextView>(R.id.exam_bar_tv3).apply {
                    setImageRes("", R.drawable.bank_draft_clear_selector)
                    this.findViewById<TextView>(R.id.exam_bar_tv3).setOnClickListener {
                        getDraftView().clearAllPath()
                        checkDraftBtn()
                        /**
                         * 埋点
                         * 草稿纸页面，删除按钮点击展示
                         */
                        BankConstants.action?.tracker(pageInfo(), QBankAppEvent.deleteClick)
                    }
                }


            }

        }
    }

    fun getDraftView(): DraftView {
        return findViewById<View>(R.id.exam_draft_view) as DraftView
    }

    /**
     * The clear button follows the same check as undo, so it is enabled only when there is
     * something to undo.
     */
    fun checkDraftBtn() {
        draftTitleBarView.findViewById<TextView>(R.id.exam_bar_tv1).isEnabled = getDraftView().checkUndoEnable()
        draftTitleBarView.findViewById<TextView>(R.id.exam_bar_tv2).isEnabled = getDraftView().checkRestoreEnable()
        draftTitleBarView.findViewById<TextView>(R.id.exam_bar_tv3).isEnabled = getDraftView().checkUndoEnable()
    }


    override fun getContentId(): Int {
        return R.layout.bank_exam_draft_layout
    }


    override fun getViewModelClazz(): Class<NullViewModel> {
        return NullViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        rootViewGroup.setBackgroundColor(getColorCompat(R.color.bank_40_black))
        showContentPage()


        // The exam name comes from the intent and may be null.
        BankConstants.action?.let {
            it.tracker(pageInfo(), QBankAppEvent.draftPageshow, createTrackerHashMap(subjectName, null, null, examName))
        }
    }


    override fun onResume() {
        super.onResume()
        // The restore is posted to viewModel.handler, so it runs after onResume returns rather
        // than inside it.
        viewModel.handler.post {
            getDraftView().restore(BankDataRepertory.getPreDraftPaths(position))
            checkDraftBtn()
        }
    }

    override fun onStop() {
        super.onStop()
        // Saving and then finishing means any stop closes the page; reopening it for the same
        // position restores these paths in onResume.
        BankDataRepertory.savePathByPosition(position, getDraftView().paths)
        finish()
    }


    /**
     * Read from the intent on each access and defaults to 0 when the extra is missing.
     */
    private val position: Int
        get() = intent.getIntExtra("position", 0)
    private val examName: String?
        get() = intent.getStringExtra("examName")


    override fun getTitleStr(): String {
        return ""
    }

    /**
     * PAINT after the first finger goes down, DRAG once a second finger joins, NONE after any
     * finger lifts.
     */
    private var mode = DraftView.DraftEvent.NONE


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Runs on every touch event, so the buttons follow strokes drawn directly on the
        // DraftView.
        checkDraftBtn()
        // event.x and event.y are the first pointer's coordinates; a null event falls back to 0.
        val x = event?.x ?: 0f
        val y = event?.y ?: 0f
        when (event?.actionMasked) {
            // Pointer down and up carry a pointer index in action, so they are matched on
            // actionMasked.
            MotionEvent.ACTION_POINTER_DOWN -> {
                mode = DraftView.DraftEvent.DRAG
                lastX = x
                lastY = y
            }
            // Lifting the second finger ends dragging, and further moves of the remaining finger
            // go to super with mode NONE.
            MotionEvent.ACTION_POINTER_UP -> mode = DraftView.DraftEvent.NONE
        }
        // Plain down, move and up have no index bits, so action matches them directly.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                mode = DraftView.DraftEvent.PAINT
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_MOVE ->
                when (mode) {
                    DraftView.DraftEvent.DRAG -> {
                        moveDraftView(x, y)
                    }
                }
            MotionEvent.ACTION_UP -> {
                mode = DraftView.DraftEvent.NONE
            }
        }
        // Returning true in drag mode consumes the event, so the DraftView does not draw while it
        // is being moved.
        return if (mode == DraftView.DraftEvent.DRAG) {
            true
        } else {
            super.dispatchTouchEvent(event)
        }
    }

    /**
     * 移动草稿View
     */
    private fun moveDraftView(x: Float, y: Float) {
        var dragOffsetX = (x - lastX).toInt()
        var dragOffsetY = (y - lastY).toInt()
        // A step no larger than the touch slop moves nothing and is not added to the offsets;
        // lastX and lastY are kept, so slow drags made of many tiny steps add up until the slop
        // is passed.
        if (Math.max(Math.abs(dragOffsetX),Math.abs(dragOffsetY)) > ViewConfiguration.get(this).scaledTouchSlop){
            // The raw step is added first so fixXYOffset sees the total as it would be before any
            // clamping.
            offsetX += dragOffsetX
            offsetY += dragOffsetY
            // The step is replaced by the trimmed part that fixXYOffset lets through.
            fixXYOffset(dragOffsetX,dragOffsetY).apply {
                dragOffsetX = first
                dragOffsetY = second
            }
            // Shifts the view's edges by the trimmed step directly, without requesting a new
            // layout.
            getDraftView().offsetLeftAndRight(dragOffsetX)
            getDraftView().offsetTopAndBottom(dragOffsetY)
            lastX = x
            lastY = y
        }
    }

    /**
     * 根据视图边缘限制的最大值，校正移动的偏移值
     */
    private fun fixXYOffset(dragOffsetX: Int, dragOffsetY: Int): Pair<Int, Int> {
        // Positive offsetX means the view has moved right and is limited by leftMaxMargin;
        // positive offsetY means it has moved down and is limited by topMaxMargin.
        var tempDragOffsetX = dragOffsetX
        var tempDragOffsetY = dragOffsetY
        // Once a total reaches its limit, only the part of the step up to the limit is applied and
        // the total is pinned at the limit.
        if (offsetX > 0 && offsetX >= leftMaxMargin) {
            // With leftMaxMargin 100, a total of 90 and a step of 30, the total reaches 120, so
            // the step becomes 30 - 20 = 10 and the total is set to 100.
            tempDragOffsetX = dragOffsetX - (offsetX - leftMaxMargin)
            offsetX = leftMaxMargin
        }
        if (offsetX < 0 && abs(offsetX) >= rightMaxMargin){
            // With rightMaxMargin 100, a total of -90 and a step of -30, the total reaches -120,
            // so the step becomes -30 - (-20) = -10 and the total is set to -100.
            tempDragOffsetX = dragOffsetX - (offsetX + rightMaxMargin)
            offsetX = 0 - rightMaxMargin
        }
        if (offsetY > 0 && offsetY >= topMaxMargin) {
            tempDragOffsetY = dragOffsetY - (offsetY - topMaxMargin)
            offsetY = topMaxMargin
        }
        if (offsetY < 0 && abs(offsetY) >= bottomMaxMargin){
            tempDragOffsetY = dragOffsetY - (offsetY + bottomMaxMargin)
            offsetY = 0 - bottomMaxMargin
        }
        // If no limit was reached, the step passes through unchanged.
        return Pair(tempDragOffsetX, tempDragOffsetY)
    }
}

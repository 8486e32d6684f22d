/*
 * Provides a freehand scratch pad that records finger strokes as Paths and supports undo, redo and
 * clear-all with undo. Touch events build one Path per stroke, and that Path joins canvasPathArr
 * on its first move past the touch slop. onDraw paints every Path in that list. Undone or cleared
 * Paths are kept in deletePathArr so restore and undo can bring them back, while userClearAll
 * marks a cleared drawing and changes how undo, restore and the next stroke behave.
 */
package com.galtabex.library.qbank.exam.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.qbank.R

class DraftView : View {
    private var path: Path? = null
    private var paint: Paint? = null
    private var mode: DraftEvent
    private val TAG = DraftView::class.java.simpleName
    /**
     * Paths currently shown, oldest first, drawn in this order by onDraw.
     */
    private val canvasPathArr: ArrayList<Path> = arrayListOf()
    /**
     * Undone or cleared Paths; after an undo, index 0 holds the most recently undone Path, which
     * restore takes back first.
     */
    private var deletePathArr: ArrayList<Path>
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    /**
     * Set between clearAllPath and the next undo or drawn stroke; while it is set, deletePathArr
     * holds the whole cleared drawing.
     */
    private var userClearAll = false

    /**
     * Exposes the same list instance that is drawn, so changes made through it show on the next
     * redraw.
     */
    val paths: ArrayList<Path>
        get() = canvasPathArr

    /**
     * 画笔宽度
     */
    private var strokeWidth: Float = DensityUtil.dip2px(context, 4f).toFloat()

    /**
     * 画笔颜色
     */
    private var strokeColor: Int = 0

    /**
     * Each constructor assigns the non-null fields before initParams, and calls initPaint last so
     * the Paint picks up the width and color read from attributes.
     */
    constructor(context: Context) : super(context) {
        strokeColor = getColorCompat(context, R.color.black)
        deletePathArr = arrayListOf()
        mode = DraftEvent.NONE
        initParams(null)
        initPaint()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        strokeColor = getColorCompat(context, R.color.black)
        deletePathArr = arrayListOf()
        mode = DraftEvent.NONE
        initParams(attributeSet)
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        strokeColor = getColorCompat(context, R.color.black)
        deletePathArr = arrayListOf()
        mode = DraftEvent.NONE
        initParams(attrs)
        initPaint()
    }

    private fun initParams(attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BankDraftView)
        // The width attribute is an integer in dp, defaulting to 4 and converted to pixels; the
        // color defaults to black.
        strokeWidth = DensityUtil.dip2px(context, typedArray.getInt(R.styleable.BankDraftView_bankStrokeWidth, 4).toFloat()).toFloat()
        strokeColor = typedArray.getColor(R.styleable.BankDraftView_bankStrokeColor, getColorCompat(context, R.color.black))
        typedArray.recycle()
    }

    private fun initPaint() {
        path = Path()
        paint = Paint().apply {
            this.strokeWidth = this@DraftView.strokeWidth
            this.color = strokeColor
            this.isAntiAlias = true
            this.style = Paint.Style.STROKE
        }
    }

    /**
     * 看保存的path中是否有删除的path，如果有将删除的path加进来
     */
    fun restore() {
        // Acts as redo: after strokes A, B, C and two undos, deletePathArr is [B, C], so B comes
        // back first.
        if (deletePathArr.size > 0) {
            canvasPathArr.add(deletePathArr.removeAt(0))
            invalidate()
        }
    }

    /**
     * Appends the given Paths after the current ones without touching deletePathArr or
     * userClearAll.
     */
    fun restore(paths: ArrayList<Path>) {
        canvasPathArr.addAll(paths)
        invalidate()
    }

    /**
     * 撤销
     */
    fun undo() {
        // After a clear-all, one undo brings back every cleared Path at once; otherwise only the
        // newest Path moves to the front of deletePathArr.
        if (userClearAll) {
            userClearAll = false
            canvasPathArr.addAll(deletePathArr)
            deletePathArr.clear()
        } else if (canvasPathArr.size > 0) {
            deletePathArr.add(0, canvasPathArr.removeAt(canvasPathArr.size - 1))
        }
        invalidate()
    }

    /**
     * 清屏
     */
    fun clearAllPath() {
        // A second clear while already cleared returns early, so the saved drawing in
        // deletePathArr is not overwritten by the now empty list.
        if (userClearAll) {
            return
        }
        userClearAll = true
        deletePathArr.clear()
        deletePathArr.addAll(canvasPathArr)
        canvasPathArr.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Every Path is drawn with the current Paint, so all strokes share one width and color.
        canvasPathArr.forEach { canvas?.drawPath(it, paint) }
    }

    /**
     * Always returns true so the view keeps receiving the MOVE and UP events of a gesture; a null
     * event maps to 0,0 and matches no branch.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val curX = event?.x ?: 0f
        val curY = event?.y ?: 0f
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                mode = DraftEvent.PAINT
                lastX = curX
                lastY = curY
                // A fresh Path is created for each stroke so earlier Paths in canvasPathArr are
                // not extended.
                initPaint()
                path?.moveTo(lastX, lastY)
            }
            MotionEvent.ACTION_MOVE -> {
                when (mode) {
                    DraftEvent.PAINT -> {
                        val dx = Math.abs(curX - lastX)
                        val dy = Math.abs(curY - lastY)
                        val maxOffset = Math.max(dx, dy)
                        // 移动距离未达到触摸阈值时忽略本次移动
                        if (maxOffset >= ViewConfiguration.get(context).scaledTouchSlop) {
                            // Curves toward the midpoint, with the previous point as control, to
                            // smooth the line: from (0,0) to a touch at (20,10) the curve ends at
                            // (10,5).
                            path?.quadTo(lastX, lastY, (curX + lastX) / 2, (curY + lastY) / 2)
                            lastX = curX
                            lastY = curY
                            // The first stroke after a clear-all ends the clear state, so undo no
                            // longer brings the cleared drawing back.
                            if (userClearAll) {
                                canvasPathArr.clear()
                                userClearAll = false
                            }
                            path?.apply {
                                // The stroke's Path joins the list on its first qualifying move
                                // only, so a tap without such a move adds nothing; adding it
                                // empties deletePathArr, so redo is lost once new drawing starts.
                                if (!canvasPathArr.contains(this)) {
                                    canvasPathArr.add(this)
                                    deletePathArr.clear()
                                }
                            }
                            invalidate()
                        }
                    }
                    else -> {
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                mode = DraftEvent.NONE
                // Dropping the reference ends the stroke; the Path stays in canvasPathArr and the
                // next DOWN creates a new one.
                path = null
            }
        }
        return true
    }

    fun checkUndoEnable(): Boolean {
        // Undo is offered after a clear-all even with an empty canvas, and redo is not offered
        // until that clear is undone or replaced by a new stroke.
        return if (userClearAll) true else canvasPathArr.size > 0
    }

    fun checkRestoreEnable(): Boolean {
        return if (userClearAll) false else deletePathArr.size > 0
    }

    enum class DraftEvent {
        PAINT,
        DRAG,
        NONE
    }
}

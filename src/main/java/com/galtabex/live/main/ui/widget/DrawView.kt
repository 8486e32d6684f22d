/*
 * Shows drawing content sent from elsewhere: lines, text and wipe areas arrive in coordinates 4000
 * units wide and are scaled to the view's measured width. Every add or clear is queued on the
 * single-thread dispatcher, changes mDrawList and calls postDraw, which after 50 ms replays the
 * whole list onto mCachedCanvas and hands a copy of mCachedBitmap to invalidateImage. That method
 * waits another 50 ms on the main thread, paints the copy into mBitmap and invalidates, and onDraw
 * then draws mBitmap with the current laser pointer on top. The bitmaps exist only after onMeasure
 * has created them for a non-zero size.
 */
package com.galtabex.live.main.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.galtabex.live.KliveImp
import com.galtabex.live.R
import com.galtabex.live.model.proto.message.DownDrawLine
import com.galtabex.live.model.proto.message.DownDrawText
import com.galtabex.live.model.proto.message.DownLaserPointer
import com.galtabex.live.model.proto.message.DownWipeLineArea
import com.galtabex.live.model.proto.message.Point
import com.galtabex.live.utils.doLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class DrawView : View {
    companion object {
        private var TAG = "DrawView"
        /**
         * Width of the incoming coordinate space; onMeasure sets mScale to measured width divided
         * by this, so a 1000 px wide view gets 0.25 and x = 2000 lands at 500 px.
         */
        val MAX_WIDTH = 4000
        val MAX_HEIGHT = 3000

    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * All changes to mDrawList, mCachedCanvas and the bitmaps run on this single thread, one after
     * another, so the plain ArrayList is never touched by two coroutines at once. The thread ends
     * after a second with no work and a new one starts with the next, so a discarded view leaves none.
     */
    val coroutineContext: CoroutineContext = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
            .apply { allowCoreThreadTimeOut(true) }.asCoroutineDispatcher()

    /**
     * 用于画线条的画笔
     */
    private var mLinePaint: Paint = Paint()
    /**
     * 当前view的宽度
     */
    private var currWidth = 0
    /**
     * 缩放比
     */
    private var mScale = 1f

    /**
     * Holds DownDrawLine, DownDrawText and DownWipeLineArea items in arrival order; postDraw
     * replays them in that order, so a wipe only erases items added before it. Any other type
     * added here would be skipped by postDraw's when.
     */
    private val mDrawList = ArrayList<Any>()
    /**
     * 文字绘制文字的画笔
     */
    private var mTextPaint: TextPaint = TextPaint()
    /**
     * 加载laser结果bitmap
     */
    private var mLaserBitmap: Bitmap? = null

    private val clearPaint = Paint()

    /**
     * 最终需要显示的Bitmap
     */
    private var mBitmap: Bitmap? = null
    /**
     * 缓存画布所绘制的Bitmap
     */
    private var mCachedBitmap: Bitmap? = null

    /**
     * Bound to mCachedBitmap in onMeasure; every replay draws through it, so drawing before the
     * first measurement has no target bitmap.
     */
    private val mCachedCanvas = Canvas()

    /**
     * Converts a DownDrawText into the paint's text size; onMeasure keeps its scale equal to
     * mScale.
     */
    private var mTextSize: TextSize? = null

    /**
     * Each holds the latest pending debounce job, so a new request cancels the one still waiting
     * in its delay.
     */
    var drawJob: Job? = null
    var updateJob: Job? = null

    private fun init() {
        mLinePaint.color = Color.RED
        mLinePaint.strokeWidth =
                resources.getDimensionPixelOffset(R.dimen.live_line_width).toFloat()
        mLinePaint.style = Paint.Style.STROKE
        mLinePaint.isAntiAlias = true

        mLaserBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_laser)

        mTextPaint.strokeWidth =
                resources.getDimensionPixelOffset(R.dimen.live_line_width).toFloat()
        mTextPaint.color = Color.RED
        mTextPaint.isAntiAlias = true

        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        mTextSize = TextSize(context, mScale)

        // Chooses the drawing method in drawLine: canvas.drawLines above API 18, a Path otherwise.
        useLines = Build.VERSION.SDK_INT > 18
    }


    /**
     * 按测量宽度与 MAX_WIDTH 的比例计算缩放比，并重建绘制用的Bitmap
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        GlobalScope.launch(coroutineContext) {
            // Runs again when the width changes or when mCachedBitmap was dropped (its height is
            // then null), as after onDetachedFromWindow, so reattaching rebuilds the bitmaps and
            // replays the kept list.
            if (currWidth != measuredWidth || mCachedBitmap?.height != measuredHeight) {
                // A zero size returns early and keeps the old bitmaps and scale.
                if (measuredWidth == 0 || measuredHeight == 0) return@launch
                currWidth = measuredWidth
                val scale = measuredWidth / MAX_WIDTH.toFloat()
                if (scale == 0f) return@launch
                KliveImp.log(TAG, "height:$measuredHeight measuredWidth:$measuredWidth")
                mScale = scale
                mTextSize?.setScale(mScale)
                //缩放比发生改变了
                mCachedBitmap = null
                mBitmap = null
                mBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
                mCachedBitmap =
                        Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
                mCachedCanvas.setBitmap(mCachedBitmap)
                // Replays the whole list at the new scale, because the old bitmap content was
                // drawn at the previous one.
                forceUpdate()
            }
        }
    }

    private fun forceUpdate() {
        GlobalScope.launch(coroutineContext) { postDraw() }
    }

    /**
     * 添加一组线条
     */
    fun addLine(downDrawLine: DownDrawLine?) {
        javaClass.name.doLog( "addLine")
        downDrawLine?.let {
            GlobalScope.launch(coroutineContext) {
                mDrawList.add(it)
                postDraw()
            }
        }

    }

    /**
     * 添加一组文字
     */
    fun addText(text: DownDrawText?) {
        javaClass.name.doLog("addText")
        text?.let {
            GlobalScope.launch(coroutineContext) {
                mDrawList.add(it)
                postDraw()
            }
        }

    }

    /**
     * 清除画布上所有数据
     */
    fun clearAll() {
        GlobalScope.launch(coroutineContext) {
            mDrawList.clear()
            postDraw()
        }
    }

    /**
     * 清除画布上不属于该 widgetId 的文字和线条，并清除激光笔
     */
    fun clear(widgetId: String) {
        GlobalScope.launch(coroutineContext) {
            // Only text and lines whose widgetId differs are removed; wipe areas stay in the list.
            val iterator = mDrawList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next is DownDrawText) {
                    if (next.widgetId != widgetId) {
                        iterator.remove()
                    }
                }
                if (next is DownDrawLine) {
                    if (next.widgetId != widgetId) {
                        iterator.remove()
                    }
                }
            }
            // Dropping the pointer here takes effect on screen through the invalidate at the end
            // of the redraw that forceUpdate starts.
            mCurrDownLaserPointer = null
            forceUpdate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, mLinePaint)
        }
        // The laser is not part of mBitmap, so moving it needs only an invalidate, not a replay.
        // The marker is centred on the point: a 40 px wide bitmap at x = 2000 with scale 0.25 has
        // its left edge at 480.
        mCurrDownLaserPointer?.let { downLaserPointer ->
            mLaserBitmap?.let { bitmap ->
                canvas.drawBitmap(
                        bitmap,
                        downLaserPointer.point.x * mScale - bitmap.width / 2,
                        downLaserPointer.point.y * mScale - bitmap.height / 2,
                        mLinePaint
                )
            }
        }
    }


    private fun postDraw() {
        // Every call from the dispatcher thread cancels the job still waiting in its delay, so a
        // burst of changes within 50 ms ends in one replay. A job already past its delay has no
        // later suspension point and runs to the end.
        drawJob?.let { it.cancel() }

        drawJob = GlobalScope.launch(coroutineContext) {
            delay(50)
            this@DrawView.javaClass.name.doLog("Draw start")
            if (!mDrawList.isEmpty()) {
                // The whole cached bitmap is cleared and rebuilt from the list on every pass, so
                // removed items disappear without any per-item undo.
                mCachedCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                for (a in mDrawList) {
                    when (a) {
                        is DownDrawLine -> drawLine(mCachedCanvas, a)
                        is DownDrawText -> drawText(mCachedCanvas, a)
                        is DownWipeLineArea -> clearRect(mCachedCanvas, a)
                    }
                }
            } else {
                mCachedCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            }
            this@DrawView.javaClass.name.doLog("Draw end")
            val bitmap =
                    mCachedBitmap?.copy(mCachedBitmap?.config, false)
            invalidateImage(bitmap)
        }
    }


    private fun clearRect(canvas: Canvas, downWipeLineArea: DownWipeLineArea) {
        val points = downWipeLineArea.pointsList
        val wipeWidth = downWipeLineArea.wipeWidth
        for (point in points) {
            canvas.save()

            // Each point clears a square wipeWidth wide centred on it: point (2000, 1000) with
            // wipeWidth 40 and scale 0.25 gives the rect (495, 245) to (505, 255).
            val leftTopX = ((point.x - wipeWidth / 2) * mScale).toInt()
            val leftTopY = ((point.y - wipeWidth / 2) * mScale).toInt()
            val rightBottomX = ((point.x + wipeWidth / 2) * mScale).toInt()
            val rightBottomY = ((point.y + wipeWidth / 2) * mScale).toInt()

            // Clipping limits the CLEAR drawColor to this square; save and restore drop the clip
            // before the next point.
            canvas.clipRect(Rect(leftTopX, leftTopY, rightBottomX, rightBottomY))

            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

            canvas.restore()
        }
    }

    /**
     * 绘制文字
     */
    private fun drawText(canvas: Canvas, text: DownDrawText) {
        mTextPaint.textSize = mTextSize?.getTextSize(text) ?: 0f
        // Factor that stretches the measured text to the box width: w = 400 at scale 0.25 is 100
        // px, so text measuring 80 px gets 1.25.
        val scaleByWidth =
                text.normalSize.w.toFloat() * mScale / mTextPaint.measureText(text.text)


        val x = text.startPoint.x * mScale
        // With a box height, the baseline is placed so the scaled font bottom touches the box's
        // lower edge; without one, the baseline sits one text size below the start point.
        val y = if (text.normalSize.h > 0) {
            //有文本字体大小,并且设置高度
            text.startPoint.y * mScale + text.normalSize.h * mScale - mTextPaint.fontMetrics.bottom * scaleByWidth
        } else {
            //自适应高度
            text.startPoint.y * mScale + mTextPaint.textSize
        }
        canvas.save()
        canvas.translate(x, y)

        // A box width of 0 yields 0, and skipping the scale then draws the text at its unscaled
        // size.
        if (scaleByWidth != 0f) {
            canvas.scale(scaleByWidth, scaleByWidth)
        }

        canvas.drawText(text.text, 0f, 0f, mTextPaint)
        canvas.restore()
    }


    private var useLines = false

    /**
     * 绘制线条
     */
    private fun drawLine(canvas: Canvas, line: DownDrawLine) {
        val points = line.pointsList
        val paint: Paint
        // A width of 0 falls back to the shared mLinePaint, which also gets the round cap and join
        // set below.
        if (line.lineWidth != 0.0f) {
            paint = Paint()
            paint.color = Color.argb(255, line.color.r, line.color.g, line.color.b)
            paint.strokeWidth = line.lineWidth * mScale
            paint.style = Paint.Style.STROKE
            paint.isAntiAlias = true
        } else {
            paint = mLinePaint
        }

        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND

        if (useLines) {
            val pointsCopy = ArrayList<Point>()
            // Inner points are doubled so consecutive pairs form segments: A, B, C becomes A, B,
            // B, C, which drawLines draws as AB and BC. A single point yields only two floats,
            // which drawLines needs four of to draw anything.
            for (i in points.indices) {
                if (i != 0 && i != points.size - 1) {
                    pointsCopy.add(points[i])
                    pointsCopy.add(points[i])
                } else {
                    pointsCopy.add(points[i])
                }
            }
            val pathF = FloatArray(pointsCopy.size * 2)

            var i = 0
            while (i < pointsCopy.size * 2) {
                pathF[i] = pointsCopy[i / 2].x * mScale
                pathF[i + 1] = pointsCopy[i / 2].y * mScale
                i += 2
            }

            canvas.drawLines(pathF, paint)
        } else {
            val path = Path()
            for (i in points.indices) {
                if (i == 0) {
                    path.moveTo(points[i].x * mScale, points[i].y * mScale)
                } else {
                    path.lineTo(points[i].x * mScale, points[i].y * mScale)
                }
            }

            canvas.drawPath(path, paint)
        }
    }

    /**
     * 添加需要清除的区域
     */
    fun addClearRect(downWipeLineArea: DownWipeLineArea) {
         javaClass.name.doLog("addClearRect")
        GlobalScope.launch(coroutineContext) {
            mDrawList.add(downWipeLineArea)
            postDraw()
        }
    }

    fun invalidateImage(bitmap: Bitmap?) {
         javaClass.name.doLog("invalidateImage")
        updateJob?.let { it.cancel() }
        // The copy is painted into mBitmap on the main thread, the same thread that runs onDraw,
        // and this second 50 ms debounce keeps only the newest snapshot.
        updateJob = GlobalScope.launch(Dispatchers.Main) {
            delay(50)
            this@DrawView.javaClass.name.doLog( "real draw")
            bitmap?.let {
                val canvas = Canvas()
                canvas.setBitmap(mBitmap)
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                canvas.drawBitmap(bitmap, 0f, 0f, mLinePaint)
                invalidate()
            }
        }
    }

    var mCurrDownLaserPointer: DownLaserPointer? = null

    /**
     * Replaces the single current pointer; postInvalidate lets this be called from any thread.
     */
    fun drawLaser(laserPointer: DownLaserPointer) {
        mCurrDownLaserPointer = laserPointer
        postInvalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reloads the marker bitmap that onDetachedFromWindow releases.
        if (mLaserBitmap == null) {
            mLaserBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_laser)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updateJob?.let { it.cancel() }
        drawJob?.let { it.cancel() }
        // mDrawList is kept, so the next onMeasure can rebuild the bitmaps and replay everything.
        mCachedBitmap = null
        mBitmap = null
        mLaserBitmap = null
    }
}

/*
 * A View that renders one PDF page at a time into a bitmap sized to its measured height and draws
 * that bitmap stretched over its bounds. Every coroutine in this scope runs on one single-thread
 * executor, so loadFile, showPage, refresh and the final cleanup run one after another on that
 * thread; only the layout wait, invalidate and the page callback switch to the main thread. A
 * document must be loaded by loadFile before showPage produces a bitmap. currPage holds the last
 * requested index, with -2 meaning none, so a repeat request for the same page is skipped.
 */
package com.galtabex.live.main.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.View
import androidx.core.view.doOnLayout
import com.galtabex.live.getInvokePathString
import com.galtabex.live.utils.doLog
import java.io.File
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class NewPdfView : View, CoroutineScope {
    var pdfRenderer: PdfRenderer? = null
    var renderPdfJob:Job?=null
    var currPageObj: PdfRenderer.Page? = null
    /**
     * -2 is the reset value; any index of 0 or more differs from it, so after a reset the next
     * showPage always renders.
     */
    var currPage = -2
    internal var currBitmap: Bitmap? = null
    private val renderExecutor = Executors.newSingleThreadExecutor()
    /**
     * The Job() is the parent of every launch here, so cancel() in onDetachedFromWindow stops all
     * of them together.
     */
    override val coroutineContext: CoroutineContext = renderExecutor.asCoroutineDispatcher() + Job()

    var errorCallback: (Exception, Int) -> Unit = { _, _ -> }
    var successCallback: () -> Unit = {}

    constructor(context : Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Returns this so registrations can chain, as in view.onError { ... }.onSuccess { ... }.
     */
    fun onError(callback: (Exception, Int) -> Unit): NewPdfView {
        errorCallback = callback
        return this
    }

    fun onSuccess(callback: () -> Unit): NewPdfView {
        successCallback = callback
        return this
    }

    /**
     * The caller suspends until the load finishes because of join(). Failures don't reach the
     * caller; they go to errorCallback with currPage, which is already -2 by then. Both callbacks
     * run on the executor thread, not the main thread.
     */
    suspend fun loadFile(file: File): NewPdfView {
        this.launch(coroutineContext) {
            doLog(javaClass.name, "loadFile:${file.path}")
            try {
                // Resetting currPage lets a showPage of the same index as before render from the
                // new document.
                currPage = -2
                currPageObj?.close()
                currPageObj = null
                pdfRenderer?.close()
                pdfRenderer = null
                val fd = ParcelFileDescriptor.open(
                    file,
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
                // If the PdfRenderer constructor throws, the descriptor is closed here because
                // nothing else holds it; on success the renderer owns it.
                pdfRenderer =
                    try {
                        PdfRenderer(fd)
                    } catch (e: Exception) {
                        fd.close()
                        throw e
                    }
                doLog(javaClass.name, "loadFile pageCount:${pdfRenderer?.pageCount}")
                successCallback()
            } catch (e: Exception) {
                errorCallback(e, currPage)
            }
        }.join()
        return this
    }

    /**
     * 当前PDF文档页码，从0开始
     */
    fun showPage(index: Int, callback: () -> Unit) {
        doLog(javaClass.name, "showPage start")
        // Returns at once; the callback runs on the main thread only after a successful render.
        this.launch(coroutineContext) {
            doLog(javaClass.name, "showPage1 start")
            realShowPage(index, callback)
        }
    }

    internal suspend fun realShowPage(index: Int, callback: () -> Unit) {
        // currPage is set before the null check, so without a document the index is still recorded
        // and a repeat call for it returns here until refresh resets it.
        if (currPage == index) {
            return
        }
        currPage = index
        doLog(javaClass.name, "openPage0:${index}")
        if (pdfRenderer == null) {
            return
        }
        doLog(javaClass.name, "openPage1:${index}")
        // Rendering can suspend at withContext, so joining an unfinished earlier render keeps two
        // renders from sharing currPageObj.
        renderPdfJob?.let {
            if(!it.isCompleted){//ppt正在加载中
                it.join()
            }
        }
        // Kept in renderPdfJob so the next request can wait for it.
        renderPdfJob=launch(coroutineContext) {
            try {
                currPageObj?.close()
                currPageObj = null
                doLog(javaClass.name, "showPage pageCount:${pdfRenderer?.pageCount}")
                currPageObj = pdfRenderer!!.openPage(index)
                // Before layout, measuredHeight is 0, and a zero-sized bitmap would make
                // createBitmap throw, so wait on the main thread until the view is laid out.
                if (measuredHeight <= 0) {
                    withContext(Dispatchers.Main) { suspendCancellableCoroutine<Unit> { c -> doOnLayout { c.resume(Unit) } } }
                }
                doLog(javaClass.name,"openPage2:${currPageObj?.width} ${currPageObj?.height}" +
                            " ${(parent as View).measuredHeight} ${(parent as View).measuredWidth}  ${measuredWidth} ${measuredHeight} ${((measuredHeight.toFloat() / currPageObj!!.height) * currPageObj!!.width).toInt()}")
                // The width keeps the page's aspect ratio: a 612x792 page with measuredHeight 1584
                // gives 1584 / 792 * 612 = 1224 pixels wide.
                val pageBitmap = Bitmap.createBitmap(
                    ((measuredHeight.toFloat() / currPageObj!!.height) * currPageObj!!.width).toInt(),
                    measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                val start = System.currentTimeMillis()
                currPageObj?.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                // PdfRenderer allows one open page at a time, so the page is closed right after
                // rendering to let the next openPage succeed.
                currPageObj?.close()
                currPageObj = null
                val time = System.currentTimeMillis() - start
                doLog(javaClass.name, "render pdf time:$time")
                // Written on the executor thread and read by onDraw on the main thread after
                // invalidate.
                currBitmap = pageBitmap
                withContext(Dispatchers.Main) {
                    invalidate()
                    callback()
                }
            } catch (e: Exception) {
                try {
                    doLog(
                        javaClass.name,
                        "new show ppt error:${e.message} ${e.stackTrace?.getInvokePathString(50)}"
                    )
                } catch (e: Exception) {/*ignore*/
                }
                // Resets only if no newer request replaced currPage, so asking for the failed
                // index again renders it instead of being skipped.
                if (currPage == index) {
                    currPage = -2
                }
                errorCallback(e, index)
            }
        }
    }

    fun refresh() {
        doLog(javaClass.name, "refresh start")
        launch(coroutineContext) {
            doLog(javaClass.name, "refresh:${currPage}")
            val page = currPage
            // Clearing currPage makes realShowPage redraw the same page instead of returning
            // early.
            currPage = -2
            doLog(javaClass.name, "refresh1:${page}")
            realShowPage(page) {}
        }
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        currBitmap?.let {
            // The white fill shows behind any transparent parts of the page; the bitmap is then
            // scaled to the whole view.
            canvas?.drawColor(Color.WHITE)
            canvas?.drawBitmap(
                it, Rect(0, 0, it.width, it.height), RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Paint()
            );
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //仅在activity结束时取消所有子协程
        if ((context as Activity).isFinishing) {
            doLog(javaClass.name, "onDetachedFromWindow")
            cancel()
            // Queued on the executor, the close runs after any task already queued there, and
            // shutdown then refuses new tasks.
            renderExecutor.execute {
                try {
                    currPageObj?.close()
                    currPageObj = null
                    pdfRenderer?.close()
                    pdfRenderer = null
                } catch (e: Exception) {/*ignore*/
                }
            }
            renderExecutor.shutdown()
        }
    }

}

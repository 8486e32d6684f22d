package com.galtabex.live.main.ui

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.galtabex.live.KliveImp
import com.galtabex.live.RoomInfo
import com.galtabex.live.main.model.AndroidStreamReporter
import com.galtabex.live.main.model.proto.message.ErrorType
import com.galtabex.live.model.proto.message.Size
import java.io.File

class PlayerFragment {

    private class AlertPermissionPreTipDismissListener1(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    private class AlertPermissionPreTipDismissListener2(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    private class AlertPermissionOnDismissListener(private val callback: () -> Unit) :
        DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            callback()
        }
    }

    private fun applyErrorState(message: String, code: Int, callBack: (Int) -> Unit) {
        // The code is appended in parentheses, e.g. message "x" with code 404 shows "x(404)".
        mDataBinding.errorText.text = "$message($code)"
        mDataBinding.errorBtn.text = getErrorBtnStr(code)
        // The button hands the same code back, so one callBack can act on each error code.
        mDataBinding.errorBtn.setOnClickListener {
            callBack(code)
        }
        // If playViewModel is null, no error view is shown, but buffering and the event view are
        // still reset.
        playViewModel?.showError?.set(true)
        showBufferComplete()
        liveEventView?.reset()
    }

    private fun showOldPpt(pptPath: String, pageIndex: Int, size: Size) {
        KliveImp.log(TAG, "use old pdf")
        mDataBinding.pdfView.fromFile(File(pptPath))
            .defaultPage(pageIndex - 1) // 初始页是需要减一的
            .enableAnnotationRendering(true)
            .onLoad { nbPages ->
                KliveImp.log(TAG, "loadComplete nbPages = $nbPages")
                // Stored before finishLoadPdf so the page count is already set when loading
                // finishes.
                mMaxPage = nbPages
                KliveImp.log(TAG, "onLoad:$pageIndex ${mDataBinding.pdfView.width} ${mDataBinding.pdfView.height}")
                finishLoadPdf()
            }.onError {
                KliveImp.log(TAG, "old show ppt error:${it.message}")
                AndroidStreamReporter.reportPlaybackFail(ErrorType.PdfParseError)
                // Retrying hides the error first, then calls showPPT again with the same path,
                // page and size.
                showError(-1, "ppt显示失败") {
                    hideError()
                    showPPT(pptPath, pageIndex, size)
                }
            }.load()
    }

    private class FunctionRunnable(val function: () -> Unit) : Runnable {
        override fun run() {
            function.invoke()
        }

    }

    private class RequestMicSuccessCallback(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            callback.invoke(success)
        }
    }

    private class RequestMicErrorCallback(private val callback: (Boolean) -> Unit) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            // The throwable is dropped, so the callback sees a failure the same way as a false
            // result.
            callback.invoke(false)
        }
    }

    private object InitViewsNoOpRunnable : Runnable {
        override fun run() {
        }
    }

    private inner class InitViewsAction : () -> Unit {
        override fun invoke() {
            mDataBinding.playParent.requestLayout()
            presenter.run {
                if (isViewAttached) {
                    // The refresh runs 500 ms after the layout request, and only while the
                    // presenter's view is attached.
                    handler.postDelayed({
                        KliveImp.log(TAG, "refresh pdf")
                        if (useOldPdf())
                            mDataBinding.pdfView.jumpTo(mDataBinding.pdfView.currentPage)
                        else
                            mDataBinding.pdfViewNew.refresh()
                    }, 500)
                }
            }
        }
    }

    private inner class NewPptLoadSuccessCallback : () -> Unit {
        override fun invoke() {
            // Throws if pdfRenderer is still null when this success callback runs.
            mMaxPage = mDataBinding.pdfViewNew.pdfRenderer!!.pageCount
            KliveImp.log(TAG, "new ppt load success mMaxPage:$mMaxPage")
        }
    }

    private inner class NewPptFinishLoadCallback : () -> Unit {
        override fun invoke() {
            KliveImp.log(TAG, "finish load pdf")
            finishLoadPdf()
        }
    }

    private inner class NewPptErrorCallback(val pptPath: String,
                       val pageIndex: Int,
                       val size: Size) : (Exception, Int) -> Unit {
        override fun invoke(e: Exception, internalPageIndex: Int) {
            KliveImp.log(TAG, "new show ppt error:${e.message}")
            //加载失败切换到旧版pdf方式播放
            val newPageIndex = if (internalPageIndex > 0) internalPageIndex + 1 else pageIndex
            resetToOldPdf(pptPath, newPageIndex, size)
        }
    }

    private object LoginCallbackNoOp : (RoomInfo) -> Unit {
        override fun invoke(roomInfo: RoomInfo) {
        }
    }

    private object SizeChangeNoOp : (Int, Int) -> Unit {
        override fun invoke(width: Int, height: Int) {
        }
    }
}

package com.galtabex.live.main.ui

import com.galtabex.live.main.ui.widget.LivePdfView
import com.galtabex.live.main.ui.widget.NewPdfView
import com.galtabex.live.model.proto.message.Size
import java.io.File

/**
 * Opens file in the old PDF view at page (0-based); done runs once the document has loaded.
 */
internal fun LivePdfView.loadPdf(file: File, page: Int, done: () -> Unit) {
    fromFile(file)
        .defaultPage(page)
        .enableAnnotationRendering(true)
        .onLoad { done() }
        .load()
}

/**
 * Opens file in the new PDF view and shows page (0-based). done gets false when the file can't
 * be opened, and true once it is open (the page is drawn after; the view skips the callback of a
 * page that a page turn has drawn meanwhile). size is the page size the server gave.
 */
internal suspend fun NewPdfView.loadPdf(file: File, page: Int, size: Size, done: (Boolean) -> Unit) {
    var opened = true
    onError { _, _ -> opened = false }.loadFile(file)
    if (opened) {
        showPage(page) { }
    }
    done(opened)
}

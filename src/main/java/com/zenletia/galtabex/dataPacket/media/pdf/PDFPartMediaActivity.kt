/*
 * Passes the part from the intent to the view model, shows its title, and loads the PDF file that
 * the view model supplies into the PDFView. It switches to the content page once the file has
 * loaded, and to the error state on any failure.
 */
package com.zenletia.galtabex.dataPacket.media.pdf

import android.os.Bundle

import androidx.lifecycle.Observer

import com.github.barteksc.pdfviewer.PDFView
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.db.DataPartDb
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 * Shows a downloaded PDF file of a data packet. Started with the part under "iPart".
 */
class PDFPartMediaActivity : AbsGaltaBexActivity<PDFPartMediaViewModel>(), PageInfoInterface {

    private val page = PageInfo("pdfPlaybackPage", "PDF阅读器")

    override fun pageInfo(): PageInfo = page

    override fun getContentId(): Int = R.layout.acty_media_pdf_layout

    override fun getTitleStr(): String? = "PDF阅读器"

    override fun getViewModelClazz(): Class<PDFPartMediaViewModel> = PDFPartMediaViewModel::class.java

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // A missing extra, or one of another type, becomes null here.
        viewModel.setPart(intent.getSerializableExtra("iPart") as? DataPartDb)
        setNewTitle(viewModel.getTitle())
        viewModel.getPDFFile().observe(this, Observer { file ->
            if (file == null || !file.exists()) {
                viewModel.setError()
                return@Observer
            }
            // Renders from the first page, with annotations. A load error and a null or absent
            // file both end in setError.
            findViewById<PDFView>(R.id.pdf_view).fromFile(file)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .onLoad { showContentPage() }
                .onError { viewModel.setError() }
                .load()
        })
    }
}

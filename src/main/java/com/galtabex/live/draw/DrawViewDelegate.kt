/*
 * Implements IDrawView by passing each call straight to the drawView inside the player layout
 * binding.
 */
package com.galtabex.live.draw

import com.galtabex.live.databinding.LayoutPlayerBinding
import com.galtabex.live.model.proto.message.DownDrawLine
import com.galtabex.live.model.proto.message.DownDrawText
import com.galtabex.live.model.proto.message.DownLaserPointer
import com.galtabex.live.model.proto.message.DownPPTPage
import com.galtabex.live.model.proto.message.DownWipeLineArea

class DrawViewDelegate(val databinding: LayoutPlayerBinding) : IDrawView {


    override fun addLine(downDrawLine: DownDrawLine) {
        databinding.drawView.addLine(downDrawLine)
    }

    override fun clearByPage(currPage: DownPPTPage) {
        // Only the page's widget id is passed, so drawView clears whatever it holds under that id.
        databinding.drawView.clear(currPage.getWidgetId())
    }

    override fun addText(downDrawText: DownDrawText) {
        databinding.drawView.addText(downDrawText)
    }

    override fun clearRect(downWipeLineArea: DownWipeLineArea) {
        // The wipe area is handed to addClearRect unchanged.
        databinding.drawView.addClearRect(downWipeLineArea)
    }

    override fun drawLaser(downLaserPointer: DownLaserPointer) {
        databinding.drawView.drawLaser(downLaserPointer)
    }

    override fun clearAll() {
        databinding.drawView.clearAll()
    }
}

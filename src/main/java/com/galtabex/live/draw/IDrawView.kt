/*
 * Drawing surface contract. It adds lines, text, laser pointer marks and wiped areas taken from
 * message objects, and clears one page or everything.
 */
package com.galtabex.live.draw

import com.galtabex.live.model.proto.message.DownDrawLine
import com.galtabex.live.model.proto.message.DownDrawText
import com.galtabex.live.model.proto.message.DownLaserPointer
import com.galtabex.live.model.proto.message.DownPPTPage
import com.galtabex.live.model.proto.message.DownWipeLineArea

interface IDrawView {
    fun addLine(downDrawLine: DownDrawLine)
    fun clearByPage(currPage: DownPPTPage)
    fun addText(downDrawText: DownDrawText)
    fun clearRect(downWipeLineArea: DownWipeLineArea)
    fun clearAll()
    fun drawLaser(downLaserPointer: DownLaserPointer)
}

/*
 * Handles the prepared ChipMeta in two steps: it converts any hotspots to times relative to the
 * clip start and hands them to the event manager, then tells the view the version and real
 * duration from a presenter coroutine.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.HotspotData
import com.galtabex.live.model.proto.message.ChipMeta
import com.galtabex.live.utils.doLog
import kotlinx.coroutines.launch

/**
 * 数据准备好的回调处理
 */
class PreparedHandler(private val presenter: PlayerPresenter)
    : (ChipMeta) -> Unit {

    override fun invoke(meta: ChipMeta) {
        this.onPrepared(meta)
    }

    private fun onPrepared(meta: ChipMeta) {
        doLog(presenter.javaClass.name, "receive onPrepared")
        // 解析热点数据，计算相对时间轴的时间值
        if (meta.hotSpotsCount > 0) {
            presenter.eventManager?.downHotspotCallback(
                meta.hotSpotsList.map {
                    // Example: a hotspot at timeline 15000 with clipStart 10000 becomes 5000.
                    HotspotData(it.text, it.timeline - meta.clipStart)
                }
            )
        }
        presenter.launch {
            doLog(this.javaClass.name, "launch onPrepared")
            presenter.view?.onPrepared(meta.version, meta.realDuration)
        }
    }
}

/*
 * Returns the entry whose deviceName equals the model, else Env.DEFUALT_DELAY_ITEM.
 */
package com.galtabex.live.main.model.livedomain.player.audio.echo.bean

import com.galtabex.live.Env

class DelayConfig(val list: ArrayList<DelayItem>) {

    fun getDelayByDeviceModel(model: String): DelayItem {
        return list.firstOrNull { it.deviceName == model } ?: Env.DEFUALT_DELAY_ITEM
    }


}

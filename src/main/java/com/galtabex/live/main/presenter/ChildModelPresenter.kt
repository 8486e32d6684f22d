/*
 * Lets a child component reach its owner's player model, seek playback by a float progress and get
 * a Handler.
 */
package com.galtabex.live.main.presenter

import android.os.Handler
import com.galtabex.live.main.model.IPlayerModel

interface ChildModelPresenter {
    /**
     * 获取播放对象
     */
    fun getLiveModel(): IPlayerModel

    /**
     * 跳转播放进度
     */
    fun seekPlayProgressTo(progress: Float)


    /**
     * 获取Handler
     */
    fun getHandler(): Handler
}

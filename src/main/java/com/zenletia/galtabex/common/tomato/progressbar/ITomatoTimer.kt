/*
 * Declares the control callbacks of a tomato countdown: start with a progress bar and id, pause,
 * continue, rest, skip rest, completion and finish.
 */
package com.zenletia.galtabex.common.tomato.progressbar

interface ITomatoTimer {
    /**
     * 开始
     */
    fun onStart(tomatoProgressBar: TomatoProgressBar, id:String)

    /**
     * 暂停
     */
    fun onPause()

    /**
     * 继续
     */
    fun onContinue()

    /**
     * 休息
     */
    fun onRest()
    /**
     * 休息结束
     */
    fun onSkipRest()
    /**
     * 完成
     */
    fun onCompleted()

    /**
     * 完成
     */
    fun onFinish()

}

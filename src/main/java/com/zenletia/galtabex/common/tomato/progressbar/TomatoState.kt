package com.zenletia.galtabex.common.tomato.progressbar

/**
 * @description 番茄钟状态
 */
enum class TomatoState {
    /*
        状态：
        1.init 默认的状态
        2.stateStart 开始学习中
        3.stateContinue 学习计时中
        4.statePause  计时针暂停计数状态
        5.stateRest 番茄钟休息状态
     */
    STATE_INIT,STATE_START,STATE_CONTINUE,STATE_PAUSE,STATE_REST
}

package com.zenletia.galtabex.common.chooser

/**
 * @Description   点击监听，通用的
 */
interface OnChooserEventListener<T> {
    /**
     * 全选
     */
    fun onSelectEvent(isAllChoose: Boolean, list: List<T>)

    /**
     * 点击执行事件
     */
    fun onExecuteEvent(list: List<T>)

    /**
     * 没有选中左边，如果有这种要求
     */
    fun onNotChooseLeftEvent()

    /**
     * 没有选中右边，如果有这种要求
     */
    fun onNotChooseRightEvent()
}

/*
 * Callbacks for a grouped chooser whose parents P hold children C; select and execute events pass
 * only the child items.
 */
package com.zenletia.galtabex.common.chooser

import com.bignerdranch.expandablerecyclerview.model.Parent
import com.zenletia.galtabex.common.ui.CheckAbleItem

interface OnGroupChooserEventListener<P : Parent<C>, C: CheckAbleItem> {
    /**
     * 全选
     */
    fun onSelectEvent(isAllChoose: Boolean, childList: List<C>)

    /**
     * 点击执行事件
     */
    fun onExecuteEvent(childList: List<C>)

    /**
     * 没有选中左边，如果有这种要求
     */
    fun onNotChooseLeftEvent()

    /**
     * 没有选中右边，如果有这种要求
     */
    fun onNotChooseRightEvent()
}

/*
 * Holds an outline list and, when run with player params, hands it to the controller's outline
 * widget.
 */
package com.galtabex.classroom.modules.player

import com.galtabex.classroom.model.bean.OutlineBean

internal class SetOutLineDataAction(private val datas: List<OutlineBean>) : Function1<ClassPlayerParams, Unit> {
    override fun invoke(params: ClassPlayerParams) {
        params.dataBinding.playerControllerLayout.outlineWidget.setData(datas)
    }
}

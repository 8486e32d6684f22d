package com.galtabex.classroom.modules.player

internal class SetOutLineDataAction(private val datas: List<ChapterProgressView.Data>) : Function1<ClassPlayerParams, Unit> {
    override fun invoke(params: ClassPlayerParams) {
        // Hands the list captured at construction to the outline widget as-is.
        params.dataBinding.playerControllerLayout.outlineWidget.setData(datas)
    }
}

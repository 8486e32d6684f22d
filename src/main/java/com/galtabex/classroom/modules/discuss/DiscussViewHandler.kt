package com.galtabex.classroom.modules.discuss

/**
 * 讨论区界面的一步操作，经 DiscussView.safeParams 在参数仍在时执行
 * */
internal interface DiscussViewHandler : (DiscussParams) -> Unit

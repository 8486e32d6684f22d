package com.galtabex.classroom.modules

import com.galtabex.classroom.modules.main.ClassRoomPresenter

/**
 * 构建一个课程页面的presenter
 */
abstract class AbsClassPresenter<View>(view: View?, parentPresenter: ClassRoomPresenter) :
    AbsPresenter<View, ClassRoomPresenter>(view, parentPresenter)

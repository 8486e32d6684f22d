/*
 * Declares the entry point that resolves exit confirmation into a boolean.
 */
package com.galtabex.classroom.exitdialog

interface IExitDialogPresenter {
    fun showExitDialog(playTime: Long, liveType:Int,  onComfirmClicked: ((Boolean) -> Unit)?)
}

/*
 * Hands a download status to the view model's downloadStatus through postValue.
 */
package com.galtabex.classroom.modules.player

class UpdateDownloadStatusAction(private val status: Int) : (ClassPlayerParams) -> Unit {
    override fun invoke(safeParams: ClassPlayerParams) {
        safeParams.viewModel.downloadStatus.postValue(status)
    }
}

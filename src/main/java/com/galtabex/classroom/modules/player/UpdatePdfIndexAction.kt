/*
 * Posts the current PDF page index and the total as one pair to the view model's pptIndex.
 */
package com.galtabex.classroom.modules.player

class UpdatePdfIndexAction(private val index: Int, private val total: Int) : (ClassPlayerParams) -> Unit {
    override fun invoke(safeParams: ClassPlayerParams) {
        safeParams.viewModel.pptIndex.postValue(Pair(index, total))
    }
}

/*
 * Contract for a screen that owns the bottom bar and a delegate for its item type.
 */
package com.zenletia.galtabex.common.chooser

import com.zenletia.galtabex.common.ui.CheckAbleItem

interface IMultiChooseActivity<T: CheckAbleItem> {

    val courseBottomView: NewAdapterGroupChooserBottomView

    val chooserBottomDelegate: ChooserBottomDelegate<T>

}

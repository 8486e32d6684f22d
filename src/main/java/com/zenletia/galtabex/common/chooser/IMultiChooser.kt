/*
 * Source the delegate reads items and the adapter from; resetBottomData defaults to force = false.
 */
package com.zenletia.galtabex.common.chooser

import androidx.recyclerview.widget.RecyclerView
import com.zenletia.galtabex.common.ui.CheckAbleItem

interface IMultiChooser<T: CheckAbleItem> {

    fun getMultiChooseDataList(): List<T>?

    fun changeItemChanged()

    fun getAdapter(): RecyclerView.Adapter<*>?

    fun resetBottomData(force: Boolean = false)
}

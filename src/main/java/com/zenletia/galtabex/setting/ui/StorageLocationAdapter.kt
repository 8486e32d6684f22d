/*
 * Binds each StorageLocation to a data-bound row layout and forwards row taps to the lambda the
 * activity supplies. The companion's binding adapter fills a ProgressBar from a location's free
 * and total sizes for any layout that sets both attributes.
 */
package com.zenletia.galtabex.setting.ui

import android.content.Context
import android.widget.ProgressBar
import androidx.databinding.BindingAdapter
import androidx.databinding.ViewDataBinding
import com.jaldavio.superadapter.base.IViewHolder
import com.jaldavio.superadapter.databinding.DataBindingRecyclerAdapter
import com.zenletia.common.utils.StorageUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.databinding.ActyStorageLocationItemBinding
import com.zenletia.galtabex.setting.model.bean.StorageLocation

class StorageLocationAdapter(
    context: Context,
    val mItemClickListener: (item: StorageLocation) -> Unit
) : DataBindingRecyclerAdapter<StorageLocation>(context) {

    companion object {

        /**
         * Data binding calls this only when both attributes are set. Both values must be non-null
         * by then because they are unwrapped with !!. Index 0 of the utility's result becomes the
         * bar's max and index 1 its progress.
         */
        @BindingAdapter("free", "total")
        @JvmStatic
        fun setSeekBarProgress(progressBar: ProgressBar, free: Long?, total: Long?) {
            val sdInt = StorageUtils.formatFileSizeToProgress(total!!, free!!)
            progressBar.max = sdInt[0]
            progressBar.progress = sdInt[1]


        }
    }


    override fun createViewHolder(viewType: Int): IViewHolder<StorageLocation, ViewDataBinding> {
        return object : IViewHolder<StorageLocation, ViewDataBinding> {


            override fun reset(viewDataBinding: ViewDataBinding) {

            }

            override fun onSetView(
                item: StorageLocation,
                viewDataBinding: ViewDataBinding,
                position: Int
            ) {
                // The cast relies on every row inflating the layout from getItemLayout. The click
                // listener is replaced on each bind, so a recycled row always reports the item it
                // currently shows.
                with(viewDataBinding as ActyStorageLocationItemBinding) {
                    setStorageLocation(item)
                    storageChangeItemLl.setOnClickListener {
                        mItemClickListener.invoke(item)
                    }
                }
            }

            override fun getItemLayout(): Int =
                R.layout.acty_storage_location_item
        }
    }


}

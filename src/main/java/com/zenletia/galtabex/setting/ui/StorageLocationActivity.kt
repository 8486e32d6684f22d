/*
 * Lists storage locations and lets the user pick one after confirming in a dialog. onCreate sets
 * up the back button and RecyclerView, observes the view model's list LiveData, and then calls
 * loadStorage. Each list it emits replaces the adapter's data. Tapping a row reaches
 * showCommonDialog through the adapter's callback, and confirming passes the item to
 * onSelectStorage and closes the screen.
 */
package com.zenletia.galtabex.setting.ui

import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenletia.galtabex.KcActivity
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.setting.StorageLocationViewModel
import com.zenletia.galtabex.setting.model.bean.StorageLocation
import kotlinx.android.synthetic.main.acty_storage_location.*

class StorageLocationActivity : KcActivity() {

    // Created on first access through ViewModelProvider, so it is scoped to this activity and
    // survives configuration changes.
    private val viewModel: StorageLocationViewModel by lazy {
        ViewModelProvider(this).get(StorageLocationViewModel::class.java)

    }
    private val mAdapter: StorageLocationAdapter by lazy {
        StorageLocationAdapter(this) {
            showCommonDialog(it)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acty_storage_location)
        findViewById<ImageView>(R.id.backButton).setOnClickListener {
            finish()
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = mAdapter

        // Each emitted list replaces datas wholesale, and notifyDataSetChanged rebinds every row
        // because no diff is computed.
        viewModel.storageLocationsLiveData.observe(this, Observer {
            mAdapter.datas = it
            mAdapter.notifyDataSetChanged()
        })
        viewModel.loadStorage()
    }

    fun showCommonDialog(item: StorageLocation) {
        val dialog = CommonConfirmTipDialog(this)
        dialog.show()
        // For example, a storage name "SD card01" gives the title argument "SD card". The name
        // must have at least two characters.
        dialog.setTitle(
            getString(
                R.string.dialog_download_stroage_location_title,
                // drop the last two characters of the storage name
                item.storageName.substring(0, item.storageName.length-2)
            )
        )
        dialog.setConfirmTxt(R.color.dialog_cancle_bule, R.string.submit)
        dialog.setCancleTxt(R.color.dialog_cancle_bule, R.string.cancel)
        dialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
            override fun confirmClick() {
                // The selection goes to the view model before finish closes the screen. The cancel
                // callback is empty, so cancelling neither selects anything nor closes the screen.
                viewModel.onSelectStorage(item)
                finish()


            }

            override fun cancleClick() {

            }
        })

    }
}

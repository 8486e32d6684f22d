/*
 * Shows one level of the address picker as a list. The level comes from the KEY_INDEX argument,
 * and the strings and the initial choice come from EditAddressViewModel. A tap stores the picked
 * index there, and a tap on the last level also closes the hosting ChooseAddressDialogFragment.
 */
package com.zenletia.galtabex.account.adress.dialog

import android.os.Bundle

import com.galtabex.library.base.kc.ui.AbsListFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.zenletia.galtabex.account.adress.EditAddressViewModel
import com.zenletia.galtabex.account.adress.dialog.ChooseAddressDialogFragment.Companion.KEY_INDEX
import com.zenletia.galtabex.account.adress.dialog.ChooseAddressDialogFragment.Companion.KEY_INDEX_0
import com.zenletia.galtabex.account.adress.dialog.ChooseAddressDialogFragment.Companion.KEY_INDEX_1
import com.zenletia.galtabex.account.adress.dialog.ChooseAddressDialogFragment.Companion.KEY_INDEX_2

class AddressListFragment : AbsListFragment<EditAddressViewModel>() {

    private var listAdapter: AddressListAdapter? = null

    /**
     * Bundle.getInt yields 0 for a missing key, so -1 appears only when no arguments were set.
     * Like any value other than 0 and 1, it falls to the area branches below.
     */
    private val mType: Int by lazy {
        arguments?.getInt(KEY_INDEX) ?: -1
    }

    private fun getAddressList(): ArrayList<String> {
        return viewModel.addressUtil.run {
            when (mType) {
                KEY_INDEX_0 -> getProvinceStrList()
                KEY_INDEX_1 -> getCityStrList()
                else -> getAreaStrList()
            }
        }
    }

    override fun createViewModel(): EditAddressViewModel = createFragmentActivityViewModel(EditAddressViewModel::class.java)

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        val addressChooseIndex = viewModel.getAddressChooseIndex(mType)
        listAdapter = AddressListAdapter(getRecyclerView(), this, addressChooseIndex) {
            when (mType) {
                // Picking at a level resets the tab texts of every deeper level before storing the
                // new index. The area level has nothing deeper to reset.
                KEY_INDEX_0 -> {
                    viewModel.initTabStrList(KEY_INDEX_1)
                    viewModel.initTabStrList(KEY_INDEX_2)
                    viewModel.setProvinceIndex(it)
                }
                KEY_INDEX_1 -> {
                    viewModel.initTabStrList(KEY_INDEX_2)
                    viewModel.setCityIndex(it)
                }
                else -> {
                    viewModel.setAreaIndex(it)
                    // This cast only succeeds when the page is a child of the dialog, as it is
                    // when AddressListTabAdapter creates it.
                    val pf = parentFragment
                    if (pf is ChooseAddressDialogFragment) {
                        pf.dismiss()
                    }
                }
            }
        }

        getRecyclerView().adapter = listAdapter
        listAdapter?.resetBindingDatas(getAddressList())
    }

    /**
     * Called from the dialog's reduceFragment when this level's tab is dropped, so later binds
     * mark no row.
     */
    fun initAdapterChoose() {
        listAdapter?.chooseIndex = -1
    }
}

/*
 * Backs an address list screen: public methods set private trigger LiveData, and the exposed
 * result LiveData switch to repository calls and emit only while observed. Each result mapping
 * also writes pageLiveData, so the screen state follows load, delete and default-change outcomes.
 */
package com.zenletia.galtabex.account.adress.manager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.vm.LoadMoreViewModel
import com.zenletia.galtabex.account.adress.Express

class GoodsAddressManagerViewModel : LoadMoreViewModel() {

    private val repository by lazy { GoodsAddressManagerRepository() }

    var returnExpress: Express = Express()
    /**
     * Null when there is no intent or the extra is not an Express.
     */
    val intentExpress by lazy { intent?.getSerializableExtra("extra") as? Express }

    val selectId by lazy { intent?.getLongExtra("KEY_SELECT_ID", -1) }

    private val refreshAddressListLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * The switchMap means each new refresh replaces the previous load source, so only the latest
     * request's result reaches the map.
     */
    val addressListLiveData = Transformations.map(Transformations.switchMap(refreshAddressListLiveData) {
        repository.getAddressList()
    }) {
        pageLiveData.value = when (it.state) {
            PageLiveData.NORMAL -> {
                // A NORMAL result with an empty list becomes EMPTY; a null list stays NORMAL.
                if (it.data?.list?.isEmpty() == true) PageLiveData.EMPTY else PageLiveData.NORMAL
            }
            else -> PageLiveData.ERROR
        }
        // Keep the freshly loaded copy of the address that was passed in
        it.data?.list?.forEach { express ->
            if (express.id == intentExpress?.id) {
                // If no id matches, returnExpress keeps its earlier value.
                returnExpress = express
            }
        }
        it.data
    }

    fun getAddressList() {
        refreshAddressListLiveData.value = true
    }

    private val deleteAddressId by lazy { MutableLiveData<String>() }
    val deleteAddressResultLiveData = Transformations.switchMap(deleteAddressId)  { id ->
        Transformations.switchMap(repository.deleteAddressById(id)) {
            // Set before the state check, so the dialog closes whether the deletion succeeded or
            // failed.
            pageLiveData.value = PageLiveData.CLOSE_DIALOG
            // Emits the requested id rather than anything from the response, and only on success.
            if (it.state == PageLiveData.NORMAL) MutableLiveData<String>().apply { value = id } else MutableLiveData<String>()
        }
    }

    fun deleteAddressById(id: String) {
        deleteAddressId.value = id
    }

    private val changeDefaultAddressLiveData by lazy { MutableLiveData<Express>() }
    val changeDefaultAddressResultLiveData = Transformations.switchMap(changeDefaultAddressLiveData)  { express ->
        Transformations.map(repository.changeDefaultAddress(express)) {
            pageLiveData.value = PageLiveData.CLOSE_DIALOG
            // Falls back to an empty string when the response has no data or no message.
            it.data?.message ?: ""
        }
    }

    fun getFromSource(): Int {
        // Returns -1 when there is no intent or the key is absent.
        return intent?.getIntExtra("KEY_SOURCE", -1) ?: -1
    }
}

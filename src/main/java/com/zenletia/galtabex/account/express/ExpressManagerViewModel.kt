/*
 * Loads a user's express groups from the repository and uploads an address change for one chosen
 * express. getUserExpressLst builds request params from intent extras; the switchMap on
 * paramsLiveData fetches, and the map copies the groups into expressArrayList and mirrors the page
 * state into pageLiveData. The parent and child click positions pick the express to edit.
 * updateList then either holds an Express until groups exist or pushes it into
 * addressParamsLiveData. That triggers the upload, and on success the stored item is updated in
 * place. Set the positions before calling updateList, since the upload reads them when it fires.
 */
package com.zenletia.galtabex.account.express

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.account.adress.Express
import com.zenletia.galtabex.account.adress.ExpressGroup
import com.zenletia.galtabex.account.adress.ExpressGroupEntity

class ExpressManagerViewModel : BaseViewModel() {

    private val repository = ExpressManagerRepository()

    private val paramsLiveData = MutableLiveData<Map<String, String>>()
    private val addressParamsLiveData = MutableLiveData<Express>()

    /**
     * Runs on each load result. The cache is replaced only when data is non-null, so a failed load
     * keeps the previous groups. Any held express is then sent through updateList, because the
     * list now exists.
     */
    val expressEntityLiveData: LiveData<ExpressGroupEntity> = Transformations.map(Transformations.switchMap(paramsLiveData) {
        repository.getUserExpressLst(it)
    }) {
        pageLiveData.value = it.state
        val expressGroupEntity = it.data
        if (expressGroupEntity != null) {
            expressArrayList.clear()
            expressArrayList.addAll(expressGroupEntity.list)
            if (isLadyUpdateExpress != null) {
                updateList(isLadyUpdateExpress)
            }
        }
        expressGroupEntity
    }

    val updateExpressAddressLiveData: LiveData<Boolean> = Transformations.map(Transformations.switchMap(addressParamsLiveData) {
        // Params come from the express at the current parent and child positions. This is null
        // when the parent position is not yet in the loaded groups.
        repository.uploadExpressAddress(
                getExpressList()?.get(mClickItemChildPosition)?.getParams(it)
        )

    }) {
        pageLiveData.value = it.state
        // Only a NORMAL state counts as success; every other state yields false and leaves the
        // cached item unchanged.
        when (it.state) {
            PageLiveData.NORMAL -> {
                var result = false
                // This is the same Express that triggered the upload, so the local item gets the
                // values that were sent.
                val isUpdateExpress = addressParamsLiveData.value
                if (isUpdateExpress != null) {
                    getExpressList()?.get(mClickItemChildPosition)?.apply {
                        updateAddressInfo(isUpdateExpress)
                        getExpressList()?.set(mClickItemChildPosition, this)
                        result = true
                    }
                }
                result
            }
            else -> false
        }
    }

    /**
     * These are read from the intent on each access and are null when there is no intent or no
     * such extra.
     */
    private val goodsId: String?
        get() = intent?.getStringExtra("goods_id")

    private val orderId: String?
        get() = intent?.getStringExtra("order_id")

    private val courseId: String?
        get() = intent?.getStringExtra("course_id")

    fun getUserExpressLst(useNewOrderSystem: Boolean) {
        paramsLiveData.value = repository.createExpressParams(goodsId, orderId, courseId, useNewOrderSystem)
    }

    private val expressArrayList = ArrayList<ExpressGroup>()
    private var mClickItemParentPosition: Int = 0
    private var mClickItemChildPosition: Int = 0
    private var isLadyUpdateExpress: Express? = null

    fun getMClickItemParentPosition() = mClickItemParentPosition

    fun setMClickItemParentPosition(mClickItemParentPosition: Int) {
        this.mClickItemParentPosition = mClickItemParentPosition
    }

    fun getMClickItemChildPosition() = mClickItemChildPosition

    fun setMClickItemChildPosition(mClickItemChildPosition: Int) {
        this.mClickItemChildPosition = mClickItemChildPosition
    }

    fun isLadyUpdateExpress(): Express? {
        return isLadyUpdateExpress
    }

    fun setLadyUpdateExpress(isLadyUpdateExpress: Express?) {
        this.isLadyUpdateExpress = isLadyUpdateExpress
    }

    // Keeps the express pending until the list is loaded, otherwise uploads it right away
    fun updateList(isLadyUpdateExpress: Express?) {
        if (isLadyUpdateExpress != null) {
            if (getExpressList() == null) {
                this.isLadyUpdateExpress = isLadyUpdateExpress
            } else {
                this.isLadyUpdateExpress = null
                addressParamsLiveData.value = isLadyUpdateExpress
            }
        }
    }

    private fun getExpressList(parentPosition: Int = mClickItemParentPosition): ArrayList<Express>? {
        // A position at or past the group count yields null; for example, with 2 groups, position
        // 2 returns null rather than indexing.
        return if (parentPosition >= expressArrayList.size) {
            null
        } else {
            expressArrayList[parentPosition].list
        }
    }

    fun isChildrenLast(parentPosition: Int, childPosition: Int): Boolean {
        val expressList: ArrayList<Express>? = getExpressList(parentPosition)
        val size: Int? = expressList?.size
        // An unknown group counts as not last. With 3 children, only childPosition 2 returns true.
        return if (size == null) false else {
            childPosition == (size - 1)
        }
    }

    private var title: String? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun isShowParentList(): Boolean {
        var isShowParentList = false
        // Defaults to false when there is no intent or the extra is absent.
        if (intent != null) {
            isShowParentList = intent!!.getBooleanExtra("express_is_show_parent_list", false)
        }
        return isShowParentList
    }
}

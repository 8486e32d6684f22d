/*
 * ViewModel for a delivery-address form that checks name, phone and detail text, tracks the
 * province, city and area choice, and submits the address. Each update method writes into the
 * shared mExpress, sets a warning string and recomputes saveButtonStatus. Index setters push into
 * private triggers, whose switchMap asks addressUtil and whose map stores the label in tabStrList.
 * Submitting pushes params into addressParams, which switchMaps to the repository save; the mapped
 * result sets pageLiveData and the id. The chains only run while a UI observes the exposed
 * LiveData.
 */
package com.zenletia.galtabex.account.adress

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.utils.CheckUtils
import com.zenletia.galtabex.utils.RegexUtils
import com.zenletia.galtabex.utils.SpUtils

class EditAddressViewModel : BaseViewModel() {

    var isCloseLastActivity = false
    // Labels of the province / city / area tabs, TabInitStr while nothing is chosen
    val tabStrList: Array<String> = arrayOf(TabInitStr, TabInitStr, TabInitStr)
    val repository: EditAddressRepository = EditAddressRepository()
    var mCourseId: String? = null
    var mOrderId: String? = null

    var saveButtonStatus = MutableLiveData<Boolean>()
    /**
     * Falls back to a new Express when the intent or the "order_address" extra is missing or not
     * an Express; it is lazy, so the intent is read on first use.
     */
    val mExpress: Express by lazy {
        intent?.getSerializableExtra("order_address") as? Express ?: Express()
    }
    /**
     * Built on first access from the codes in mExpress, so that object must already hold its final
     * codes.
     */
    internal val addressUtil: AddressUtil by lazy {
        AddressUtil(viewModelScope, mExpress.provinceCode, mExpress.cityCode, mExpress.areaCode)
    }
    var nameWarn: String = ""
    var phoneWarn: String = ""
    var addressDetailWarn: String = ""

    private val addressParams: MutableLiveData<Map<String, String>> by lazy { MutableLiveData<Map<String, String>>() }
    /**
     * Each new addressParams value starts a save; the result sets pageLiveData, copies any
     * returned id into mExpress and emits true only for the NORMAL state.
     */
    val uploadExpressAddressLiveData: LiveData<Boolean> =
            Transformations.map(Transformations.switchMap(addressParams) {
                repository.saveExpressAddress(it)
            }) {
                pageLiveData.value = it.state
                it.data?.apply {
                    mExpress.id = this
                }
                PageLiveData.NORMAL == it.state
            }


    private val provinceIndex = MutableLiveData<Int>()
    /**
     * The label from addressUtil is kept in tab 0 so getAddressChooseIndex can tell a chosen tab
     * from an unchosen one.
     */
    val provinceIndexLiveData: LiveData<String> = Transformations.map(Transformations.switchMap(provinceIndex) {
        addressUtil.setProvince(it)
    }) {
        tabStrList[0] = it
        it
    }
    private val cityIndex = MutableLiveData<Int>()
    val cityIndexLiveData: LiveData<String> = Transformations.map(Transformations.switchMap(cityIndex) {
        addressUtil.setCity(it)
    }) {
        tabStrList[1] = it
        it
    }
    private val areaIndex = MutableLiveData<Int>()
    val areaIndexLiveData: LiveData<String> = Transformations.map(Transformations.switchMap(areaIndex) {
        addressUtil.setArea(it)
    }) {
        tabStrList[2] = it
        it
    }

    /**
     * Emits the "province city area" text on success with true, an empty string on success with
     * false, and null for any other state.
     */
    fun initAddressCode() = Transformations.map(addressUtil.initData(tabStrList)) {
        when (it.state) {
            PageLiveData.NORMAL -> if (it.data == true) getAddressStr() else ""
            else -> null
        }
    }

    /**
     * Gives -1 when there is no intent or no "KEY_SOURCE" extra.
     */
    fun getFromSource() = intent?.getIntExtra("KEY_SOURCE", -1) ?: -1

    fun initAddress() {
        mCourseId = intent?.getStringExtra("KEY_COURSE_ID")
        mOrderId = intent?.getStringExtra("KEY_ORDER_ID")
        mExpress.apply {
            // Name falls back to the saved nickname and phone to the saved phone; going through
            // the update methods also sets their warnings.
            updateName(if (getName().isNotEmpty()) mExpress.getName() else SpUtils.readString("login_nickname"))
            updatePhone(if (getPhoneTel().isNotEmpty()) mExpress.getPhoneTel() else SpUtils.getPhone())
            updateAddressDetail(mExpress.address ?: "")
        }
        updateSaveButtonStatus()
    }

    fun updateName(name: String?) {
        name?.apply {
            mExpress.realName = this
            // Checks run in order, so an empty name reports only the first warning; an empty
            // string means valid.
            nameWarn = when {
                isEmpty() -> "大侠请留名啦"
                length > 18 -> "最长18个字符哦"
                !RegexUtils.verifyNickName(this) -> "昵称只能包括汉字、英文字母和数字"
                else -> ""
            }
        }
        updateSaveButtonStatus()
    }

    fun updatePhone(phone: String?) {
        phone?.apply {
            mExpress.tel = this
            phoneWarn = when {
                isEmpty() -> "大侠请留下联系暗语吧"
                !CheckUtils.checkPhoneNumber(this) -> "请输入正确的手机格式"
                else -> ""
            }
        }
        updateSaveButtonStatus()
    }

    fun updateAddressDetail(addressDetail: String?) {
        addressDetail?.apply {
            mExpress.address = this
            addressDetailWarn = when {
                isEmpty() -> "地址不能为空哦"
                length > 50 -> "详细地址限50个字符哦"
                RegexUtils.verifyAddress(this) -> "地址不能有emoji表情哦～"
                else -> ""
            }
        }
        updateSaveButtonStatus()
    }

    private fun updateSaveButtonStatus() {
        // Only emptiness decides the button; warnings are checked separately through
        // checkAddressStatus.
        saveButtonStatus.value = !mExpress.isAddressEmpty()
    }

    fun checkAddressStatus(): String {
        // Returns the first warning in the order name, phone, detail, or "" when none is set.
        return when {
            !TextUtils.isEmpty(nameWarn) -> nameWarn
            !TextUtils.isEmpty(phoneWarn) -> phoneWarn
            !TextUtils.isEmpty(addressDetailWarn) -> addressDetailWarn
            else -> ""
        }
    }

    fun uploadExpressAddress(isCloseLastActivity: Boolean = false) {
        // Ignores repeated calls while a save is in progress; the upload map resets pageLiveData
        // when the result arrives.
        if (pageLiveData.value == PageLiveData.OPEN_DIALOG) {
            return
        }
        pageLiveData.value = PageLiveData.OPEN_DIALOG
        this.isCloseLastActivity = isCloseLastActivity
        addressParams.value = mExpress.getExpressParams()
    }

    /**
     * On a successful fill the button state is refreshed, because the region fields may now be
     * set.
     */
    fun getAddressStr(): String = if (mExpress.fillAddress(addressUtil)) {
        updateSaveButtonStatus()
        "${mExpress.provinceName} ${mExpress.cityName} ${mExpress.areaName}"
    } else {
        ""
    }

    fun initTabStrList(index: Int) {
        // Out-of-range indexes are ignored.
        if (index >= tabStrList.size) {
            return
        }
        tabStrList[index] = TabInitStr
    }

    /**
     * Returns -1 for an index outside 0..2 or a tab still showing the placeholder; index 2 maps to
     * the area.
     */
    fun getAddressChooseIndex(index: Int) = when (index) {
        in 0 until tabStrList.size -> {
            if (tabStrList[index] == TabInitStr) {
                -1
            } else {
                when (index) {
                    0 -> {
                        addressUtil.getProvinceIndex()
                    }
                    1 -> {
                        addressUtil.getCityIndex()
                    }
                    else -> {
                        addressUtil.getAreaIndex()
                    }
                }
            }
        }
        else -> -1
    }


    /**
     * Each setter fires its switchMap, which reaches addressUtil only while its LiveData is
     * observed.
     */
    fun setProvinceIndex(index: Int) {
        provinceIndex.value = index
    }

    fun setCityIndex(index: Int) {
        cityIndex.value = index
    }

    fun setAreaIndex(index: Int) {
        areaIndex.value = index
    }

    companion object {
        private const val TabInitStr = "请选择"
    }
}

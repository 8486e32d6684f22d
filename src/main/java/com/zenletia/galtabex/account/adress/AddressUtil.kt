/*
 * Keeps a cascading province, city and area selection backed by the address database. initData
 * loads every province on the IO dispatcher. It then picks entries by the codes given to the
 * constructor, or by position zero where a code is missing. Each province pick reloads that
 * province's cities, and each city pick reloads its areas. Results reach callers as LiveData
 * values posted from background work, and the getters expose the chosen entities and indexes.
 */
package com.zenletia.galtabex.account.adress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.lesson.db.AddressDb
import com.zenletia.galtabex.lesson.db.AreaNewDb
import com.zenletia.galtabex.lesson.db.CityNewDb
import com.zenletia.galtabex.lesson.db.ProvinceNewDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AddressUtil(private val scope: CoroutineScope,
                           private val provinceCode: String? = null,
                           private val cityCode: String? = null,
                           private val areaCode: String? = null) {

    /**
     * Built on first use, which in initData happens on the IO dispatcher rather than on the
     * caller's thread.
     */
    private val addressDb: AddressDb by lazy {
        AddressDb.getAddressDb(KcApplicationDelegate.sApp.applicationContext)
    }


    /**
     * Positions into the three entity lists; each clean step resets them to 0, so a lookup that
     * finds no match leaves position 0 selected.
     */
    private var mIndexProvince: Int = 0
    private var mIndexCity: Int = 0
    private var mIndexArea: Int = 0

    /**
     * Also serves as the lock for every coroutine that rewrites the lists and indexes.
     */
    private val mProvinces = ArrayList<ProvinceNewDb>()
    private var mCities = ArrayList<CityNewDb>()
    private var mAreas = ArrayList<AreaNewDb>()

    fun getProvinceStrList(): ArrayList<String> {
        return addressDb.provinceDao.provincesStrList
    }

    fun getCityStrList(): ArrayList<String> {
        return addressDb.cityDao.singleCityStrList
    }

    fun getAreaStrList(): ArrayList<String> {
        return addressDb.areaDao.areaStrList
    }

    /**
     * @param list 长度为 3 时，填入当前选中的省、市、区名称
     */
    fun initData(list: Array<String>): LiveData<DataWrap<Boolean>> {
        val result = MutableLiveData<DataWrap<Boolean>>()
        val isNotEmpty = { tempList: ArrayList<String>, index: Int -> tempList.isNotEmpty() && tempList.size > index }
        // The public setProvince and setCity calls made inside this block start their own
        // coroutines, which wait for this same lock. They therefore run only after the block
        // exits, and the false result can be posted before that selection finishes.
        scope.launch(Dispatchers.IO) { synchronized(mProvinces) {
            mProvinces.clear()
            mProvinces.addAll(addressDb.provinceDao.findAll())
            if (provinceCode.isNullOrEmpty()) {
                setProvince(0)
                result.postValue(DataWrap.normal(false))
            } else if (cityCode.isNullOrEmpty()) {
                setProvince(provinceCode)
                setCity(0)
                result.postValue(DataWrap.normal(false))
            } else if (areaCode.isNullOrEmpty()) {
                setProvince(provinceCode)
                setCity(cityCode)
                setArea(0)
                result.postValue(DataWrap.normal(false))
            } else {
                setProvince(provinceCode)
                setCity(cityCode)
                setArea(areaCode)
                // Codes are resolved to indexes first, and the names are then read from the three
                // DAO string lists at those indexes. For example, an array of length 2 gets an
                // error result and is left unchanged.
                if (list.size == 3 && isNotEmpty(getProvinceStrList(), mIndexProvince)
                        && isNotEmpty(getCityStrList(), mIndexCity)
                        && isNotEmpty(getAreaStrList(), mIndexArea)) {
                    list[0] = getProvinceStrList()[mIndexProvince]
                    list[1] = getCityStrList()[mIndexCity]
                    list[2] = getAreaStrList()[mIndexArea]
                    result.postValue(DataWrap.normal(true))
                } else {
                    result.postValue(DataWrap.error())
                }
            }
        } }

        return result

    }

    fun setProvince(position: Int): LiveData<String> {
        val result = MutableLiveData<String>()
        scope.launch(Dispatchers.IO) { synchronized(mProvinces) {
            cleanProvinces()
            // A position past the end leaves everything cleared and posts nothing, so observers
            // receive no value.
            if (position < mProvinces.size) {
                mIndexProvince = position
                val code = mProvinces[position].code
                findCityDBList(code)
                // This runs in a separate coroutine once the lock is released, so the areas for
                // the first city load after the province name is posted.
                setCity(0)
                result.postValue(mProvinces[position].name)
            }
        } }


        return result
    }


    /**
     * If no province has the code, the index stays 0 and the city list stays empty, so the later
     * lookups by city and area code find nothing and getCityDB returns null.
     */
    private fun setProvince(provinceCode: String) {
        cleanProvinces()
        for (i in 0 until mProvinces.size) {
            if (mProvinces[i].code == provinceCode) {
                mIndexProvince = i
                findCityDBList(provinceCode)
                break
            }
        }
    }

    private fun findCityDBList(provinceCode: String) {
        mCities.clear()
        mCities.addAll(addressDb.cityDao.findByProvinceCode(provinceCode))
    }


    fun setCity(position: Int): LiveData<String> {
        val result = MutableLiveData<String>()
        scope.launch(Dispatchers.IO) { synchronized(mProvinces) {
            cleanCities()
            if (position < mCities.size) {
                mIndexCity = position
                val code = mCities[position].code
                findAreaDBList(code)
                setArea(0)
                result.postValue(mCities[position].name)
            }
        } }

        return result
    }

    private fun setCity(cityCode: String) {
        cleanCities()
        for (i in 0 until mCities.size) {
            if (mCities[i].code == cityCode) {
                mIndexCity = i
                findAreaDBList(cityCode)
                break
            }
        }
    }

    private fun findAreaDBList(cityCode: String) {
        mAreas.clear()
        mAreas.addAll(addressDb.areaDao.findByCityCode(cityCode))
    }


    /**
     * Unlike the other public setters, this runs on the calling thread without taking the lock;
     * the locked blocks call it to select area position 0.
     */
    fun setArea(position: Int): LiveData<String> {
        val result = MutableLiveData<String>()
        cleanArea()

        if (position < mAreas.size) {
            mIndexArea = position
            result.postValue(mAreas[position].name)
        }

        return result
    }

    private fun setArea(areaCode: String) {
        cleanArea()
        for (i in 0 until mAreas.size) {
            if (mAreas[i].code == areaCode) {
                mIndexArea = i
                break
            }
        }
    }


    /**
     * Clearing cascades downward: clearing provinces also clears cities and areas, so the child
     * lists never outlive the parent selection.
     */
    private fun cleanProvinces() {
        mCities.clear()

        mIndexProvince = 0

        cleanCities()
    }


    private fun cleanCities() {
        mAreas.clear()

        mIndexCity = 0

        cleanArea()
    }


    private fun cleanArea() {

        mIndexArea = 0
    }


    /**
     * These getters read without the lock and return null when the index is past the end, for
     * example index 0 on an empty city list.
     */
    fun getProvinceDB(): ProvinceNewDb? {
        return if (mProvinces.size > mIndexProvince) mProvinces[mIndexProvince] else null
    }

    fun getCityDB(): CityNewDb? {
        return if (mCities.size > mIndexCity) mCities[mIndexCity] else null
    }

    fun getAreaDB(): AreaNewDb? {
        return if (mAreas.size > mIndexArea) mAreas[mIndexArea] else null
    }

    fun getProvinceIndex(): Int {
        return mIndexProvince
    }

    fun getCityIndex(): Int {
        return mIndexCity
    }

    fun getAreaIndex(): Int {
        return mIndexArea
    }
}

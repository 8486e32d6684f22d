/*
 * Wraps a batch of TrackerDb rows and exposes it two ways: their _id values as a LongArray, and
 * each row's JSON data string parsed by Gson into a string map, all collected under one "data"
 * key. Both are rebuilt on every call, and a null list yields an empty array and a map of "data"
 * to an empty list.
 */
package com.zenletia.galtabex.tracker.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenletia.galtabex.database.entity.TrackerDb

data class UploadData(var data: List<TrackerDb>? = null) {
    val ids: LongArray get() {
        val array: ArrayList<Long> = arrayListOf()
        data?.forEach {
            array.add(it._id)
        }
        return array.toLongArray()
    }

    fun getDataMap(): HashMap<String, ArrayList<HashMap<String, String>>> {
        val array: ArrayList<HashMap<String, String>> = arrayListOf()
        val listType = object : TypeToken<HashMap<String, String>>() {}.type
        val gson = Gson()
        data?.forEach {
            val newPersons = gson.fromJson<Any>(it?.data, listType) as HashMap<String, String>
            array.add(newPersons)
        }

        val hashMap = hashMapOf<String, ArrayList<HashMap<String, String>>>()
        hashMap["data"] = array
        return hashMap
    }
}

/*
 * Gson model for one home section, used as an always-expanded parent whose children are the Course
 * objects in list itself. The more link and its target come from urlApp and urlWeb. loadAdList
 * adds the section ad as the last child.
 */
package com.zenletia.galtabex.main.home

import android.app.Activity
import android.text.TextUtils
import com.bignerdranch.expandablerecyclerview.model.Parent
import com.google.gson.annotations.SerializedName
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.mall.model.Course

data class HomeMainEntity(
        @SerializedName("channelId")
        val channelId: Int,
        @SerializedName("columnId")
        val columnId: Int,
        @SerializedName("columnName")
        val columnName: String,
        @SerializedName("homeTitle")
        val homeTitle: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("list")
        val list: MutableList<Course>,
        @SerializedName("listAd")
        val listAd: HomeMainAdEntity?,
        @SerializedName("urlApp")
        val urlApp: String? = "",
        @SerializedName("urlWeb")
        val urlWeb: String? = ""

) : Parent<Course> {

override fun getChildList(): MutableList<Course> {
    return list
}

override fun isInitiallyExpanded(): Boolean {
    return true
}

fun isNotShowMore(): Boolean {
    // The link is hidden only when both URLs are null or empty.
    return urlApp.isNullOrEmpty() && urlWeb.isNullOrEmpty()
}

/**
 * urlApp takes priority: with urlApp "a" and urlWeb "b", only "a" is launched. With both empty,
 * nothing happens.
 */
fun doAction(activity: Activity) {
    if (!TextUtils.isEmpty(urlApp)) {
        urlApp?.launchUriAction(activity)
    } else if (!TextUtils.isEmpty(urlWeb)) {
        urlWeb?.launchUriAction(activity)
    }
}

/**
 * Does nothing when listAd is null. Each call appends another ad course, so two calls leave two ad
 * cards.
 */
fun loadAdList() {
    listAd?.let {
        list.add(Course(ad = it))
    }
}

}

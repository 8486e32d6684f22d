/*
 * Gson-mapped wrapper that pairs shared remind text, a rule link and a launch flag with
 * page-specific data of type D.
 */
package com.zenletia.galtabex.lesson.startGroup.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization succeeds only when pageData holds null or a Serializable value.
 */
data class GroupCommonEntity<D>(

    @SerializedName("remind")
    val remind: String,
    @SerializedName("ruleUrl")
    val ruleUrl: String,
    @SerializedName("showLaunch")
    val showLaunch: Int,
    @SerializedName("pageData")
    var pageData: D? = null
) :
    Serializable

/*
 * Wraps the stagePackage array, which stays null when the key is absent.
 */
package com.zenletia.galtabex.lesson.purchased.bean

import com.google.gson.annotations.SerializedName

data class PersonalServiceDataList(
    @SerializedName("stagePackage")
    val stagePackage: List<PersonalServiceGroup>?
)

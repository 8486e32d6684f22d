/*
 * Holds one daily-task activity that Gson reads from JSON, with separate image and link URLs for
 * app and web.
 */
package com.zenletia.galtabex.lesson.afterClass.model

import com.google.gson.annotations.SerializedName

/**
 * Every field except condition has a default, so Kotlin callers must always pass condition.
 */
data class CourseDailyTaskActivity(
  @SerializedName("appImgUrl")
  val appImgUrl:String? = null,
  @SerializedName("id")
  val id:Int = 0,
  @SerializedName("name")
  val name:String? = null,
  @SerializedName("appUrl")
  val appUrl:String? = null,
  @SerializedName("webImgUrl")
  val webImgUrl:String? = null,
  @SerializedName("webUrl")
  val webUrl:String? = null,
  @SerializedName("condition")
  val condition:Int?
)

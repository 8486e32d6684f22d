/*
 * Push body naming a course by its Gson field "courseId"; the field is a non-null Int.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

data class ClanListVcEntity(@SerializedName("courseId")val courseId : Int)

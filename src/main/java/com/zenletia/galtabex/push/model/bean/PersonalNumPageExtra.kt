package com.zenletia.galtabex.push.model.bean

import com.google.gson.annotations.SerializedName

/**
 * The extra of the add-the-teacher's-WeChat page: the page, and the courses and order it is for.
 */
class PersonalNumPageExtra(
        @SerializedName("courseIds")
        val courseIds: ArrayList<Int>? = null,

        @SerializedName("orderId")
        val orderId: String? = null
) : ActionUrlExtra()

/*
 * Gson-mapped wrapper around a single string-to-integer map read from the "done" key.
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName

data class Done(
        @SerializedName("done")
        val done: HashMap<String, Int>
)

/*
 * Wraps a Gson-mapped map from string keys to integer totals.
 */
package com.galtabex.library.qbank.bean

import com.google.gson.annotations.SerializedName

data class Total(
        @SerializedName("total") val total: HashMap<String, Int>
)

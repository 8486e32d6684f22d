/*
 * Number and unit kept as strings, serializable along with Info.
 */
package com.zenletia.galtabex.challenge

import java.io.Serializable

data class ValueArray(
        val num: String,
        val unit: String
) : Serializable

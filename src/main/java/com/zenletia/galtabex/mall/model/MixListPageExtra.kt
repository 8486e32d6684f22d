/*
 * Serializable page extras: a title and a business resource id, both with defaults.
 */
package com.zenletia.galtabex.mall.model

import java.io.Serializable

data class MixListPageExtra(
        val title: String = "",
        val businessResourceId: Int = 0
) : Serializable

/*
 * Push body naming a group by its Gson field "groupId"; the field is a non-null Int.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

data class ClanDetailVcEntity(@SerializedName("groupId")val groupId : Int)

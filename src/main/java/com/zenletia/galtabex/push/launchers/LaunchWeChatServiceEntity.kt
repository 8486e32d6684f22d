/*
 * Gson payload holding the QR code URL for the dialog.
 */
package com.zenletia.galtabex.push.launchers

import com.google.gson.annotations.SerializedName

data class LaunchWeChatServiceEntity(@SerializedName("url")
                                    val url: String?)

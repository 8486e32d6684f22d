/*
 * Compares the active network type with a wanted type and runs the match or the noMatch callback.
 * Both callbacks default to doing nothing.
 */
package com.galtabex.discuss.common

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {

    /**
     * This value is used when no network is active or the active one is not connected.
     */
    private val NETWORK_TYPE_NOE = -1

    fun checkNetwork(context: Context, type: Int, match: () -> Unit = {}, noMatch: () -> Unit = {}) {
        if (type == getActiveNetworkType(context)) {
            match()
        } else {
            noMatch()
        }
    }

    fun getActiveNetworkType(context: Context) = getConnectivityManager(context).activeNetworkInfo?.run {
        if (isConnected) type else NETWORK_TYPE_NOE
    } ?: NETWORK_TYPE_NOE

    private fun getConnectivityManager(context: Context) = context
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

}

/*
 * Returns the application's private "live" SharedPreferences, taken from Env.sApp.
 */
@file:JvmName("EnvKt")

package com.galtabex.live

import android.content.Context
import android.content.SharedPreferences

fun sharedPreference(): SharedPreferences = Env.sApp.getSharedPreferences("live", Context.MODE_PRIVATE)

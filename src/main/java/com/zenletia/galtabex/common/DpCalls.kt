package com.zenletia.galtabex.common

/*
 * The dp conversions of Functions.kt (the properties Float.dp and Int.dp) in the function form
 * getDp that their callers use.
 */

fun Float.getDp(): Float = dp

fun Int.getDp(): Int = dp

@JvmName("getDpOf")
fun getDp(value: Float): Float = value.dp

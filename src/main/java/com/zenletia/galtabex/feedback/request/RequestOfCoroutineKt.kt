/*
 * Exposes one shared RequestOfCoroutine implementation, built from KcNet's Retrofit on first
 * access.
 */
@file:JvmName("RequestOfCoroutineKt")

package com.zenletia.galtabex.feedback.request

import com.zenletia.galtabex.common.network.KcNet

val feedbackCoroutineRequest: RequestOfCoroutine by lazy {
    KcNet.getRetrofit().create(RequestOfCoroutine::class.java)
}

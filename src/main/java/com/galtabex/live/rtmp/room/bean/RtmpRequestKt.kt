/*
 * Builds an RtmpRequest proxy from SuperRetrofit's Retrofit; Java sees it as
 * RtmpRequestKt.createRequest.
 */
@file:JvmName("RtmpRequestKt")

package com.galtabex.live.rtmp.room.bean

import com.galtabex.live.main.model.http.SuperRetrofit

fun createRequest(): RtmpRequest {
    return SuperRetrofit.getRetrofit().create(RtmpRequest::class.java)
}

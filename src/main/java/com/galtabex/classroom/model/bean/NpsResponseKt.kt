/*
 * The two NPS status codes, the only values @NpsStatus accepts on NpsAnswer.status.
 */
@file:JvmName("NpsResponseKt")

package com.galtabex.classroom.model.bean

const val STATUS_AGREE = 1
const val STATUS_REJECT = 2

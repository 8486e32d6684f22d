/*
 * Holds one item's listing data as an immutable Kotlin data class with no behaviour of its own;
 * prices and counts are Int, time bounds such as the sell, discount and course windows are Long,
 * and teachers are a List of Teacher.
 */
package com.galtabex.live.rtmp.room.bean

/**
 * Every constructor parameter is a non-null val with no default, so all 43 values must be given on
 * creation; the generated equals, hashCode and copy cover each one.
 */
data class Good(
        val index: Int,
        val assembleEnd: Long,
        val assembleId: Int,
        val assemblePrice: Int,
        val columnId: Int,
        val courseBegin: Long,
        val courseEnd: Long,
        val courseIds: String,
        val defaultSkuId: Int,
        val defaultSkuIdList: List<Int>,
        val discountEnd: Long,
        val discountPrice: Int,
        val discountStart: Long,
        val externalUrl: String,
        val firstClass: Int,
        val firstClassTxt: String,
        val highlights: List<Any>,
        val intro: String,
        val isInner: Int,
        val maxSellEnd: Long,
        val minSellStart: Long,
        val name: String,
        val needPreSale: Int,
        val period: Int,
        val picSmall: String,
        val price: Int,
        val quota: Int,
        val realSoldNum: Int,
        val reserveType: Int,
        val secondClass: Int,
        val sellEnd: Long,
        val sellStart: Long,
        val showRealQuota: Int,
        val soldNum: Int,
        val spuId: Int,
        val spuIds: List<Int>,
        val state: Int,
        val tags: String,
        val teachers: List<Teacher>,
        val type: Int,
        val weight: Int,
        val urlApp: String,
        val systime: Long
)

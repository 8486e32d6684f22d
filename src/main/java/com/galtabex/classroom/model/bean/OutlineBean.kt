package com.galtabex.classroom.model.bean

import com.galtabex.live.HotspotData

/**
 * Description 大纲bean
 */
data class OutlineBean(val hotspotData: HotspotData, var isSelected: Boolean = false)

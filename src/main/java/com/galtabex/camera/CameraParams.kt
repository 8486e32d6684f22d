package com.galtabex.camera

/**
 *CameraParams
 *@params
 * frameRate
 * width
 * height
 * */

data class CameraParams(val frameRate: Int = 10, val width: Int = 160, val height: Int = 160)

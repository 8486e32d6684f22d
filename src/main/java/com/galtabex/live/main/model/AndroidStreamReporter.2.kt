package com.galtabex.live.main.model

/**
 * Compile-time constant, inlined into every caller, so changing 3 needs callers rebuilt.
 */
const val DEVICE_ANDROID = 3;

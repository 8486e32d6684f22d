/*
 * One shared Handler that posts work to the main thread's looper.
 */
package com.zenletia.common.utils

import android.os.Handler
import android.os.Looper

object MainHandler : Handler(Looper.getMainLooper())

package com.zenletia.common

import android.content.Context
import android.content.ContextWrapper

/**
 * The base context of an activity that plays audio: the audio service is taken from the
 * application, so the AudioManager does not keep the activity alive after it is gone.
 */
class AudioServiceActivityLeak private constructor(base: Context?) : ContextWrapper(base) {

    override fun getSystemService(name: String): Any? =
        if (Context.AUDIO_SERVICE == name) applicationContext.getSystemService(name) else super.getSystemService(name)

    companion object {
        @JvmStatic
        fun preventLeakOf(base: Context?): ContextWrapper = AudioServiceActivityLeak(base)
    }
}

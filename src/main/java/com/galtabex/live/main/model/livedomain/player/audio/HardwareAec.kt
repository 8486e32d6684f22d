/*
 * Tries to switch on the platform acoustic echo canceler for an audio session and keeps it in a
 * shared field so that release can later disable it and drop it.
 */
package com.galtabex.live.main.model.livedomain.player.audio

import android.media.audiofx.AcousticEchoCanceler
import com.galtabex.live.utils.doLog

object HardwareAec {

    var aec: AcousticEchoCanceler? = null

    fun check(audioSession: Int): Boolean {
        var check = false;
        try {
            doLog("HardwareAec check")
            if (AcousticEchoCanceler.isAvailable()) {
                doLog("HardwareAec check1")
                aec = AcousticEchoCanceler.create(audioSession)
                val enabledRet = aec?.setEnabled(true)
                // The result is the effect's reported enabled state, not the return code of
                // setEnabled; any exception from create or enable gives false.
                check = aec?.enabled ?: false
                doLog("HardwareAec check2 enabledRet:$enabledRet aec:${aec}")
            }
        } catch (re: Exception) {
            check = false
            doLog("HardwareAec check3")
        }
        doLog("HardwareAec check4 result:$check")
        return check;
    }

    fun release() {
        aec?.enabled = false
        aec?.release()
        aec = null
    }
}

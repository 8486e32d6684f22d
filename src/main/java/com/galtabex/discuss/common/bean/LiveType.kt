/*
 * Lists the live mode and the online and offline playback and record modes.
 */
package com.galtabex.discuss.common.bean

enum class LiveType {
    LIVE,
    PLAY_BACK_ONLINE,
    PLAY_BACK_OFFLINE,
    RECORD_ONLINE,
    RECORD_OFFLINE
}

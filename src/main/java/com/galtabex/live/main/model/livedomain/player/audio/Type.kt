/*
 * Lists two audio kinds, AUDIO_TRACK and AUDIO_RECORDER, holding no data.
 */
package com.galtabex.live.main.model.livedomain.player.audio

enum class Type {
  AUDIO_TRACK,
  AUDIO_RECORDER,


}

/*
 * Specializes AbsListener for Boolean values delivered to (Boolean) -> Unit callbacks.
 */
package com.galtabex.live.main.model.livedomain.player

import com.galtabex.live.main.model.livedomain.AbsListener

internal class BufferStateListener : AbsListener<Boolean, (Boolean) -> Unit>()

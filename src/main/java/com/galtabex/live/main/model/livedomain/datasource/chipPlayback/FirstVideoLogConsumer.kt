/*
 * A side-effect consumer that logs each first video node found. The log tag is the class name of
 * the owning FirstChipFunction's helper.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.proto.file.IndexNode
import com.galtabex.live.utils.doLog

import io.reactivex.functions.Consumer

internal class FirstVideoLogConsumer(private val function: FirstChipFunction) : Consumer<IndexNode> {
    override fun accept(it: IndexNode) {
        doLog(function.helper::class.java.name, "first video:$it")
    }
}

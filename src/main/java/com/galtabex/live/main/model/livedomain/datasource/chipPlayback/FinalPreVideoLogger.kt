/*
 * An RxJava consumer that logs each action's timeline under the helper's class name; it needs a
 * non-null basePb.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.utils.doLog
import io.reactivex.functions.Consumer

class FinalPreVideoLogger(private val chipSeekHelper: ChipSeekHelper) : Consumer<LiveAction<*>> {
    override fun accept(it: LiveAction<*>) {
        doLog(chipSeekHelper.javaClass.name, "lastIFrame1:" + it.basePb!!.timeLine)
    }
}

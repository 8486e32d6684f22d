/*
 * Reducer step that collects live actions into one list. It appends the incoming action to the
 * accumulator in place and returns that same list, logging the size before the add.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.utils.doLog
import io.reactivex.functions.BiFunction

class MergeMediaListFunction(private val outer: GetAllMediaSourceFunction): BiFunction<MutableList<LiveAction<*>>, LiveAction<*>, MutableList<LiveAction<*>>> {
    override fun apply(t1: MutableList<LiveAction<*>>, t2: LiveAction<*>): MutableList<LiveAction<*>> {
        doLog(outer.helper.javaClass.name, "t1:${t1.size} t2:$t2")
        t1.add(t2)
        return t1
    }

}

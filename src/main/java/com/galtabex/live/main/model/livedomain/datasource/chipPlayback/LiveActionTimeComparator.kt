package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction

object LiveActionTimeComparator : java.util.Comparator<LiveAction<*>> {
    override fun compare(o1: LiveAction<*>, o2: LiveAction<*>): Int {
        // Orders by ascending timeline. Both actions must have basePb set.
        // Sorts by ascending timeLine; for example, 500 against 200 gives 300, so 200 sorts first.
        return (o1.basePb!!.timeLine - o2.basePb!!.timeLine).toInt()
    }
}

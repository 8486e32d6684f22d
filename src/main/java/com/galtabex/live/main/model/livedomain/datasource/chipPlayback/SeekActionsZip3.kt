/*
 * Zips three list results into one ArrayList, in the order normals, videos, autoMedias, and logs
 * their sizes.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.utils.doLog
import io.reactivex.functions.Function3

class SeekActionsZip3<T1, T2, T3, R>(val outer: SeekActionsFunction) :Function3<T1, T2, T3, R> {
    override fun apply(t1: T1, t2: T2, t3: T3): R {
        // Each argument must be a MutableList, or the cast throws ClassCastException.
        t1 as MutableList<*>
        t2 as MutableList<*>
        t3 as MutableList<*>
        doLog(outer.helper.javaClass.name, "normals:${t1.size} videos:${t2.size} autoMedias:${t3.size}")
        ArrayList<Any?>().let {
            it.addAll(t1)
            it.addAll(t2)
            it.addAll(t3)
            return it as R
        }
    }

}

/*
 * Merges three lists like the three-way zip, but puts a fourth, nullable LiveAction at the front
 * when present.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.utils.doLog
import io.reactivex.functions.Function4

class SeekActionsZip4<T1, T2, T3, T4, R>(val outer: SeekActionsFunction) : Function4<T1, T2, T3, T4, R> {
    override fun apply(t1: T1, t2: T2, t3: T3, t4: T4): R {
        t1 as MutableList<*>
        t2 as MutableList<*>
        t3 as MutableList<*>
        // The first three arguments must be MutableLists; the fourth may be null.
        t4 as LiveAction<*>?
        doLog(outer.helper.javaClass.name, "normals:${t1.size} videos:${t2.size} autoMedias:${t3.size}")
        ArrayList<Any?>().let {
            // A null fourth argument adds nothing, so the result then holds only the three lists.
            t4?.let { action ->
                it.add(action)
            }
            it.addAll(t1)
            it.addAll(t2)
            it.addAll(t3)
            return it as R
        }
    }
}

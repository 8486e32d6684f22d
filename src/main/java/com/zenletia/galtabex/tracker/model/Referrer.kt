/*
 * Holds two strings set at construction: clazzParams becomes clazz, referParams becomes refer.
 */
package com.zenletia.galtabex.tracker.model

class Referrer(clazzParams: String, referParams: String) {
    var refer: String = ""
    var clazz: String = ""

    init {
        refer = referParams
        clazz = clazzParams
    }
}

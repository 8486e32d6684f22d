/*
 * Base for typed push handlers: launchFromJson reads the subclass's type argument T by reflection,
 * has Gson convert the extra JSON into it, logs, then calls launch. A subclass must extend
 * PushLauncher directly with a concrete type argument, or the ParameterizedType cast fails.
 */
package com.zenletia.galtabex.push

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.galtabex.library.base.utils.XLoggerUtils

import java.lang.reflect.ParameterizedType

abstract class PushLauncher<T> {

    internal fun launchFromJson(delegate: StartActivityDelegate, gson: Gson, actionName: String, extra: JsonElement?): PushState {
        val superClass = this.javaClass.genericSuperclass
        val parameterizedType = superClass as ParameterizedType
        val type = parameterizedType.actualTypeArguments[0]
        val entity = gson.fromJson<Any>(extra, type) as T
        XLoggerUtils.i("push", "actionName = $actionName   |   extra = $extra")
        return launch(delegate, actionName, entity)
    }


    protected abstract fun launch(delegate: StartActivityDelegate, actionName: String, data: T?): PushState
}

/*
 * Contract for HTTP responses: status code, message and covariant payload.
 */
package com.galtabex.live.model.http.bean

//http 接口的数据结构规范
interface IApiBase<out D> {

    fun getCode(): Int
    fun getMsg(): String
    fun getData(): D
}

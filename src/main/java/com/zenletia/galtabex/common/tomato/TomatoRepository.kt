/*
 * Uploads a finished tomato body and keeps the local retry list, AddTomatoBodyList, in step with
 * the outcome. When a response arrives, the body is removed and queued bodies are posted again. On
 * a network failure, the body is marked with -1 and queued for a later upload. On error code 1000,
 * it is removed and never retried.
 */
package com.zenletia.galtabex.common.tomato

import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.sendRequest

object TomatoRepository {

    fun addTomato(
        body: AddTomatoBody,
        tomatoAddListener: TomatoAddListener? = null
    ) {
        tomatoLog("(3/5) upload : $body")
        KcNet.wormHoleRequest.addTomato(body)
            .sendRequest({ result, _ ->
                tomatoLog("(4/5) upload : result(success) = $result")
                //不管上传是否成功，只要请求网络成功，即可把这个body 移除
                AddTomatoBodyList.delete(body)
                tomatoAddListener?.success()
                AddTomatoBodyList.rePostTomato()
            }, { throwable, message ->
                tomatoLog("(4/5) upload : result(fail) = 网络错误 message = $message , throwable = $throwable")
                //网络错误，这个body 稍后补传，记录本地
                body.errorCode = -1
                //添加到小番茄列表里
                AddTomatoBodyList.add(body)
                // The listener still gets success here, because the body is kept locally for a
                // later upload.
                tomatoAddListener?.success()
                AddTomatoBodyList.showLog()
            }, {
                tomatoLog("(4/5) upload : result(fail) = 错误码异常， errorCode = ${it?.errorCode}")
                it?.run {
                    if (errorCode == 1000) {
                        //错误码 1000：直接删除，不再补传
                        AddTomatoBodyList.delete(body)
                        tomatoAddListener?.block()
                        return@sendRequest true
                    }
                }
                // Only code 1000 returns true from this handler. Any other code, or a null
                // response, returns false and leaves the list unchanged.
                false
            })
    }
}

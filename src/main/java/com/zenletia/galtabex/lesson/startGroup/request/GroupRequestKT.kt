/*
 * Declares a Retrofit interface whose suspend submitGroup POSTs the parameter map as the request
 * body and returns the decoded TeachResponse directly.
 */
package com.zenletia.galtabex.lesson.startGroup.request

import com.zenletia.galtabex.common.network.response.TeachResponse
import com.zenletia.galtabex.lesson.startGroup.bean.SubmitGroupResult

import retrofit2.http.Body
import retrofit2.http.POST

interface GroupRequestKT {

    // 发起开团
    @POST("/teaching-grab/app/course/grab/group/launch")
    suspend fun submitGroup(@Body params: Map<String, Int>): TeachResponse<SubmitGroupResult>

}

/*
 * Submits a lesson comment and marks the exit comment as done, each through
 * KcNet.teachCoroutineRequest on Dispatchers.IO. Any thrown exception is logged and turned into a
 * null or false result, so callers never see it.
 */
package com.zenletia.galtabex.lesson.evaluate

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.common.network.KcNet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentMyEditRepository {

    suspend fun submitComment(lessonId: String, content: String, rank: Int): String? {
        val map = HashMap<String, String>()
        map["lessonId"] = lessonId
        // rank is sent as its decimal string, so 5 becomes "5".
        map["rank"] = rank.toString()
        map["content"] = content
        val json = try {
            withContext(Dispatchers.IO) {
                val data = KcNet.teachCoroutineRequest.commitComment(map)
                data.results
            }
        } catch (e: Exception) {
            XLoggerUtils.i("submit Comment error = ${e.message}")
            null
        }
        return json
    }

    suspend fun markExitCommentDone(lessonId: String): Boolean =
        try {
            withContext(Dispatchers.IO) {
                // results is read but not used, so true means only that the call returned without
                // throwing.
                KcNet.teachCoroutineRequest.markExitCommentDone(lessonId).results
                true
            }
        } catch (e: Exception) {
            XLoggerUtils.i("submit Comment error = ${e.message}")
            false
        }
}

/*
 * Uploads feedback log archives, avatar images, feedback pictures and single files to Alibaba
 * Cloud OSS, returning public URLs. The async paths fetch temporary STS credentials as an OSSBean
 * through feedbackCoroutineRequest and KcNet; the synchronous picture upload takes the bean from
 * its caller. Each upload builds a client with getOss, puts the file under an object key derived
 * from an MD5 of its contents, and counts a non-empty ETag as success before building the object's
 * public URL. Coroutine work shares one IO scope, and caught errors are logged rather than
 * rethrown.
 */
package com.zenletia.galtabex.feedback.oss

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.feedback.bean.FeedBack
import com.zenletia.galtabex.feedback.bean.FeedbackUpdateBody
import com.zenletia.galtabex.feedback.request.feedbackCoroutineRequest
import com.zenletia.galtabex.feedback.utils.KcFileLogger
import com.zenletia.galtabex.feedback.utils.Md5Utils
import java.io.File
import java.math.BigInteger
import java.net.URI
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FeedbackOSSUtil {

    /**
     * Every launch in this class runs here on Dispatchers.IO, so the blocking OSS calls stay off
     * the caller's thread; nothing in the class cancels this scope.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Only the first archive in zipsFileList is uploaded; a null or empty list, or a file that no
     * longer exists, ends at the file-not-found log.
     */
    fun uploadFileAsync(feedBack: FeedBack) {
        scope.launch {

            try {
                val request = feedbackCoroutineRequest.getAliYunBean()
                // The safe cast yields null both for a null response and for data of another type;
                // either way the coroutine ends without a log line.
                val ossBean = KcNet.sendCoroutineRequestReturnData(this, request) as? OSSBean?
                        ?: return@launch
                val oss = getOss(ossBean)
                val file = feedBack.zipsFileList?.firstOrNull()
                if (file != null && file.exists()) {
                    //上传云服务器
                    val objectKey = getObjectKey(file)
                    val put =
                        PutObjectRequest(
                            ossBean.bucketName,
                            objectKey,
                            file.absolutePath
                        )
                    // putObject blocks until the upload finishes, so the steps after it see the
                    // final result.
                    val putObjectResponse = oss.putObject(put)
                    //上传成功，回调接口
                    if (putObjectResponse?.eTag.isNullOrEmpty().not()) {
                        // The key is the same one used in the put, so the URL points at the
                        // uploaded object.
                        val url = oss.presignPublicObjectURL(ossBean.bucketName, objectKey)
                        XLoggerUtils.e("日志上传成功")
                        // Local caches and log files are deleted only after the update is posted.
                        // If the post fails, they are kept.
                        val bodyBean = FeedbackUpdateBody(feedBack.successId, url)
                        feedbackCoroutineRequest.postUpdateFeedback(bodyBean)
                        clear(feedBack)
                    } else {
                        XLoggerUtils.e("日志上传失败")
                    }
                } else {
                    XLoggerUtils.e("文件不存在")
                }
            } catch (e: Exception) {
                // Any failure in the credential request, key building, upload or update post lands
                // here, and the local files are not cleared.
                XLoggerUtils.e("日志上传失败：$e")
            }
        }
    }

    /**
     * Avatar images go under the Avatar/Android/ prefix plus the content MD5, so uploading
     * identical bytes again reuses the same key. action runs on the IO thread and is never called
     * on failure.
     */
    fun uploadImages(
        path: URI, action: (url: String) -> Unit
    ) {
        scope.launch {

            try {
                val request = feedbackCoroutineRequest.getAliYunBean()
                val ossBean = KcNet.sendCoroutineRequestReturnData(this, request) as? OSSBean?
                        ?: return@launch
                val oss = getOss(ossBean)
                // File(URI) accepts only absolute file: URIs; any other URI throws, and the catch
                // below logs it.
                val file = File(path)
                if (file.exists()) {
                    //上传云服务器
                    val put =
                        PutObjectRequest(
                            ossBean.bucketName,
                            getImageObjectKey(file),
                            file.absolutePath
                        )
                    val putObjectResponse = oss.putObject(put)
                    //上传成功，回调接口
                    if (putObjectResponse?.eTag.isNullOrEmpty().not()) {
                        // The key is rebuilt here, which hashes the file a second time; unchanged
                        // contents give the same key as the put.
                        val url = oss.presignPublicObjectURL(ossBean.bucketName, getImageObjectKey(file))
                        action.invoke(url)
                    }
                }
            } catch (e: Exception) {
                XLoggerUtils.e("图片上传失败：$e")
            }
        }
    }

    /**
     * Runs on the caller's thread and blocks once for each picture. Successful URLs are appended
     * to pictures in path order; a missing file is skipped, but an exception ends the whole loop,
     * keeping URLs already added.
     */
    fun uploadImages(feedBack: FeedBack, ossBean: OSSBean) {
        try {
            val oss = getOss(ossBean)
            feedBack.compressImagesPath.forEach {
                val file = File(it)
                if (file.exists()) {
                    //上传云服务器
                    val objectKey = getObjectKey(file)
                    val put =
                        PutObjectRequest(
                            ossBean.bucketName,
                            objectKey,
                            file.absolutePath
                        )
                    val putObjectResponse = oss.putObject(put)
                    //上传成功
                    if (putObjectResponse?.eTag.isNullOrEmpty().not()) {
                        val url = oss.presignPublicObjectURL(ossBean.bucketName, objectKey)
                        feedBack.pictures.add(url)
                    }
                }
            }
        } catch (e: Exception) {
            XLoggerUtils.e("图片上传失败：$e")
        }
    }


    /**
     * A null file does nothing and uploadCall is never invoked. Otherwise the callback fires only
     * after a successful put, on the IO thread.
     */
    fun uploadFile(file: File?, uploadCall: ((url: String) -> Unit)? = null) {
        if (file != null) {
            scope.launch {
                val request = feedbackCoroutineRequest.getAliYunBean()
                val ossBean = KcNet.sendCoroutineRequestReturnData(this, request) as? OSSBean?
                if (ossBean != null) {
                    try {
                        val oss = getOss(ossBean)
                        if (file.exists()) {
                            //上传云服务器
                            val objectKey = getObjectKey(file)
                            val put =
                                PutObjectRequest(
                                    ossBean.bucketName,
                                    objectKey,
                                    file.absolutePath
                                )
                            val putObjectResponse = oss.putObject(put)
                            //上传成功，回调接口
                            if (putObjectResponse?.eTag.isNullOrEmpty().not()) {
                                val url = oss.presignPublicObjectURL(ossBean.bucketName, objectKey)
                                uploadCall?.invoke(url)
                            }
                        }
                    } catch (e: Exception) {
                        XLoggerUtils.e("文件上传失败：$e")
                    }
                }
            }
        }
    }




    /**
     * A new client is built on every call from the bean's temporary key, secret and token, with
     * 15-second connect and socket timeouts, at most 5 concurrent requests and 2 retries.
     */
    private fun getOss(ossBean: OSSBean): OSSClient {
        val accessKeyId = ossBean.accessKeyId
        val accessKeySecret = ossBean.accessKeySecret
        val securityToken = ossBean.securityToken
        val credentialProvider: OSSCredentialProvider =
            OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
        val conf = ClientConfiguration() // 创建OSSClientConfiguration
        conf.connectionTimeout = 15 * 1000 // 连接超时，15秒
        conf.socketTimeout = 15 * 1000 // Socket超时，15秒
        conf.maxConcurrentRequest = 5 // 最大并发请求数，5个
        conf.maxErrorRetry = 2 // 失败后最大重试次数，2次
        val oss = OSSClient(
            KcApplicationDelegate.sApp.applicationContext,
            ossBean.endpoint,
            credentialProvider,
            conf
        )
        return oss
    }

    /**
     * Removes the feedback's upload cache and the XLog files.
     */
    private fun clear(feedBack: FeedBack) {
        feedBack.deleteUploadCache()
        KcFileLogger.feedbackSuccessDeleteXLogFiles()
    }

    private fun getImageObjectKey(file: File): String {
        val prefix = "Avatar/Android/"
        val md5 = Md5Utils.getMd5ByFile(file)

        val suffix = getFileSuffix(file)

        return prefix + md5 + suffix
    }

    /**
     * Keys group archives by the device's current day in its default time zone, for example
     * feedback/Android_<yyyyMMdd>/<md5>.zip; the same file uploaded on two different days gets two
     * keys.
     */
    private fun getObjectKey(file: File): String {
        val prefix = "feedback/Android_"
        val formatParentPath =
            SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date(System.currentTimeMillis()))
        val md5 = Md5Utils.getMd5ByFile(file)
        val suffix = getFileSuffix(file)
        return (prefix + formatParentPath + "/" + md5 + suffix)
    }

    /**
     * Takes everything from the last dot, so "log.tar.gz" gives ".gz". A name without a dot makes
     * lastIndexOf return -1, and substring(-1) throws StringIndexOutOfBoundsException, which the
     * callers' catch blocks log.
     */
    private fun getFileSuffix(file: File): String {
        val fileName = file.name
        val lastIndexOf = fileName.lastIndexOf(".")
        return fileName.substring(lastIndexOf)
    }

    /**
     * The 16 digest bytes are read as a signed two's-complement number, made non-negative with abs
     * and printed in base 36.
     */
    private fun generateName(name: String): String {
        val bytes = name.toByteArray()
        val md5 = getMD5(bytes)
        return BigInteger(md5).abs().toString(36)
    }

    /**
     * MessageDigest MD5 always returns a 16-byte digest, whatever the length of the input.
     */
    private fun getMD5(data: ByteArray): ByteArray {
        val md = MessageDigest.getInstance("MD5")
        md.update(data)
        return md.digest()
    }
}

/*
 * Uploads files to an OSS bucket and creates time-limited download links for them. Both operations
 * use the shared CLIENT, which is cached in the companion object and rebuilt when the login token
 * changes; the bucket differs between debug and release builds. An upload compresses the file,
 * stores it under a key built from the date, a hash of the original name, a timestamp and the
 * suffix, and emits that key, which getUrl can turn into a signed link.
 */
package com.zenletia.galtabex.common.network

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.BuildConfig
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.KcApplicationDelegate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import top.zibin.luban.Luban

/**
 * 阿里云存储工具类
 */
class OSSUtils {
    companion object {

        internal val BUCKET_NAME = if (BuildConfig.DEBUG) "kz-teaching-test" else "kz-teaching"

        val INSTANCE by lazy {
            OSSUtils()
        }

        private var clientToken: String? = null
        private var client: OSS? = null

        /**
         * Built on first use and rebuilt whenever the token changes, so the credentials URL
         * always carries the current token.
         */
        internal val CLIENT: OSS
            /**
             * Synchronized so concurrent callers cannot build two clients at once; the cached
             * client is reused only while the token string equals the one it was built with.
             */
            @Synchronized get() {
                val token = "${Global.getToken()}"
                val cached = client
                if (cached != null && token == clientToken) {
                    return cached
                }
                val conf = ClientConfiguration()
                conf.connectionTimeout = 15 * 1000
                conf.socketTimeout = 15 * 1000
                conf.maxConcurrentRequest = 5
                conf.maxErrorRetry = 2
                // The token travels in the credentials URL, which is why a token change forces a
                // new client.
                val url = "${EnvConfig.classRoomHost}/teaching-practice/upload/getToken?token=$token"
                val credentialProvider = OSSAuthCredentialsProvider(url)
                val built = OSSClient(KcApplicationDelegate.sApp.application, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf)
                client = built
                clientToken = token
                return built
            }
    }

    /**
     * 获取OSS文件链接
     */
    fun getUrl(objectKey: String): Observable<String> {
        return Observable.create<String> {
            // The signed link expires 3600 seconds after it is created.
            val url = CLIENT.presignConstrainedObjectURL(BUCKET_NAME, objectKey, 3600)
            it.onNext(url)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 上传文件，完成之后返回objectKey
     */
    fun uploadFile(file: File): Observable<String> {
        return Observable.create<String> {
            // Luban compresses the file and only its first result is uploaded; the object key
            // still comes from the original file's name and suffix.
            val files = Luban.with(KcApplicationDelegate.sApp).load(file).get()
            val compressedFile = files[0]
            val objectKey = getObjectKey(file)
            val put = PutObjectRequest(BUCKET_NAME, objectKey, compressedFile.absolutePath)
            try {
                val result = CLIENT.putObject(put)
                // A put counts as successful only when the result carries a non-empty eTag.
                if (result != null && !result.eTag.isNullOrEmpty()) {
                    it.onNext(objectKey)
                    it.onComplete()
                } else {
                    it.onError(Throwable("上传失败"))
                }
            } catch (ex: Exception) {
                // Only the message of the caught exception is kept.
                it.onError(Throwable(ex.message))
            }
        }
    }

    private fun getObjectKey(file: File): String {
        val datePath = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(Date())
        // Example: for photo.jpg the key has the form afterclass/yyyy/MM/dd/<hash>_<millis>.jpg,
        // so repeated uploads of one name differ by their millisecond timestamp.
        return "afterclass/$datePath/${generateName(file.name)}_${System.currentTimeMillis()}${getFileSuffix(file)}"
    }

    /**
     * 获取文件后缀名
     */
    private fun getFileSuffix(file: File): String {
        val fileName = file.name
        val lastDotIndex = fileName.lastIndexOf(".")
        // A name without a dot, such as README, gets an empty suffix; otherwise the dot is kept,
        // so photo.jpg gives .jpg.
        if (lastDotIndex < 0) {
            return ""
        }
        return fileName.substring(lastDotIndex)
    }

    /**
     * 根据字符串的MD5值生成文件名
     */
    private fun generateName(name: String): String {
        val md5 = getMD5(name.toByteArray())
        // The digest is read as a signed number and made non-negative before base-36 encoding, so
        // the name holds only digits and lowercase letters.
        val bi = BigInteger(md5).abs()
        return bi.toString(36)
    }

    /**
     * 计算数据的MD5值，并把结果以字节数组的形式返回
     *
     * @param data 数据的字节数组
     */
    private fun getMD5(data: ByteArray): ByteArray {
        val digest = MessageDigest.getInstance("MD5")
        digest.update(data)
        return digest.digest()
    }

}

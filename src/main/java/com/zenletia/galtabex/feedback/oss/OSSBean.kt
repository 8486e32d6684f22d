package com.zenletia.galtabex.feedback.oss

import com.google.gson.annotations.SerializedName

/**
 * 阿里云 OSS 临时凭证
 */
data class OSSBean(
    @SerializedName("accessKeyId") val accessKeyId: String,
    @SerializedName("accessKeySecret") val accessKeySecret: String,
    @SerializedName("bucketName") val bucketName: String,
    @SerializedName("endpoint") val endpoint: String,
    @SerializedName("expiration") val expiration: String,
    @SerializedName("securityToken") val securityToken: String
)

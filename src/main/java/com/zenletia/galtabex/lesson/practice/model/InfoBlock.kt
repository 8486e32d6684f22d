/*
 * Optional audio, image and text strings, made Serializable for Java object streams.
 */
package com.zenletia.galtabex.lesson.practice.model

import java.io.Serializable

data class InfoBlock(
        var audio: String?,
        var img: String?,
        var txt: String?) : Serializable

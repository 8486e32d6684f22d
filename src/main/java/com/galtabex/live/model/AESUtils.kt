package com.galtabex.live.model

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES of the lessons' encrypted media (HLS playlists, the head of MP4 files): ECB without padding,
 * so a block of data decrypts to the same length and can be written back in place.
 */
object AESUtils {

    /**
     * @param key 16, 24 or 32 characters
     */
    fun decrypt(data: ByteArray, key: String): ByteArray {
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        return cipher.doFinal(data)
    }
}

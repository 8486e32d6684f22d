/*
 * Contract with one method to encrypt a file and one to decrypt it.
 */
package com.zenletia.galtabex.play.offlineplay.player;

public interface ICryption {
    //加密
    void encryptFile();

    //解密
    void decryptFile();
}

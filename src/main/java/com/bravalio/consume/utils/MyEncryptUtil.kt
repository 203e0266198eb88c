/*
 * Both directions build a cipher from the fixed key and pass text through UTF-8 and
 * java.util.Base64, so encode's output is what decrypt accepts.
 */
package com.bravalio.consume.utils

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The request cipher (encrypted query values and bodies) and the card key cipher: AES/ECB/PKCS5Padding
 * with the key below, cipher text as Base64. The server side uses the same key.
 */
object MyEncryptUtil {
    private const val KEY = "k7Qm2Xv9Lp4Rt8Wz"
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    /**
     * A new Cipher per call means no instance is shared across threads.
     */
    private fun cipher(mode: Int): Cipher =
        Cipher.getInstance(TRANSFORMATION).apply { init(mode, SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), "AES")) }

    fun encode(plain: String): String =
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.toByteArray(Charsets.UTF_8)))

    /** An empty text (no card key stored) gives an empty result. */
    fun decrypt(cipherText: String): String {
        if (cipherText.isEmpty()) return ""
        // Text that is not Base64 throws IllegalArgumentException, and text that encode did not
        // produce fails in doFinal.
        return String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(cipherText)), Charsets.UTF_8)
    }
}

package com.talsatra.android.cryptography

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A helper class to perform simple cryptography tasks, for example encrypting and
 * decrypting strings.
 */
@Singleton
open class CryptoManager @Inject constructor() {

    /**
     * The Android Keystore that will be used to hold our application's secret keys.
     */
    private val keyStore: KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply {
        // The Android Keystore must be loaded before use, and it takes no stream or password.
        load(null)
    }

    /**
     * Creates or gets an existing SecretKey. This secret key should be the same on each
     * launch of the application so that encryption and decryption will be successful.
     */
    private fun getOrCreateKey(): SecretKey {
        // A missing alias, or an entry that is not a secret key, yields null and leads to a new
        // key.
        val existingKey = (keyStore.getEntry(AES_CBC_PKC7_KEY_ALIAS, null) as? KeyStore.SecretKeyEntry)
            ?.secretKey

        // A newly created key cannot decrypt strings that were encrypted under an earlier key.
        return existingKey ?: createKey()
    }

    /**
     * Generates a new key within the secure keystore. Depending on the phones security level,
     * this key should be protected within the secure enclave or Trusted Execution Environment.
     * In any case, we will never manage to read this key or it's key bytes within the application.
     */
    private fun createKey(): SecretKey {
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES).apply {
            init(
                KeyGenParameterSpec.Builder(
                    AES_CBC_PKC7_KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(BLOCK_MODE)
                    .setEncryptionPaddings(PADDING)
                    .setUserAuthenticationRequired(false)
                    .setRandomizedEncryptionRequired(true)
                    .build()
            )
        }.generateKey()
    }

    /**
     * Encrypts a string using the CBC AES encryption algorithm with PKCS7 padding.
     *
     * @param data - the string to encrypt
     * @return the encrypted data as a base64 encoded string
     */
    open fun encrypt(data: String?): String? {
        if (!data.isNullOrEmpty()) {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // No IV is passed in. Because randomized encryption is required, the keystore picks a
            // fresh IV, so equal inputs give different outputs.
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
            val dataToEncrypt = data.toByteArray()
            val encryptedData: ByteArray = cipher.doFinal(dataToEncrypt)
            val iv = cipher.iv
            // The output layout is IV followed by ciphertext. For example, "hello" is 16 IV bytes
            // plus 16 padded bytes, which is 32 bytes, or 44 Base64 characters and a trailing
            // newline.
            val outputData = ByteArray(encryptedData.size + iv.size)
            System.arraycopy(iv, 0, outputData, 0, iv.size)
            System.arraycopy(encryptedData, 0, outputData, iv.size, encryptedData.size)
            return Base64.encodeToString(outputData, Base64.DEFAULT)
        }
        // Null and empty input pass through unencrypted. decrypt does the same, so both
        // round-trip.
        return data
    }

    /**
     * Decrypts a string using the CBC AES encryption algorithm and PKCS7 padding. It is expected
     * that the input string is base 64 encoded.
     *
     * @param data - encrypted data expected to be base64 encoded
     * @return the plain text for the given string
     */
    open fun decrypt(data: String?): String? {
        if (!data.isNullOrEmpty()) {
            val decodedData: ByteArray = Base64.decode(data, Base64.DEFAULT)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // The first block, 16 bytes for AES, is the IV. Input shorter than that throws
            // IndexOutOfBoundsException.
            val iv = decodedData.copyOfRange(0, cipher.blockSize)
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), IvParameterSpec(iv))
            // A wrong key or altered data usually makes doFinal throw a padding exception.
            val decryptedData = cipher.doFinal(decodedData.copyOfRange(cipher.blockSize, decodedData.size))
            return String(decryptedData)
        }
        return data
    }

    /**
     * FOR TESTING ONLY: Deletes the key from the keystore so only tests should call this. If
     * some other thread requests a key before or during this method, the key will automatically
     * be recreated.
     */
    fun deleteKeyForTesting() {
        // Strings encrypted before this call can no longer be decrypted once the next key is
        // created.
        keyStore.deleteEntry(AES_CBC_PKC7_KEY_ALIAS)
    }

    companion object {
        private const val AES_CBC_PKC7_KEY_ALIAS = "aes_cbc_pkcs7_key_alias"
        private const val AES_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
        private const val BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC
        private const val PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7
        private const val TRANSFORMATION = "$AES_ALGORITHM/$BLOCK_MODE/$PADDING"
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    }
}

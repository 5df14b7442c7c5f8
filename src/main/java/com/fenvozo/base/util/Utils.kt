/*
 * Gathers helpers used across the app: RSA encryption with caller-supplied Base64 keys, AES
 * encryption with a key kept in the app's private SharedPreferences, URL encoding, activity
 * launching, and lookups of app, device, network operator and manifest meta-data values. The AES
 * pair shares one stored key. encryptWithStoredKey creates and saves that key on first use, while
 * decryptWithStoredKey only reads it, so text encrypted under a key that is later lost or replaced
 * cannot be decrypted. The crypto helpers report every failure as an empty string instead of
 * throwing, so callers cannot tell a failure from empty input.
 */
package com.fenvozo.base.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64

import androidx.annotation.Keep

import com.fenvozo.base.log.Logger

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Utils {

    /**
     * Delegates to encryptWithStoredKey, and decryptByAES likewise to decryptWithStoredKey, so
     * both share the stored key and output layout.
     */
    @Keep
    fun encryptByAES(context: Context, plainText: String) : String {

        return encryptWithStoredKey(context, plainText)
    }

    @Keep
    fun decryptByAES(context: Context, encryptedText: String) : String {

        return decryptWithStoredKey(context, encryptedText)
    }
    /**
     * publicKey must be Base64 of an X.509 SubjectPublicKeyInfo encoding, and the UTF-8 bytes of
     * plainText must fit in one RSA block, the key size in bytes minus 11 for PKCS#1 padding (245
     * bytes for a 2048-bit key); otherwise doFinal throws and the result is the empty string.
     */
    @Keep
    fun encrypt(publicKey: String, plainText: String) : String {
        return try {
            if (plainText.isEmpty()) {
                return plainText
            }

            val publicBytes = Base64.decode(publicKey, Base64.NO_WRAP)
            val keySpec = X509EncodedKeySpec(publicBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            val key = keyFactory.generatePublic(keySpec)

            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val encrypted = cipher.doFinal(plainText.toByteArray())

            Base64.encodeToString(encrypted, Base64.NO_WRAP)

        } catch (ex: Exception) {
            ""
        }
    }

    /**
     * Inverse of encrypt: privateKey is Base64 of a PKCS#8 encoding and encryptedText is the
     * Base64 output of encrypt; any decoding, key or padding error returns the empty string.
     */
    @Keep
    fun decrypt(privateKey: String, encryptedText: String) : String {
        return try {
            if (encryptedText.isEmpty()) {
                return encryptedText
            }

            val privateBytes = Base64.decode(privateKey.toByteArray(), Base64.NO_WRAP)
            val keySpec = PKCS8EncodedKeySpec(privateBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            val key = keyFactory.generatePrivate(keySpec)

            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, key)
            val decrypted = cipher.doFinal(Base64.decode(encryptedText.toByteArray(), Base64.NO_WRAP))

            String(decrypted)

        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns Base64 of a fresh 16-byte IV followed by the AES-CBC ciphertext, so the same
     * plaintext gives a different output on each call; 5 bytes of plaintext pad to 16, giving 32
     * bytes in all and a 44-character string.
     */
    fun encryptWithStoredKey(context: Context, plainText: String): String {
        return try {
            if (plainText.isEmpty()) {
                return plainText
            }

            var keyData = loadStoredKey(context)

            // On first use, generates 128 random bytes and persists them; only the first 16 become
            // the key, giving AES-128.
            if (keyData.isEmpty()) {
                val random = SecureRandom()
                keyData = ByteArray(128)
                random.nextBytes(keyData)

                saveKey(context, keyData)
            }

            val random = SecureRandom()
            val iv = ByteArray(16)
            random.nextBytes(iv)
            val ivParameterSpec = IvParameterSpec(iv)

            val key = SecretKeySpec(keyData.copyOfRange(0, 16), "AES")

            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec)
            val encrypted = cipher.doFinal(plainText.toByteArray())
            // The IV is prepended to the ciphertext
            val encryptedText = iv.plus(encrypted)

            Base64.encodeToString(encryptedText, Base64.NO_WRAP)

        } catch (ex: Exception) {
            ""
        }
    }

    /**
     * Expects the layout produced by encryptWithStoredKey; input that decodes to fewer than 16
     * bytes makes copyOfRange throw, which ends in the empty string.
     */
    fun decryptWithStoredKey(context: Context, encryptedText: String): String {
        return try {
            if (encryptedText.isEmpty()) {
                return encryptedText
            }

            val keyData = loadStoredKey(context)
            // A new key here could not open earlier output, so a missing key simply yields the
            // empty string.
            if (keyData.isEmpty()) {
                return ""
            }

            val decoded = Base64.decode(encryptedText, Base64.NO_WRAP)
            val iv = decoded.copyOfRange(0, 16)
            val ivParameterSpec = IvParameterSpec(iv)

            val toDecrypt = decoded.copyOfRange(16, decoded.size)

            val key = SecretKeySpec(keyData.copyOfRange(0, 16), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec)
            val decrypted = cipher.doFinal(toDecrypt)

            String(decrypted)

        } catch (ex: Exception) {
            ""
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * later loadStoredKey already sees the key.
     */
    private fun saveKey(context: Context, keyData: ByteArray) {
        val sp = context.getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE)
        val editor = sp.edit()
        val keyStr = Base64.encodeToString(keyData, Base64.NO_WRAP)
        editor.putString("stove", keyStr)
        editor.apply()
    }

    /**
     * With nothing saved, the lookup falls back to the empty string and the decoded array is
     * empty, which is the case both AES methods test for.
     */
    fun loadStoredKey(context: Context): ByteArray {
        val sp = context.getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE)
        val keyStr = sp.getString("stove", "")
        return Base64.decode(keyStr, Base64.NO_WRAP)
    }

    /**
     * Applies form-style encoding, so spaces become "+": "a b&c" gives "a+b%26c".
     */
    @Keep
    fun percentEncode(value: String): String {
        try {
            return URLEncoder.encode(value, "UTF-8")
        } catch (ignored: UnsupportedEncodingException) {

        }
        return ""
    }

    /**
     * True only when a package manager exists and some activity resolves the intent; checking
     * first avoids the exception that startActivityIfPossible catches.
     */
    @Keep
    fun canStartActivity(context: Context, intent: Intent): Boolean {
        val packageManager = context.packageManager
        return packageManager != null && intent.resolveActivity(packageManager) != null
    }

    /**
     * Only ActivityNotFoundException becomes false; other launch errors still propagate to the
     * caller.
     */
    @Keep
    fun startActivityIfPossible(context: Context, intent: Intent): Boolean {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.w("There is no activity available to run")
            return false
        }
        return true
    }

    @Keep
    fun getAppName(context: Context): String {
        val applicationInfo = context.applicationInfo
        val labelRes = applicationInfo.labelRes
        // labelRes is 0 when the label is not a string resource, so the literal label is used, or
        // the empty string if there is none.
        return if (labelRes == 0) {
            applicationInfo.nonLocalizedLabel?.toString() ?: ""
        } else {
            context.getString(labelRes)
        }
    }

    @Keep
    fun getAppVersion(context: Context): String {
        return try {
            // A null versionName also maps to the empty string.
            context.packageManager.getPackageInfo(context.packageName, 0)?.versionName ?: ""
        } catch (ignored: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @Keep
    fun getDeviceId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    @Keep
    fun getMcc(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val code = telephonyManager.networkOperator

        Logger.d(code)

        // The network operator is the MCC (first three digits) followed by the MNC
        return if (code.isNotEmpty()) {
            // For an operator string "123456" this gives "123", and getMnc takes the rest.
            code.substring(0, 3)

        } else {
            ""
        }
    }

    @Keep
    fun getMnc(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val code = telephonyManager.networkOperator

        return if (code.isNotEmpty()) {
            // Takes everything after the three MCC digits, so two- and three-digit MNCs both work:
            // "12345" gives "45" and "123456" gives "456".
            code.substring(3)

        } else {
            ""
        }
    }

    /**
     * metaData is null when the manifest declares no meta-data, which gives null; a key missing
     * from an existing bundle gives false, not null. getIntFromMetaData gives 0 in that case,
     * while getStringFromMetaData gives null.
     */
    @Keep
    fun getBooleanFromMetaData(context: Context, key: String): Boolean? {
        val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return appInfo.metaData?.getBoolean(key)
    }

    @Keep
    fun getIntFromMetaData(context: Context, key: String): Int? {
        val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return appInfo.metaData?.getInt(key)
    }

    @Keep
    fun getStringFromMetaData(context: Context, key: String): String? {
        val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return appInfo.metaData?.getString(key)
    }

}

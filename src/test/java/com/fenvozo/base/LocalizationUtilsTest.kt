/*
 * Covers language selection and the Utils crypto helpers. setLanguage persists the choice in a
 * private preferences file and notifies observers registered on LocalizationObserver.instance, but
 * only when the language actually changes. The RSA helpers and the stored-key AES helpers must
 * round-trip text and return an empty string for input they cannot decrypt.
 */
package com.fenvozo.base

import android.content.Context
import com.fenvozo.StandInTest
import com.fenvozo.base.localization.Language
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.localization.LocalizationObserver
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger

class LocalizationUtilsTest : StandInTest() {
    @Test
    fun setLanguageStoresItAndNotifiesObservers() {
        val notified = AtomicInteger()
        // The lambda returns Unit to match the observer type; counting calls shows how many
        // notifications arrived.
        val observer = { notified.incrementAndGet(); Unit }
        LocalizationObserver.instance.observe(observer)
        Localization.setLanguage(context, Language.Korean)
        // takeIf yields null until exactly one notification has come, so await keeps waiting until
        // then.
        await { notified.get().takeIf { it == 1 } }
        assertEquals(Language.Korean, Localization.getLanguage(context))
        assertEquals("ko", Localization.getLanguageString(context))
        val preferences = context.getSharedPreferences("com.fenvozo.base.localization", Context.MODE_PRIVATE)
        // A language other than System is stored under "language" by its name.
        assertEquals("Korean", preferences.get(context, "language", null))
        // System is stored as no value; setting the same language again notifies nobody.
        Localization.setLanguage(context, Language.System)
        await { notified.get().takeIf { it == 2 } }
        assertEquals(false, preferences.contains("language"))
        Localization.setLanguage(context, Language.System)
        // There is no event to wait for when nothing should happen, so a fixed pause gives a late
        // notification time to arrive.
        Thread.sleep(200)
        assertEquals(2, notified.get())
        // Removed so that later tests' language changes don't reach this counter.
        LocalizationObserver.instance.remove(observer)
    }

    @Test
    fun rsaAndStoredKeyAes() {
        // A fresh 2048-bit pair is generated. Java's encoded forms (X.509 for the public key,
        // PKCS#8 for the private one) are passed as Base64 strings.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val publicKey = Base64.getEncoder().encodeToString(keys.public.encoded)
        val privateKey = Base64.getEncoder().encodeToString(keys.private.encoded)
        val encrypted = Utils.encrypt(publicKey, "member@example.com")
        assertEquals("member@example.com", Utils.decrypt(privateKey, encrypted))
        // Ciphertext that can't be decoded yields "" instead of an exception.
        assertEquals("", Utils.decrypt(privateKey, "not base64 rsa"))

        val aes = Utils.encryptWithStoredKey(context, "secret")
        assertNotEquals("secret", aes)
        // Two encryptions of the same text differ, so a ciphertext can't be matched by
        // re-encrypting a guess.
        assertNotEquals(aes, Utils.encryptWithStoredKey(context, "secret"))
        assertEquals("secret", Utils.decryptWithStoredKey(context, aes))
        // Input too short to hold a valid ciphertext also decrypts to "".
        assertEquals("", Utils.decryptWithStoredKey(context, "AAAA"))
    }
}

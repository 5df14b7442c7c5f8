/*
 * Checks that fetching a linked character, using a login for an email that has no member yet,
 * signs that member up with its agreements and leaves the caller's token as it was. The source
 * member owns character 11 in world "w1", and that character is set as its game profile before the
 * callback's result, character and target are awaited.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CharacterTransferTest : AuthTestBase() {
    @Test
    fun aTargetAccountThatIsNoMemberYetIsRegisteredWithTheRequiredTermsOnTheWay() {
        initialize()
        val source = register(PasswordProvider("a@example.com", "secret")).second!!
        server.auth.member(1, "a@example.com").character(11, "hero", "w1")
        source.user.setGameProfile(context, GameProfile(11, "w1"))
        val (result, character, target) = awaitCallback { done ->
            source.user.gameProfile!!.fetchLinkedCharacter(activity, PasswordProvider("new@example.com", "pw")) { r, s, t -> done(Triple(r, s, t)) }
        }
        assertEquals(Result.successResult to 11L, result to character!!.characterNumber)
        // The new member owns no character, so nothing comes back as the target.
        assertNull(target)
        assertEquals(mapOf("service" to "Y", "night_push" to "N"), server.auth.member(1, "new@example.com").agreements)
        assertEquals(source, Auth.accessToken)
    }
}

/*
 * Tests account linking, game profiles, character transfer, terms of service and operation notices
 * against the local server. Each test signs in through AuthTestBase's helpers, turns an SDK
 * callback into a return value, and then checks both the SDK's state and what the server recorded.
 * terms and linkedCharacter pack multi-argument callbacks into a Pair or Triple so awaitCallback
 * can return them as one value.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.auth.operation.Operation
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.concurrent.atomic.AtomicInteger

class AccountTest : AuthTestBase() {
    private fun terms(fetch: (Context, (Result, List<TermsOfServiceData>) -> Unit) -> Unit) =
        awaitCallback { done -> fetch(context) { result, list -> done(result to list) } }

    private fun linkedCharacter(profile: GameProfile, provider: Provider) = awaitCallback { done ->
        profile.fetchLinkedCharacter(activity, provider) { result, source, target -> done(Triple(result, source, target)) }
    }

    /** A target member with the given characters (in world w1), then the source member signed in with character 11. */
    private fun sourceAndTarget(vararg targetCharacters: Long): GameProfile {
        initialize()
        register(PasswordProvider("t@example.com", "pw"))
        // member(1, ...) uses 1 as PasswordProvider's providerType; the target gets its characters
        // while it is signed in, and logout makes the source register as a new session.
        targetCharacters.forEach { server.auth.member(1, "t@example.com").character(it, "old", "w1") }
        Auth.logout(context)
        val source = register(PasswordProvider("a@example.com", "secret")).second!!
        server.auth.member(1, "a@example.com").character(11, "hero", "w1")
        // With targetCharacters 21, the target holds character 21 and the source 11, and the
        // session stays on the source with profile 11 in w1.
        source.user.setGameProfile(context, GameProfile(11, "w1"))
        return source.user.gameProfile!!
    }

    @Test
    fun aGameCenterPlayerIsLinkedOnce() {
        member()
        val guest = GuestProvider("player-1")
        // Before linking, the login map reports link_flag "false"; linking the same id a second
        // time fails with 10150.
        val (result, map) = awaitCallback { done -> guest.login(activity) { r, m -> done(r to m) } }
        assertEquals(Result.successResult to "false", result to map["link_flag"])
        assertEquals(Result.successResult, call { guest.link(context, it) })
        val linked = awaitCallback { done -> GuestProvider.fetchLinkedPlayerId(context) { r, id -> done(r to id) } }
        assertEquals(Result.successResult to "player-1", linked)
        assertEquals(10150, call { guest.link(context, it) }.errorCode)
    }

    @Test
    fun withoutASessionTheGameCenterIsUnauthorized() {
        initialize()
        // initialize alone leaves no token, so both the link and the lookup get the unauthorized
        // result, the lookup with a null id.
        assertEquals(Auth.unauthorizedErrorResult, call { GuestProvider("player-1").link(context, it) })
        val linked = awaitCallback { done -> GuestProvider.fetchLinkedPlayerId(context) { r, id -> done(r to id) } }
        assertEquals(Auth.unauthorizedErrorResult to null, linked)
    }

    @Test
    fun aGuestLinksAnAccountOfAnotherProvider() {
        initialize()
        val guest = login(GuestProvider()).second!!
        assertEquals(Result.successResult, call { guest.user.link(activity, PasswordProvider("c@example.com", "pw"), it) })
        // single() also checks the user has exactly one provider user after the link, of the
        // password type 1.
        assertEquals(1, Auth.accessToken!!.user.providerUsers.single().type)
        // The new server member takes the guest's member number, so the guest's account becomes
        // that member.
        assertEquals(guest.user.memberNumber, server.auth.member(1, "c@example.com").memberNo)
        assertEquals(mapOf("service" to "Y", "night_push" to "N"), server.auth.member(1, "c@example.com").agreements)
    }

    @Test
    fun linkingAnExistingMemberIsRefused() {
        member()
        Auth.logout(context)
        val guest = login(GuestProvider()).second!!
        assertEquals(User.existingAccountResult, call { guest.user.link(activity, PasswordProvider("a@example.com", "secret"), it) })
    }

    @Test
    fun theGameProfileIsStoredLoggedAndTold() {
        val token = member()
        val notified = AtomicInteger()
        val observer = { notified.incrementAndGet(); Unit }
        AuthObserver.observe(observer)
        token.user.setGameProfile(context, GameProfile(7, "w1"))
        token.user.gameProfile!!.setProperties(context, JSONObject().put("level", 3))
        // Read back from storage so the check covers what was saved, not only the object in
        // memory.
        val stored = AccessToken.getFromStorage(context, false)!!.user.gameProfile!!
        assertEquals(Triple(7L, "w1", 3), Triple(stored.characterNumber, stored.world, stored.getProperties().getInt("level")))
        assertEquals(7, Log.getUserInfo(context).getLong("character_no"))
        // Two notifications are expected, one for the profile and one for its properties; await
        // lets them arrive later.
        await { notified.get().takeIf { it >= 2 } }
        AuthObserver.remove(observer)
    }

    @Test
    fun aCharacterIsTransferredAndTheSessionMovesToTheTarget() {
        val profile = sourceAndTarget(21)
        val (result, source, target) = linkedCharacter(profile, PasswordProvider("t@example.com", "pw"))
        assertEquals(Result.successResult, result)
        assertEquals(11L to 21L, source!!.characterNumber to target!!.characterNumber)
        assertEquals(Result.successResult, call { profile.transferCharacter(context, source, it) })
        // After the transfer the session belongs to the target member with character 21, and the
        // target's character carries the source's nickname.
        assertEquals(server.auth.member(1, "t@example.com").memberNo, Auth.accessToken!!.user.memberNumber)
        assertEquals(21L, Auth.accessToken!!.user.gameProfile!!.characterNumber)
        assertEquals("hero", server.auth.member(1, "t@example.com").characters.getJSONObject(0).getString("nickname"))
    }

    @Test
    fun aTargetWithoutACharacterCannotBeOverwritten() {
        val profile = sourceAndTarget()
        val (result, source, target) = linkedCharacter(profile, PasswordProvider("t@example.com", "pw"))
        assertEquals(Result.successResult, result)
        assertNull(target)
        // With no target character the transfer fails with 10404 and the session stays with the
        // source member.
        assertEquals(10404, call { profile.transferCharacter(context, source!!, it) }.errorCode)
        assertEquals(server.auth.member(1, "a@example.com").memberNo, Auth.accessToken!!.user.memberNumber)
    }

    @Test
    fun termsAreFetchedAndSaved() {
        member()
        val (result, forRegister) = terms(TermsOfService::fetchForRegister)
        assertEquals(Result.successResult to listOf("service", "night_push"), result to forRegister.map { it.identifier })
        val fetched = terms(TermsOfService::fetch).second
        // Every fetched term is marked agreed before saving, so the refetch returning all true
        // shows the save reached the server.
        fetched.forEach { it.isAgreed = true }
        assertEquals(Result.successResult, call { TermsOfService.save(context, fetched, it) })
        assertEquals(listOf(true, true), terms(TermsOfService::fetch).second.map { it.isAgreed })
    }

    @Test
    fun operationReportsMaintenance() {
        initialize()
        assertEquals(Result.successResult, call { Operation.fetch(context, it) })
        // The notice stays on this test's server only, since the next test starts a new one.
        server.notices.put("game_notice", JSONObject().put("message", "down"))
        assertEquals(Auth.MaintenanceError, call { Operation.fetch(context, it) }.errorCode)
    }
}

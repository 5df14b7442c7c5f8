package com.fenvozo.auth

import com.fenvozo.auth.operation.Operation
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.concurrent.atomic.AtomicInteger

class AccountTest : AuthTestBase() {
    private fun authCode(player: GuestProvider): Map<String, String> =
        awaitCallback { done -> player.login(activity) { result, map -> assertEquals(Result.successResult, result); done(map) } }

    private fun terms(start: ((Result, List<TermsOfServiceData>) -> Unit) -> Unit): List<TermsOfServiceData> =
        awaitCallback<Pair<Result, List<TermsOfServiceData>>> { done -> start { result, list -> done(result to list) } }
            .also { assertEquals(Result.successResult, it.first) }.second

    private fun fetchLinkedCharacter(profile: GameProfile, provider: Provider): Triple<Result, Character?, Character?> =
        awaitCallback { done -> profile.fetchLinkedCharacter(activity, provider) { r, source, target -> done(Triple(r, source, target)) } }

    @Test
    fun guestPlayerIdGetsAnAuthCodeLinksOnceAndIsFetched() {
        initialize()
        val player = GuestProvider("player-1")
        assertEquals("false", authCode(player)["link_flag"])
        assertEquals(Auth.unauthorizedErrorResult, call { player.link(context, it) })
        login(GuestProvider())
        assertEquals(Result.successResult, call { player.link(context, it) })
        assertEquals("true", authCode(player)["link_flag"])
        val linked = awaitCallback<Pair<Result, String?>> { done -> GuestProvider.fetchLinkedPlayerId(context) { r, id -> done(r to id) } }
        assertEquals(Result.successResult to "player-1", linked)
        assertEquals(10150, call { player.link(context, it) }.errorCode)
    }

    @Test
    fun userLinkRegistersTheProviderAccountAndLinksItToTheMember() {
        initialize()
        val guest = login(GuestProvider()).second!!
        assertEquals(Result.successResult, call { guest.user.link(activity, PasswordProvider("b@example.com", "pw"), it) })
        val linked = Auth.accessToken!!
        assertFalse(linked.user.isGuest())
        assertEquals(guest.user.memberNumber, linked.user.memberNumber)
        assertEquals(linked, AccessToken.getFromStorage(context, false))
        Auth.logout(context)
        assertEquals(guest.user.memberNumber, login(PasswordProvider("b@example.com", "pw")).second!!.user.memberNumber)
    }

    @Test
    fun linkingAnAccountThatIsAlreadyAMemberGivesTheExistingAccountResult() {
        member()
        Auth.logout(context)
        val guest = login(GuestProvider()).second!!
        assertEquals(User.existingAccountResult, call { guest.user.link(activity, PasswordProvider("a@example.com", "secret"), it) })
    }

    @Test
    fun gameProfileIsStoredLoggedAndObserved() {
        initialize()
        val user = login(GuestProvider()).second!!.user
        val notified = AtomicInteger()
        val observer = { notified.incrementAndGet(); Unit }
        AuthObserver.observe(observer)
        val profile = GameProfile(7L, "w1")
        user.setGameProfile(context, profile)
        profile.setProperties(context, JSONObject().put("level", 3))
        assertEquals("7", Log.getUserInfo(context).optString("character_no"))
        assertEquals("w1", Log.getUserInfo(context).optString("world_id"))
        val stored = AccessToken.getFromStorage(context, false)!!.user.gameProfile!!
        assertEquals(profile, stored)
        assertEquals(3, stored.getProperties().getInt("level"))
        await { notified.get().takeIf { it >= 2 } }
        AuthObserver.remove(observer)
    }

    @Test
    fun characterTransferNeedsATargetCharacterThenSwitchesTheSession() {
        initialize()
        val source = login(GuestProvider()).second!!
        server.account.addCharacter(source.user.memberNumber, 11, "w1", "hero")
        val profile = GameProfile(11L, "w1")
        source.user.setGameProfile(context, profile)
        // A new account is registered on the way (10102) and has no character yet.
        val target = PasswordProvider("t@example.com", "pw")
        val (result, character, none) = fetchLinkedCharacter(profile, target)
        assertEquals(Result.successResult, result)
        assertNull(none)
        assertEquals(13102, call { profile.transferCharacter(context, character!!, it) }.errorCode)
        assertEquals(source, Auth.accessToken)

        val targetMember = server.auth.member(1, "t@example.com").memberNo
        server.account.addCharacter(targetMember, 21, "w1", "old")
        val (_, sourceCharacter, targetCharacter) = fetchLinkedCharacter(profile, target)
        assertEquals(21L, targetCharacter!!.characterNumber)
        assertEquals("hero", sourceCharacter!!.nickname)
        assertEquals(Result.successResult, call { profile.transferCharacter(context, sourceCharacter, it) })
        assertEquals(targetMember, Auth.accessToken!!.user.memberNumber)
        assertEquals(GameProfile(21L, "w1"), Auth.accessToken!!.user.gameProfile)
    }

    @Test
    fun termsForRegisterThenFetchAndSaveTheMembersAgreements() {
        initialize()
        assertEquals(listOf(true, false), terms { TermsOfService.fetchForRegister(context, it) }.map { it.isRequired })
        member()
        val pending = terms { TermsOfService.fetch(context, it) }
        assertEquals(2, pending.size)
        pending.forEach { it.isAgreed = it.isRequired }
        assertEquals(Result.successResult, call { TermsOfService.save(context, pending, it) })
        assertEquals(emptyList<TermsOfServiceData>(), terms { TermsOfService.fetch(context, it) })
    }

    @Test
    fun operationFetchReportsMaintenance() {
        assertEquals(Result.successResult, call { Operation.fetch(context, it) })
        server.notices.put("game_notice", JSONObject().put("message", "down"))
        assertEquals(Auth.MaintenanceError, call { Operation.fetch(context, it) }.errorCode)
    }
}

/*
 * Drives AppCache.User through a temporary key, a full key and logout, checking the login state
 * and the user id parsed from each key.
 */
package com.velvidex.base.business.cache

import com.velvidex.app.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class AppCacheTest {
    @Test
    fun userKeysLoginAndLogout() {
        val u = AppCache.User
        // For "t_7" the id is the part after the underscore, and a temporary key counts as
        // anonymous, not logged in.
        u.saveTempAccesskey("t_7")
        assertEquals(listOf(false, true, "7"), listOf(u.isLogin(), u.isAnonymous(), u.userId))
        // For "a_42_b" the id is the middle segment, 42.
        u.saveAccesskey("a_42_b")
        assertEquals(listOf(true, false, "42", "a_42_b"), listOf(u.isLogin(), u.isAnonymous(), u.userId, u.accesskey))
        u.logout()
        assertEquals(listOf(false, "", ""), listOf(u.isLogin(), u.accesskey, u.userId))
        // An empty key does not count as a login.
        u.saveAccesskey("")
        assertEquals(false, u.isLogin())
    }
}

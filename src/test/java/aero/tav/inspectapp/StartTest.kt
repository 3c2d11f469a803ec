package aero.tav.inspectapp

import aero.tav.inspectapp.activities.LoginActivity
import aero.tav.inspectapp.activities.SplashActivity
import aero.tav.inspectapp.components.InspectFonts
import aero.tav.inspectapp.core.InspectManager


import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = AppHost.prepare()

    @Test
    fun startWithoutStoredUserOpensLogin() {
        AppHost.launch(SplashActivity::class.java)
        assertTrue(AppHost.follow() is LoginActivity)
    }

    @Test
    fun helpersReachFontAndAnalytics() {
        assertNotNull(InspectFonts.regularTypeFace(RuntimeEnvironment.getApplication()))
        InspectManager.logEvent("Schedules")
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("item_name=Schedules") })
    }
}

/*
 * Launches the start screen, accepts the agreement and then reads back what the crash-reporting
 * SDK was initialised with: the application context, the app id and the app version. The looper is
 * advanced a second after the click so any posted initialisation has run before the SDK is
 * queried.
 */
package com.dramevik.rider.com

import android.content.DialogInterface
import android.os.Looper
import com.tencent.bugly.crashreport.CrashReport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** J77: crash reporting (Bugly) as AppStartActivity sets it up once the agreement is accepted. */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {

    @Test
    fun crashReportingStartsWithTheAppsVersionOnceTheAgreementIsAccepted() {
        val start = Robolectric.buildActivity(AppStartActivity::class.java).setup().get()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // assertSame demands the very Application instance, not merely an equal context.
        assertSame(start.application, CrashReport.getContext())
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID())
        assertEquals("1.1.5", CrashReport.getAppVer())
    }
}

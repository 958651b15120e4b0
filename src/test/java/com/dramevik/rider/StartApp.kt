/*
 * Drives the app from its launcher entry the way a person would, but under Robolectric, and
 * reports each screen as its class name plus all visible texts. Control runs top to bottom through
 * the single test method: server, launch, agreement answer, landing screen, then an optional
 * password login. Each early return ends the run at the point where an input or a view is missing.
 * The private print helper is the only output path.
 */
package com.dramevik.rider

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/**
 * The README's start command (not part of the test suite): starts the stand-in server, launches the
 * manifest's launcher activity under Robolectric, answers the agreement dialog (-Dstart.answer=accept|decline)
 * and prints the screen the app lands on. With -Dstart.phone and -Dstart.password it then logs in with
 * the password tab and prints the next screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        AppTestSupport.startServer()
        val app = RuntimeEnvironment.getApplication()
        // Taken from the package manager rather than naming a class, so the run follows whichever
        // activity the manifest marks as launcher; the !! fails at once if there is none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val start = Robolectric.buildActivity(type, launch).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog only appears while the agreement is still unanswered, so a missing or hidden
        // dialog goes straight on to the landing screen.
        if (dialog != null && dialog.isShowing) {
            println("agreement: " + AppTestSupport.visibleTexts(dialog.window!!.decorView).joinToString(" | "))
            // Any value other than decline, including an absent property, counts as accepting.
            val accept = System.getProperty("start.answer", "accept") != "decline"
            dialog.getButton(if (accept) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        }
        // Advances the paused main looper by a second so that navigation posted after the answer
        // actually runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Finishing without having started another screen is how a declined agreement shows up
        // here.
        if (start.isFinishing && shadowOf(start).peekNextStartedActivity() == null) {
            println("app closed")
            return
        }
        // next yields the activity started from start, or null, in which case start itself is the
        // screen to report.
        var screen: Activity = AppTestSupport.next(start) ?: start
        print(screen)
        val phone = System.getProperty("start.phone") ?: return
        // No tab layout means the landing screen is not the login form, so there is nothing to log
        // in to.
        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout) ?: return
        // Tab index 1 switches the form to password login, which is where pwd_et is used.
        tabs.getTabAt(1)!!.select()
        screen.findViewById<EditText>(R.id.phone_et).setText(phone)
        screen.findViewById<EditText>(R.id.pwd_et).setText(System.getProperty("start.password", ""))
        // Login is refused while the agreement box is unticked, so it is ticked before pressing
        // the button.
        screen.findViewById<android.widget.CheckBox>(R.id.accept_cb).isChecked = true
        // A separate val pins the login activity, since screen is reassigned once the next screen
        // is known.
        val login = screen
        login.findViewById<Button>(R.id.login_btn).performClick()
        // Blocks until the login screen has started another activity, which follows the server's
        // answer to the login.
        AppTestSupport.waitFor { shadowOf(login).peekNextStartedActivity() != null }
        screen = AppTestSupport.next(login) ?: login
        // A condition that never holds turns waitFor into a plain pause, letting the landing
        // screen load before it is printed.
        AppTestSupport.waitFor(2_000) { false }
        print(screen)
    }

    private fun print(activity: Activity) {
        println("screen: " + activity.javaClass.name)
        println("texts: " + AppTestSupport.visibleTexts(activity.window.decorView).joinToString(" | "))
    }
}

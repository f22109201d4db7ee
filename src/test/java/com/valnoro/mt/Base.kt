package com.valnoro.mt

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valnoro.mt.store.PreferenceUtil
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import shop.ShopServer
import java.time.Duration

/**
 * Each test gets a fresh shop stand-in from the seed; helpers drive the screens as a person would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
abstract class Base {
    val server = ShopServer()

    @Before
    fun startServer() {
        System.setProperty("api.host", server.start())
    }

    @After
    fun stopServer() = server.stop()

    fun login() {
        PreferenceUtil.saveToken("seed-token")
        PreferenceUtil.saveSign("seed-sign")
    }

    /** Runs the main looper while requests and timers finish. */
    fun idle(ms: Long = 1200) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /** Opens the screen that [from] asked for, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** The view of tab [i] in a screen of tabs over a ViewPager. */
    fun page(activity: AppCompatActivity, i: Int): View =
        activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:$i")!!.requireView()

    /** The shown dialogs, newest first. */
    fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView }

    fun dialogTexts() = dialogs().flatMap { texts(it) }

    fun texts(view: View): List<String> = when {
        !view.isShown -> listOf()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> listOf()
    }

    fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the shown view with [text] (in the open dialog first), as a finger would reach its clickable parent. */
    fun tap(root: View, text: String) {
        var view = (dialogs() + root).firstNotNullOf { find(it, text) }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }
}

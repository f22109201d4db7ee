package com.valnoro.mt

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.valnoro.mt.page.FlashActivity
import com.valnoro.mt.store.PreferenceUtil
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app from its launcher on the shop stand-in, taps the texts in -Dtaps (comma separated),
 * prints what the screen shows and writes target/start.png. -Dtoken and -Dsign log a user in first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : Base() {
    @Test
    fun start() {
        System.getProperty("token")?.let {
            PreferenceUtil.saveToken(it)
            PreferenceUtil.saveSign(System.getProperty("sign", ""))
        }
        var activity: Activity = launch(FlashActivity::class.java)
        idle(1500)
        activity = next(activity)
        idle(3500)
        System.getProperty("taps", "").split(",").filter { it != "" }.forEach {
            tap(activity.window.decorView, it)
            if (shadowOf(activity).peekNextStartedActivity()?.component != null) activity = next(activity)
            idle(2000)
        }
        println("screen: " + activity.javaClass.simpleName)
        println("texts: " + texts(activity.window.decorView).joinToString(" | "))
        println("dialogs: " + dialogTexts().joinToString(" | "))
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
    }
}

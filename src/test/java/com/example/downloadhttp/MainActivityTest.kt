/*
 * Robolectric tests drive MainActivity through its address field and load button against a local
 * HttpServer that serves two PNGs of known size and a plain text body, then check the ImageView's
 * bitmap and the latest toast. Each test gets its own server and activity, both built as fields;
 * the server is stopped after each test.
 */
package com.example.downloadhttp

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.*
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Port 0 lets the system pick a free port, which base reads back from the bound address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        serve("/a.png", png(3, 2)); serve("/b.png", png(5, 4)); serve("/text", "no image".toByteArray()); start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    private val activity = start()
    private val image = activity.findViewById<ImageView>(R.id.imageView)

    @After fun stop() = server.stop(0)

    private fun HttpServer.serve(path: String, body: ByteArray) = createContext(path) {
        it.sendResponseHeaders(200, body.size.toLong()); it.responseBody.use { out -> out.write(body) }
    }

    private fun png(width: Int, height: Int) = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    private fun start(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Builds whichever class the launch intent names, so the launcher activity is what gets
        // tested; asSubclass throws if it is not a MainActivity.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(MainActivity::class.java), intent).setup().get()
    }

    private fun download(address: String, done: () -> Boolean) {
        activity.findViewById<EditText>(R.id.editText).setText(address)
        activity.findViewById<Button>(R.id.btnLoad).performClick()
        // Up to 250 rounds of 20 ms, about five seconds: sleeping lets the download finish off the
        // main thread, and idling the main looper runs the UI updates it posts. It returns
        // silently on timeout, leaving the failure to the asserts.
        repeat(250) { if (!done()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
    }

    private fun shown() = (image.drawable as? BitmapDrawable)?.bitmap

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test fun startShowsTheScreenUnderAnActionBar() {
        assertNotNull(activity.supportActionBar)
        for (id in listOf(R.id.editText, R.id.btnLoad, R.id.imageView)) assertNotNull(activity.findViewById(id))
    }

    @Test fun downloadShowsEachImageInTurn() {
        download("$base/a.png") { shown()?.width == 3 }
        assertEquals(2, shown()?.height)
        download("$base/b.png") { shown()?.width == 5 }
        assertEquals(4, shown()?.height)
    }

    @Test fun failedDownloadShowsErrorAndKeepsTheView() {
        download("$base/a.png") { shown() != null }
        val before = shown()
        for (address in listOf("$base/missing.png", "")) {
            // Clearing the old toast keeps the wait from ending before the new attempt reports.
            ShadowToast.reset()
            download(address) { toast() != null }
            assertEquals("Error", toast())
        }
        // Same instance, not just equal size, so failures must leave the view untouched.
        assertSame(before, shown())
    }

    @Test fun bytesThatAreNoImageClearTheView() {
        download("$base/a.png") { shown() != null }
        // Text bytes decode to no bitmap, so the earlier image must be removed.
        download("$base/text") { shown() == null }
        assertNull(shown())
    }
}

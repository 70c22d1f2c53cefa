/*
 * Downloads an image from an address typed by the user and shows it on screen. A button click
 * reads the text and hands the fetch and decode to one background thread, which posts the bitmap
 * back through a main-looper handler to the image view. The fields bmp and input are written on
 * that worker thread, and bmp is read later in the posted runnable. The executor is shut down when
 * the activity is destroyed.
 */
package com.example.downloadhttp

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class MainActivity : AppCompatActivity() {
    var bmp: Bitmap? = null
    var input: InputStream? = null
    /**
     * A single thread runs downloads one at a time, in the order the clicks queued them.
     */
    val myExecutor = Executors.newSingleThreadExecutor()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val mImageView = findViewById<ImageView>(R.id.imageView)
        val btnDownLoad = findViewById<Button>(R.id.btnLoad)
        val editText = findViewById<EditText>(R.id.editText)
        // Views may only be touched on the main thread, so the worker posts UI updates through
        // this handler.
        val myHandler = Handler(Looper.getMainLooper())

        btnDownLoad.setOnClickListener {
            // Read the address when the button is pressed, not when the screen is created
            val inputurl = editText.text.toString()
            myExecutor.execute{
                try {
                    // A malformed address throws MalformedURLException, a subclass of IOException,
                    // so it reaches the catch below.
                    val url = URL(inputurl)
                    val con = url.openConnection() as HttpURLConnection
                    con.connect()
                    input = con.inputStream
                    val bufferedInputStream = BufferedInputStream(input)
                    // Bytes that are not a decodable image make decodeStream return null without
                    // throwing, so the view is given null and no toast appears.
                    bmp = BitmapFactory.decodeStream(bufferedInputStream)
                    input?.close()
                    myHandler.post( Runnable(){
                        mImageView.setImageBitmap(bmp)
                    })

                }catch (e: IOException){
                    e.printStackTrace()
                    // Toasts must be shown from the main thread
                    myHandler.post {
                        Toast.makeText(applicationContext, "Error", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Queued and running downloads still finish, but new tasks are rejected.
        myExecutor.shutdown()
    }
}

/*
 * Builds and posts two kinds of system notifications from a Context: a plain text one and one that
 * shows a picture downloaded from a URL. Each kind posts under its own fixed id, so a new
 * notification of that kind replaces the one already shown. The picture variant downloads the
 * image on the calling thread before building the notification.
 */
package com.ralridor.firebase

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Html
import androidx.core.app.NotificationCompat
import com.ralridor.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class NotificationHelper(private val mCtx: Context) {
    /**
     * These ids are shared by every instance, and each serves both as the notification id and as
     * the PendingIntent request code for its kind.
     */
    companion object {
        private var urlNotificationId = 234
        private var notificationId = 235
    }

    // Load the notification image file from network
    private fun loadBitmap(url: String?): Bitmap? {
        // Stays null if the URL is null or malformed (MalformedURLException is an IOException), if
        // the connection fails, or if the stream cannot be decoded.
        var bm: Bitmap? = null
        var conn: HttpURLConnection? = null
        try {
            val aURL = URL(url)
            conn = aURL.openConnection() as HttpURLConnection
            conn.doInput = true
            conn.connect()
            val `is` = conn.inputStream
            bm = `is`.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            conn?.disconnect()
        }

        return bm
    }

    fun showNotification(title: String, message: String, intent: Intent) {

        // Reusing the same request code with FLAG_UPDATE_CURRENT updates the existing
        // PendingIntent, so it carries the extras of the latest intent.
        val pendingIntent = PendingIntent.getActivity(
            mCtx,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationCompat.Builder(mCtx)
        builder.setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setWhen(0)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setTicker(title)
            .setSmallIcon(R.drawable.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(mCtx.resources, R.drawable.ic_launcher))
            .setContentText(message)

        val notification = builder.build()
        // The flag is ORed in so that the flags already set by the builder are kept.
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        val notificationManager = mCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
    }

    fun showBigPictureNotification(title: String, message: String, url: String, intent: Intent) {

        val pendingIntent = PendingIntent.getActivity(
            mCtx,
            urlNotificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val style = NotificationCompat.BigPictureStyle()
        style.setBigContentTitle(title)
        // Only the summary has its HTML markup removed; the content text below receives the raw
        // message.
        style.setSummaryText(Html.fromHtml(message).toString())
        // This blocks on network I/O, so the method must not be called on Android's main thread.
        style.bigPicture(loadBitmap(url))

        val builder = NotificationCompat.Builder(mCtx)
        builder.setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setWhen(0)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setTicker(title)
            .setStyle(style)
            .setSmallIcon(R.drawable.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(mCtx.resources, R.drawable.ic_launcher))
            .setContentText(message)

        val notification = builder.build()
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        val notificationManager = mCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(urlNotificationId, notification)
    }

}

/*
 * Turns each data message into a notification that opens MainActivity on tap; a missing title or
 * message becomes an empty string.
 */
package com.ralridor.firebase

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralridor.activity.MainActivity

/**
 * Receives the app's push messages and shows each one through NotificationHelper; a tap opens
 * the main screen.
 */
class MessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val title = data["title"] ?: ""
        val message = data["message"] ?: ""
        val url = data["url"]
        val intent = Intent(this, MainActivity::class.java)
        val helper = NotificationHelper(this)
        // Example: an absent or empty url gives the plain notification; any non-empty url selects
        // the picture variant.
        if (url.isNullOrEmpty()) {
            helper.showNotification(title, message, intent)
        } else {
            helper.showBigPictureNotification(title, message, url, intent)
        }
    }
}

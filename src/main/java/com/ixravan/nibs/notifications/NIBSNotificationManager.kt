/*
 * Builds and posts notifications on two channels: a high-importance channel for device alerts and
 * a default-importance channel for the foreground service. Every builder comes from
 * createNotificationCompatBuilder, which registers the matching channel first, so the channel
 * exists before any notification uses it. showNotification posts at once under a caller-chosen id.
 * buildForegroundNotification only returns an ongoing notification for the caller to post.
 */
package com.ixravan.nibs.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.ixravan.nibs.R

class NIBSNotificationManager(private val context: Context) {

    companion object {
        /**
         * Used as notify ids, so showing the same kind again replaces the earlier notification
         * instead of stacking a new one.
         */
        const val NOTIFICATION_DEVICE_DISCONNECTED = 101
        const val NOTIFICATION_CHECK_PADS = 102

        private const val DEVICE_CHANNEL_ID = "com.ixravan.nibs.NIBS_DEVICE_CONNECTION_CHANNEL"
        private const val FOREGROUND_CHANNEL_ID = "com.ixravan.nibs.NIBS_FOREGROUND_CHANNEL"

        /**
         * The flag picks the channel id, name, description and importance together; the device
         * channel uses IMPORTANCE_HIGH so alerts can interrupt, while the foreground channel stays
         * at default importance.
         */
        private fun createNotificationChannel(context: Context, isForegroundNotification: Boolean) {
            if (isForegroundNotification) {
                val channel = NotificationChannel(
                    FOREGROUND_CHANNEL_ID,
                    context.getString(R.string.channel_bluetooth_name),
                    NotificationManager.IMPORTANCE_DEFAULT,
                )
                channel.description =
                    context.getString(R.string.channel_bluetooth_description)

                // Register the channel with the system
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Registering an id that already exists does not reset importance or other
                // settings the user changed for that channel.
                notificationManager.createNotificationChannel(channel)
            } else {
                val channel = NotificationChannel(
                    DEVICE_CHANNEL_ID,
                    context.getString(R.string.channel_device_name),
                    NotificationManager.IMPORTANCE_HIGH,
                )
                channel.description =
                    context.getString(R.string.channel_device_description)

                // Register the channel with the system
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }

        fun createNotificationCompatBuilder(
            context: Context,
            isForegroundNotification: Boolean,
        ): NotificationCompat.Builder {
            // Runs on every call so the channel is registered before the builder's notification is
            // posted on it.
            createNotificationChannel(context, isForegroundNotification)

            return NotificationCompat.Builder(
                context,
                if (isForegroundNotification) FOREGROUND_CHANNEL_ID else DEVICE_CHANNEL_ID,
            )
        }
    }

    fun showNotification(
        textTitle: String,
        textContent: String,
        code: Int,
        isForeground: Boolean,
    ) {
        val builder = createNotificationCompatBuilder(context, isForeground)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(textTitle)
            .setContentText(textContent)
            .setPriority(if (isForeground) NotificationCompat.PRIORITY_DEFAULT else NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        val notification = builder.build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting again with the same code updates the existing notification rather than adding a
        // second one.
        notificationManager.notify(code, notification)
    }

    /**
     * The flag only picks the channel, so passing false puts this running notice on the
     * high-importance device channel.
     */
    fun buildForegroundNotification(isForeground: Boolean): Notification {
        val builder = createNotificationCompatBuilder(context, isForeground)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.still_running_msg))
            .setSmallIcon(R.drawable.notification_icon)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setOngoing(true)

        val notification = builder.build()
        // ORs in auto-cancel so the flags the builder already set, including the ongoing flag, are
        // kept.
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL

        return notification
    }
}

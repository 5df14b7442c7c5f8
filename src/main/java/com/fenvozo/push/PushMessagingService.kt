/*
 * Receives push messages, URL-decodes their data and branches on the P entry. Type P is logged,
 * handed to the app's listener and, when allowed, shown as a notification; type G is only logged
 * and handed on. Notifications take icons and channel text from manifest meta-data, download
 * optional images with a blocking wait, and send click and dismiss actions to the PushEvent
 * service through pending intents. A counter in private preferences supplies notification ids and
 * request codes.
 */
package com.fenvozo.push

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Process
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.RequestFuture
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.Network
import com.fenvozo.base.util.Utils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal class PushMessagingService : FirebaseMessagingService() {

    /**
     * The request code keeps this pending intent apart from others for the same service. With
     * FLAG_UPDATE_CURRENT, a reused code would replace the extras of an earlier notification's
     * intent. The landing URL is added under L only when present.
     */
    private fun createActionIntent(type: String, requestCode: Int, pushId: String, landingUrl: String?): PendingIntent {
        val actionIntent = Intent(applicationContext, PushEvent::class.java)
        actionIntent.putExtra("type", type)
        actionIntent.putExtra("pid", pushId)
        landingUrl?.let {
            actionIntent.putExtra("L", it)
        }
        return PendingIntent.getService(applicationContext, requestCode, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Queues a Volley image request and blocks the calling thread for up to 7 seconds. A timeout,
     * an interruption or a failed request yields null, so the notification is built without that
     * image.
     */
    private fun downloadBitmap(url: String): Bitmap? {
        try {
            val future = RequestFuture.newFuture<Bitmap>()
            val imageRequest = ImageRequest(url, future, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, future);
            Network.getRequestQueue().add(imageRequest)
            return future.get(7, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            return null
        } catch (e: TimeoutException) {
            return null
        } catch (e: ExecutionException) {
            return null
        }
    }

    /**
     * Records a Push.received event with the push id and whether a notification is to be shown.
     */
    private fun logPushReceived(context: Context, pushId: String, notification: Boolean) {
        val json = JSONObject()
        json.putIgnoreException("pid", pushId)
        json.putIgnoreException("notification", notification)

        val logEvent = LogEvent("Push.received", parameters = json)
        Log.add(context, logEvent)
    }

    @Keep
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The channel must exist before a notification is posted on it on Android O and later. It
        // is created on every message; creating a channel whose id already exists does not reset
        // the importance the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = Utils.getStringFromMetaData(applicationContext, "com.fenvozo.push.channel_name") ?: "Stove"
            val channel = NotificationChannel("Stove", channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = Utils.getStringFromMetaData(applicationContext, "com.fenvozo.push.channel_description")
            channel.enableLights(true)
            channel.enableVibration(true)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // Every value is URL-decoded; a value that cannot be decoded (a stray % too) becomes an empty
        // string rather than dropping the key.
        val data = remoteMessage.data.map { it.key to try { URLDecoder.decode(it.value, "UTF-8") } catch (e: UnsupportedEncodingException) { "" } catch (e: IllegalArgumentException) { "" } }.toMap()
        Logger.d("data($data)")
        // A message without a P entry is treated as type P; any type other than P or G is ignored
        // without logging.
        val type = data["P"] ?: "P"
        when (type) {
            "P" -> {
                val pid = Process.myPid()
                val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

                // The app counts as foreground only when its own process is listed with foreground
                // importance; if it is not listed, the result is false.
                val isForeground = activityManager.runningAppProcesses.firstOrNull { it.pid == pid }?.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                // In the foreground a notification is shown only when enabled in the meta-data
                val showNotification = if (isForeground) {
                    Utils.getBooleanFromMetaData(applicationContext, "com.fenvozo.push.foreground_notification_enabled") ?: false
                } else {
                    true
                }
                logPushReceived(applicationContext, data["pid"] ?: "", showNotification)

                // The listener gets the full decoded map on the UI thread, whether or not a
                // notification follows.
                ThreadHelper.runOnUiThread { Push.messageListener?.invoke(data) }

                if (showNotification) {
                    val title = data["T"]
                    val message = data["M"]
                    // A missing or zero small-icon value falls back to the app's own icon, while a
                    // missing or zero large-icon value leaves the large icon null.
                    val smallIcon = Utils.getIntFromMetaData(applicationContext, "com.fenvozo.push.small_icon")
                        ?.takeIf { it != 0 } ?: applicationInfo.icon
                    val largeIcon = Utils.getIntFromMetaData(applicationContext, "com.fenvozo.push.large_icon")
                        ?.takeIf { it != 0 }
                        ?.let { AppCompatResources.getDrawable(applicationContext, it)?.toBitmap() }
                    // Each download may block for up to 7 seconds, so the two together can delay
                    // the notification by about 14 seconds.
                    val image = data["I"]?.let { downloadBitmap(it) }
                    val expandImage = data["expandImage"]?.let { downloadBitmap(it) }
                    val pushId = data["pid"] ?: ""
                    val landingUrl = data["L"]

                    val sp = applicationContext.getSharedPreferences("com.fenvozo.push", Context.MODE_PRIVATE)
                    // Ids advance in steps of three. Starting from 1, the notification uses id 1,
                    // its click intent takes request code 2, dismiss takes 3, and 4 is stored for
                    // the next one. Past 1000000 the counter restarts at 1.
                    var notificationId = sp.getInt("notificationId", 1)
                    if (notificationId > 1000000) notificationId = 1

                    // The expanded view shows the expandImage picture when it was downloaded,
                    // otherwise the full message text.
                    val style =
                        if (expandImage == null) {
                            NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(message)
                        } else {
                            NotificationCompat.BigPictureStyle()
                                .setBigContentTitle(title)
                                .setSummaryText(message)
                                .bigLargeIcon(largeIcon)
                                .bigPicture(expandImage)
                        }
                    val builder = NotificationCompat.Builder(applicationContext, "Stove")
                        .setSmallIcon(smallIcon)
                    largeIcon?.let { builder.setLargeIcon(it) }
                    image?.let {
                        val collapsed = RemoteViews(packageName, R.layout.stove_push_custom_noticiation_collapsed)
                        collapsed.setImageViewBitmap(R.id.pushImage, image)
                        builder.setCustomContentView(collapsed)
                    }
                    builder.setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setTicker(title)
                        .setAutoCancel(true)
                        .setStyle(style)
                        .setContentIntent(createActionIntent("click", notificationId + 1, pushId, landingUrl))
                        .setDeleteIntent(createActionIntent("dismiss", notificationId + 2, pushId, null))

                    // The counter is saved before notify; apply writes it asynchronously.
                    sp.edit().putInt("notificationId", notificationId + 3).apply()
                    NotificationManagerCompat.from(applicationContext)
                        .notify(notificationId, builder.build())
                }
            }
            "G" -> {
                // Type G never shows a notification, so it is logged as not notified.
                logPushReceived(applicationContext, data["pid"] ?: "", false)

                ThreadHelper.runOnUiThread { Push.messageListener?.invoke(data) }
            }
        }
    }

    /**
     * The new token is only written to the debug log here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.d("token($token)")
    }

}

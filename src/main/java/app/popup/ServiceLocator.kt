package app.popup

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import contract.ContextProvider
import java.lang.reflect.Method

/**
 * Posting the app's notifications, and optional platform methods looked up by reflection.
 */
object ServiceLocator {

    /**
     * Posts notification [id] on the app's channel, or on the heads-up channel when [headsUp];
     * both channels are created at app start. Tapping it opens [contentIntent] and dismisses it.
     */
    @JvmStatic
    fun showNotification(host: ContextProvider, title: String, body: String, id: Int, contentIntent: PendingIntent, headsUp: Boolean) {
        val context = host.getContext()
        val channelId = if (headsUp) "head_up_rampart_notification_channel" else "rampart_notification_channel"
        val notification = Notification.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(Notification.BigTextStyle().bigText(body))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
    }

    /** The public or hidden method [name] of [cls], or null where the platform lacks it. */
    @JvmStatic
    fun findMethod(cls: Class<*>, name: String, vararg parameterTypes: Class<*>?): Method? {
        return try {
            cls.getMethod(name, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        }
    }

    /** Calls [method] on [target]; a failing call is ignored and gives null. */
    @JvmStatic
    fun invokeMethod(target: Any, method: Method, vararg args: Any?): Any? {
        return try {
            method.invoke(target, *args)
        } catch (e: ReflectiveOperationException) {
            null
        }
    }
}

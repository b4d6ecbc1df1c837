/*
 * Builds and posts a notification that shows a custom RemoteViews layout inside the system's
 * decorated frame and opens GangplankActivity when tapped. The channel is registered before the
 * builder refers to its id, because on Android 8.0+ a notification posted to an unknown channel is
 * not shown.
 */
package com.velvidex.base.business.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.velvidex.base.R

object NotificationUtils {

    /**
     * Each call posts under the fixed id 666, so a repeat call replaces the earlier notification
     * instead of adding a second one; auto-cancel is off, so tapping it does not remove it.
     */
    fun showNotification(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java)

        // 创建通知通道（Android 8.0+）
        val channel = NotificationChannel("resident_notification_id", "消息通知", NotificationManager.IMPORTANCE_DEFAULT).apply {
            description = "resident_notification_id"
        }
        manager.createNotificationChannel(channel)

        // 点击通知打开GangplankActivity的PendingIntent
        val intent = Intent(context, GangplankActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12; with request code 0 and
        // FLAG_UPDATE_CURRENT, repeated calls update one PendingIntent instead of creating
        // another.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // 创建自定义的通知内容
        val notification = NotificationCompat.Builder(context, "resident_notification_id")
            .setSmallIcon(R.drawable.ic_launcher) // 设置通知小图标
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(false)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(RemoteViews(context.packageName, R.layout.notification_layout)) // 使用自定义布局
            .build()

        // 显示通知
        manager.notify(666, notification)
    }
}

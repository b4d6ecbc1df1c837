/*
 * Groups device helpers built on the application context or a given activity: clipboard copy,
 * notification-permission state, VPN detection on the active network, and waveform vibration with
 * an optional result callback.
 */
package com.velvidex.base.library.tool

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.core.app.NotificationManagerCompat
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.log.MLog

object MTool {
    fun copy(str: String?) {
        val manager = BaseApp.instance.getSystemService(Context.CLIPBOARD_SERVICE)
                as ClipboardManager?
        val data = ClipData.newPlainText("text", str)
        // The !! throws NullPointerException if no clipboard service is returned.
        manager!!.setPrimaryClip(data)
    }

    fun isNotificationEnabled(): Boolean {
        val notification = NotificationManagerCompat.from(BaseApp.instance)
        return notification.areNotificationsEnabled()
    }

    /**
     * Returns true only when the active network's capabilities include the VPN transport. No
     * active network gives null capabilities and so false, and any exception is logged and also
     * yields false.
     */
    fun useVpn(): Boolean {
        try {
            val connectivityManager: ConnectivityManager =
                BaseApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } catch (e: Exception) {
            MLog.d("check use vpn error", "Exception:$e")
        }
        return false
    }
    fun vibratePhone(
        activity: Activity,
        timings: LongArray,
        amplitudes: IntArray,
        callBack: MCallBackResult<Boolean>? = null
    ) {
        // From API 31 (S) the default vibrator comes from VibratorManager; earlier versions use
        // the VIBRATOR_SERVICE lookup.
        val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        // A device without a vibrator reports false to the callback and stops here.
        if (!vibrator.hasVibrator()) {
            callBack?.onResult(false)
            return
        }
        try {
            // Repeat index -1 plays the waveform once. When the arrays differ in length, for
            // example 3 timings against 2 amplitudes, nothing plays and the callback is not
            // invoked.
            if (timings.size == amplitudes.size) {
                vibrator.vibrate(
                    VibrationEffect.createWaveform(timings, amplitudes, -1)
                )
                callBack?.onResult(true)
            }
        } catch (e: Exception) {
            MLog.e("震动失败 Exception：$e")
            callBack?.onResult(false)
        }
    }
}

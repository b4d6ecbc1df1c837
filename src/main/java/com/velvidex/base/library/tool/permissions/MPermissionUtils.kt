/*
 * Checks a runtime permission and asks for it only when it is missing. The result goes to a
 * two-method Callback, either at once when already granted or after the system dialog.
 */
package com.velvidex.base.library.tool.permissions

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object MPermissionUtils {
    interface Callback {
        fun onGranted()
        fun onDenied()
    }

    /**
     * Granted -> onGranted at once; else asks the user through the activity's result registry.
     */
    fun get(activity: ComponentActivity, permission: String, callback: Callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted()
            return
        }
        // Declared before registering so that the result lambda can reach the launcher and
        // unregister it.
        var launcher: ActivityResultLauncher<String>? = null
        // The key includes the permission name, so a request for a different permission gets its
        // own entry in the registry.
        launcher = activity.activityResultRegistry.register(
            "MPermission_$permission", ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher?.unregister()
            if (granted) callback.onGranted() else callback.onDenied()
        }
        launcher.launch(permission)
    }
}

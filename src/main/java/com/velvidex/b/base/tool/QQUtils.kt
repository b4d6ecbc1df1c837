/*
 * Opens a QQ group-join link built from a key, or copies the group number when the key is blank.
 */
package com.velvidex.b.base.tool

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.MTool

object QQUtils {
    /**
     * 添加QQ群
     */
    fun joinQQGroup(context: Context, key: String, qq: String): Boolean {
        // An empty or whitespace-only key copies qq, shows a toast and returns false without
        // launching anything.
        if (key.isBlank()) {
            MTool.copy(qq)
            MToast.show("已复制QQ群号")
            return false
        }
        val intent = Intent("qq")
        val url =
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key"
        intent.data = Uri.parse(url)
        // startActivity throws when nothing handles the intent; that is caught and reported as
        // false.
        try {
            context.startActivity(intent)
            return true
        } catch (ignored: Exception) {
        }
        return false
    }
}

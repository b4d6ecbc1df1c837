/*
 * Decides whether one hard-coded app package is installed by trying several independent probes in
 * turn and stopping at the first hit. check logs and reports which probe succeeded as a numbered
 * label, or reports "false 5" and returns false when none does. Most probes catch their own
 * failures, log and report them, and count them as not installed.
 */
package com.velvidex.base.library.tool

import android.content.Context
import android.content.Intent
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import java.io.BufferedReader
import java.io.InputStreamReader

object WechatInstallCheck {

    /**
     * Runs the shell command "pm list package" and returns true if any output line contains
     * packageName as a substring, so a longer package name that includes it also matches.
     * Exceptions are reported and give false.
     */
    private fun isInstallByCommand(packageName: String): Boolean {
        var process: Process? = null
        try {
            val cmd = "pm list package"
            process = Runtime.getRuntime().exec(cmd)
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                if (line!!.contains(packageName)) {
                    return true
                }
            }
        } catch (e: Exception) {
            MLog.e("isInstallByCommand: $e")
            MStatNew.hitWechatInstall("isInstallByCommand Exception：$e")
        } finally {
            // also closes the process's streams
            process?.destroy()
        }
        return false
    }

    private fun isInstallByPackageInfo(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and that is
            // caught here, so an ordinary miss is also reported as an exception.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            if (packageInfo.packageName == packageName) {
                return true
            }
        } catch (e: Exception) {
            MLog.e("isInstallByPackageInfo: $e")
            MStatNew.hitWechatInstall("isInstallByPackageInfo Exception：$e")
        }
        return false
    }

    /**
     * Scans getInstalledPackages with substring matching; unlike the other probes, it catches no
     * exceptions.
     */
    private fun isInstallByPackages(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        val packages = packageManager.getInstalledPackages(0)
        for (packageInfo in packages) {
            val packName = packageInfo.packageName
            if (packName.contains(packageName)) {
                return true
            }
        }
        return false
    }

    /**
     * Resolves an explicit component intent; a non-empty list means that activity exists in the
     * given package.
     */
    private fun isInstalledByIntent(context: Context, packageName: String, activityName: String): Boolean {
        val intent = Intent()
        intent.setClassName(packageName, activityName)
        val packageManager = context.packageManager
        val list = packageManager.queryIntentActivities(intent, 0)
        return list.isNotEmpty()
    }

    /**
     * Returns true at the first probe that succeeds, in this order: launcher activity, share
     * activity, package info, installed-package scan, shell listing.
     */
    private fun checkWechatInstall(context: Context): Boolean {
        if (isInstalledByIntent(context, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI")) {
            return true
        }
        if (isInstalledByIntent(context, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")) {
            return true
        }
        if (isInstallByPackageInfo(context, "com.tencent.mm")) {
            return true
        }
        if (isInstallByPackages(context, "com.tencent.mm")) {
            return true
        }
        if (isInstallByCommand("com.tencent.mm")) {
            return true
        }
        return false
    }

    /**
     * Labels 1 to 4 stand for the two intent probes, then package info, then the shell listing.
     * The installed-package scan is not part of this chain.
     */
    fun check(context: Context): Boolean {
        if (isInstalledByIntent(context, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI")) {
            MLog.d("WechatInstallCheck 1")
            MStatNew.hitWechatInstall("true 1")
        } else if (isInstalledByIntent(context, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")) {
            MLog.d("WechatInstallCheck 2")
            MStatNew.hitWechatInstall("true 2")
        } else if (isInstallByPackageInfo(context, "com.tencent.mm")) {
            MLog.d("WechatInstallCheck 3")
            MStatNew.hitWechatInstall("true 3")
        }else if (isInstallByCommand("com.tencent.mm")) {
            MLog.d("WechatInstallCheck 4")
            MStatNew.hitWechatInstall("true 4")
        } else {
            MLog.e("WechatInstallCheck 5")
            MStatNew.hitWechatInstall("false 5")
            return false
        }
        return true
    }

}

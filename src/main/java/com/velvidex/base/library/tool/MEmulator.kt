/*
 * Marks a device as emulator-like from two CPU signals and keeps the result for later queries.
 * check has to run first: it runs the probes, stores 1 or 0 in emulatorState and reports a hit.
 * isEmulator only reads the stored value, so it returns false until check has set 1.
 */
package com.velvidex.base.library.tool

import android.os.Build
import com.velvidex.base.library.tool.stat.MStatNew
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object MEmulator {
    private var emulatorState = 0

    /**
     * Reads /proc/cpuinfo through a cat process, lowercases the text and returns true if it
     * contains "intel" or "amd". An IOException yields false.
     */
    private fun checkCPU(): Boolean {
        var process: Process? = null
        try {
            process = ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start()
            val sb = StringBuffer()
            val reader = BufferedReader(InputStreamReader(process.inputStream, "utf-8"))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            reader.close()
            val cpuInfo = sb.toString().lowercase(Locale.getDefault())
            if (cpuInfo.contains("intel") || cpuInfo.contains("amd")) {
                return true
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // also closes the process's streams
            process?.destroy()
        }
        return false
    }

    private fun checkCPUAbi(): Boolean {
        val sb = StringBuilder()
        val abilist = Build.SUPPORTED_ABIS
        for (abi in abilist) {
            sb.append(abi).append(',')
        }
        // These are substring tests on the comma-joined list, so "x86_64" also satisfies the "x86"
        // test. The result is true only when both an x86 and an ARM entry are present; for example
        // "x86_64,arm64-v8a," gives true and "arm64-v8a,armeabi-v7a," gives false.
        val x86 = sb.contains("x86_64") || sb.contains("x86")
        val arm = sb.contains("armeabi") || sb.contains("armeabi-v7a") || sb.contains("arm64-v8a")
        return sb.isNotEmpty() && x86 && arm
    }

    fun check() {
        // The || short-circuits, so the ABI probe runs only when cpuinfo did not match.
        emulatorState = if (checkCPU() || checkCPUAbi()) 1 else 0
        if (emulatorState == 1) {
            MStatNew.hitEmulator()
        }
    }

    fun isEmulator(): Boolean {
        return emulatorState == 1
    }
}

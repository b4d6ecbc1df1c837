/*
 * Checks the order of sources in ChannelUtils.getChannel: a stored channel, then the APK's zip
 * comment, then the default. It also checks how market builds put the channel into the agreement
 * and privacy page URLs.
 */
package com.velvidex.base.business.utlis

import com.velvidex.app.AppInfoImpl
import com.velvidex.app.AppTestRunner
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.info.IAppInfo
import com.velvidex.base.business.store.MStoreKey.KEY_CHANNEL_SET
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.library.tool.MStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(AppTestRunner::class)
class ChannelUtilsTest {
    @Test
    fun storedChannelThenApkThenDefault() {
        val apk = File.createTempFile("app", ".apk").apply { deleteOnExit() }
        // Points the app's sourceDir at a temporary zip, so the channel is read from its comment;
        // with no comment, the default is returned.
        RuntimeEnvironment.getApplication().applicationInfo.sourceDir = apk.path
        for ((comment, channel) in listOf(null to "ALIYUN_MAN_CHANNEL", "huawei_01" to "huawei_01")) {
            ZipOutputStream(apk.outputStream()).use { it.putNextEntry(ZipEntry("a")); it.setComment(comment) }
            assertEquals(channel, ChannelUtils.getChannel())
        }
        // A stored channel wins over the APK comment.
        MStore.putString(KEY_CHANNEL_SET, "oppo")
        assertEquals("oppo", ChannelUtils.getChannel())
    }

    @Test
    fun marketBuildsUseChannelPages() {
        val base = "https://privacy-assets.example/app/privacy/hldls/hldls"
        fun pages() = listOf(MUrlGet.userAgreementUrl(), MUrlGet.userPrivacyUrl())
        MStore.putString(KEY_CHANNEL_SET, "xiaomi")
        // Outside market builds, the stored channel is left out of the page names.
        assertEquals(listOf("$base-agreement.html", "$base-privacy.html"), pages())
        BaseApp.appInfo = object : IAppInfo by AppInfoImpl() { override fun flavor() = "market" }
        // A market build inserts the channel between the base and the page suffix, so xiaomi gives
        // -xiaomi-agreement.html.
        assertEquals(listOf("$base-xiaomi-agreement.html", "$base-xiaomi-privacy.html"), pages())
    }
}

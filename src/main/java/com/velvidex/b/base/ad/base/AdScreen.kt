/*
 * Wraps one interstitial ad request in a chainable builder: with() stores the page, position and
 * position id, the setters store callbacks, and load() asks SdkAdLoader for the ad. When the ad
 * arrives it is kept in mCadData, its close event is forwarded to clickClose, its dislike event to
 * dislikeListener, and it is rendered into the activity if that is still alive. Callbacks are read
 * when events fire, so they must be set before the response arrives; chaining them before load()
 * ensures that. destroy() and resume() act only after an ad with an entity has loaded.
 */
package com.velvidex.b.base.ad.base

import android.app.Activity
import android.view.View

import com.meltezo.adsdkgroup.callback.AdCallBack
import com.meltezo.adsdkgroup.callback.AdEventListener
import com.meltezo.adsdkgroup.callback.DislikeListener
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.CAdData
import com.meltezo.adsdkgroup.utils.DCall
import com.meltezo.adsdkgroup.utils.Ui

import java.lang.ref.WeakReference

/**
 * 插屏广告
 *
 */
class AdScreen {

    companion object {
        @JvmStatic
        fun with(activity: Activity, page: String?, adPosition: Int, posId: Int, width: Int, height: Int): AdScreen {
            val adInsert = AdScreen()
            adInsert.activity = WeakReference(activity)
            adInsert.mPage = page
            adInsert.mAdPosition = adPosition
            adInsert.mPosId = posId
            adInsert.mWidth = width
            adInsert.mHeight = height
            return adInsert
        }
    }

    private var mAdPosition = 0
    private var mPosId = 0
    private var mWidth = 0
    private var mHeight = 0
    private var activity: WeakReference<Activity>? = null
    private var mPage: String? = null
    private var successCall: DCall<CAdData<*>>? = null
    private var clickClose: DCall<Boolean>? = null
    private var errorCall: DCall<String>? = null

    /**
     * Null until onAdLoad delivers an ad; destroy() and resume() do nothing while it is null.
     */
    private var mCadData: CAdData<*>? = null
    private var dislikeListener: DislikeListener? = null

    fun dislikeListener(dislikeListener: DislikeListener?): AdScreen {
        this.dislikeListener = dislikeListener
        return this
    }

    fun errorCall(errorCall: DCall<String>?): AdScreen {
        this.errorCall = errorCall
        return this
    }

    fun load(): AdScreen {
        // Width in dp is the screen width in dp minus 60, height is 3/2 of that; e.g. a 360 dp
        // screen gives 300 by 450.
        val screenWidth = Ui.px2dip(Ui.getScreenWidth()) - 60
        val height = screenWidth * 3 / 2
        val config = BaseAdRequestConfig.Builder()
                .setRequestPosId(mPosId)
                .setGoldPostion(false)
                .setAdPage(mPage)
                .setAdWidth(screenWidth)
                .setAdHeight(height)
                .setPosition(mAdPosition)
                .build()
        // The activity may already be gone here, in which case null is passed to the loader.
        SdkAdLoader.loadInsertAd(activity?.get(), config, object : AdCallBack<CAdData<*>> {
            override fun onAdFail(message: String) {
                errorCall?.back(message)
            }

            override fun onAdLoad(data: CAdData<*>?) {
                // A null ad is dropped silently: neither successCall nor errorCall fires.
                if (data == null) return
                // successCall runs before the event listener is attached and before rendering.
                successCall?.back(data)
                mCadData = data
                // Only onAdClose does anything, passing true to clickClose; every other event is
                // ignored.
                data.adEventListener = object : AdEventListener {
                    override fun timeOver() {

                    }

                    override fun onAdSkip() {

                    }

                    override fun onAdTick(time: Long) {

                    }

                    override fun onAdCreativeClick() {

                    }

                    override fun onAdClick(view: View?) {

                    }

                    override fun onAdShow() {

                    }

                    override fun onAdClose() {
                        clickClose?.back(true)
                    }

                    override fun onADStatusChanged() {

                    }

                    override fun onApiClose() {

                    }

                    override fun onRenderFail() {
                    }
                }
                // Rendering is skipped if the activity was collected while the request was
                // pending.
                activity?.get()?.let { data.renderScreen(it) }
                // The wrapper reads dislikeListener when the dislike happens, so a listener set
                // after load() is still used.
                data.setDislikeListener(object : DislikeListener {
                    override fun onDislike() {
                        dislikeListener?.onDislike()
                    }
                })
            }
        })
        return this
    }

    fun successCall(successCall: DCall<CAdData<*>>?): AdScreen {
        this.successCall = successCall
        return this
    }

    fun setClickClose(clickClose: DCall<Boolean>?): AdScreen {
        this.clickClose = clickClose
        return this
    }

    /**
     * mCadData is not cleared, so calling destroy() twice calls destroy on the same ad twice.
     */
    fun destroy() {
        if (mCadData?.adEntity != null) {
            mCadData?.destroy()
        }
    }


    fun resume() {
        if (mCadData?.adEntity != null) {
            mCadData?.resume()
        }
    }
}

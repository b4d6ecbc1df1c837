/*
 * Loads and shows one splash ad into a given ViewGroup: with() stores the request values and an
 * ISplashEvent, the setters store result callbacks, and load() requests the ad through
 * SdkAdLoader. On load the ad is kept, successCall fires, and skip, error and time-over all map to
 * iSplashEvent.dismiss while a click maps to iSplashEvent.click. destroy() only clears the
 * activity reference, which stops rendering of a pending ad and makes later load() calls do
 * nothing.
 */
package com.velvidex.b.base.ad.base

import android.app.Activity
import android.view.ViewGroup

import com.meltezo.adsdkgroup.callback.AdCallBack
import com.meltezo.adsdkgroup.callback.SplashAdListener
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.splash.CAdSplashData
import com.meltezo.adsdkgroup.utils.DCall
import com.velvidex.b.base.ad.interfaces.ISplashEvent

import java.lang.ref.WeakReference

/**
 * 开屏广告
 */
class AdSplash {

    companion object {
        fun with(activity: Activity, page: String?, adPosition: Int, viewGroup: ViewGroup?, posId: Int, iSplashEvent: ISplashEvent?): AdSplash {
            val ads = AdSplash()
            ads.mActivity = WeakReference<Activity>(activity)
            ads.mPage = page
            ads.mAdPosition = adPosition
            ads.mViewGroup = viewGroup
            ads.mPosId = posId
            ads.iSplashEvent = iSplashEvent
            return ads
        }
    }

    private var mAdPosition: Int = 0
    private var mPage: String? = null
    private var mActivity: WeakReference<Activity>? = null
    /**
     * Kept from onAdLoad but not read again anywhere in this class.
     */
    private var mCadData: CAdSplashData<*>? = null
    private var mViewGroup: ViewGroup? = null
    private var mPosId: Int = 0
    private var successCall: DCall<CAdSplashData<*>>? = null
    private var errorCall: DCall<String>? = null

    private var iSplashEvent: ISplashEvent? = null

    fun successCall(successCall: DCall<CAdSplashData<*>>?): AdSplash {
        this.successCall = successCall
        return this
    }

    fun errorCall(errorCall: DCall<String>?): AdSplash {
        this.errorCall = errorCall
        return this
    }


    fun load(): AdSplash {
        // If the activity is gone or destroy() cleared it, no request is made and no callback ever
        // fires.
        if (mActivity?.get() == null) {
            return this
        }
        SdkAdLoader.loadSplash(mActivity!!.get(), mPosId, false, mPage, mAdPosition, object : AdCallBack<CAdSplashData<*>> {
            override fun onAdFail(message: String) {
                errorCall?.back(message)
            }

            // successCall sees the ad before its splash listener is attached and before it is
            // rendered.
            override fun onAdLoad(data: CAdSplashData<*>) {

                mCadData = data
                successCall?.back(data)
                // onAdShow is ignored; the three ways a splash ends (skip, error, time over) all
                // lead to the same dismiss call.
                data.splashAdListener = object : SplashAdListener {
                    override fun onAdShow() {
                    }

                    override fun onAdSkip() {
                        iSplashEvent?.dismiss()
                    }

                    override fun onError(message: String) {
                        iSplashEvent?.dismiss()
                    }

                    override fun onAdTimeOver() {
                        iSplashEvent?.dismiss()
                    }

                    override fun onAdClicked() {
                        iSplashEvent?.click()
                    }
                }
                // The ad is rendered into mViewGroup, which with() may have set to null; nothing
                // renders if the activity is gone or destroy() ran first.
                mActivity?.get()?.let { data.renderSplash(it, mViewGroup) }
            }
        })
        return this
    }

    /**
     * Only the weak reference is cleared; the loaded ad and callbacks stay held by this object.
     */
    fun destroy() {
        mActivity?.clear()
    }
}

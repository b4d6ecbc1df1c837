package com.velvidex.b.base.ad.base.g5.type

/**
 * Ad type delegates AdManager.getDelegate hands out (1 native, 2 draw, 3 template).
 */
interface IAdDelegate

class GeneralImgNativeAd : IAdDelegate

class GeneralImgDrawAd : IAdDelegate

class GeneralImgTempAd : IAdDelegate

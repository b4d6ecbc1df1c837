package com.velvidex.app

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.info.IAdInfo
import com.velvidex.base.business.info.IAppFunc
import com.velvidex.base.business.info.IAppInfo

class App : BaseApp() {

    override fun injectAppInfo(): IAppInfo = AppInfoImpl()

    override fun injectAdInfo(): IAdInfo = AdInfoImpl()

    override fun injectAppFunc(): IAppFunc = AppFuncImpl()
}

/*
 * Extends the Cocos2d-x activity to keep the screen on for its whole lifetime.
 */
package org.cocos2dx.javascript.base

import android.os.Bundle
import android.view.WindowManager
import com.velvidex.b.base.js.base.MainFunction
import org.cocos2dx.lib.Cocos2dxActivity

abstract class CocosActivity : Cocos2dxActivity(), MainFunction {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set after super.onCreate, once the window exists.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}

/*
 * Holds process-wide state in three nested objects: lock flags and a lock result kept only in
 * memory, the current CommonConfig, and user credentials persisted through MStore. User keeps a
 * login access key with a login flag, plus a separate temporary key, and accesskey chooses between
 * them.
 */
package com.velvidex.base.business.cache

import com.velvidex.base.business.net.bean.LockOne
import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.library.tool.MStore

object AppCache {

    /**
     * 锁
     */
    object Lock {
        var lockOne = false

        var lockTwo = false

        var lockOneRst: LockOne? = null

        /**
         * 自定义方法块
         */
        val isLockOne get() = lockOne

        /**
         * 自定义方法块
         */
        val isLockTwo get() = lockTwo

        /**
         * True when either flag is set.
         */
        val isLock get() = isLockOne || isLockTwo
    }

    object Group {

        /**
         * cache data
         */
        var data = CommonConfig()

    }

    object User{

        private const val KEY_IS_LOGIN = "key_is_login"

        private const val KEY_LOGIN_ACCESSKEY = "user_login_accesskey"

        private const val KEY_TEMP_ACCESSKEY = "user_temp_accesskey"

        /**
         * Checks only the login key, so the login flag and the temporary key do not affect the
         * result.
         */
        fun isAnonymous(): Boolean {
            return MStore.getString(KEY_LOGIN_ACCESSKEY).isBlank()
        }

        fun isLogin(): Boolean {
            return MStore.getBoolean(KEY_IS_LOGIN) && MStore.getString(KEY_LOGIN_ACCESSKEY).isNotBlank()
        }

        /**
         * A null key is ignored and leaves the stored state unchanged.
         */
        fun saveAccesskey(accesskey: String?) {
            accesskey?.also {
                MStore.putString(KEY_LOGIN_ACCESSKEY, it)
                MStore.putBoolean(KEY_IS_LOGIN, true)
            }
        }

        /**
         * Takes the second underscore-separated part of the active key, so "a_b_c" gives "b". A
         * key with no underscore gives an empty string.
         */
        val userId : String get(){
            val key = accesskey
            if(key.isNotBlank() && key.contains("_")){
                return key.split("_")[1]
            }

            return ""
        }

        fun saveTempAccesskey(accesskey: String?) {
            accesskey?.also {
                MStore.putString(KEY_TEMP_ACCESSKEY, it)
            }
        }

        val accesskey: String get() {
            return if (isLogin()) {
                MStore.getString(KEY_LOGIN_ACCESSKEY)
            } else {
                MStore.getString(KEY_TEMP_ACCESSKEY)
            }
        }

        fun logout() {
            clear()
        }

        /**
         * Also removes the temporary key, so after logout neither stored key is left for
         * accesskey.
         */
        private fun clear() {
            MStore.remove(KEY_IS_LOGIN)
            MStore.remove(KEY_TEMP_ACCESSKEY)
            MStore.remove(KEY_LOGIN_ACCESSKEY)
        }
    }
}

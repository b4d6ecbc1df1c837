/*
 * Holds the string keys for values kept through MStore, such as the channel override that
 * ChannelUtils.getChannel checks first. Each value is the exact lookup string, so changing one
 * leaves data saved under the old string unreachable.
 */
package com.velvidex.base.business.store

object MStoreKey {

    /**
     * 当前版本号、版本名
     */
    const val KEY_APP_VERSION_CODE = "key_app_version_code"
    const val KEY_APP_VERSION_NAME = "key_app_version_name"

    /**
     * 设置的渠道
     */
    const val KEY_CHANNEL_SET = "key_channel_set"

    /**
     * 网络切换
     */
    const val KEY_NET_SWITCH = "key_net_switch"

    /**
     * 第一次打开App
     */
    const val APP_FIRST_OPEN = "app_first_open"

    /**
     * 打开App 次数
     */
    const val KEY_OPEN_APP_TIMES = "key_open_app_times"

    /**
     * 是否跳过广告
     */
    const val KEY_AD_SKIP = "key_ad_skip"

    /**
     * 跳过广告ecpm定义
     */
    const val KEY_AD_SKIP_ECPM = "key_ad_skip_ecpm"

    /**
     * 插屏广告 跳过次数
     */
    const val KEY_AD_INSERT_SKIP_NUM = "key_ad_insert_skip_num"

    /**
     * 开启日志开关
     */
    const val KEY_LOG_SWITCH = "key_log_switch"

    /**
     * 开启调试模式
     */
    const val KEY_SHOW_DEBUG = "key_show_debug"
}

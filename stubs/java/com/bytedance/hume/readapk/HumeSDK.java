// Stand-in for the ByteDance Hume reader: reads the channel pair of the installed APK through the shared ChannelReader.
package com.bytedance.hume.readapk;

import android.content.Context;
import com.leon.channel.reader.ChannelReader;

public class HumeSDK {
    public static String getChannel(Context context) {
        return ChannelReader.readV2(context, ChannelReader.CHANNEL_ID);
    }
}

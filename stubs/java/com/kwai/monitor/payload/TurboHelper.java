// Stand-in for the Kuaishou payload reader: reads the channel pair of the installed APK through the shared ChannelReader.
package com.kwai.monitor.payload;

import android.content.Context;
import com.leon.channel.reader.ChannelReader;

public class TurboHelper {
    public static String getChannel(Context context) {
        return ChannelReader.readV2(context, ChannelReader.CHANNEL_ID);
    }
}

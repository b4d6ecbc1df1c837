// Stand-in for the Walle reader: the JSON {"channel": ...} in the installed APK's signing block pair 0x71777777.
package com.meituan.android.walle;

import android.content.Context;
import com.leon.channel.reader.ChannelReader;
import org.json.JSONObject;

public class WalleChannelReader {
    public static String getChannel(Context context, String defaultChannel) {
        try {
            String json = ChannelReader.readV2(context, 0x71777777);
            if (json != null) return new JSONObject(json).getString("channel");
        } catch (Exception e) {
            // no readable channel
        }
        return defaultChannel;
    }
}

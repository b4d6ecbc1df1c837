// Stand-in for the VasDolly channel reader, also the shared reader behind the other channel stand-ins:
// V2 = an ID-value pair in the APK Signing Block, V1 = the zip comment; null when the APK holds none.
package com.leon.channel.reader;

import android.content.Context;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class ChannelReader {
    public static final int CHANNEL_ID = 0x881155ff;

    public static String getChannelByV2(File apk) {
        return readV2(apk, CHANNEL_ID);
    }

    public static String getChannelByV1(File apk) {
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long eocd = eocd(f);
            if (eocd < 0) return null;
            byte[] comment = new byte[(int) (f.length() - eocd - 22)];
            f.seek(eocd + 22);
            f.readFully(comment);
            return comment.length > 0 ? new String(comment, StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The value of pair {@code id} in the signing block of the installed APK. */
    public static String readV2(Context context, int id) {
        String path = context.getApplicationInfo().sourceDir;
        return path == null ? null : readV2(new File(path), id);
    }

    public static String readV2(File apk, int id) {
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long eocd = eocd(f);
            if (eocd < 0) return null;
            f.seek(eocd + 16);
            long cd = Integer.reverseBytes(f.readInt()) & 0xffffffffL;
            byte[] tail = new byte[24];
            f.seek(cd - 24);
            f.readFully(tail);
            if (!"APK Sig Block 42".equals(new String(tail, 8, 16, StandardCharsets.US_ASCII))) return null;
            long size = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN).getLong(0);
            byte[] pairs = new byte[(int) (size - 24)];
            f.seek(cd - size);
            f.readFully(pairs);
            ByteBuffer b = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (b.remaining() >= 12) {
                byte[] value = new byte[(int) (b.getLong() - 4)];
                int pairId = b.getInt();
                b.get(value);
                if (pairId == id) return new String(value, StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // unreadable or not a zip: no channel
        }
        return null;
    }

    /** Offset of the End of Central Directory record, -1 if none. */
    private static long eocd(RandomAccessFile f) throws Exception {
        long len = f.length();
        byte[] t = new byte[(int) Math.min(len, 22 + 0xffff)];
        f.seek(len - t.length);
        f.readFully(t);
        ByteBuffer b = ByteBuffer.wrap(t).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = t.length - 22; i >= 0; i--) {
            if (b.getInt(i) == 0x06054b50 && (b.getShort(i + 20) & 0xffff) == t.length - 22 - i) {
                return len - t.length + i;
            }
        }
        return -1;
    }
}

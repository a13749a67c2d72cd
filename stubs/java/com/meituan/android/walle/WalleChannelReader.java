// Stand-in for Walle's channel reader: reads the channel JSON from the installed APK's signing block (null when none).
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";

    private WalleChannelReader() {
    }

    public static ChannelInfo getChannelInfo(Context context) {
        try {
            JSONObject json = new JSONObject(readBlock(context.getApplicationInfo().sourceDir));
            Map<String, String> extra = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, json.getString(key));
            }
            String channel = extra.remove(CHANNEL_KEY);
            return new ChannelInfo(channel, extra);
        } catch (Exception e) {
            return null;
        }
    }

    /** The value of the channel entry in the APK Signing Block, found through the zip's end of central directory. */
    private static String readBlock(String apkPath) throws Exception {
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long length = apk.length();
            int tail = (int) Math.min(length, 0xFFFF + 22);
            ByteBuffer end = read(apk, length - tail, tail);
            int eocd = tail - 22;
            while (eocd >= 0 && end.getInt(eocd) != 0x06054b50) {
                eocd--;
            }
            long centralDir = end.getInt(eocd + 16) & 0xFFFFFFFFL;
            ByteBuffer footer = read(apk, centralDir - 24, 24);
            if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) {
                throw new IllegalStateException("no APK Signing Block");
            }
            long blockSize = footer.getLong(0);
            ByteBuffer pairs = read(apk, centralDir - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                int id = pairs.getInt();
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) pairLength - 4];
                    pairs.get(value);
                    return new String(value, "UTF-8");
                }
                pairs.position(pairs.position() + (int) pairLength - 4);
            }
            throw new IllegalStateException("no channel entry");
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}

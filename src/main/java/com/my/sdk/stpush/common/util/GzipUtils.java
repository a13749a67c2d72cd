/*
 * Compresses strings to gzip bytes and back, encoding text as UTF-8 unless another charset is
 * given, and checks a byte array's header for the gzip signature. Empty input yields null in both
 * directions, and I/O errors are swallowed rather than thrown.
 */
package com.my.sdk.stpush.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    public static final String ENCODING_UTF8 = "UTF-8";

    public static byte[] compress(String str, String encoding) {
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(encoding));
            // Closing finishes the stream and writes the gzip trailer into out; reading out before
            // this would give an incomplete archive.
            gzip.close();
        } catch (IOException e) {
            // ignore
        }
        return out.toByteArray();
    }

    public static byte[] compress(String str) {
        return compress(str, ENCODING_UTF8);
    }

    public static String decompress(byte[] compressed) {
        return decompress(compressed, ENCODING_UTF8);
    }

    public static String decompress(byte[] compressed, String encoding) {
        if (compressed == null || compressed.length == 0) {
            return null;
        }
        String decompressed = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(compressed);
        try {
            GZIPInputStream ginzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int offset;
            // Copies up to 256 bytes per read until read returns -1 at the end of the data; an
            // IOException leaves decompressed null.
            while ((offset = ginzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
            decompressed = out.toString(encoding);
        } catch (IOException e) {
            //ignore
        }
        return decompressed;
    }

    /**
     * 用一个简单的方式判断字节数组是不是经过gzip压缩的。
     */
    public static boolean isGzip(byte[] data) {
        // Reads the first two bytes as a little-endian 16-bit value, and the 0xff00 mask drops the
        // sign bits a negative byte brings after the shift. Bytes 0x1f, 0x8b give 0x1f | 0x8b00 =
        // 0x8b1f, which equals GZIP_MAGIC. The array needs at least two elements.
        int magic = (data[0] & 0xff) | ((data[1] << 8) & 0xff00);
        return magic == GZIPInputStream.GZIP_MAGIC;
    }
}

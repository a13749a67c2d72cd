package com.pelraria.busniess.pig.view.area;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads raw resources into strings.
 */
public class RawResourceUtils {

  /**
   * The whole raw resource as UTF-8 text.
   */
  public static String readRawResource(Context context, int rawId) {
    try (InputStream in = context.getResources().openRawResource(rawId)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int n;
      while ((n = in.read(buffer)) > 0) {
        out.write(buffer, 0, n);
      }
      return out.toString("UTF-8");
    } catch (IOException e) {
      // A read error returns "[]", an empty JSON array, so a caller parsing a list gets an empty
      // one.
      return "[]";
    }
  }
}

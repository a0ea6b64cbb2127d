/*
 * Android helpers. loadAssetsFile reads into one string the first root asset whose name starts
 * with a given prefix, and runInMainThread posts a Runnable to a Handler bound to the main looper.
 */
package com.syretor.signaldetector.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Utils {

  /**
   * Loads a file from the assets folder
   */
  public static String loadAssetsFile(Context context, String filePrefix) {
    String fileName = null;
    InputStream is = null;
    InputStreamReader isr = null;
    BufferedReader reader = null;
    StringBuilder sb = new StringBuilder();

    try {
      fileName = getCompleteFileName(context, filePrefix);

      if (fileName != null) {
        is = context.getAssets().open(fileName, AssetManager.ACCESS_RANDOM);
        isr = new InputStreamReader(is);
        reader = new BufferedReader(isr);

        String line = null;
        // Lines are appended without separators, so line breaks are lost. Any exception while
        // listing or reading is caught and dropped, which leaves an empty or partial string.
        while ((line = reader.readLine()) != null) {
          sb.append(line);
        }
      }
    } catch (Exception ex) {
      String error = ex.getMessage();
    } finally {
      try {

        if (isr != null)
          isr.close();
        if (is != null)
          is.close();
        if (reader != null)
          reader.close();

      } catch (Exception ex) {
        String error = ex.getMessage();
      }

    }

    return sb.toString();
  }

  private static String getCompleteFileName(Context context, String filePrefix) throws IOException {

    // Matching is by prefix in the order list() returns names, so when several assets share the
    // prefix, the first one listed is read and the rest are ignored.
    for (String file : context.getAssets().list("")) {
      if (file.startsWith(filePrefix))
        return file;
    }
    return null;
  }

  public static void runInMainThread(Runnable runnable) {
    Handler handler;
    try {
      handler = new Handler(Looper.getMainLooper());
    } catch (Exception e) {
      Looper.prepare();
      handler = new Handler();
      Looper.loop();
    }
    handler.post(runnable);
  }
}

/*
 * Reads files from the app's assets, either whole into one string or as a reader handed to the
 * caller.
 */
package com.galbeto.dateles.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssertDataUtil {
    public String getStringData(Context context, String strPath) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // Lines are joined without separators, so "a" and "b" on two lines give "ab". The reader
        // is closed automatically, and on IOException the text read so far, possibly empty, is
        // returned.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(strPath)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public InputStreamReader getData(Context context, String strPath){
        AssetManager assetManager = context.getAssets();
        InputStreamReader isr = null;
        try {
            // Returns null if the asset cannot be opened; otherwise the caller owns the reader and
            // has to close it.
            isr = new InputStreamReader(assetManager.open(strPath),
                    "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isr;
    }

}

/*
 * Reads a whole file from the app's assets through the context's AssetManager and returns its text
 * as one string; a read failure is only printed, so the caller gets an empty or partial string
 * instead of an exception.
 */
package com.minotor.app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets目录下的文件
 */

public class AssetReader {
    /*
     * 读取assets目录下的文件
     */
    public String readAssetFile(Context context,String file) {
        StringBuilder s = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            AssetManager am = context.getAssets();//获得该应用的AssetManager
            bufferedReader = new BufferedReader(new InputStreamReader(am.open(file)));
            String line;
            // readLine strips line terminators and nothing is appended between lines, so "a\nb"
            // comes back as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                s.append(line);
            }
        }catch (IOException e){
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return s.toString();
    }
}

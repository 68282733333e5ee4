/*
 * Reads a text file from the app's assets into a single string.
 */
package com.eltevik.spring.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @Description: 读取assets中json文件工具类
 */
public class GetJsonDataUtil {

    /**
     * readLine strips line endings, so lines are joined with no separator, which keeps JSON
     * intact. A missing file or read error is printed, and whatever was read before it is
     * returned, possibly nothing.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // try-with-resources closes the reader and the asset stream even when reading throws.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}

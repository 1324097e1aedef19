/*
 * Reads a text asset into one string.
 */
package com.eb.baselibrary.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {

    /**
     * 读取 assets 下的文本文件（UTF-8），读取失败时返回已读到的内容
     */
    public static String getJsonFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the reader even when reading fails partway.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and none are added back, so a multi-line file
                // comes back joined into one line.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}

/*
 * Reads a text file from the app's assets into one string.
 */
package edu.jalnolia.guoguozhang.mine.utils.datepicker;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();      //获取assets资源管理器
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {   //通过管理器打开文件并读取
            String line;
            // readLine drops line breaks, so lines are joined with nothing between them; for
            // example, "{" and "}" become "{}".
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}

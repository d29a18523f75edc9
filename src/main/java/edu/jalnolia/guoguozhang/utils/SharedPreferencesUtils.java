package edu.jalnolia.guoguozhang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesUtils {
    //SharedPreferences文件名称
    private static volatile String sPreferencesName;
    //SharedPreferencesUtils对象
    private static volatile SharedPreferencesUtils sPreferencesUtil;
    //SharedPreferences对象
    private SharedPreferences mPreferences;
    //SharedPreferences.Editor对象
    private SharedPreferences.Editor mEditor;

    /**
     * SharedPreferencesUtils对象
     * 整个方法加锁，文件名检查与实例重建一并完成
     *
     * @return 返回sPreferencesUtil对象
     */
    public static synchronized SharedPreferencesUtils getInstance(String preferencesName) {
        if (StringUtils.isEmpty(sPreferencesName) || !sPreferencesName.equals(preferencesName)) {
            sPreferencesUtil = null;
        }

        if (sPreferencesUtil == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (sPreferencesUtil == null) {
                    sPreferencesUtil = new SharedPreferencesUtils(preferencesName);
                }
            }
        }
        return sPreferencesUtil;
    }

    private SharedPreferencesUtils(String preferencesName) {
        //实例化数据
        sPreferencesName = preferencesName;
        //获取SharedPreferences对象
        mPreferences = Utils.getContext().getSharedPreferences(sPreferencesName, Context.MODE_PRIVATE);
        //获取Editor对象
        mEditor = mPreferences.edit();
        //提交修改
        mEditor.apply();
    }

    public static synchronized void setPreferencesName(String preferencesName) {
        sPreferencesName = preferencesName;
        // 缓存的实例仍绑定旧文件，下次getInstance按新名称重建
        sPreferencesUtil = null;
    }

    /**
     * String类型数据的添加
     *
     * @param key   键
     * @param value 值
     */
    public void putString(String key, String value) {
        mEditor.putString(key, value).apply();
    }

    /**
     * 获取String类型数据的数据
     * 如果在编辑器中取不到对应的Key值，则返回默认数据
     *
     * @param key          键
     * @param defaultValue 默认数据
     * @return String类型数据
     */
    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    /**
     * 存储int类型数据
     *
     * @param key   键
     * @param value 值
     */
    public void putInteger(String key, int value) {
        mEditor.putInt(key, value).apply();
    }

    /**
     * 获取int类型的数据
     * 如果在编辑器中取不到对应的Key值，则返回默认数据
     *
     * @param key          键
     * @param defaultValue 默认数据
     * @return Integer类型的数据
     */
    public int getInteger(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    /**
     * 存储Boolean类型的数据
     *
     * @param key   键
     * @param value 值
     */
    public void putBoolean(String key, Boolean value) {
        mEditor.putBoolean(key, value).apply();
    }

    /**
     * 获取Boolean类型的数据
     * 如果在编辑器中取不到对应的Key值，则返回默认数据
     *
     * @param key          键
     * @param defaultValue 默认数据
     * @return Boolean类型的数据
     */
    public Boolean getBoolean(String key, Boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 存入long类型的数据
     *
     * @param key   键
     * @param value 值
     */
    public void putLong(String key, long value) {
        mEditor.putLong(key, value).apply();
    }

    /**
     * 获取Long类型的数据
     * 如果在编辑器中取不到对应的Key值，则返回默认数据
     *
     * @param key          键
     * @param defaultValue 默认数据
     * @return Long类型的数据
     */
    public Long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    /**
     * 存入float类型的数据
     *
     * @param key   键
     * @param value 值
     */
    public void putFloat(String key, float value) {
        mEditor.putFloat(key, value).apply();
    }

    /**
     * 获取float类型的数据
     * 如果在编辑器中取不到对应的Key值，则返回默认数据
     *
     * @param key          键
     * @param defaultValue 默认数据
     * @return Float类型的数据
     */
    public Float getFloat(String key, float defaultValue) {
        return mPreferences.getFloat(key, defaultValue);
    }

    /**
     * 获取编辑器中的所有键值对
     *
     * @return Map类型的键值对
     */
    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

    /**
     * 移除编辑器中对应Key值的元素
     *
     * @param key 键
     */
    public void remove(String key) {
        mEditor.remove(key).apply();
    }

}

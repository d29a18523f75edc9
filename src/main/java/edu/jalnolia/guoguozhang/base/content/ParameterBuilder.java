/*
 * Serializes key-value pairs into the JSON request body, adding os, version, appversion and
 * schoolId to every non-empty request.
 */
package edu.jalnolia.guoguozhang.base.content;

import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.SystemUtil;
import edu.jalnolia.guoguozhang.utils.URLPath;

import org.json.JSONObject;

public class ParameterBuilder {

    private static final String TAG="ParameterFactory";

    public static String buildParameter(String[][] parameters) {
        // When isEmptyArray reports no pairs, the body is empty and the common fields are not
        // sent.
        if (StringUtils.isEmptyArray(parameters))
            return "";
        String result;
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("os", "android");
            jsonObj.put("version", SystemUtil.getSystemModel());
            jsonObj.put("appversion", SystemUtil.getAppVersionName());
            jsonObj.put("schoolId", URLPath.SCHOOLID);
            // Each entry's key is at [0] and its value at [1]. A caller key such as os replaces
            // the common value, and an entry that is too short throws into the catch, which yields
            // "".
            for (String[] parameter : parameters) {
                jsonObj.put(parameter[0], parameter[1]);
            }
            result = jsonObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}

/*
 * Decodes one UV reading from the watch into a UvInfo with index, timestamp, rounded UV value and
 * a letter level. getUvInfo parses the fields and passes the rounded value to uvLevelOf for the
 * level.
 */
package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.UvInfo;
import com.renvedor.iflywatch.utils.StringUtil;

public class ParseUv {

    /**
     * 解析UV
     */
    public static UvInfo getUvInfo(String result) {
        UvInfo uvInfo = null;
        if (result == null) {
            return null;
        }
        // At least eight entries are needed: index, six time parts and the UV value.
        String[] datas = StringUtil.string2StringArray1(result);
        uvInfo = new UvInfo();
        uvInfo.setIndex(Integer.parseInt(datas[0], 16));
        // The time parts are joined as raw strings and are not converted from hex.
        uvInfo.setTime(datas[1] + "-" + datas[2] + "-" + datas[3] + " " + datas[4] + ":" + datas[5] + ":" + datas[6]);
        // 将小数取整
        int uv = Math.round(Integer.parseInt(datas[7], 16) / 10f);
        uvInfo.setUvNum(uv);
        uvInfo.setUvLevel(uvLevelOf(uv));
        return uvInfo;
    }

    /**
     * @param uv 获取UV等级
     */
    private static String uvLevelOf(int uv) {
        String uvlevel = "A";
        if (uv >= 10) {
            uvlevel = "E";
        } else if (uv >= 7 && uv <= 9) {
            uvlevel = "D";
        } else if (uv >= 5 && uv <= 6) {
            uvlevel = "C";
        } else if (uv >= 3 && uv <= 4) {
            uvlevel = "B";
        } else if (uv >= 0 && uv <= 2) {
            uvlevel = "A";
        }
        return uvlevel;
    }
}

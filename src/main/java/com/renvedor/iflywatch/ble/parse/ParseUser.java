/*
 * Maps the watch's fourteen-field user-profile reply onto a UserInfo entity, and formats the
 * entity back into the set command. Both methods use the same field order, from height through the
 * five reserved fields, so the values round-trip behind a fixed prefix.
 */
package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.UserInfo;
import com.renvedor.iflywatch.utils.StringUtil;

public class ParseUser {

    /**
     * 解析用户信息
     */
    public static UserInfo parseUserInfo(String result) {
        UserInfo userInfo = new UserInfo();
        // At least fourteen entries are needed; every value, the reserved ones included, is kept
        // as its raw string.
        String[] datas = StringUtil.string2StringArray(result);
        // The id is always 1, so the profile is a single record.
        userInfo.setId(1L);
        userInfo.setHeight(datas[0]);
        userInfo.setWeight(datas[1]);
        userInfo.setAge(datas[2]);
        userInfo.setGender(datas[3]);
        userInfo.setTargetType(datas[4]);
        userInfo.setProduceStatus(datas[5]);
        userInfo.setStorageDensity(datas[6]);
        userInfo.setStepDis(datas[7]);
        userInfo.setRunDis(datas[8]);
        userInfo.setReserved1(datas[9]);
        userInfo.setReserved2(datas[10]);
        userInfo.setReserved3(datas[11]);
        userInfo.setReserved4(datas[12]);
        userInfo.setReserved5(datas[13]);
        return userInfo;
    }

    /**
     * 格式化用户信息
     */
    public static String formatUserInfo(UserInfo userInfo) {
        StringBuffer buffer = new StringBuffer();
        // The reserved fields are written back as stored, which keeps the fourteen-field layout
        // intact when only some fields change.
        buffer.append("BB110E");
        buffer.append(userInfo.getHeight());
        buffer.append(userInfo.getWeight());
        buffer.append(userInfo.getAge());
        buffer.append(userInfo.getGender());
        buffer.append(userInfo.getTargetType());
        buffer.append(userInfo.getProduceStatus());
        buffer.append(userInfo.getStorageDensity());
        buffer.append(userInfo.getStepDis());
        buffer.append(userInfo.getRunDis());
        buffer.append(userInfo.getReserved1());
        buffer.append(userInfo.getReserved2());
        buffer.append(userInfo.getReserved3());
        buffer.append(userInfo.getReserved4());
        buffer.append(userInfo.getReserved5());
        return buffer.toString();
    }
}

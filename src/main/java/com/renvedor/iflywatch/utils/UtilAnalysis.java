/*
 * Passes both calls to StringUtil: getStr goes to string2StringArray, which drops a 6-character
 * header, and binaryString2hexString goes through unchanged.
 */
package com.renvedor.iflywatch.utils;

/**
 * 运动类数据帧的拆分
 */
public class UtilAnalysis {

    /**
     * 去掉 6 位帧头(BB、命令、长度), 其余每两位一个字节
     */
    public static String[] getStr(String data) {
        return StringUtil.string2StringArray(data);
    }

    /**
     * 二进制文本转十六进制: "00000010" -> "02"
     */
    public static String binaryString2hexString(String binary) {
        return StringUtil.binaryString2hexString(binary);
    }
}

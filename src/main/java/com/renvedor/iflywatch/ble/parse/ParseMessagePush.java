/*
 * Splits a notification text into the fixed-size hex frames that are sent to the watch, and
 * assembles one outgoing notification string. getFrameData calls splitData, which calls textToHex,
 * which calls bytesToHexString, so the text becomes a lowercase hex string, is capped at 128 bytes
 * and is cut into 12-byte chunks. Each chunk is then tagged with the total frame count and its
 * 1-based index. sendNotifyMessage concatenates an ANCSMessage's header, hex-converted phone and
 * type fields, frame number, frame index and data.
 */
package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.ANCSMessage;
import com.renvedor.iflywatch.utils.BcdParseInt;
import com.renvedor.iflywatch.utils.UtilAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseMessagePush {
    private static String TAG = "ParseMessagePush";

    /**
     * @param mANCSMessage 消息推送
     */
    public static String sendNotifyMessage(ANCSMessage mANCSMessage) {
        String header = mANCSMessage.getHeader();
        // The phone and message-type fields are run through binaryString2hexString, while the
        // header, frame fields and data are appended as stored.
        String phoneMessage = UtilAnalysis.binaryString2hexString(mANCSMessage.getPhone());
        String messageType = UtilAnalysis.binaryString2hexString(mANCSMessage.getMessageType());
        String frameNumber = mANCSMessage.getFrameNumber();
        String frameIndex = mANCSMessage.getFrameIndex();
        return header + phoneMessage + messageType + frameNumber + frameIndex + mANCSMessage.getData();
    }

    /*** 数据实体生成 */
    public static List<Map<String, String>> getFrameData(String hexText) {
        List<String> list = new ArrayList<String>();
        List<String> list_data = splitData(hexText, list);
        List<Map<String, String>> myList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < list_data.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("number_frame", BcdParseInt.toHex16String(list_data.size()));
            map.put("index_frame", BcdParseInt.toHex16String(i + 1));
            map.put("index_data", list_data.get(i));
            myList.add(map);
        }
        return myList;
    }

    /**
     * @param hexText 根据不同的语言转换成十六进制数据
     */
    public static List<String> splitData(String hexText, List<String> list) {
        String data = textToHex(hexText);
        // Two hex chars make one byte, so at 128 bytes or more the data is cut to exactly 256
        // chars. That yields ten full chunks and an 8-byte tail.
        if (data.length() / 2 >= 128) {
            data = data.substring(0, 256);
        }
        // Each chunk is 24 hex chars, which is 12 bytes.
        int quotient = data.length() / 24;
        int endIndex = 0;
        for (int chunkIndex = 0; chunkIndex < quotient; chunkIndex++) {
            int startIndex = chunkIndex * 24;
            endIndex = chunkIndex * 24 + 24;
            String chunk = data.substring(startIndex, endIndex);
            list.add(chunk);
        }
        // When the length is an exact multiple of 24, the tail is empty and a chunk of twelve zero
        // bytes is still added.
        String tail = data.substring(endIndex, data.length());
        StringBuffer sb = new StringBuffer(tail);
        sb.append(zeroBytes(12 - tail.length() / 2));
        list.add(sb.toString());
        return list;
    }

    /**
     * @param dataLength 对数据进行补零
     */
    public static String zeroBytes(int dataLength) {
        String strAdd = "";
        for (int i = 0; i < dataLength; i++) {
            strAdd = strAdd + "00";
        }
        return strAdd;
    }

    /**
     * @param data 转换成utf-8格式显示
     */
    public static String toStringUTF8(String data) {
        return data;
    }

    /**
     * @param src 将byte数组转换为字符串对应的十六进制
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255; for example, byte -1 becomes "ff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Values below 16 give one digit, so a leading 0 keeps every byte at two chars.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * @param text 将字符串转换为十六进制
     */
    public static String textToHex(String text) {
        // getBytes() with no argument encodes using the platform default charset.
        byte[] gb = toStringUTF8(text).getBytes();
        return bytesToHexString(gb);
    }
}

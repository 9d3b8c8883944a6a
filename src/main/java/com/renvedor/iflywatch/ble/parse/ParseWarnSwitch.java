/*
 * Converts between the band's eight-field reminder switch state and a WarnSwitch bean.
 * getWarnStatus reads the fields of a reply in a fixed order. setWarnStatus writes the same fields
 * back, in the same order, after the BB2608 header. The two orders must match, or reading a state
 * and sending it back would move values between fields.
 */
package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.WarnSwitch;
import com.renvedor.iflywatch.utils.StringUtil;

/**
 * 提醒开关: 读 BBA708(查询的回复)和 BBA608(设置的回复), 设置用 BB2608, 八个字节
 */
public class ParseWarnSwitch {

    /**
     * 解析提醒开关, id 固定为 1
     */
    public static WarnSwitch getWarnStatus(String result) {
        // datas needs at least eight entries; a shorter result throws
        // ArrayIndexOutOfBoundsException at the first missing index.
        String[] datas = StringUtil.string2StringArray(result);
        WarnSwitch warnSwitch = new WarnSwitch();
        // Every parsed state gets the same id, 1.
        warnSwitch.setId(1L);
        warnSwitch.setAnitLostBand(datas[0]);
        warnSwitch.setMessage(datas[1]);
        warnSwitch.setReserved1(datas[2]);
        warnSwitch.setReserved2(datas[3]);
        warnSwitch.setReserved3(datas[4]);
        warnSwitch.setReserved4(datas[5]);
        warnSwitch.setBrightScreen(datas[6]);
        warnSwitch.setReserved5(datas[7]);
        return warnSwitch;
    }

    /**
     * 设置提醒开关, 字段顺序同 getWarnStatus
     */
    public static String setWarnStatus(WarnSwitch warnSwitch) {
        StringBuffer buffer = new StringBuffer();
        // Each getter's string is appended as it is, with no padding or check, so the length of
        // the order depends on every field's string.
        buffer.append("BB2608");
        buffer.append(warnSwitch.getAnitLostBand());
        buffer.append(warnSwitch.getMessage());
        buffer.append(warnSwitch.getReserved1());
        buffer.append(warnSwitch.getReserved2());
        buffer.append(warnSwitch.getReserved3());
        buffer.append(warnSwitch.getReserved4());
        buffer.append(warnSwitch.getBrightScreen());
        buffer.append(warnSwitch.getReserved5());
        return buffer.toString();
    }
}

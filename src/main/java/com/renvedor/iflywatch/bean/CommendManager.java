package com.renvedor.iflywatch.bean;

import com.renvedor.iflywatch.ble.parse.ParseSport;

/**
 * 运动数据帧的解析入口, 全局一份
 */
public class CommendManager {
    private static CommendManager manager;

    public static synchronized CommendManager getManager() {
        if (manager == null) {
            manager = new CommendManager();
        }
        return manager;
    }

    /**
     * @param result 运动汇总帧 BBB110...
     */
    public TotalSportBean getActualRunning(String result) {
        return ParseSport.getTotalSport(result);
    }

    /**
     * @param dates 明细第一包 BBB705...(日期和帧数)
     * @param data  明细数据包 BBB710...
     */
    public DetailSportBean getDetailRunning(String dates, String data) {
        return ParseSport.getDetailSport(dates, data);
    }
}

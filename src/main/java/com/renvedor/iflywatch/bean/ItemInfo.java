/*
 * Mutable pair of label text and icon resource id; the text starts null and the icon 0 until the
 * setters run.
 */
package com.renvedor.iflywatch.bean;

/**
 * 菜单项: 文字和图标资源
 */
public class ItemInfo {
    private String txt;
    private int icon;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}

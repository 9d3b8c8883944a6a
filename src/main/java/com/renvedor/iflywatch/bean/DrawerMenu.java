/*
 * Values are fixed at construction, and only the icon resource id and the label text can be read
 * back, for drawing one drawer row.
 */
package com.renvedor.iflywatch.bean;

/**
 * 侧滑菜单项: icon, text and a flag.
 */
public class DrawerMenu {
    private int iconRes;
    private String text;
    private boolean flag;

    public DrawerMenu(int iconRes, String text, boolean flag) {
        this.iconRes = iconRes;
        this.text = text;
        this.flag = flag;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }

}

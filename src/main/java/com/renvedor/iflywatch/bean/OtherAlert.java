package com.renvedor.iflywatch.bean;

/**
 * 其他提醒: a reminder row with its icon, title and on/off state.
 */
public class OtherAlert {
    private String title;
    private int icon;
    private boolean open;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}

package com.calvaro.cakephp;

/** A lesson: its title, its page (an asset file name, or a web address) and its serial number. */
public class MenuEntry {
    public final String title;
    public final String url;
    public final int serialNo;

    public MenuEntry(String title, String url, int serialNo) {
        this.title = title;
        this.url = url;
        this.serialNo = serialNo;
    }

    @Override
    public String toString() {
        return serialNo + ". " + title;
    }
}

/*
 * Immutable pair of a visited url and its time text; ExpandAdapter shows each one as a child row.
 */
package com.taltarex.homeRange.life.entity;

/**
 * Des:历史记录
 */
public class EntHoistory {

    private String url;
    private String time;

    public EntHoistory(String url, String time) {
        this.url = url;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }
}

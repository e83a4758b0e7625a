/*
 * Immutable bookmark of a title and a url; being Serializable, it can be put in an Intent extra or
 * written with Java serialization.
 */
package com.taltarex.homeRange.life.entity;

import java.io.Serializable;

/**
 * Des:书签
 */
public class EntReMark implements Serializable {

    private String remark;
    private String url;

    public EntReMark(String remark, String url) {
        this.remark = remark;
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Holds a message code and an Update body of strings for images, a url, text blocks with font and
 * color values and an app version, plus an integer id.
 */
package com.taltarex.homeRange.life.entity;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    public int msgCode;
    public Update body;

    /**
     * Update is a non-static inner class, so serializing it also writes its enclosing UpdateBean,
     * which is why both types implement Serializable.
     */
    public class Update implements Serializable {

        public String topImg;
        public String btImg;
        public String url;
        public String titleContent;
        public String titleFont;
        public String titleColor;
        public String updateContent;
        public String updateFont;
        public String updateColor;
        public String bottomContent;
        public String bottomFont;
        public String bttomColor;
        public String appVersion;
        public String infoContent;
        public String infoFont;
        public String infoColor;
        public int id;
    }
}

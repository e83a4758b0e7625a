/*
 * Holds the trending-search list; each Body pairs the search text with its display color, stored
 * as a single string.
 */
package com.taltarex.homeRange.life.entity;

import java.util.List;

/**
 * Des:热搜
 */
public class EntHot {

    private List<Body> body;

    public List<Body> getBody() {
        return body;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    public static class Body {
        private String content;
        /**
         * Stored unparsed: the text, e.g. "255,0,0", must be split at the commas and each part
         * parsed as a 0–255 integer before it can be used as a color.
         */
        private String color;//"r,g,b"

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}

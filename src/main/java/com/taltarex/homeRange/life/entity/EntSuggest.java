/*
 * Holds search suggestions: body lists Body items, each with a title and a count.
 */
package com.taltarex.homeRange.life.entity;

import java.util.List;

/**
 * Des:搜索联想
 */
public class EntSuggest {

    private List<Body> body;

    public List<Body> getBody() {
        return body;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    public static class Body {
        private String title;
        /**
         * Count is kept as text, so numeric use needs parsing, e.g. Integer.parseInt("12"), which
         * throws NumberFormatException on non-digit text.
         */
        private String count;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}

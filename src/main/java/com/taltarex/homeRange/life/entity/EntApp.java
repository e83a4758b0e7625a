/*
 * Models a list of apps: body holds one Body per app with its id, title, page address, icon
 * address and the number of people who added it. The class has plain getters and setters only, and
 * body stays null until it is set.
 */
package com.taltarex.homeRange.life.entity;

import java.util.List;

/**
 * Des:搜索到的应用
 */
public class EntApp {

    private List<Body> body;

    public List<Body> getBody() {
        return body;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    public static class Body {
        private int res_id;
        private String res_title;
        private String res_url;
        private String res_img_url;
        /**
         * Held as an int, unlike EntSuggest, which keeps its count as text.
         */
        private int res_add_num;//添加人数

        public int getRes_id() {
            return res_id;
        }

        public void setRes_id(int res_id) {
            this.res_id = res_id;
        }

        public String getRes_title() {
            return res_title;
        }

        public void setRes_title(String res_title) {
            this.res_title = res_title;
        }

        public String getRes_url() {
            return res_url;
        }

        public void setRes_url(String res_url) {
            this.res_url = res_url;
        }

        public String getRes_img_url() {
            return res_img_url;
        }

        public void setRes_img_url(String res_img_url) {
            this.res_img_url = res_img_url;
        }

        public int getRes_add_num() {
            return res_add_num;
        }

        public void setRes_add_num(int res_add_num) {
            this.res_add_num = res_add_num;
        }
    }
}

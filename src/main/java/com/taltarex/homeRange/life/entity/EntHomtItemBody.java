/*
 * Models the second-level home categories: body is a list of entries, each with its parent
 * category id, resource id, title, tags, page address and image address. Because Body is an inner
 * class, every Body keeps a hidden reference to the EntHomtItemBody it was created from. Code that
 * builds entries needs an outer instance first, and a Body keeps that outer object reachable as
 * long as the Body is.
 */
package com.taltarex.homeRange.life.entity;

import java.util.List;

/**
 * Des:首页二级分类
 */
public class EntHomtItemBody {

    private List<Body> body;

    public List<Body> getBody() {
        return body;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    /**
     * Non-static inner class: created through an EntHomtItemBody instance, ent.new Body().
     */
    public class Body {
        private int homeid;
        private int res_id;
        private String res_title;
        /**
         * Tags are kept as one unsplit string; any splitting into separate tags is left to the
         * reader.
         */
        private String res_tags;
        private String res_url;
        private String res_img_url;

        public int getHomeid() {
            return homeid;
        }

        public void setHomeid(int homeid) {
            this.homeid = homeid;
        }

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

        public String getRes_tags() {
            return res_tags;
        }

        public void setRes_tags(String res_tags) {
            this.res_tags = res_tags;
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
    }
}

/*
 * Holds a message code and a list of BodyBean entries, each with a title, a key code, two url
 * strings and an integer id; it is a plain data holder with getters and setters and no logic.
 */
package com.taltarex.homeRange.life.data;

import java.util.List;

/**
 * Des:首页获取的数据
 */
public class HomeData {

    private int msgCode;
    /**
     * Stays null until setBody is called.
     */
    private List<BodyBean> body;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Declared static, so a BodyBean can be created on its own and holds no reference to an
     * enclosing HomeData.
     */
    public static class BodyBean {

        private String home_title;
        private String keyCode;
        private String recommendUrl;
        private String home_url;
        private int home_id;

        public String getHome_title() {
            return home_title;
        }

        public void setHome_title(String home_title) {
            this.home_title = home_title;
        }

        public String getKeyCode() {
            return keyCode;
        }

        public void setKeyCode(String keyCode) {
            this.keyCode = keyCode;
        }

        public String getRecommendUrl() {
            return recommendUrl;
        }

        public void setRecommendUrl(String recommendUrl) {
            this.recommendUrl = recommendUrl;
        }

        public String getHome_url() {
            return home_url;
        }

        public void setHome_url(String home_url) {
            this.home_url = home_url;
        }

        public int getHome_id() {
            return home_id;
        }

        public void setHome_id(int home_id) {
            this.home_id = home_id;
        }
    }
}

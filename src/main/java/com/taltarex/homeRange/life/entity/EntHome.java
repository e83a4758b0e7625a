package com.taltarex.homeRange.life.entity;

import java.util.List;

/**
 * Des:首页分类
 */
public class EntHome {

    private int msgCode;
    private Body body;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private List<Menu> menu;

        public List<Menu> getMenu() {
            return menu;
        }

        public void setMenu(List<Menu> menu) {
            this.menu = menu;
        }

        public static class Menu {
            private int home_id;
            private String home_title;
            private String home_url;
            private String app_url;

            public int getHome_id() {
                return home_id;
            }

            public void setHome_id(int home_id) {
                this.home_id = home_id;
            }

            public String getHome_title() {
                return home_title;
            }

            public void setHome_title(String home_title) {
                this.home_title = home_title;
            }

            public String getHome_url() {
                return home_url;
            }

            public void setHome_url(String home_url) {
                this.home_url = home_url;
            }

            public String getApp_url() {
                return app_url;
            }

            public void setApp_url(String app_url) {
                this.app_url = app_url;
            }
        }
    }
}

/*
 * Declares only the nested Menu type, with an id, a title and two addresses. Menu has getters but
 * no setters or constructor, so plain Java code can't set its fields; they stay 0 or null unless
 * set by reflection.
 */
package com.taltarex.homeRange.life.entity;

/**
 * Des:首页分类
 */
public class EntHome {

    public static class Body {

        public static class Menu {
            private int home_id;
            private String home_title;
            private String home_url;
            private String app_url;

            public int getHome_id() {
                return home_id;
            }

            public String getHome_title() {
                return home_title;
            }

            public String getHome_url() {
                return home_url;
            }

            public String getApp_url() {
                return app_url;
            }
        }
    }
}

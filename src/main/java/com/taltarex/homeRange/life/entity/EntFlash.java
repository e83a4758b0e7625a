/*
 * Holds the splash advert as a single Body, not a list, pairing the image to show with the page to
 * open when it is tapped.
 */
package com.taltarex.homeRange.life.entity;

/**
 * Des:闪屏页广告
 */
public class EntFlash {

    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private String imgUrl;//广告图片
        private String url;//点击后打开的页面

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

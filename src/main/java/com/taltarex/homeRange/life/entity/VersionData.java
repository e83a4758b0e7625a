/*
 * Holds a message code and a Body with an about text, a download url, an integer level and a
 * version string, exposed through getters and setters.
 */
package com.taltarex.homeRange.life.entity;

/**
 * Des:版本更新
 */
public class VersionData {

    private int msgCode;
    private Body body;
    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    /**
     * Body is a non-static inner class, so creating one needs an enclosing VersionData instance,
     * as in data.new Body().
     */
    public class Body{

        private String about;
        private String downloadUrl;
        /**
         * Reads as 0 when never set.
         */
        private int level;
        private String version;

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}

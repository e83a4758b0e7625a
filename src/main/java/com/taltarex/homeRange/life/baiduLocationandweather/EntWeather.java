/*
 * Holds one forecast response: c carries the area id and city name, and f carries a list with one
 * F1 per day. Each F1 field is a raw code or text string. The weather, wind-direction and
 * wind-power codes become Chinese labels through UtilWeather.getWeather, getWind and getWindPower.
 * Fields are set only through the setters, and any that are never set stay null.
 */
package com.taltarex.homeRange.life.baiduLocationandweather;

import java.util.List;

/**
 * Des:中国天气网开放接口(forecast_v)返回的天气预报
 * c:城市信息(c1 区域id,c3 城市名);f:预报(f1 每天一项)
 */
public class EntWeather {

    private C c;
    private F f;

    public C getC() {
        return c;
    }

    public void setC(C c) {
        this.c = c;
    }

    public F getF() {
        return f;
    }

    public void setF(F f) {
        this.f = f;
    }

    public static class C {
        private String c1;//区域id
        private String c3;//城市中文名

        public String getC1() {
            return c1;
        }

        public void setC1(String c1) {
            this.c1 = c1;
        }

        public String getC3() {
            return c3;
        }

        public void setC3(String c3) {
            this.c3 = c3;
        }
    }

    public static class F {
        /**
         * Day i of the forecast is element i of this list, in the order received.
         */
        private List<F1> f1;//逐日预报

        public List<F1> getF1() {
            return f1;
        }

        public void setF1(List<F1> f1) {
            this.f1 = f1;
        }
    }

    /**
     * fa/fb 白天/夜间天气代码,fc/fd 白天/夜间温度,fe/ff 白天/夜间风向代码,
     * fg/fh 白天/夜间风力代码,fi 日出|日落 "HH:mm|HH:mm"
     */
    public static class F1 {
        /**
         * fa and fb are looked up with UtilWeather.getWeather, e.g. a fa of "07" becomes 小雨.
         */
        private String fa;
        private String fb;
        private String fc;
        private String fd;
        /**
         * fe and ff go through UtilWeather.getWind and fg and fh through getWindPower, e.g. fe "2"
         * gives 东风 and fg "1" gives 3-4级.
         */
        private String fe;
        private String ff;
        private String fg;
        private String fh;
        /**
         * One string holds both times split at '|', e.g. "06:10|18:40" gives sunrise 06:10 and
         * sunset 18:40.
         */
        private String fi;

        public String getFa() {
            return fa;
        }

        public void setFa(String fa) {
            this.fa = fa;
        }

        public String getFb() {
            return fb;
        }

        public void setFb(String fb) {
            this.fb = fb;
        }

        public String getFc() {
            return fc;
        }

        public void setFc(String fc) {
            this.fc = fc;
        }

        public String getFd() {
            return fd;
        }

        public void setFd(String fd) {
            this.fd = fd;
        }

        public String getFe() {
            return fe;
        }

        public void setFe(String fe) {
            this.fe = fe;
        }

        public String getFf() {
            return ff;
        }

        public void setFf(String ff) {
            this.ff = ff;
        }

        public String getFg() {
            return fg;
        }

        public void setFg(String fg) {
            this.fg = fg;
        }

        public String getFh() {
            return fh;
        }

        public void setFh(String fh) {
            this.fh = fh;
        }

        public String getFi() {
            return fi;
        }

        public void setFi(String fi) {
            this.fi = fi;
        }
    }
}

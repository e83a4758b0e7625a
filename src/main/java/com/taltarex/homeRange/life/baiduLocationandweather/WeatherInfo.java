/*
 * Carries one weather snapshot for display, set once through the constructor and read only through
 * getters, so an instance never changes after creation.
 */
package com.taltarex.homeRange.life.baiduLocationandweather;

/**
 * Des:首页显示用的天气
 */
public class WeatherInfo {

    private String url;//天气图标
    private String temperture;
    private String winddirection;
    private String weather;
    private String windpower;
    private String address;
    private String time;
    private String placeid;//区域id

    /**
     * Eight strings in a fixed order; swapping two, such as weather and windpower, still compiles
     * but puts the wrong text in the wrong place.
     */
    public WeatherInfo(String url, String temperture, String winddirection, String weather,
                       String windpower, String address, String time, String placeid) {
        this.url = url;
        this.temperture = temperture;
        this.winddirection = winddirection;
        this.weather = weather;
        this.windpower = windpower;
        this.address = address;
        this.time = time;
        this.placeid = placeid;
    }

    public String getUrl() {
        return url;
    }

    public String getTemperture() {
        return temperture;
    }

    public String getWinddirection() {
        return winddirection;
    }

    public String getWeather() {
        return weather;
    }

    public String getWindpower() {
        return windpower;
    }

    public String getAddress() {
        return address;
    }

    public String getPlaceid() {
        return placeid;
    }
}

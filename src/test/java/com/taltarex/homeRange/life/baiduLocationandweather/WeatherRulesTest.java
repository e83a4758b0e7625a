/*
 * Checks two helpers, run under Robolectric so Android classes can load. getAdderss cuts a full
 * address into province, city and city. getweatherInfo turns a parsed forecast into the display
 * fields, choosing day or night values.
 */
package com.taltarex.homeRange.life.baiduLocationandweather;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WeatherRulesTest {

    @Test
    public void addressGivesProvinceCityCity() {
        // The province and city suffixes are dropped. A city without a province gives its name in
        // all three slots, and an address with neither part gives null.
        assertArrayEquals(new String[]{"广东", "深圳", "深圳"}, BaiduLocationUtils.getAdderss("中国广东省深圳市南山区科技园"));
        assertArrayEquals(new String[]{"北京", "北京", "北京"}, BaiduLocationUtils.getAdderss("中国北京市朝阳区"));
        assertNull(BaiduLocationUtils.getAdderss("中国"));
    }

    /** The day window fi decides: 00:00|23:59 holds every time of day, 23:59|00:00 none. */
    @Test
    public void forecastUsesDayFieldsInsideTheWindowElseNight() {
        // Reading the expected strings: fa, fc, fe and fg supply the day icon, temperature, wind
        // direction and power, while fb, fd, ff and fh supply the night ones.
        assertEquals("assets://icon_weather_d01.png 多云 30 南风 3-4级 深圳 101280601",
                show(EntWeatherToweatherInfo.getweatherInfo(forecast("01", "00:00|23:59"))));
        String night = "assets://icon_weather_d07.png 小雨 22 北风 微风 深圳 101280601";
        assertEquals(night, show(EntWeatherToweatherInfo.getweatherInfo(forecast("01", "23:59|00:00"))));
        // An empty fa sends it to the night fields even inside a full-day window.
        assertEquals(night, show(EntWeatherToweatherInfo.getweatherInfo(forecast("", "00:00|23:59"))));
        assertNull(EntWeatherToweatherInfo.getweatherInfo(new EntWeather()));
    }

    /**
     * The JSON uses unquoted keys, which fastjson accepts; only fa and fi vary, so the cases
     * differ just in the day code and the window.
     */
    private static EntWeather forecast(String fa, String fi) {
        return JSON.parseObject("{c:{c1:'101280601',c3:'深圳'},f:{f1:[{fa:'" + fa + "',fb:'07',fc:'30',fd:'22',"
                + "fe:'4',ff:'8',fg:'1',fh:'0',fi:'" + fi + "'}]}}", EntWeather.class);
    }

    private static String show(WeatherInfo w) {
        return w.getUrl() + " " + w.getWeather() + " " + w.getTemperture() + " " + w.getWinddirection() + " "
                + w.getWindpower() + " " + w.getAddress() + " " + w.getPlaceid();
    }
}

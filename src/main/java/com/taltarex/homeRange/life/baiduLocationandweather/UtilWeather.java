/*
 * Static helpers for the weather service. standardURLEncoder signs a request address with
 * HMAC-SHA1 to build its key, and the other three map the service's string codes to Chinese
 * labels. Lookups match exact strings, so "7" is not "07". An unlisted code gives an empty string.
 * A null code throws NullPointerException, because a switch on a String calls its hashCode.
 */
package com.taltarex.homeRange.life.baiduLocationandweather;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

//中国天气网开放接口的工具类:key 的生成和各代码对应的中文
public class UtilWeather {

    private static final String MAC_NAME = "HmacSHA1";

    /**
     * 接口的 key:以私钥对完整的请求地址(含完整 appid)做 HMAC-SHA1,Base64 后再做 URL 编码。
     */
    public static String standardURLEncoder(String data, String key) {
        try {
            Mac mac = Mac.getInstance(MAC_NAME);
            // Key and data are both taken as UTF-8 bytes, so the same text always yields the same
            // digest on any device.
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), MAC_NAME));
            byte[] digest = mac.doFinal(data.getBytes("UTF-8"));
            // The 20-byte digest is Base64-encoded without line breaks (NO_WRAP), then URL-encoded
            // so '+', '/' and '=' can sit inside a query string.
            return URLEncoder.encode(Base64.encodeToString(digest, Base64.NO_WRAP), "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after one of the three exceptions was caught, so callers then get an empty
        // key instead of an exception.
        return "";
    }

    /**
     * 天气现象代码,如 "00" 晴、"07" 小雨;未知代码返回空串
     */
    public static String getWeather(String code) {
        // Two-digit codes "00" to "31" plus "53" and "99" are listed; anything else, such as "32"
        // or "0", falls to default.
        switch (code) {
            case "00": return "晴";
            case "01": return "多云";
            case "02": return "阴";
            case "03": return "阵雨";
            case "04": return "雷阵雨";
            case "05": return "雷阵雨伴有冰雹";
            case "06": return "雨夹雪";
            case "07": return "小雨";
            case "08": return "中雨";
            case "09": return "大雨";
            case "10": return "暴雨";
            case "11": return "大暴雨";
            case "12": return "特大暴雨";
            case "13": return "阵雪";
            case "14": return "小雪";
            case "15": return "中雪";
            case "16": return "大雪";
            case "17": return "暴雪";
            case "18": return "雾";
            case "19": return "冻雨";
            case "20": return "沙尘暴";
            case "21": return "小到中雨";
            case "22": return "中到大雨";
            case "23": return "大到暴雨";
            case "24": return "暴雨到大暴雨";
            case "25": return "大暴雨到特大暴雨";
            case "26": return "小到中雪";
            case "27": return "中到大雪";
            case "28": return "大到暴雪";
            case "29": return "浮尘";
            case "30": return "扬沙";
            case "31": return "强沙尘暴";
            case "53": return "霾";
            case "99": return "无";
            default: return "";
        }
    }

    /**
     * 风向代码 "0"~"9";未知代码返回空串
     */
    public static String getWind(String code) {
        // Single-digit codes only, so "01" or "10" fall to default.
        switch (code) {
            case "0": return "无持续风向";
            case "1": return "东北风";
            case "2": return "东风";
            case "3": return "东南风";
            case "4": return "南风";
            case "5": return "西南风";
            case "6": return "西风";
            case "7": return "西北风";
            case "8": return "北风";
            case "9": return "旋转风";
            default: return "";
        }
    }

    /**
     * 风力代码 "0"~"9";未知代码返回空串
     */
    public static String getWindPower(String code) {
        // "0" is calm wind and each later code moves up one force band, e.g. "3" gives 5-6级.
        switch (code) {
            case "0": return "微风";
            case "1": return "3-4级";
            case "2": return "4-5级";
            case "3": return "5-6级";
            case "4": return "6-7级";
            case "5": return "7-8级";
            case "6": return "8-9级";
            case "7": return "9-10级";
            case "8": return "10-11级";
            case "9": return "11-12级";
            default: return "";
        }
    }
}

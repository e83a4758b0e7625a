/*
 * Static helpers for the Baidu location SDK. One applies a fixed option set to a LocationClient,
 * and the other splits a Chinese address string into province and city names.
 */
package com.taltarex.homeRange.life.baiduLocationandweather;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

//百度定位相关工具类

public class BaiduLocationUtils {
    /**
     * 初始化定位 设置定位属性的地方
     */
    public static void initLocation(LocationClient mLocationClient){

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span=1000;
        option.setScanSpan(span);//设置发起定位请求的间隔（毫秒）
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//设置是否当GPS有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        // The options take effect only once passed to the client; a span of 1000 asks for a
        // location every second.
        mLocationClient.setLocOption(option);
    }
    /**
     * Returns {province, city, city}, or {city, city, city} when there is no province, or null
     * when no pattern matches. For example, 中国广东省深圳市 gives {广东, 深圳, 深圳}, and 中国北京市 gives {北京, 北京,
     * 北京}. indexOf takes each marker's first occurrence. If a marker comes before the one meant to
     * precede it, substring throws StringIndexOutOfBoundsException.
     */
    public static String[] getAdderss(String address){
        String provice=null;
        String city=null;
        String[] str=null;
        //如果存在“国”与“省”字，取之间的字符串
        if(address.contains("国") && address.contains("省")){
            provice=address.substring(address.indexOf("国")+1,address.indexOf("省"));
        }
        //如果存在“省”与“市”，取之间的字符串
        if(address.contains("省") && address.contains("市"))
        {
            city=address.substring(address.indexOf("省")+1,address.indexOf("市"));
        }
        //如果“省”和“市”两个字符串都存在
        if(provice!=null && city!=null)
        {
            str=new String[]{provice,city,city};
        }
        else
        {
            //直辖市
            //如果存在“国”和“市”
            if(address.contains("国") && address.contains("市"))
            {
                city=address.substring(address.indexOf("国")+1,address.indexOf("市"));
            }
            if(city!=null)
            {
                str=new String[]{city,city,city};
            }
        }
        return str;
    }
}

/*
 * Turns a parsed EntWeather response into a WeatherInfo for the current moment. It reads the first
 * forecast entry's time range and compares it with the current clock time as an HHmm integer. That
 * choice decides between the daytime fields and the night fields. It maps the chosen codes to text
 * through UtilWeather and builds an assets-scheme icon url. It returns null when the response has
 * no city block.
 */
package com.taltarex.homeRange.life.baiduLocationandweather;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.sql.Date;
import java.text.SimpleDateFormat;

//将天气数据中需要的封装为对象
public class EntWeatherToweatherInfo {
    public static WeatherInfo getweatherInfo(EntWeather entweather) {
        //取网络天气中的城市名
        if(entweather.getC()==null){
            // A missing city block yields null, so callers must handle a null result.
            return null;
        }
        String address=entweather.getC().getC3();
        //判断是日间还是夜间
        String time=entweather.getF().getF1().get(0).getFi();
        // fi holds two times joined by | with colons; removing the colons turns them into ints, so
        // 06:30 becomes 630 and 18:45 becomes 1845.
        String[]time1=time.split("\\|");
        int lowtime=Integer.parseInt(time1[0].replace(":",""));
        int hightime=Integer.parseInt(time1[1].replace(":",""));
        // The current time is formatted the same way, so at 14:02 nowtime is 1402 and the check is
        // a plain integer comparison. java.sql.Date extends java.util.Date, so format accepts it.
        // nowtime is later stored as a string without a leading zero, so 09:05 becomes "905".
        SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("HHmm");
        Date curDate =  new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        int nowtime   =   Integer.parseInt(str);
        WeatherInfo weatherInfo=null;
        // The range is inclusive: 1402 lies within 630..1845 and counts as day, while 2300 or 500
        // takes the night branch.
        if(nowtime<=hightime&&nowtime>=lowtime){
            //日间
            String fa=entweather.getF().getF1().get(0).getFa();
            // An empty daytime code fa makes the day branch use the night fields fb, fd, ff and fh
            // instead.
            if(fa.equals("")){
                //日间数据为空，使用夜间数据fb
                String todayweathercode=entweather.getF().getF1().get(0).getFb();
                String todayWeathertext= UtilWeather.getWeather(todayweathercode);
                String todayTemperture=entweather.getF().getF1().get(0).getFd();
                String todayWindDirc=entweather.getF().getF1().get(0).getFf();
                String todayWinddirection=UtilWeather.getWind(todayWindDirc);
                String todayWindPower=entweather.getF().getF1().get(0).getFh();
                String WeatherWindPow=UtilWeather.getWindPower(todayWindPower);
                String dayPictureName="icon_weather_d"+entweather.getF().getF1().get(0).getFb()+".png";
                //图片放在Asset下
                String drawableUrl= ImageDownloader.Scheme.ASSETS.wrap(dayPictureName);
                //图片路径，temperture,天气,winddirection,WeatherWindPow,address,时间
                weatherInfo=new WeatherInfo(drawableUrl,todayTemperture,todayWinddirection,todayWeathertext,WeatherWindPow,address,""+nowtime,entweather.getC().getC1());

            }else{
                //使用日间数据fa
                String todayweathercode=entweather.getF().getF1().get(0).getFa();
                // Daytime fields: fa weather code, fc temperature, fe wind direction and fg wind
                // power.
                String todayWeathertext=UtilWeather.getWeather(todayweathercode);
                String todayTemperture=entweather.getF().getF1().get(0).getFc();
                String todayWindPower=entweather.getF().getF1().get(0).getFg();
                String WeatherWindPow=UtilWeather.getWindPower(todayWindPower);
                String todayWindDirc=entweather.getF().getF1().get(0).getFe();
                String todayWinddirection=UtilWeather.getWind(todayWindDirc);
                String dayPictureName="icon_weather_d"+entweather.getF().getF1().get(0).getFa()+".png";
                //图片放在Asset下
                String drawableUrl= ImageDownloader.Scheme.ASSETS.wrap(dayPictureName);
                //图片路径，temperture,天气,winddirection,WeatherWindPow,address,时间
                weatherInfo=new WeatherInfo(drawableUrl,todayTemperture,todayWinddirection,todayWeathertext,WeatherWindPow,address,""+nowtime,entweather.getC().getC1());

            }
        }else{
            //晚上
            //使用夜间数据fb
            String todayweathercode=entweather.getF().getF1().get(0).getFb();
            String todayWeathertext= UtilWeather.getWeather(todayweathercode);
            String todayTemperture=entweather.getF().getF1().get(0).getFd();
            String todayWindDirc=entweather.getF().getF1().get(0).getFf();
            String todayWinddirection=UtilWeather.getWind(todayWindDirc);
            String todayWindPower=entweather.getF().getF1().get(0).getFh();
            String WeatherWindPow=UtilWeather.getWindPower(todayWindPower);
            // The icon name keeps the icon_weather_d prefix with the night code fb, so night icons
            // come from the same file set.
            String dayPictureName="icon_weather_d"+entweather.getF().getF1().get(0).getFb()+".png";
            //图片放在Asset下
            String drawableUrl= ImageDownloader.Scheme.ASSETS.wrap(dayPictureName);
            //图片路径，Temperture,天气,winddirection,WeatherWindPow,address,时间
            weatherInfo=new WeatherInfo(drawableUrl,todayTemperture,todayWinddirection,todayWeathertext,WeatherWindPow,address,""+nowtime,entweather.getC().getC1());

        }

        return weatherInfo;
    }
}

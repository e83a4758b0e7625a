/*
 * Integer codes that tag the kind of message or event exchanged inside the app, such as load
 * results, weather, edit changes and music control.
 */
package com.taltarex.homeRange.life.data;

public class DataMsg {
	/**
	 * Values mix hex and decimal literals (0x10 is 16, 0x12 is 18, next to 19 and 20), so check
	 * every existing value before adding a code; all current values differ.
	 */
	public static final int SUCCESS = 0x01;
    public static final int ERROR = 0x02;
    /**
     * 推荐数据
     */
    public static final int RECOMEND = 0x03;
    /**
     * 数据库数据
     */
    public static final int SEARCH = 0x04;
    /**
     * 更新textview的进度
     */
    public static final int LOAD = 0x05;
    /**
     * 没有数据的情况,可能受网络的影响
     */
    public static final int SEARCHERROR = 0x06;
    /**
     * 该更新clean键了
     */
    public static final int SLEEP = 0x07;
    /**
     * 主页的数据
     */
    public static final int HOME = 0x08;
    /**
     * 滑动界面的加载时的数据连接错误
     */
    public static final int LOADERROR = 0x09;
    /**
     * 搜索时出现界面的更新
     */
    public static final int SEARCHITEM=0x12;
    /**
     * 订阅
     */
    public static final int SUBSCRIBE=19;
    /**
     * 计时器加载
     */
    public static final int HOT=0x10;
    /**
     * 该地点获取数据成功
     */
    public static final int PLACENAMESUCESS=24;
    /**
     * 天气信息
     */
    public static final int WEATHER=22;
    /**
     * 天气状况
     */
    public static final int WEATHERERROR=23;
    /**
     * 地点信息
     */
    public static final int PLACENAMEERROR=25;
    /**
     * 数据编辑改变
     */
    public static final int EDITRIGHT=20;
    /**
     * 编辑无效
     */
    public static final int EDITDIFAILT=21;
    /**
     * 无网络的情况下加载took
     */
    public static final int NETDATA=33;
    /**
     * 加载TIME中的数据
     */
    public static final int ADDDATA=34;
    /**
     * 数据异常
     */
    public static final int HOMEPICTUREERROR=32;
    /**
     * 无网络时，网络加载错误
     */
    public static final int ADDERRORNONET=36;
    /**
     * 刷新GridView数据
     */
    public static final int DATAREFISH=35;
    /**
     * 右键刷新
     */
    public static final int RightRefresh=37;
    /**
     * 修改进度条
     */
    public static final int CHANGEPROGRESS=48;
    /**
     * 修改天气状况
     */
    public static final int CHANGEWEATHER=49;
    /**
     * Codes for the confirm and cancel choices of the download dialog.
     */
    public static final int DownloadDialogOk=38;
    public static final int DownloadDialogCancle=39;
    /**
     * 启动内置播放器
     */
    public static final int OPEN_RINGBACK_MUSIC=40;
    /**
     * 暂停音乐
     */
    public static final int PAUSE=41;
    /**
     * 字符串解析完成
     */
    public static final int PARSER=42;
}

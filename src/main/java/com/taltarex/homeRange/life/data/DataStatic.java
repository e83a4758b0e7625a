/*
 * Holds app-wide constants: server endpoint URLs, the preferences file and database names, table
 * names with their create statements, and a few mutable static flags. The EditRIGHT schema has a
 * tag column where the EDITPICTURE table in DataFrgEdit uses Local and imgtag. WhereToClass is the
 * only private state here and is read through a getter that supplies a default.
 */
package com.taltarex.homeRange.life.data;

/**
 * 静态变量的存储
 * 
 * 
 */
public class DataStatic {
	//正式调用网络URL
	public static boolean BACK=true;
	/**
	 * Base API address; the other endpoints share its prefix but are written as full literals, so
	 * a host change must be made in each one.
	 */
	public static final String URL = "http://api.appmaker.example/assist/ass";
	/**
	 * Served from a different host than the other API endpoints.
	 */
	public static final String FLISH = "http://api.wallpaper.example/w/getGuide/2/4.do";
	/**
	 * The sys=3 query parameter is already part of the URL, so callers append further parameters
	 * with '&'.
	 */
	public static final String HOME = "http://api.appmaker.example/assist/ass/home.do?sys=3";
	/**
	 * 地点的搜索借口
	 */
	public static final String PLACENAME = "http://api.appmaker.example/assist/ass/getCityList.do";
	/**
	 * 天气部分的借口
	 */
	public static final String WEATHER = "http://api.appmaker.example/assist/ass/getWeather.do";
	/**
	 * 编辑的的界面
	 */
	public static final String EDITLIFT = "http://api.appmaker.example/assist/ass/orderHome.do";
	/**
	 * 
	 * 编辑改变后的事件
	 */
	public static final String EDITDETAILS = "http://api.appmaker.example/assist/ass/orderList/";
	/**
	 * 搜索的借口
	 */
	public static final String SEARCH = "http://api.appmaker.example/assist/ass/search.do";
	/**
	 * 订阅的借口
	 */
	public static final String SUBSCRIBE="http://api.appmaker.example/assist/ass/subscribe.do";
	/**
	 * 相关弹出提示的借口
	 */
	public static final String SEARCHHOT = "http://api.appmaker.example/assist/ass/searchShow.do";
	/**
	 * 搜索关键词搜索补充借口
	 */
	public static final String SEARCHSUGGEST = "http://api.appmaker.example/assist/ass/suggest.do";
	/**
	 * 意见反馈的借口
	 */
	public static final String OPION = "http://api.appmaker.example/assist/ass/feedback.do";
	/**
	 * 获取再见壁纸的借口
	 */
	public static final String BGIMG = "http://api.appmaker.example/assist/ass/getBgImg.do";
	/**
	 * 使用百度的搜索
	 */
	public static final String URL_SEARCH_BAIDU = "http://m.baidu.com/s?&word=";
	/**
	 *图标存储地址(结果)
	 */
	public static final String URL_file = "http://res.appmaker.example/";
	/**
	 * 关于我们
	 */
	public static final String ABOUTUS = "http://api.appmaker.example/assist/assabout.do";
	/**
	 * 声明页面的借口
	 */
	public static final String ABUS = "http://api.appmaker.example/assist/assreliefNew.do";
	/**
	 * 天气加载
	 */
	public static final String WEATHERURL="http://m.weather.com.cn/mweather/";
	/**
	 * 配置文件名字
	 */
	public static final String SPNAME_SEARCH = "LIFECONFIG";
	/**
	 * 数据库名字
	 */
	public static final String DB_NAEM = "LIFEDATABASE";
	/**
	 * 左边表格名
	 */
	public static final String TABLE_LIFT = "EditLIFT";
	/**
	 * 右边表格名
	 */
	public static final String TABLE_RIGHT = "EditRIGHT";
	/**
	 * 主页表格名
	 */
	public static final String TABLE_HOMEPICTURE="HomePicture";
	/**
	 * 主页详细内容表格名
	 */
	public static final String TABLE_HOME_DETAILS="homedetails";
	/**
	 * 是否为KitKat及以上版本
	 */
	public static boolean ISKITKATUP=false;
	/**
	 * 创建编辑界面列表
	 */
	public static final String CreateTable_EditLift = "create table EditLIFT("
			+ "_id integer primary key autoincrement,"
			+ "id INTEGER  NOT NULL," 
			+ "sort INTEGER," 
		    +"tag INTEGER  NOT NULL,"
			+"title varchar(50)" + ")";
	/**
	 * 创建编辑界面右边表
	 */
	public static final String CreateTable_EditRIGHT = "create table EditRIGHT("
			+ "_id integer primary key autoincrement,"
			+ "cat_id INTEGER  NOT NULL,"
			+ "res_add_num INTEGER,"
			+ "res_id INTEGER,"
			+ "cat_title varchar(50),"
			+ "res_img_url varchar(150),"
			+ "res_tags varchar(50),"
			+ "res_title varchar(50),"
			+ "tag INTEGER  NOT NULL,"
			+ "res_url varchar(150)" + ")";
	/**
	 * Key naming the second fragment.
	 */
	public static final String FRAGMENTTWO="fragment2";
	/**
	 * 创建主页背景图片LIST
	 */
	public static final String CreateTable_HomePicture = "create table HomePicture("
			+ "_id integer primary key autoincrement,"
			+ "home_id INTEGER  NOT NULL," 
			+ "home_title varchar(50)," 
			+ "download_url varchar(250),"
			+ " home_url varchar(100)" + ")";
	/**
	 * 创建主页图片详细页表格
	 */
	public static final String CreateTable_Home_Details = "create table homedetails("
			+ "_id integer primary key autoincrement,"
			+ "res_id INTEGER  NOT NULL," 
			+ "home_id INTEGER  NOT NULL," 
			+ "res_title varchar(50)," 
			+ "res_tags varchar(50)," 
			+ "res_url varchar(150)," 
			+ "res_img_url varchar(100)" 
			+ ")";
	/**
	 * 设置铃声标志
	 */
	public static final String RINGCODE="ring";
	
	/**
	 * 分割
	 */
	public static final String SPLIT=" ";
	/**
	 * 判断appwhere界面，判断需要加载哪个fragment
	 */
	private static String WhereToClass="";
	
	/**
	 * The value is stored as given; null would make the getter throw a NullPointerException,
	 * because it calls equals on it.
	 */
	public static void setWhereToClass(String whereToClass) {
		WhereToClass = whereToClass;
	}
	
	public static String getWhereToClass() {
		// An empty value maps to "FrgLife", so before any set call, or after setting "", the
		// getter returns "FrgLife".
		return WhereToClass.equals("")?"FrgLife":WhereToClass;
	}
	/**
	 * 搜索历史记录
	 */
	public static final String SEARCH_HISTORY="seahistory";
}

package com.galveza.data;

import com.galveza.database.DbHelper;

/**
 * 保存一些全局配置的变量
 */
public class StaticData {

    /**
     * 默认使用的sharepreference文件
     */
    public static String SHAREPREFERENCENAME = "shareperference";


    // -------------------------------------------------全局使用的DBHELPER
    public static DbHelper DBHELPER = null;

}

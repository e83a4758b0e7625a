/*
 * Records a visited URL in the history table with a readable timestamp. keyUrlTo formats the
 * current time on a 12-hour clock and splices in a morning/afternoon marker from getPeroidText. It
 * then either refreshes the time on the stored row for that URL or inserts a new entry. The single
 * shared instance comes from getInstance.
 */
package com.taltarex.homeRange.browser.utils;

import com.galveza.data.StaticData;
import com.taltarex.homeRange.life.data.DataStaticHistory;
import com.taltarex.homeRange.life.entity.EntHoistory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HistoryWriteToDB {
    private static HistoryWriteToDB mHistoryWriteToDB;

    public static HistoryWriteToDB getInstance() {
        if (mHistoryWriteToDB == null) {
            mHistoryWriteToDB = new HistoryWriteToDB();
        }
        return mHistoryWriteToDB;
    }

    public void keyUrlTo(String lasturl) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 hh:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String time = null;
        String formatted = formatter.format(curDate);
        // 在小时前插入上午/下午，并去掉小时的前导 0
        if (formatted.substring(12, 13).equals("0")) {
            // Index 12 is the first hour digit, so an hour of 09 becomes 上午9 followed by :mm,
            // while hours 10 to 12 keep both digits.
            time = formatted.substring(0, 12) + getPeroidText() + formatted.substring(13, formatted.length());
        } else {
            time = formatted.substring(0, 12) + getPeroidText() + formatted.substring(12, formatted.length());
        }
        // A URL already in the table only gets its time updated instead of a second row being
        // added.
        if (DataStaticHistory.checkByUrl(lasturl, "history", StaticData.DBHELPER.getSqLiteDatabase())) {
            DataStaticHistory.updata("history", lasturl, time, StaticData.DBHELPER.getSqLiteDatabase());
        } else {
            EntHoistory entHoistory = new EntHoistory(lasturl, time);
            DataStaticHistory.addHoistoryItme(entHoistory, "history", StaticData.DBHELPER.getSqLiteDatabase());
            DataStaticHistory.queryAllHistory("history", StaticData.DBHELPER.getSqLiteDatabase());
        }
    }

    private HistoryWriteToDB() {

    }

    private CharSequence getPeroidText() {
        Date date = Calendar.getInstance().getTime();
        // This is the 24-hour value from 0 to 23, whereas the formatted hh field runs from 01 to
        // 12.
        int hour = date.getHours();
        if (hour >= 12) {
            return "下午";
        } else {
            return "上午";
        }
    }
}

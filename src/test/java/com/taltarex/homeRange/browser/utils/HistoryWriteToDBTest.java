package com.taltarex.homeRange.browser.utils;

import com.galveza.data.StaticData;
import com.galveza.database.DbHelper;
import com.taltarex.homeRange.life.data.DataStaticHistory;
import com.taltarex.homeRange.life.entity.EntHoistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HistoryWriteToDBTest {
    private static final String URL = "http://a.example/";

    @Test
    public void visitStoresTwelveHourTimeAndRevisitRefreshesIt() {
        StaticData.DBHELPER = new DbHelper(RuntimeEnvironment.getApplication(), "LIFEDATABASE");
        StaticData.DBHELPER.createTable("history", DataStaticHistory.CreateTable_DBHistory);
        visit();
        DataStaticHistory.updata("history", URL, "old", StaticData.DBHELPER.getSqLiteDatabase());
        visit();
    }

    /** The URL has one row, with the time text of the moment it was visited. */
    private static void visit() {
        String before = text(new Date());
        HistoryWriteToDB.getInstance().keyUrlTo(URL);
        String after = text(new Date());
        List<EntHoistory> l = DataStaticHistory.queryAllHistory("history", StaticData.DBHELPER.getSqLiteDatabase());
        assertEquals(1, l.size());
        String t = l.get(0).getTime();
        assertTrue(t, t.equals(before) || t.equals(after));
    }

    /** e.g. 2024年05月06日 下午3:07: the period before the hour, the hour without its leading 0. */
    private static String text(Date d) {
        int h = d.getHours();
        return new SimpleDateFormat("yyyy年MM月dd日 ").format(d) + (h < 12 ? "上午" : "下午")
                + (h % 12 == 0 ? 12 : h % 12) + new SimpleDateFormat(":mm").format(d);
    }
}

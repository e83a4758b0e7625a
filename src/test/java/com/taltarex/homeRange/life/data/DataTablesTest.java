package com.taltarex.homeRange.life.data;

import android.database.sqlite.SQLiteDatabase;

import com.galveza.data.StaticData;
import com.galveza.database.DbHelper;
import com.taltarex.homeRange.life.entity.EntHoistory;
import com.taltarex.homeRange.life.entity.EntReMark;
import com.taltarex.homeRange.life.entity.FragEditBody;
import com.taltarex.homeRange.life.utils.UtilDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The history, bookmark and edit-grid tables, created as ActHome.initData creates them. */
@RunWith(RobolectricTestRunner.class)
public class DataTablesTest {
    private static final String H = "history", B = "remark", E = "EDITPICTURE";

    @Before
    public void tables() {
        StaticData.DBHELPER = new DbHelper(RuntimeEnvironment.getApplication(), "LIFEDATABASE");
        StaticData.DBHELPER.createTable(H, DataStaticHistory.CreateTable_DBHistory);
        StaticData.DBHELPER.createTable(B, DataStaticBookMark.CreateTable_DBBOOKMARK);
        StaticData.DBHELPER.createTable(E, DataFrgEdit.CreateTable_EditPicture);
    }

    private static SQLiteDatabase db() {
        return StaticData.DBHELPER.getSqLiteDatabase();
    }

    @Test
    public void historyRowsByUrlAndDistinctTimes() {
        DataStaticHistory.addHoistoryItme(new EntHoistory("http://a/", "t1"), H, db());
        DataStaticHistory.addHoistoryItme(new EntHoistory("http://b/", "t2"), H, db());
        DataStaticHistory.addHoistoryItme(new EntHoistory("http://a/", "t1"), H, db());
        assertTrue(DataStaticHistory.checkByUrl("http://a/", H, db()));
        assertFalse(DataStaticHistory.checkByUrl("http://c/", H, db()));
        assertEquals(Arrays.asList("t1", "t2"), DataStaticHistory.queryAllHistoryTime(H, db()));
        DataStaticHistory.updata(H, "http://a/", "t3", db());
        DataStaticHistory.DeleHoistoryItem(H, "http://b/", db());
        List<EntHoistory> l = DataStaticHistory.queryAllHistory(H, db());
        assertEquals(2, l.size());
        for (EntHoistory h : l) {
            assertEquals("http://a/ t3", h.getUrl() + " " + h.getTime());
        }
        DataStaticHistory.cleanTable(H, db());
        assertTrue(DataStaticHistory.queryAllHistory(H, db()).isEmpty());
    }

    @Test
    public void bookmarkReadsBackWithItsUrlAsRemark() {
        EntReMark m = new EntReMark("Title", "http://u/");
        assertTrue(DataStaticBookMark.queryIfExist(B, m, db()));
        DataStaticBookMark.addRemarkToDb(m, B, db());
        assertFalse(DataStaticBookMark.queryIfExist(B, m, db()));
        assertTrue(DataStaticBookMark.queryIfExist(B, new EntReMark("Other", "http://u/"), db()));
        DataStaticBookMark.updata(B, "http://u/", "New", db());
        EntReMark r = DataStaticBookMark.queryAllRemark(B, db()).get(0);
        // FraBookMark shows, opens and deletes a bookmark by getRemark()
        assertEquals("http://u/ New", r.getRemark() + " " + r.getUrl());
        DataStaticBookMark.DeleRemarkItem(B, r.getRemark(), db());
        assertTrue(DataStaticBookMark.queryAllRemark(B, db()).isEmpty());
    }

    @Test
    public void editItemsByLocalTitleAndUrl() {
        FragEditBody a = body("A", 1), b = body("B", 1), c = body("C", 2);
        a.setImgtag(5);
        DataFrgEdit.addEditPictureInfo(a, E, db());
        DataFrgEdit.addEditPictureInfo(new ArrayList<>(Arrays.asList(b, c)), E, db());
        List<FragEditBody> l = DataFrgEdit.queryEditInfo(E, 1, db());
        assertEquals(2, l.size());
        FragEditBody r = l.get(0);
        assertEquals("A http://A/ imgA 1 5", r.getTitle() + " " + r.getResUrl() + " " + r.getImgUrl()
                + " " + r.getLocal() + " " + r.getImgtag());
        assertTrue(DataFrgEdit.checkByName("http://C/", E, db()));
        assertFalse(DataFrgEdit.checkByName("http://X/", E, db()));
        UtilDataBase.delHaveToPayOrder(E, "B", db());
        assertEquals("A", DataFrgEdit.queryEditInfo(E, 1, db()).get(0).getTitle());
        UtilDataBase.DeleEditInfo(E, 1, db());
        assertTrue(DataFrgEdit.queryEditInfo(E, 1, db()).isEmpty());
        assertEquals("C", DataFrgEdit.queryEditInfo(E, 2, db()).get(0).getTitle());
    }

    private static FragEditBody body(String t, int local) {
        FragEditBody b = new FragEditBody();
        b.setTitle(t);
        b.setResUrl("http://" + t + "/");
        b.setImgUrl("img" + t);
        b.setLocal(local);
        return b;
    }
}

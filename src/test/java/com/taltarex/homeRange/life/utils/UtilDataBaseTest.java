package com.taltarex.homeRange.life.utils;

import android.database.sqlite.SQLiteDatabase;

import com.galveza.data.StaticData;
import com.galveza.database.DbHelper;
import com.taltarex.homeRange.life.data.DataStatic;
import com.taltarex.homeRange.life.entity.EntEditChilid;
import com.taltarex.homeRange.life.entity.EntFragmentLift;
import com.taltarex.homeRange.life.entity.EntHomtItemBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UtilDataBaseTest {
    @Before
    public void tables() {
        StaticData.DBHELPER = new DbHelper(RuntimeEnvironment.getApplication(), "LIFEDATABASE");
        StaticData.DBHELPER.createTable("EditLIFT", DataStatic.CreateTable_EditLift);
        StaticData.DBHELPER.createTable("EditRIGHT", DataStatic.CreateTable_EditRIGHT);
        StaticData.DBHELPER.createTable("homedetails", DataStatic.CreateTable_Home_Details);
    }

    private static SQLiteDatabase db() {
        return StaticData.DBHELPER.getSqLiteDatabase();
    }

    @Test
    public void editCategoriesAndTheirItemsByCategory() {
        EntFragmentLift.Body l = new EntFragmentLift().new Body();
        l.id = 7;
        l.sort = 2;
        l.title = "生活";
        UtilDataBase.addEidtLift(Collections.singletonList(l), "EditLIFT", db());
        EntFragmentLift.Body r = UtilDataBase.queryPicLift("EditLIFT", db()).get(0);
        assertEquals("7 2 生活", r.id + " " + r.sort + " " + r.title);
        UtilDataBase.addEidtRight(Arrays.asList(item(7, "x"), item(8, "y")), "EditRIGHT", db());
        List<EntEditChilid> c = UtilDataBase.queryTicketUserInfo("EditRIGHT", 7, db());
        assertEquals(1, c.size());
        assertEquals("x http://x/ 70 7", c.get(0).getRes_title() + " " + c.get(0).getRes_url() + " "
                + c.get(0).getRes_id() + " " + c.get(0).getCat_id());
        UtilDataBase.deleRightData("EditRIGHT", 7, db());
        assertTrue(UtilDataBase.queryTicketUserInfo("EditRIGHT", 7, db()).isEmpty());
        assertEquals(1, UtilDataBase.queryTicketUserInfo("EditRIGHT", 8, db()).size());
    }

    @Test
    public void homeSectionItemsBySection() {
        EntHomtItemBody e = new EntHomtItemBody();
        EntHomtItemBody.Body a = e.new Body(), b = e.new Body();
        a.setHomeid(3);
        a.setRes_id(31);
        a.setRes_title("t");
        a.setRes_url("http://t/");
        a.setRes_img_url("img");
        b.setHomeid(4);
        UtilDataBase.addHomeItemDatateis(Arrays.asList(a, b), "homedetails", db());
        List<EntHomtItemBody.Body> l = UtilDataBase.queryHomeitemDetails("homedetails", 3, db());
        assertEquals(1, l.size());
        EntHomtItemBody.Body r = l.get(0);
        assertEquals("3 31 t http://t/ img", r.getHomeid() + " " + r.getRes_id() + " " + r.getRes_title()
                + " " + r.getRes_url() + " " + r.getRes_img_url());
        UtilDataBase.DeleHomeItemDatails("homedetails", 3, db());
        assertTrue(UtilDataBase.queryHomeitemDetails("homedetails", 3, db()).isEmpty());
        assertEquals(1, UtilDataBase.queryHomeitemDetails("homedetails", 4, db()).size());
    }

    private static EntEditChilid item(int cat, String t) {
        EntEditChilid c = new EntEditChilid();
        c.setCat_id(cat);
        c.setRes_id(cat * 10);
        c.setRes_title(t);
        c.setRes_url("http://" + t + "/");
        return c;
    }
}

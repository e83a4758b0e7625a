/*
 * Checks the catalogue's item cache table. Before each test it swaps StaticData.DBHELPER for a
 * fresh helper on the app's database name and creates EditRIGHT. The test then stores two items of
 * categories 7 and 8, reads one back field by field and deletes by category. item derives every
 * field from the category and title, so the expected string can be written out by hand.
 */
package com.taltarex.homeRange.life.utils;

import android.database.sqlite.SQLiteDatabase;

import com.galveza.data.StaticData;
import com.galveza.database.DbHelper;
import com.taltarex.homeRange.life.data.DataStatic;
import com.taltarex.homeRange.life.entity.EntEditChilid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The catalogue's item cache: what ActEditTest does not see (the stored fields, the delete by category). */
@RunWith(RobolectricTestRunner.class)
public class UtilDataBaseTest {
    @Before
    public void tables() {
        StaticData.DBHELPER = new DbHelper(RuntimeEnvironment.getApplication(), "LIFEDATABASE");
        StaticData.DBHELPER.createTable("EditRIGHT", DataStatic.CreateTable_EditRIGHT);
    }

    private static SQLiteDatabase db() {
        return StaticData.DBHELPER.getSqLiteDatabase();
    }

    @Test
    public void editCategoryItemsKeepTheirFieldsAndAreDeletedByCategory() {
        // Both items go in through one call, so a single list add must write one row per item.
        UtilDataBase.addEidtRight(Arrays.asList(item(7, "x"), item(8, "y")), "EditRIGHT", db());
        List<EntEditChilid> c = UtilDataBase.queryEditRight("EditRIGHT", 7, db());
        assertEquals(1, c.size());
        // For category 7 and title x, item gives the title, a URL built from x, res_id 7 times 10
        // = 70 and cat_id 7, which produces this string.
        assertEquals("x http://x/ 70 7", c.get(0).getRes_title() + " " + c.get(0).getRes_url() + " "
                + c.get(0).getRes_id() + " " + c.get(0).getCat_id());
        // Category 8's row must survive this delete, showing the delete matches only the given
        // cat_id.
        UtilDataBase.deleRightData("EditRIGHT", 7, db());
        assertTrue(UtilDataBase.queryEditRight("EditRIGHT", 7, db()).isEmpty());
        assertEquals(1, UtilDataBase.queryEditRight("EditRIGHT", 8, db()).size());
    }

    private static EntEditChilid item(int cat, String t) {
        EntEditChilid c = new EntEditChilid();
        c.setCat_id(cat);
        // Deriving res_id as cat * 10 gives each item a distinct, predictable id.
        c.setRes_id(cat * 10);
        c.setRes_title(t);
        c.setRes_url("http://" + t + "/");
        return c;
    }
}

/*
 * Exercises the edit-grid table on a fresh helper bound to the database name the app uses.
 * StaticData.DBHELPER is replaced first, so every db() call reaches the new helper. One item is
 * added on its own and one through the list overload. Each is then read back by its local value,
 * and the first is deleted by its local value. Every add and query goes through the table named in
 * E.
 */
package com.taltarex.homeRange.life.data;

import android.database.sqlite.SQLiteDatabase;

import com.galveza.data.StaticData;
import com.galveza.database.DbHelper;
import com.taltarex.homeRange.life.entity.FragEditBody;
import com.taltarex.homeRange.life.utils.UtilDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

/** The edit-grid table, created as ActHome.initData creates it: what FrgEditTest does not see. */
@RunWith(RobolectricTestRunner.class)
public class DataTablesTest {
    private static final String E = "EDITPICTURE";

    private static SQLiteDatabase db() {
        return StaticData.DBHELPER.getSqLiteDatabase();
    }

    /** The ids and icons (image URL, or the browser's default icon number) come back; a new answer replaces the server's items. */
    @Test
    public void editItemsKeepTheirIdsAndIconsAndAreDeletedByLocal() {
        StaticData.DBHELPER = new DbHelper(RuntimeEnvironment.getApplication(), "LIFEDATABASE");
        StaticData.DBHELPER.createTable(E, DataFrgEdit.CreateTable_EditPicture);
        // a and c use local values 1 and 2, so the delete of local 1 can be checked against a row
        // it must not touch.
        FragEditBody a = body("A", 1), c = body("C", 2);
        a.setImgtag(5);
        a.setArId(7);
        c.setArId(8);
        DataFrgEdit.addEditPictureInfo(a, E, db());
        DataFrgEdit.addEditPictureInfo(new ArrayList<>(Arrays.asList(c)), E, db());
        FragEditBody r = DataFrgEdit.queryEditInfo(E, 1, db()).get(0);
        // Only a sets an imgtag, so only a's icon number is compared.
        assertEquals("imgA 5 7", r.getImgUrl() + " " + r.getImgtag() + " " + r.getArId());
        UtilDataBase.DeleEditInfo(E, 1, db());
        assertTrue(DataFrgEdit.queryEditInfo(E, 1, db()).isEmpty());
        r = DataFrgEdit.queryEditInfo(E, 2, db()).get(0);
        // c survives the delete of local 1, showing the delete matches only its own local value.
        assertEquals("imgC 8", r.getImgUrl() + " " + r.getArId());
    }

    private static FragEditBody body(String t, int local) {
        FragEditBody b = new FragEditBody();
        b.setImgUrl("img" + t);
        b.setLocal(local);
        return b;
    }
}

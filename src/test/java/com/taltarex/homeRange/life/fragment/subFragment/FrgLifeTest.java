/*
 * Tests the home screen's life tab and weather header. The first part covers the four-section grid
 * from the server, its cache in HomePicture, and the intents each cell starts. The second covers
 * weather for a location set through the location.address system property: its saved weather
 * preference, the forecast and city-search flows, and what shows offline. Each test gets a new
 * request queue before it and clears the property after it, so requests and locations do not leak
 * between tests.
 */
package com.taltarex.homeRange.life.fragment.subFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galveza.data.StaticData;
import com.galveza.http.HttpHelper;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.Screens;
import com.taltarex.homeRange.browser.ui.activities.HomeActivity;
import com.taltarex.homeRange.life.act.ActHome;
import com.taltarex.homeRange.life.act.ActHomeItem;
import com.taltarex.homeRange.life.act.ActSearch;
import com.taltarex.homeRange.life.act.Act_ColorRing;
import com.taltarex.homeRange.life.data.DataAction;
import com.taltarex.homeRange.life.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrgLifeTest {

    private static RecyclerView grid(ActHome home) {
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.re_homeItem);
        // Both the adapter count and the laid-out children must reach four, so cells exist when
        // open looks up their view holders.
        Screens.waitFor(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4);
        return grid;
    }

    private static Intent open(ActHome home, RecyclerView grid, int i) {
        // The intent is read right after the click and consumed, so each open sees only its own
        // click.
        grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void sectionsFromServerFillGridAreCachedAndOpen() {
        StubServer server = StubServer.start();
        try {
            ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
            RecyclerView grid = grid(home);
            assertEquals(List.of("出行", "美食", "彩铃", "天气"), Screens.texts(grid));
            // Four rows in HomePicture show the sections were cached; the offline test depends on
            // this cache.
            Cursor c = StaticData.DBHELPER.getSqLiteDatabase().rawQuery("select home_title from HomePicture", null);
            assertEquals(4, c.getCount());
            c.close();

            Intent item = open(home, grid, 1);
            assertEquals(ActHomeItem.class.getName(), item.getComponent().getClassName());
            // The cell sends its section id and title as extras.
            assertEquals(2, item.getIntExtra("Home_id", 0));
            assertEquals("美食", item.getStringExtra("Home_title"));
            Intent ring = open(home, grid, 2);
            assertEquals(Act_ColorRing.class.getName(), ring.getComponent().getClassName());
            // The ring cell passes an address instead of an id.
            assertEquals("http://api.lifestyle.example/assist/ass/ring.do", ring.getStringExtra("ring"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void offlineShowsSnackbarAndCachedGrid() {
        StubServer server = StubServer.start();
        try {
            // This first screen only fills the cache; the second is built after the server stops.
            grid(Robolectric.buildActivity(ActHome.class).setup().get());
        } finally {
            server.stop();
        }
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        RecyclerView grid = grid(home);
        View decor = home.getWindow().getDecorView();
        // indexOfSubList requires the message and the ignore label to be adjacent and in that
        // order.
        Screens.waitFor(() -> Collections.indexOfSubList(Screens.texts(decor), List.of("网络连接失败", "忽略")) >= 0);
        assertEquals(List.of("出行", "美食", "彩铃", "天气"), Screens.texts(grid));
        Intent ring = open(home, grid, 2);
        assertEquals(Act_ColorRing.class.getName(), ring.getComponent().getClassName());
    }

    /**
     * SZ is a full address containing a city part, which located weather needs.
     */
    private static final String SZ = "中国广东省深圳市南山区科技园";
    /**
     * The fields in order are icon, temperature, wind direction, weather, wind power, city and
     * city id, separated by '#'; the tests read the saved string with these indexes.
     */
    private static final String BJ = "assets://icon_weather_d00.png#3#北风#晴#微风#北京#101010100";

    @Before
    public void freshQueue() {
        Screens.newRequestQueue();
    }

    @After
    public void noFix() {
        System.clearProperty("location.address");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every Volley request has been answered and delivered. */
    private static void netIdle() {
        ShadowLooper.idleMainLooper();
        // These private field names are read by reflection, so they must match the fields in
        // HttpHelper and Volley's RequestQueue or this helper fails.
        Object queue = ReflectionHelpers.getStaticField(HttpHelper.class, "mRequestQueue");
        Screens.waitFor(() -> ((Collection<?>) ReflectionHelpers.getField(queue, "mCurrentRequests")).isEmpty());
    }

    @Test
    public void locatedWeatherShowsIsSavedAndOpensForecastAndCitySearch() {
        System.setProperty("location.address", SZ);
        StubServer server = StubServer.start();
        try {
            ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
            // The city label changes only after both the location and the weather answer arrive.
            Screens.waitFor(() -> text(home, R.id.tv_city).equals("深圳"));
            String[] saved = SharedPreferencesUtil.getStringData(home, "weather", null).split("#");
            // The day window is checked against the current time, so either the day or the night
            // temperature may show; the next line ties the label to the saved string.
            assertTrue(List.of("24", "17").contains(text(home, R.id.tv_temperature)));
            assertEquals(saved[1], text(home, R.id.tv_temperature));
            assertEquals("多云", text(home, R.id.text_wind));
            // The wind line shows power first, then direction, separated by a bar.
            assertEquals("3-4级 | 南风", text(home, R.id.tv_weather));
            assertEquals(List.of("多云", "3-4级", "深圳", "101280601"), List.of(saved[3], saved[4], saved[5], saved[6]));

            home.findViewById(R.id.relative_weather).performClick();
            Intent web = shadowOf(home).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(DataAction.ACTION_LOAD_URL, web.getAction());
            // The forecast opens the browser's HomeActivity with the city id in the page path.
            assertEquals("http://m.weather.com.cn/mweather/101280601.shtml", web.getDataString());

            home.findViewById(R.id.tv_city).performClick();
            // The city label starts the search for a result, so the search answer can be handed
            // back below.
            ShadowActivity.IntentForResult toSearch = shadowOf(home).getNextStartedActivityForResult();
            ActSearch search = Robolectric.buildActivity(ActSearch.class, toSearch.intent).setup().get();
            ((EditText) search.findViewById(R.id.et_place)).setText("北京");
            search.findViewById(R.id.bt_search).performClick();
            ListView list = (ListView) search.findViewById(R.id.lv_place);
            Screens.waitFor(() -> list.getCount() == 1 && list.getChildCount() == 1);
            assertEquals(List.of("北京"), Screens.texts(list));
            list.performItemClick(list.getChildAt(0), 0, 0);
            assertTrue(search.isFinishing());
            // Activities built separately are not linked, so the search result is delivered to
            // home by hand.
            shadowOf(home).receiveResult(toSearch.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
            Screens.waitFor(() -> text(home, R.id.tv_city).equals("北京"));
            // As before, either stub temperature is accepted, here for Beijing.
            assertTrue(List.of("3", "-6").contains(text(home, R.id.tv_temperature)));
            // The new city and id replace the last two fields of the saved string.
            assertTrue(SharedPreferencesUtil.getStringData(home, "weather", null).endsWith("#北京#101010100"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anotherLocatedCityAsksBeforeReplacingTheShownOne() {
        // The saved Beijing weather makes the shown city differ from the located Shenzhen, which
        // is what brings up the confirm dialog.
        SharedPreferencesUtil.saveStringData(RuntimeEnvironment.getApplication(), "weather", BJ);
        System.setProperty("location.address", SZ);
        StubServer server = StubServer.start();
        try {
            ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
            Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // Waiting for every request means no late answer can change the city or the dialog
            // before the asserts.
            netIdle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("当前显示城市和定位到的城市不一致，是否更换地址"));
            // Until the change is confirmed, the saved city stays on screen.
            assertEquals("北京", text(home, R.id.tv_city));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("深圳", text(home, R.id.tv_city));
        } finally {
            server.stop();
        }
    }

    @Test
    public void offlineWeatherShowsErrorOrTheSavedWeather() {
        System.setProperty("location.address", SZ);
        // No server is started, so the weather request fails.
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        netIdle();
        assertEquals(List.of("刷新", "获取天气失败"), Screens.texts(home.findViewById(R.id.relative_weather)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_refresh).getVisibility());
        home.findViewById(R.id.tv_city).performClick();
        // With no weather loaded, tapping the city label starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        // A failed request saves nothing.
        assertNull(SharedPreferencesUtil.getStringData(home, "weather", null));

        SharedPreferencesUtil.saveStringData(home, "weather", BJ);
        System.setProperty("location.address", "中国香港特别行政区湾仔区"); // no 市: no weather is asked
        ActHome next = Robolectric.buildActivity(ActHome.class).setup().get();
        netIdle();
        // With no request made, the header shows the saved fields: temperature, city, weather,
        // then power and direction.
        assertEquals(List.of("3", "北京", "晴", "微风 | 北风"), Screens.texts(next.findViewById(R.id.relative_weather)));
        assertEquals(BJ, SharedPreferencesUtil.getStringData(next, "weather", null));
    }
}

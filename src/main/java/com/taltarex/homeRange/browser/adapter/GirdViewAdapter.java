/*
 * Supplies icon-and-label cells for a menu grid, choosing between an eight-entry menu when flag is
 * 0 and a two-entry menu for any other flag. The constructor first prepares user preferences and
 * passes the default shared preferences to the browser controller. It then reads the system screen
 * brightness once and builds the arrays through setData. Entry 3 of the main menu changes with
 * that brightness value, and setFlag rebuilds both arrays in place.
 */
package com.taltarex.homeRange.browser.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.homeRange.R;
import com.taltarex.homeRange.browser.BrowserApp;
import com.taltarex.homeRange.browser.utils.UserPreference;

public class GirdViewAdapter extends BaseAdapter

{
    private Context context;
    private LayoutInflater inflater;
    private int[] imgRecouse;
    private String[] title;
    private int flag = 0;
    private int brightness;


    public GirdViewAdapter(Context context, int flag) {
        this.context = context;
        UserPreference.ensureIntializePreference(context);
        BrowserApp.getInstance().getController()
                .setPreferences(PreferenceManager.getDefaultSharedPreferences(context));
        inflater = LayoutInflater.from(context);
        this.flag = flag;
        // Read only here, so later brightness changes are not seen by this adapter. If the setting
        // is absent, the default of 255 applies.
        brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        setData();
    }

    //  设置
    public void setFlag(int flag) {
        this.flag = flag;
        // Only the arrays are replaced, and notifyDataSetChanged is not called here.
        setData();
    }

    @Override
    public int getCount() {
        // Gives 8 for flag 0 and 2 otherwise, and title always has the same length.
        return imgRecouse.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the drawable resource id, boxed as an Integer.
        return imgRecouse[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new cell is inflated for each position and the passed-in view is never reused.
        View v = inflater.inflate(R.layout.imagebutton, null);
        ImageView img = (ImageView) v.findViewById(R.id.imgbtn_img);
        TextView text = (TextView) v.findViewById(R.id.imgbtn_text);

        // The icon is set as the background rather than as the image source.
        img.setBackgroundResource(imgRecouse[position]);
        text.setText(title[position]);
        text.setTextColor(context.getResources().getColor(R.color.primary_text));
        return v;
    }

    //    根据传进来的flag设置数据
    private void setData() {
        if (flag == 0) {
            imgRecouse = new int[]{
                    R.drawable.menu_container_add2bookmark_d,
                    R.drawable.menu_container_savepage_d,
                    R.drawable.menu_container_refresh_d,
                    R.drawable.menu_container_daymode,
                    R.drawable.rd_menubar_share,
                    R.drawable.menu_container_setting,
                    R.drawable.menu_container_user_center_logged,
                    R.drawable.menu_container_exit

            };
            title =
                    new String[]{
                            "加入收藏",
                            "历史/书签",
                            "刷新",
                            "日照模式",
                            "页面分享",
                            "设置",
                            "关于我们",
                            "退出"
                    };
            // At 255 (also the default when unset), entry 3 shows the daymode icon labeled 夜间模式.
            // At any other value, such as 120, it shows the nightmode icon labeled 日照模式.
            if (brightness == 255) {
                imgRecouse[3] = R.drawable.menu_container_daymode;
                title[3] = "夜间模式";
            } else {
                imgRecouse[3] = R.drawable.menu_container_nightmode;
                title[3] = "日照模式";
            }
        } else {
            // Any nonzero flag, such as 1 or -1, selects these two entries.
            imgRecouse = new int[]{
                    R.drawable.versionupdata,
                    R.drawable.menu_container_download

            };
            title = new String[]{
                    "版本更新",
                    "下载管理"
            };
        }
    }
}

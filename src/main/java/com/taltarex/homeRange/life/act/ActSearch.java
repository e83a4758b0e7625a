/*
 * Lets the user type a city name, posts it to DataStatic.PLACENAME through httpHelper, and lists
 * the matching cities. Tapping a row returns that row's placeid to the caller with RESULT_OK. The
 * search button and the keyboard's search action both call request(). Its Volley callbacks only
 * pass the response or the error text to sendMsg with a DataMsg code, and getMessage parses it and
 * refreshes the list. mNames and mPlaceids are filled in lockstep, so index i of each describes
 * the same city.
 */
package com.taltarex.homeRange.life.act;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galveza.base.BaseActivity;
import com.galveza.http.VolleyErrorHelper;
import com.taltarex.homeRange.R;
import com.taltarex.homeRange.life.data.DataMsg;
import com.taltarex.homeRange.life.data.DataStatic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 天气的城市搜索:输入城市名,向 DataStatic.PLACENAME 查询城市列表,
 * 选中的城市以 placeid(天气区域id)返回给 FrgLife。
 * 请求:POST 表单 name=城市名;返回:{"msgCode":0,"body":[{"name":"北京","placeid":"101010100"},...]}
 */
public class ActSearch extends BaseActivity {
    private LinearLayout mLinearLayout_back;
    private EditText mEditText_place;
    private Button mButton_search;
    private ListView mListView;
    /**
     * Parallel lists: mNames backs the adapter and mPlaceids holds the id at the same position, so
     * both must always be cleared and appended together.
     */
    private List<String> mNames = new ArrayList<>();
    private List<String> mPlaceids = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void getMessage(Message msg) {
        switch (msg.what) {
            case DataMsg.PLACENAMESUCESS:
                // 返回的 JSON 字符串
                mNames.clear();
                mPlaceids.clear();
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // A non-zero msgCode adds nothing, and a missing key or malformed JSON stops
                    // parsing at that item, with the exception only printed.
                    if (jsonObject.getInt("msgCode") == 0) {
                        JSONArray body = jsonObject.getJSONArray("body");
                        for (int i = 0; i < body.length(); i++) {
                            JSONObject place = body.getJSONObject(i);
                            mNames.add(place.getString("name"));
                            mPlaceids.add(place.getString("placeid"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Notify even when nothing was found, so the old rows disappear before the toast
                // says there was no match.
                mAdapter.notifyDataSetChanged();
                if (mNames.size() == 0) {
                    showToast("没有找到该城市");
                }
                break;
            case DataMsg.PLACENAMEERROR:
                // Here msg.obj is the text produced by VolleyErrorHelper.getMessage in request().
                showToast(msg.obj.toString());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    protected void initView() {
        mLinearLayout_back = (LinearLayout) findViewById(R.id.lin_back);
        mEditText_place = (EditText) findViewById(R.id.et_place);
        mButton_search = (Button) findViewById(R.id.bt_search);
        mListView = (ListView) findViewById(R.id.lv_place);
        mLinearLayout_back.setOnClickListener(this);
        mButton_search.setOnClickListener(this);
        mEditText_place.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the IME search action; any other action returns false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    request();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter wraps mNames itself, not a copy, which is why getMessage edits that list and
        // calls notifyDataSetChanged instead of building a new adapter.
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mNames);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes mPlaceids as well, which relies on the two lists staying the
                // same length and order.
                intent.putExtra("placeid", mPlaceids.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void request() {
        // Trimmed so input of only spaces counts as empty and is never sent.
        String name = mEditText_place.getText().toString().trim();
        if (name.length() == 0) {
            showToast("请输入城市名称");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        // Sends the single form field name=<city>; nothing is parsed here.
        httpHelper.NetMap(DataStatic.PLACENAME, map, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                sendMsg(DataMsg.PLACENAMESUCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sendMsg(DataMsg.PLACENAMEERROR, VolleyErrorHelper.getMessage(error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.bt_search:
                request();
                break;
        }
    }
}

/*
 * Lists the user's addresses. onCreate registers with EventBus, builds the adapter with the
 * "select" extra, defaulting to 0, and calls initData. initData posts the stored token as uid to
 * ADDRESS_LIST and replaces the adapter's rows with the returned objects. A post on tag
 * "address_list" reloads the list, and the registration is removed in onDestroy. The add button
 * opens AddAddressActivity.
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.MyAddressAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The user's service addresses. With the int extra "select" = 1 the rows offer "使用", which posts
 * the address on "address_select" to the booking screen and ticks the row; the list stays open.
 */
public class MyAddressActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    MyAddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        ButterKnife.bind(this);
        // Registration lasts from onCreate to onDestroy. Without the matching unregister, the bus
        // would keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        initStatusBar(this, true);
        initToolBar(this, "服务地址");
        showBack(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the row layout and the select mode. A missing extra gives 0, the plain
        // list mode.
        adapter = new MyAddressAdapter(R.layout.activity_my_address_item, getIntent().getIntExtra("select", 0));
        recyclerView.setAdapter(adapter);
        initData();
    }

    @OnClick(R.id.tv_add)
    public void onClick(View view) {
        startActivity(AddAddressActivity.class);
    }

    private void initData() {
        multipleStatusView.showLoading();
        // The token from ShareUtils is sent under the key "uid".
        OkHttpUtils.post().url(ApiManager.ADDRESS_LIST).addParams("uid", ShareUtils.getTOKEN()).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
                // On error the list is emptied rather than left showing earlier rows.
                adapter.setNewData(new ArrayList<>());
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                multipleStatusView.hideLoading();
                try {
                    JSONArray data = jsonObject.getJSONArray("data");
                    ArrayList<JSONObject> list = new ArrayList<>();
                    // Each array element is copied into a list of JSONObject. An empty array
                    // yields an empty list. A non-object element throws, and the adapter keeps its
                    // old rows.
                    for (int i = 0; i < data.length(); i++) {
                        list.add(data.getJSONObject(i));
                    }
                    // setNewData replaces the whole list, so a reload does not append duplicates.
                    adapter.setNewData(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted after an address is added, edited, deleted or made the default.
     */
    @Subscriber(tag = "address_list")
    public void onRefresh(String s) {
        // The string payload is ignored, and every event reloads the full list from the server.
        initData();
    }
}

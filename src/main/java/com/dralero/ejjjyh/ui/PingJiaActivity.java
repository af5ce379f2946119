/*
 * Shows a paged list fetched from the PINGJIA_LIST endpoint. initData posts the current pageIndex
 * and either replaces the adapter's data (page 1) or appends to it (later pages). Pull-to-refresh
 * resets pageIndex to 1, and the adapter's load-more callback advances it while it is below the
 * totalPage value read from each response. pageIndex and totalPage are shared between these
 * callbacks and the network responses, and onError rolls pageIndex back after a failed later page.
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.PjAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingJiaActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_recycleview)
    RecyclerView rvRecycleview;
    @BindView(R.id.sr_swiperefresh)
    SwipeRefreshLayout srSwiperefresh;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    PjAdapter adapter;
    /**
     * Starts at 1, so a load-more request before the first response ends the list instead of
     * asking for page 2.
     */
    private int totalPage = 1;
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_jia);
        // Must follow setContentView, because binding looks the annotated views up in the layout
        // just set.
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "我的评价");
        showBack(this);
        initView();
        initData();
    }

    protected void initView() {
        // A refresh always restarts at page 1, and the success handler then calls setNewData,
        // which drops any pages already appended.
        srSwiperefresh.setOnRefreshListener(() -> {
            pageIndex = 1;
            initData();
        });
        rvRecycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PjAdapter(R.layout.activity_pj_item);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, rvRecycleview);
        rvRecycleview.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, pageIndex 2 moves to 3 and loads; at pageIndex 3 the adapter
        // is told there is no more data.
        if (pageIndex < totalPage) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", pageIndex + "");
        // The stored token is sent as the uid parameter.
        map.put("uid", ShareUtils.getTOKEN());
        OkHttpUtils
                .post()
                .url(ApiManager.PINGJIA_LIST)
                .params(map)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        srSwiperefresh.setRefreshing(false);
                        showToast(msg);
                        // A failed later page is asked for again.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        srSwiperefresh.setRefreshing(false);
                        try {
                            // totalPage is updated from "pages" on every response, so the server's
                            // latest count bounds the next load-more.
                            totalPage = jsonObject.getInt("pages");
                            JSONArray array = jsonObject.getJSONArray("data");
                            ArrayList<JSONObject> orderJsonInfos = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                orderJsonInfos.add(array.getJSONObject(i));
                            }
                            // Page 1 replaces the list; later pages append and report loading
                            // complete so the adapter can request the next page.
                            if (pageIndex == 1) {
                                adapter.setNewData(orderJsonInfos);
                            } else {
                                adapter.addData(orderJsonInfos);
                                adapter.loadMoreComplete();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}

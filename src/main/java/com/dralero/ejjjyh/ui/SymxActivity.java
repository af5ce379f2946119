/*
 * Shows an earnings balance and a paged list of records filtered by a tab; the tabs 全部, 收入 and 提现
 * send type 1, 2 and 3. initData posts the page, the token and the type to ApiManager.SHOUYI_LIST.
 * Each response sets the balance, the total used as a page count, and the list rows. pageIndex and
 * totalPage are shared by tab switches, load-more requests and the callbacks. A tab switch
 * restarts at page 1 and replaces the list, while load-more appends the next page.
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.SymxAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.entity.TabEntity;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @name 收益明细
 */
public class SymxActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.rv_recycleview)
    RecyclerView rvRecycleview;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tx)
    TextView tvTx;

    SymxAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symx);
        ButterKnife.bind(this);
        initStatusBar(this,true);
        initToolBar(this,"收益明细");
        showBack(this);
        initView();
        // The first load uses type 1, which matches the first tab.
        initData(1);
    }

    private void initView() {
        rvRecycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SymxAdapter(R.layout.activity_symx_item);
        // Rows fade in, and only the first time each row appears.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // Scrolling to the end of the list calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rvRecycleview);
        rvRecycleview.setAdapter(adapter);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("全部"));
        tabEntities.add(new TabEntity("收入"));
        tabEntities.add(new TabEntity("提现"));
        commonTabLayout.setTabData(tabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reset before loading so the callback replaces the list instead of appending to
                // it.
                pageIndex = 1;
                initData(position + 1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //申请提现
        tvTx.setOnClickListener(view -> startActivity(SytxActivity.class));
    }

    /**
     * totalPage is compared with pageIndex as a page count; pageIndex is the last page requested,
     * starting at 1.
     */
    private int totalPage = 1;
    private int pageIndex = 1;

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3 and pageIndex 2, page 3 is requested; at pageIndex 3 the
        // adapter is told that no more data exists.
        if (pageIndex < totalPage) {
            pageIndex++;
            // The type comes from the current tab, so appended pages keep the same filter.
            initData(commonTabLayout.getCurrentTab() + 1);
        } else {
            adapter.loadMoreEnd();
        }
    }

    public void initData(int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + pageIndex);
        params.put("id", ShareUtils.getTOKEN());
        params.put("type", "" + type);
        OkHttpUtils
                .post()
                .url(ApiManager.SHOUYI_LIST)
                .params(params)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                        // A failed later page is asked for again.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // The balance is refreshed from every page's response.
                            tvMoney.setText("¥" + response.getString("money"));
                            // A missing key throws JSONException, which is only printed, so the
                            // rows and the load-more state stay as they were.
                            totalPage = response.getJSONObject("data").getInt("total");
                            JSONArray array = response.getJSONObject("data").getJSONArray("data");
                            List<JSONObject> beanList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                beanList.add(array.getJSONObject(i));
                            }
                            // Page 1 replaces the rows, so switching tabs never mixes filters;
                            // later pages are appended and end the load-more spinner.
                            if (pageIndex == 1) {
                                adapter.setNewData(beanList);
                            } else {
                                adapter.addData(beanList);
                                adapter.loadMoreComplete();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

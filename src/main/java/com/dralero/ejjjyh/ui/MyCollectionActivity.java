/*
 * Shows the user's saved items as a paged list and lets them remove several at once. onCreate
 * binds views, builds the adapter in initView and then loads page 1 through initData. Later pages
 * come from onLoadMoreRequested, which moves pageIndex forward and calls initData again, while
 * totalPage, refreshed from every response, caps the paging. A toolbar toggle (isShow) switches
 * rows between opening a detail screen and toggling their selection in the adapter. httpDel posts
 * the selected ids and reloads from page 1, and an event tagged check_qx keeps the select-all box
 * in step with the adapter.
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.MyCollectionAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyCollectionActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.cb_qx)
    CheckBox cbQx;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.ll_guanli)
    LinearLayout llGuanli;
    MyCollectionAdapter adapter;
    /**
     * Highest page number from the last successful load (data.last_page); it starts at 1, so
     * load-more ends at once if the first response has not arrived.
     */
    private int totalPage = 1;
    /**
     * Page that the pending or next request asks for; 1 means the rows are replaced, higher values
     * append.
     */
    private int pageIndex = 1;
    /**
     * True while manage mode is on: rows toggle selection instead of opening, and the delete bar
     * is shown.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Must run before initView, which reads the bound views; the EventBus registration here
        // pairs with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(this, true);
        initToolBar(this, "我的收藏");
        showBack(this);
        // initView creates the adapter, so it has to come before initData, whose callbacks use it.
        initView();
        initData();
    }

    private void initView() {
        // This listens for clicks, not checked changes, so only a user tap selects or clears all
        // rows; setChecked in onChangeStatus does not come back here.
        cbQx.setOnClickListener(v -> {
            if (cbQx.isChecked()) {
                adapter.addCheckAll();
            } else {
                adapter.clearCheck();
            }
        });
        tvDel.setOnClickListener(v -> {
            // An empty selection stops here with a toast, so no request is sent with an empty gid
            // list.
            if (adapter.getCheckIds().size() == 0) {
                showToast("请选择要取消的项目");
                return;
            }
            new XPopup.Builder(this)
                    .asConfirm("温馨提示", "确定要取消选中的项目吗？", () -> {
                        httpDel();
                    }).show();

        });
        tvToolbarRight.setVisibility(View.VISIBLE);
        tvToolbarRight.setText("管理");
        tvToolbarRight.setOnClickListener(v -> {
            // Each tap flips the mode; leaving it also clears the selection so hidden checks do
            // not carry into the next delete.
            isShow = !isShow;
            adapter.setShow(isShow);
            if (isShow) {
                llGuanli.setVisibility(View.VISIBLE);
                tvToolbarRight.setText("取消");
            } else {
                llGuanli.setVisibility(View.GONE);
                adapter.clearCheck();
                tvToolbarRight.setText("管理");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCollectionAdapter(R.layout.activity_collection_item);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // to the end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {

            // In manage mode a tap toggles the row's gid: one already present is removed, one
            // absent is added.
            if (isShow) {
                try {
                    String gid = ((JSONObject) adapter.getData().get(position)).getString("gid");
                    if (this.adapter.isContains(gid)) {
                        this.adapter.delCheck(gid);
                    } else {
                        this.adapter.addCheck(gid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // If the row has no gid, the exception is printed and the detail screen opens
                // without an id in its bundle.
                Bundle bundle = new Bundle();
                try {
                    bundle.putString("id", ((JSONObject) adapter.getData().get(position)).getString("gid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(ShopDetailActivity.class, bundle);
            }
        });
    }

    private void initData() {
        multipleStatusView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        // pageIndex is read when the request is built, so callers set it first: 1 for a fresh
        // load, the next page for load-more.
        map.put("page", "" + pageIndex);
        map.put("uid", ShareUtils.getTOKEN());

        OkHttpUtils.post().url(ApiManager.COLLECT_LIST).params(map).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
                // A failed later page is asked for again.
                if (pageIndex > 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                multipleStatusView.hideLoading();
                try {
                    // Both the page count and the rows sit under the data object, as
                    // data.last_page and data.data.
                    totalPage = jsonObject.getJSONObject("data").getInt("last_page");
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                    List<JSONObject> jsonArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonArrayList.add(jsonArray.getJSONObject(i));
                    }
                    // Page 1 replaces all rows, which is how a reload after a delete drops removed
                    // items; later pages append and close the load-more footer.
                    if (pageIndex == 1) {
                        adapter.setNewData(jsonArrayList);
                    } else {
                        adapter.addData(jsonArrayList);
                        adapter.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with last_page 3, two scroll-to-end events load pages 2 and 3; a third finds
        // pageIndex equal to totalPage and shows the end footer.
        if (pageIndex < totalPage) {
            ++pageIndex;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets code posting with tag check_qx set the select-all box without running its click
     * listener.
     */
    @Subscriber(tag = "check_qx")
    public void onChangeStatus(boolean isCheck) {
        cbQx.setChecked(isCheck);
    }

    private void httpDel() {
        multipleStatusView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        // The selected ids go out as one comma-separated string: a collection that prints as [12,
        // 15] is sent as 12, 15.
        map.put("gid", adapter.getCheckIds().toString().replace("[", "").replace("]", ""));
        map.put("uid", ShareUtils.getTOKEN());

        OkHttpUtils.post().url(ApiManager.COLLECT_DEL).params(map).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                multipleStatusView.hideLoading();
                // After deleting, the checked ids are cleared and the list reloads from page 1, so
                // removed rows vanish and paging restarts.
                adapter.clearCheck();
                pageIndex = 1;
                initData();
            }
        });
    }
}

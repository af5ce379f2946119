package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.FragmentHomeAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.KeyBoardUtils;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service search: hot words from the server, a keyword box, and the matching services paged by
 * load-more. A result opens its detail screen.
 */
public class SearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    FragmentHomeAdapter adapter;
    /**
     * The keyword of the current result list; load-more keeps using it while the box is edited.
     */
    private String keyword;
    private int totalPage = 1;
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "搜索");
        showBack(this);
        initView();
        initHot();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FragmentHomeAdapter(R.layout.fragment_home_item);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            try {
                bundle.putString("id", ((JSONObject) adapter.getData().get(position)).getString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startActivity(ShopDetailActivity.class, bundle);
        });
    }

    @OnClick(R.id.tv_search)
    public void onClick(View view) {
        String key = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            showToast("请输入搜索内容");
            return;
        }
        search(key);
    }

    private void search(String key) {
        KeyBoardUtils.hideInputMethod(this);
        keyword = key;
        pageIndex = 1;
        initData();
    }

    /**
     * One tappable word per hot word; a tap fills the box and searches it.
     */
    private void initHot() {
        OkHttpUtils.post().url(ApiManager.SEARCH_REMEN).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        String word = data.getString(i);
                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.activity_search_hot, llHot, false);
                        tv.setText(word);
                        tv.setOnClickListener(v -> {
                            etSearch.setText(word);
                            etSearch.setSelection(word.length());
                            search(word);
                        });
                        llHot.addView(tv);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        if (pageIndex < totalPage) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void initData() {
        multipleStatusView.showLoading();
        Map<String, String> maps = new HashMap<>();
        maps.put("keyword", keyword);
        maps.put("type", "1");
        maps.put("page", pageIndex + "");
        maps.put("uid", ShareUtils.getTOKEN());
        OkHttpUtils.post().url(ApiManager.FUWU_LIST).params(maps).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
                if (pageIndex == 1) adapter.setNewData(new ArrayList<>());
                else {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(JSONObject obj) {
                multipleStatusView.hideLoading();
                try {
                    totalPage = obj.getJSONObject("data").getInt("last_page");
                    JSONArray list = obj.getJSONObject("data").getJSONArray("data");
                    ArrayList<JSONObject> datas = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        datas.add(list.getJSONObject(i));
                    }
                    if (pageIndex == 1) {
                        adapter.setNewData(datas);
                        if (datas.isEmpty()) showToast("暂无相关服务");
                    } else {
                        adapter.addData(datas);
                        adapter.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

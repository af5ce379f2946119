/*
 * Lists the user's messages page by page; a tap opens the message in WebActivity and a long press
 * offers a single delete option. Paging works through pageIndex and totalPage: initData posts the
 * page, and onLoadMoreRequested advances within totalPage. A failure either empties the list (page
 * 1) or steps back for a retry. Deletion goes through httpDel, reached from the long-press menu or
 * a del_item event. A successful delete reloads from page 1, as does a refulsh_msg event. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.NoticeAdapter;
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

public class NoticeListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_recycleview)
    RecyclerView rvRecycleview;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    NoticeAdapter adapter;
    /**
     * Page count from the pages field of the latest response; it starts at 1.
     */
    private int totalPage = 1;
    /**
     * Page for the pending or next request; it is reset to 1 before any full reload.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(this, true);
        initToolBar(this, "消息");
        showBack(this);
        initView();
        // initView must come first so that initData's callbacks find the adapter.
        initData();

    }

    private void initView() {
        rvRecycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeAdapter(R.layout.activity_notice_item);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this, rvRecycleview);
        rvRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();

            try {
                // The message id travels to WebActivity under the key id; a row without id opens
                // it with no id in the bundle.
                bundle.putString("id", ((JSONObject) adapter.getData().get(position)).getString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startActivity(WebActivity.class, bundle);
        });
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            // The menu has one entry, so the chosen pos is not examined; the row position captured
            // from the long press picks the id.
            new XPopup.Builder(this).atView(view).asAttachList(new String[]{"删除"}, null,
                    (pos, text) -> {
                        try {
                            httpDel(((JSONObject) adapter.getData().get(position)).getString("id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }).show();

            // Returning true marks the long press as handled.
            return true;
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with pages 2 and pageIndex 1, the first scroll-to-end loads page 2 and the next
        // shows the end footer.
        if (pageIndex < totalPage) {
            ++pageIndex;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    public void initData() {
        // The loading view covers both first loads and load-more pages, and both callbacks hide
        // it.
        multipleStatusView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + pageIndex);
        map.put("uid", ShareUtils.getTOKEN());
        OkHttpUtils.post().url(ApiManager.MSG_LIST).params(map).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
                // A failed first page empties the list so stale rows do not stay. A failed later
                // page keeps what is shown and is asked for again.
                if (pageIndex == 1) {
                    adapter.setNewData(new ArrayList<>());
                } else {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                multipleStatusView.hideLoading();
                try {

                    totalPage = jsonObject.getInt("pages");

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add(jsonArray.getJSONObject(i));
                    }
                    // Page 1 replaces the rows, so reloads after a delete or refresh drop old
                    // items; later pages append.
                    if (pageIndex == 1) {
                        adapter.setNewData(jsonObjectList);
                    } else {
                        adapter.addData(jsonObjectList);
                        adapter.loadMoreComplete();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any post with this tag restarts at page 1; the payload is ignored.
     */
    @Subscriber(tag = "refulsh_msg")
    public void onRefulsh(String msg) {
        pageIndex = 1;
        initData();
    }

    /**
     * Lets other code delete a message by id through the same request the long-press menu uses.
     */
    @Subscriber(tag = "del_item")
    public void onDelItem(String id) {
        httpDel(id);
    }

    /**
     * id is the message id, and type is always "1". A success reloads from page 1.
     */
    public void httpDel(String id) {
        multipleStatusView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", ShareUtils.getTOKEN());
        map.put("pid", id);
        map.put("type", "1");
        OkHttpUtils.post().url(ApiManager.MSG_DEL).params(map).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                multipleStatusView.hideLoading();
                pageIndex = 1;
                initData();

            }
        });
    }
}

/*
 * Shows the user's team as a paged list under a header describing the superior account and a
 * member count. initView sets up the adapter with load-more, then initData posts the page number.
 * Each response refreshes totalPage, the header views and the rows. onLoadMoreRequested advances
 * pageIndex up to totalPage and reloads, and a failed later page steps pageIndex back. No loading
 * view is shown around these requests.
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.MyTeamAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.DateUtils;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_recycleview)
    RecyclerView rvRecycleview;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_time)
    TextView tvTime;
    MyTeamAdapter adapter;
    /**
     * Page count from the pages field of the latest response; it is 1 until then, so load-more
     * ends at once if the first load has not returned.
     */
    private int totalPage = 1;
    /**
     * Page the pending or next request asks for; 1 replaces the rows, larger values append.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "我的团队");
        showBack(this);
        initView();
        // Runs after initView because the callbacks use the adapter created there.
        initData();

    }

    private void initView() {
        rvRecycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyTeamAdapter(R.layout.activity_myteam_item);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this, rvRecycleview);
        rvRecycleview.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with pages 4 and pageIndex 4, the adapter gets loadMoreEnd and no request is
        // made.
        if (pageIndex < totalPage) {
            ++pageIndex;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + pageIndex);
        // The token is sent under the key id here, where the other list screens send it as uid.
        map.put("id", ShareUtils.getTOKEN());
        OkHttpUtils.post().url(ApiManager.TEAM_LIST).params(map).build().execute(new MyHttpCallback() {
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
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // The header is rewritten from every page's response, not only the first.
                    totalPage = jsonObject.getInt("pages");
                    tvNumber.setText(jsonObject.getString("num"));
                    // The superior object is read before the rows, so if it or any of its fields
                    // is missing, the exception skips the row update for that page.
                    JSONObject superior = jsonObject.getJSONObject("superior");
                    Glide.with(MyTeamActivity.this).load(superior.getString("avatar")).into(civHead);
                    tvName.setText(superior.getString("nickname"));
                    tvPhone.setText(superior.getString("mobile"));
                    // create_time is read as a long and formatted by DateUtils with a
                    // year-to-seconds pattern.
                    tvTime.setText(DateUtils.getDateToString(superior.getLong("create_time"), "yyyy-MM-dd HH:mm:ss"));

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<JSONObject> jsonObjectList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObjectList.add(jsonArray.getJSONObject(i));
                    }
                    // Page 1 replaces all rows; later pages append and close the load-more footer.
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
}

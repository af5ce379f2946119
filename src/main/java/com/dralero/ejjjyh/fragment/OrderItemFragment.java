/*
 * Shows a paged list of orders, filtered by the type passed to newInstance, with pull-to-refresh,
 * load-more and a tap that opens the order's detail. onActivityCreated registers with EventBus,
 * reads the type, builds the RecyclerView and adapter in initView, then calls initData for page 1.
 * pageIndex and totalPage are shared by the refresh listener, the load-more callback, the EventBus
 * subscriber and initData's response handlers. Callers set pageIndex before calling initData, and
 * the response reads it to decide between replacing and appending rows. The EventBus registration
 * is undone in onDestroy.
 */
package com.dralero.ejjjyh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.FragmentOrderItemAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.ui.OrderDetailActivity;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderItemFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    View mRootView;
    Unbinder unbinder;
    @BindView(R.id.rv_recycleview)
    RecyclerView rvRecycleview;
    @BindView(R.id.sr_swiperefresh)
    SwipeRefreshLayout srSwiperefresh;
    /**
     * Order filter sent as the type parameter; read from the arguments in onActivityCreated.
     */
    private int type;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * totalPage starts at 1, so a load-more request before any reply ends the list; each
     * successful reply replaces it with data.last_page.
     */
    private int totalPage = 1;
    /**
     * 1-based number of the page last requested.
     */
    private int pageIndex = 1;
    FragmentOrderItemAdapter adapter;

    /**
     * The type is stored in the arguments so it is still there if the system recreates the
     * fragment.
     */
    public static OrderItemFragment newInstance(int type) {
        OrderItemFragment fragment = new OrderItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_order_item_base, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        type = getArguments().getInt("type");
        initView();
        initData();
    }

    protected void initView() {
        srSwiperefresh.setOnRefreshListener(() -> {
            // 刷新时重置页码
            pageIndex = 1;
            initData();
        });
        rvRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FragmentOrderItemAdapter(R.layout.fragment_order_base_item);
        // Rows fade in, and isFirstOnly(true) limits that animation to the first time each
        // position is shown.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // Tying load-more to the RecyclerView makes the adapter call onLoadMoreRequested when the
        // user scrolls near the last row.
        adapter.setOnLoadMoreListener(this, rvRecycleview);
        rvRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            try {
                // Rows are the raw JSONObjects from the reply. If a row has no id, the bundle has
                // no id either, but OrderDetailActivity is still started.
                bundle.putString("id", ((JSONObject) adapter.getData().get(position)).getString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startActivity(OrderDetailActivity.class, bundle);
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, calls at pageIndex 1 and 2 fetch pages 2 and 3, and at 3 the
        // adapter is told no more data exists.
        if (pageIndex < totalPage) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    public void initData() {
        multipleStatusView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The page, the token as uid and the type are all sent as strings.
        params.put("page",pageIndex+"");
        params.put("uid", ShareUtils.getTOKEN());
        params.put("type", type + "");
        OkHttpUtils
                .post()
                .url(ApiManager.ORDER_LIST)
                .params(params)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        multipleStatusView.hideLoading();
                        srSwiperefresh.setRefreshing(false);
                        showToast(msg);
                        // Only a first-page failure clears the list. A failed later page keeps the
                        // rows already shown and is asked for again.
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
                        srSwiperefresh.setRefreshing(false);
                        JSONArray jsonArray;
                        try {
                            // A missing last_page or data array throws before the adapter is
                            // touched, which leaves the list unchanged.
                            totalPage = jsonObject.getJSONObject("data").getInt("last_page");
                            jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                            ArrayList<JSONObject> mList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mList.add(jsonArray.getJSONObject(i));
                            }
                            // On page 1 the rows replace the whole list, so a pull-to-refresh or
                            // EventBus reload drops the pages added earlier. Later pages are
                            // appended and the load-more footer is released.
                            if (pageIndex == 1) {
                                adapter.setNewData(mList);
                            } else {
                                adapter.addData(mList);
                                adapter.loadMoreComplete();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any event posted with the tag refulsh_order reloads page 1; the content string is not used.
     */
    @Subscriber(tag = "refulsh_order")
    public void onReFulsh(String content) {
        pageIndex = 1;
        initData();
    }
}

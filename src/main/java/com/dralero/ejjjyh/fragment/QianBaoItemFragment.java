/*
 * Shows a paged list of wallet records fetched from the endpoint URL passed to newInstance. The
 * URL travels in the arguments bundle, and the list and adapter are set up in onActivityCreated.
 * initData posts the token and current page, and the reply's last_page sets totalPage.
 * onLoadMoreRequested checks totalPage before it bumps pageIndex and fetches again. Page 1
 * replaces the adapter data, and later pages append to it.
 */
package com.dralero.ejjjyh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dralero.ejjjyh.adapter.QianBaoItemAdapter;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One wallet record list (all, income or expense, by the endpoint it is built with), paged by
 * load-more.
 */
public class QianBaoItemFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    View mRootView;
    Unbinder unbinder;
    @BindView(R.id.rv_recycleview)
    RecyclerView rvRecycleview;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    private String url;
    /**
     * pageIndex is 1-based. totalPage starts at 1, so a load-more request that arrives before the
     * first reply ends paging at once.
     */
    private int totalPage = 1;
    private int pageIndex = 1;
    QianBaoItemAdapter adapter;

    /**
     * The url is stored in the arguments, so it is still there when the system recreates the
     * fragment.
     */
    public static QianBaoItemFragment newInstance(String url) {
        QianBaoItemFragment fragment = new QianBaoItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_qian_bao, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "url" argument must be present, so the fragment has to be created through
        // newInstance.
        url = getArguments().getString("url");
        rvRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new QianBaoItemAdapter(R.layout.activity_qian_bao_item);
        // The listener is tied to this RecyclerView, so scrolling to the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rvRecycleview);
        rvRecycleview.setAdapter(adapter);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // With last_page 3, pages 2 and 3 are fetched in turn. At pageIndex 3 the adapter is told
        // that loading has ended, and it stops asking.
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
        // The wallet endpoints take the token as "id", as QianBaoActivity sends it.
        params.put("id", ShareUtils.getTOKEN());
        params.put("page", pageIndex + "");
        OkHttpUtils.post().url(url).params(params).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
                // A failed first page leaves an empty list. A failed later page rolls pageIndex
                // back, so a retry asks for the same page, and the adapter shows its load-failed
                // footer.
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
                    // Both last_page and the records sit inside the "data" object, and totalPage
                    // is refreshed on every page.
                    totalPage = jsonObject.getJSONObject("data").getInt("last_page");
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                    ArrayList<JSONObject> mList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        mList.add(jsonArray.getJSONObject(i));
                    }
                    // Page 1 replaces the list; later pages append and end the load-more spinner.
                    if (pageIndex == 1) {
                        adapter.setNewData(mList);
                    } else {
                        adapter.addData(mList);
                        adapter.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the adapter data stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }
}

package com.dralero.ejjjyh.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.lxj.xpopup.XPopup;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.FragmentHomeAdapter;
import com.dralero.ejjjyh.adapter.HomeNoticeAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.dialog.XrzxPopupView;
import com.dralero.ejjjyh.ui.BannerInfoActivity;
import com.dralero.ejjjyh.ui.FuWuListActivity;
import com.dralero.ejjjyh.ui.NoticeListActivity;
import com.dralero.ejjjyh.ui.SearchActivity;
import com.dralero.ejjjyh.ui.ShopDetailActivity;
import com.dralero.ejjjyh.ui.VideoActivity;
import com.dralero.ejjjyh.utils.DimenUtils;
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
 * Home tab showing banners, service categories, a scrolling notice strip and a paged shop list;
 * each section loads from its own request and fills its views in the callback.
 */
public class HomeFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_types)
    LinearLayout llTypes;
    @BindView(R.id.rv_notices)
    RecyclerView rvNotices;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.segmentTabLayout)
    SegmentTabLayout segmentTabLayout;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_search_btn)
    TextView tvSearchBtn;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_bofang)
    ImageView ivBofang;
    View mRootView;
    Unbinder unbinder;
    FragmentHomeAdapter adapter;
    HomeNoticeAdapter noticeAdapter;
    Handler noticeHandler;

    /**
     * The arguments Bundle is always empty; nothing reads arguments here.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * initView must run first: it creates adapter and noticeAdapter, which the initNotice and
     * initData callbacks write into.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initToolBar(mRootView, "");
        initView();
        initBanner();
        initNotice();
        initType();
        initData();
        initZxDialog();
    }


    protected void initView() {
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setImageResource(R.mipmap.home_notice);
        ivToolbarRight.setOnClickListener(view -> {
            startActivity(NoticeListActivity.class);
        });
        tvSearch.setOnClickListener(view -> startActivity(SearchActivity.class));
        tvSearchBtn.setOnClickListener(view -> startActivity(SearchActivity.class));

        segmentTabLayout.setVisibility(View.VISIBLE);
        segmentTabLayout.setTabData(new String[]{"家电清洗", "家政服务"});
        (((LinearLayout) segmentTabLayout.getChildAt(0)).getChildAt(1)).setOnClickListener(view -> {
            showToast("敬请期待！");
        });

        tvMore.setOnClickListener(view -> startActivity(FuWuListActivity.class));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FragmentHomeAdapter(R.layout.fragment_home_item_new);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // If "id" is missing the detail screen still opens, just without an id extra.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            try {
                bundle.putString("id", ((JSONObject) adapter.getData().get(position)).getString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startActivity(ShopDetailActivity.class, bundle);
        });

        rvNotices.setLayoutManager(new LinearLayoutManager(getActivity()));
        noticeAdapter = new HomeNoticeAdapter(R.layout.fragment_home_msg_item);
        noticeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        noticeAdapter.isFirstOnly(true);
        rvNotices.setAdapter(noticeAdapter);
    }

    /**
     * Banner order matches the "data" array, so banner positions index straight into data in both
     * listeners below.
     */
    private void initBanner() {
        OkHttpUtils.post().url(ApiManager.HOME_BANNER).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONArray data = jsonObject.getJSONArray("data");
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        list.add(data.getJSONObject(i).getString("image"));
                    }
                    banner.setImages(list).setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            Glide.with(getActivity()).load(path).into(imageView);
                        }
                    }).start();
                    banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        // A "falg" of 0 marks a video banner and shows the play icon. ivBofang is
                        // null-checked because page changes can still arrive after unbind() has
                        // cleared the fields.
                        @Override
                        public void onPageSelected(int i) {
                            try {
                                if (data.getJSONObject(i).getInt("falg") == 0) {
                                    if (ivBofang != null) {
                                        ivBofang.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (ivBofang != null) {
                                        ivBofang.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                    // falg 1 with types 2 opens a shop by "gid"; falg 1 with types 3 opens banner
                    // info by "id"; falg 1 with any other types does nothing. falg 0 passes the
                    // "image" value to VideoActivity as its url.
                    banner.setOnBannerListener(position -> {
                        try {
                            if (data.getJSONObject(position).getInt("falg") == 1) {
                                Bundle bundle = new Bundle();
                                if (data.getJSONObject(position).getInt("types") == 2) {
                                    try {
                                        bundle.putString("id", data.getJSONObject(position).getString("gid"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(ShopDetailActivity.class, bundle);
                                } else if (data.getJSONObject(position).getInt("types") == 3) {
                                    try {
                                        bundle.putString("id", data.getJSONObject(position).getString("id"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(BannerInfoActivity.class, bundle);
                                }
                            } else if (data.getJSONObject(position).getInt("falg") == 0) {
                                Bundle bundle = new Bundle();
                                try {
                                    bundle.putString("url", data.getJSONObject(position).getString("image"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                startActivity(VideoActivity.class, bundle);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initNotice() {
        OkHttpUtils.post().url(ApiManager.HOME_NOTICS).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @SuppressLint("HandlerLeak")
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<JSONObject> list = new ArrayList();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.getJSONObject(i));
                    }
                    // With no notices, or once the view is destroyed, nothing is shown and no
                    // handler starts; this also keeps list.get(0) below from failing.
                    if (list.isEmpty() || rvNotices == null) {
                        return;
                    }
                    // Repeat the first notice at the end so the scroll loop wraps seamlessly
                    list.add(list.get(0));
                    noticeAdapter.setNewData(list);

                    // Message what is the row to scroll to next. Rows 1 to size-2 advance every
                    // 3000 ms. Reaching the last row, the copy of row 0, is followed 1500 ms later
                    // by an instant jump back to row 0, which looks the same, then 1500 ms later
                    // by row 1. Example: 3 notices give size 4, so messages run 1, 2, 3, 0, 1 and
                    // so on. Each scroll moves 40dp, which must equal one notice row's height for
                    // the rows to line up.
                    noticeHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 0) {
                                rvNotices.scrollToPosition(0);
                                noticeHandler.sendEmptyMessageDelayed(1, 1500);
                            } else if (msg.what == noticeAdapter.getData().size() - 1) {
                                rvNotices.smoothScrollBy(0, DimenUtils.dp2px(getActivity(), 40), new DecelerateInterpolator());
                                noticeHandler.sendEmptyMessageDelayed(0, 1500);
                            } else {
                                rvNotices.smoothScrollBy(0, DimenUtils.dp2px(getActivity(), 40), new DecelerateInterpolator());
                                noticeHandler.sendEmptyMessageDelayed(msg.what + 1, 3000);
                            }
                        }
                    };
                    // Starts the loop; its pending messages are cleared in onDestroyView.
                    noticeHandler.sendEmptyMessageDelayed(1, 3000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initType() {
        OkHttpUtils.post().url(ApiManager.HOME_TYPE).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        View view = View.inflate(getActivity(), R.layout.fragment_home_type_item, null);
                        ImageView ivIcon = view.findViewById(R.id.iv_img);
                        TextView tvName = view.findViewById(R.id.tv_name);
                        Glide.with(getActivity()).load(jsonArray.getJSONObject(i).getString("imageurl")).into(ivIcon);
                        tvName.setText(jsonArray.getJSONObject(i).getString("brand_name"));
                        llTypes.addView(view);
                        int index = i;
                        view.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            try {
                                bundle.putString("bid", jsonArray.getJSONObject(index).getString("bid"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(FuWuListActivity.class, bundle);
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * pageIndex is the page being requested and starts at 1; totalPage is updated from "last_page"
     * on every response.
     */
    private int totalPage = 1;
    private int pageIndex = 1;

    private void initData() {
        multipleStatusView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        params.put("uid", ShareUtils.getTOKEN());
        OkHttpUtils.post().url(ApiManager.HOME_LIST)
                .params(params)
                .build().execute(new MyHttpCallback() {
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
                    totalPage = jsonObject.getJSONObject("data").getInt("last_page");
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                    ArrayList<JSONObject> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.getJSONObject(i));
                    }
                    // Page 1 replaces the list; later pages append and end the load-more state.
                    if (pageIndex == 1) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Refreshes the notice icon each time the tab becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        initMsgUnread();
    }

    /**
     * Any successful response shows the unread-dot icon whatever its content; an error restores
     * the plain icon.
     */
    private void initMsgUnread() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", ShareUtils.getTOKEN());
        OkHttpUtils.post().url(ApiManager.HOME_MSG_UNREAD).params(params).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                ivToolbarRight.setImageResource(R.mipmap.home_notice);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                ivToolbarRight.setImageResource(R.mipmap.notice_youdian);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels the notice loop before the unbound view fields are touched. A pending message
        // would otherwise call rvNotices after unbind() set it to null.
        super.onDestroyView();
        unbinder.unbind();
        if (noticeHandler != null) {
            noticeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * pageIndex is advanced before the request, so initData fetches the next page. Once the last
     * page is loaded, the adapter is told there is no more data.
     */
    @Override
    public void onLoadMoreRequested() {
        if (pageIndex < totalPage) {
            ++pageIndex;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Errors are ignored, so the popup appears only after a successful response, and on every such
     * response.
     */
    private void initZxDialog() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", ShareUtils.getTOKEN());
        OkHttpUtils.post().url(ApiManager.XRZX_ISSY).params(params).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Both start as null and keep that value if parsing fails, so the popup still
                // opens.
                String xr=null;
                String xnum=null;
                try {
                    xr = jsonObject.getJSONObject("data").getString("xr");
                     xnum = jsonObject.getJSONObject("data").getString("xnum");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new XPopup.Builder(getActivity())
                        .asCustom(new XrzxPopupView(getActivity())
                                .setBtn("立享福利")
                                .setMsg("指定范围内任意家电"+xnum+"件")
                                .setMoney(xr+"元"))
                        .show();
            }
        });
    }
}

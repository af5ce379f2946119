/*
 * Shows a paged list of services from ApiManager.FUWU_LIST. It is filtered by type from the
 * arguments, an optional bid from the host's intent, a price range and, when type is not 1, a
 * province, city and area. initData builds each request from those fields and pageIndex. Its
 * callback replaces the list on page 1 and appends on later pages. searchMoney and searchCity set
 * a filter, reset pageIndex to 1 and reload. For the region picker, a background thread started
 * through mHandler parses city.json from assets into three nested option lists.
 */
package com.dralero.ejjjyh.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.adapter.FragmentHomeAdapter;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.dialog.CityPopupView;
import com.dralero.ejjjyh.dialog.PricePopupView;
import com.dralero.ejjjyh.dialog.WkfPopupView;
import com.dralero.ejjjyh.entity.JsonBean;
import com.dralero.ejjjyh.ui.FuWuListActivity;
import com.dralero.ejjjyh.ui.ShopDetailActivity;
import com.dralero.ejjjyh.utils.GetJsonDataUtil;
import com.dralero.ejjjyh.utils.LogUtils;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuWuFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    View mRootView;
    Unbinder unbinder;
    /**
     * Holds data.last_page from the latest successful response. It starts at 1, so
     * onLoadMoreRequested calls loadMoreEnd until a response raises it.
     */
    private int totalPage = 1;
    /**
     * The 1-based page sent as "page". It is raised before each load-more request and lowered
     * again when that request fails.
     */
    private int pageIndex = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    FragmentHomeAdapter adapter;
    private int type;//1:线上  2：线下
    @BindView(R.id.ll_qy)
    LinearLayout llQy;
    @BindView(R.id.ll_jg)
    LinearLayout llJg;
    PricePopupView pricePopupView;//价格弹窗
    /**
     * The price filter. It is used only with exactly two entries, sent as "price" and "money" in
     * that order.
     */
    String[] moneys;
    private String bid;

    /**
     * The fragment must be created here, because onActivityCreated reads type back from these
     * arguments.
     */
    public static FuWuFragment newInstance(int type) {
        FuWuFragment fragment = new FuWuFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_fu_wu_list, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        type = getArguments().getInt("type");
        // bid comes from the host activity's intent, so every FuWuFragment in that activity
        // filters by the same value.
        bid = getActivity().getIntent().getStringExtra("bid");
        // initView must run before initData, because initData's callbacks use the adapter that
        // initView creates.
        initView();
        initData();
    }

    String prov;
    String city;
    String qu;

    private void initView() {
        if (type == 1) {//线上无地区
            llQy.setVisibility(View.GONE);
        } else {
            // Only lists with a region filter start parsing city.json, so type 1 never fills the
            // picker options.
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            llQy.setOnClickListener(v -> showPickerView());
        }

        llJg.setOnClickListener(v -> showJgDialog());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FragmentHomeAdapter(R.layout.fragment_home_item);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // Tying load-more to the RecyclerView makes scrolling near the end call
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are the JSONObjects from the response. If one has no "id", the exception
                // is printed and ShopDetailActivity opens with an empty bundle.
                Bundle bundle=new Bundle();
                try {
                    bundle.putString("id",((JSONObject)adapter.getData().get(position)).getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(ShopDetailActivity.class,bundle);
            }
        });
    }

    private void showJgDialog() {
        // The price popup is built once, anchored to llJg, and the same instance is shown on later
        // taps.
        if (pricePopupView == null) {
            pricePopupView = (PricePopupView) new XPopup.Builder(getActivity())
                    .atView(llJg).asCustom(new PricePopupView(getActivity()));
        }
        pricePopupView.show();
    }


    /**
     * Any array not of length 2, including null or empty, drops the price filter on the next
     * request. The list restarts at page 1.
     */
    public void searchMoney(String[] moneys) {
        this.moneys = moneys;
        pageIndex = 1;
        initData();
    }

    /**
     * Expects at least three entries: province, city and area. An empty province turns the region
     * filter off in initData.
     */
    public void searchCity(String[] citys) {
        prov = citys[0];
        city = citys[1];
        qu = citys[2];
        pageIndex = 1;
        initData();
    }

    private void initData() {
        // The loading state shows for every request, load-more pages included, and both callbacks
        // hide it.
        multipleStatusView.showLoading();
        Map<String, String> maps = new HashMap<>();
        if (!TextUtils.isEmpty(bid)) {//根据品牌筛选
            maps.put("bid", bid);
        }
        if (moneys != null && moneys.length == 2) {
            maps.put("price", moneys[0]);
            maps.put("money", moneys[1]);
        }
        // The region filter depends on prov alone. city and qu go out under "city" and "arae"
        // whenever prov is non-empty, without checks of their own.
        if (prov != null && !prov.isEmpty()) {
            maps.put("prov", prov);
            maps.put("city", city);
            maps.put("arae", qu);
        }
        maps.put("type", type + "");
        maps.put("page", pageIndex + "");
        // The map is logged before uid is added, so the token is not in the log line.
        LogUtils.e(maps.toString());
        maps.put("uid", ShareUtils.getTOKEN());
        // Both callbacks use pageIndex to choose between replacing and appending, so they rely on
        // it still holding the page that was requested.
        OkHttpUtils.post().url(ApiManager.FUWU_LIST).params(maps).build().execute(new MyHttpCallback() {
            @Override
            public void onError(final String msg) {
                multipleStatusView.hideLoading();
                // An error containing "暂未开放" opens WkfPopupView, whose button finishes the host
                // activity. Any other error is shown as a toast.
                if (msg.contains("暂未开放")){
                    new XPopup.Builder(getActivity()).asCustom(new WkfPopupView(getActivity()).
                            setClickListener(v -> getActivity().finish())).show();
                }else{
                    showToast(msg);
                }
                // A failed first page empties the list; on later pages the loaded items stay and
                // the failed page is asked for again.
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
                    // Reads data.last_page and data.data. For example, with last_page 3,
                    // onLoadMoreRequested fetches pages 2 and 3, and at 3 < 3 it calls
                    // loadMoreEnd.
                    totalPage = obj.getJSONObject("data").getInt("last_page");
                    JSONArray number_list = obj.getJSONObject("data").getJSONArray("data");
                    ArrayList<JSONObject> datas = new ArrayList<>();
                    for (int i = 0; i < number_list.length(); i++) {
                        datas.add(number_list.getJSONObject(i));
                    }
                    // Page 1 replaces whatever is shown, which is how a new filter from
                    // searchMoney or searchCity clears the old results.
                    if (pageIndex == 1) {
                        adapter.setNewData(datas);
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


    @Override
    public void onLoadMoreRequested() {
        // pageIndex is raised before initData sends it, and onError lowers it again if the page
        // fails.
        if (pageIndex < totalPage) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView. FuWuFragment_ViewBinding throws if unbind runs
        // a second time.
        unbinder.unbind();
    }


    private void showPickerView() {
        // The cast means the region picker works only inside FuWuListActivity. The top margin,
        // that activity's top layout height plus llQy's height, places the popup just below the
        // region bar.
        new XPopup.Builder(getActivity()).atView(llQy).asCustom(new CityPopupView(getActivity())
                .setOptions1Items(options1Items)
                .setOptions2Items(options2Items)
                .setOptions3Items(options3Items)
                .setMarginTop(((FuWuListActivity) getActivity()).getTopLayoutHeight() + llQy.getHeight())).show();
    }

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private Thread thread;

    /**
     * Static, so it is shared by every FuWuFragment and set once any of them finishes parsing.
     */
    private static boolean isLoaded = false;
    /**
     * Index i refers to the same province in all three lists. options2Items.get(i).get(c) names
     * the city whose areas are options3Items.get(i).get(c).
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重建子线程了
                        thread = new Thread(() -> initJsonData());
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    private void initJsonData() {//解析数据
        // Runs on the background thread and appends to options2Items and options3Items. It must
        // run only once per fragment, which the thread == null check ensures.
        String JsonData = new GetJsonDataUtil().getJson(getActivity(), "city.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // Example: a province with 2 cities of 3 and 5 areas adds a 2-name list to options2Items
        // and, to options3Items, a list of two lists sized 3 and 5.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                    String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d).getName();
                    City_AreaList.add(AreaName);//添加该城市所有地区数据
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element goes through Gson into a JsonBean. On any error the beans parsed so far
     * are returned, so a bad file gives a shorter or empty list instead of an exception.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
}

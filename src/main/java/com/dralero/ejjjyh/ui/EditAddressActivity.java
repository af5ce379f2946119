/*
 * Loads one saved address into an edit form, lets the user change it, and posts the update to the
 * server. onCreate parses the "item" JSON extra into currItem, and initView fills the form and the
 * region fields prov, city and qu from it. Picking a region opens MapGDActivity, whose result
 * replaces the region and the detail address. Saving validates the form, then geocodes city plus
 * detail address with a Baidu GeoCoder; the geocode callback passes the coordinates to submit,
 * which posts the update, notifies "address_list" subscribers over EventBus and closes.
 * Separately, mHandler starts one background thread that parses city.json into three nested lists
 * for an options picker.
 */
package com.dralero.ejjjyh.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.entity.JsonBean;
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
import org.simple.eventbus.EventBus;

public class EditAddressActivity extends BaseActivity implements OnGetGeoCoderResultListener {

    /**
     * Background thread that runs initJsonData; mHandler creates it only while this field is null,
     * so at most one parse thread starts per activity instance.
     */
    private Thread thread;
    /**
     * Message codes for mHandler: LOAD_DATA starts the parse thread, LOAD_SUCCESS sets isLoaded,
     * and LOAD_FAILED is posted by parseData when the JSON cannot be parsed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Static, so once one instance finishes loading it stays true for every later instance in the
     * same process.
     */
    private static boolean isLoaded = false;
    /**
     * Three parallel lists indexed by picker position: options1Items[i] is a province,
     * options2Items[i][c] a city name in it, options3Items[i][c][a] an area name in that city.
     * initJsonData fills all three in step so the indexes line up.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_xxdz)
    TextView etXxdz;
    @BindView(R.id.et_mph)
    EditText etMph;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.tv_ssq)
    TextView tvSsq;
    /**
     * Address record from the launching intent; the code reads id, name, phono, prov, city, qu,
     * map_address and house from it.
     */
    JSONObject currItem;
    /**
     * Current region, first taken from currItem and later overwritten by the map result or the
     * picker; submit sends the three as they are, and city also scopes the geocode lookup.
     */
    String prov, city, qu;
    GeoCoder mCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        try {
            // The "item" extra must be a JSON object string; on a JSONException the trace is
            // printed and currItem stays null.
            currItem = new JSONObject(getIntent().getStringExtra("item"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "编辑地址");
        showBack(this);
        // The message is handled on the main thread after onCreate returns, where it starts the
        // city.json parse thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        initView();
    }

    private void initView() {
        // Geocode results for this coder come back to this activity's onGetGeoCodeResult, which is
        // where saving continues.
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(this);
        try {
            etName.setText(currItem.getString("name"));
            etPhone.setText(currItem.getString("phono"));
            prov = currItem.getString("prov");
            city = currItem.getString("city");
            qu = currItem.getString("qu");
            etXxdz.setText(currItem.getString("map_address"));
            // A house value stored as the literal text "null" is shown as an empty field instead.
            etMph.setText(currItem.getString("house").equals("null") ? "" : currItem.getString("house"));
            // The label is the three parts joined with no separator, e.g. "A" + "B" + "C" shows
            // "ABC".
            tvSsq.setText(prov + city + qu);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * tv_add validates the form and starts geocoding; tv_ssq opens the map screen whose result is
     * handled in onActivityResult under request code 1001.
     */
    @OnClick({R.id.tv_add, R.id.tv_ssq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showToast("请输入姓名");
                    return;
                }
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入电话");
                    return;
                }
                // Only the length is checked: exactly 11 characters passes, so 10 digits are
                // rejected but 11 letters are not.
                if (phone.length() != 11) {
                    showToast("请输入正确的电话号码");
                    return;
                }

                String xxdz = etXxdz.getText().toString();
                if (TextUtils.isEmpty(xxdz)) {
                    showToast("请输入详细地址");
                    return;
                }
                if (TextUtils.isEmpty(tvSsq.getText().toString())) {
                    showToast("请选择省市区");
                    return;
                }
                // Nothing is saved here: the lookup is asynchronous, and submit runs only from
                // onGetGeoCodeResult once a location comes back.
                mCoder.geocode(new GeoCodeOption().city(city).address(xxdz));
                break;
            case R.id.tv_ssq:
                startActivityForResult(new Intent(this, MapGDActivity.class), 1001);
                break;
        }
    }

    /**
     * Called with the geocoded latitude first and longitude second, sent as "wei" and "jing".
     */
    private void submit(double wei, double jing) {
        multipleStatusView.showLoading();
        Map<String, String> params = new HashMap<>();
        try {
            // The original record's id selects which address the server updates; if it cannot be
            // read, the request goes out without an id.
            params.put("id", currItem.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("uid", ShareUtils.getTOKEN());
        params.put("name", etName.getText().toString());
        params.put("phono", etPhone.getText().toString());
        params.put("prov", prov);
        params.put("city", city);
        params.put("qu", qu);
        params.put("map_address", etXxdz.getText().toString());
        // An empty house field leaves the "house" key out of the request instead of sending an
        // empty value.
        if (!TextUtils.isEmpty(etMph.getText().toString())) {
            params.put("house", etMph.getText().toString());
        }
        params.put("jing", jing + "");
        params.put("wei", wei + "");

        LogUtils.e(params.toString());
        OkHttpUtils.post().url(ApiManager.ADDRESS_UPDATE)
                .params(params)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String errMessage) {
                        multipleStatusView.hideLoading();
                        showToast(errMessage);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        multipleStatusView.hideLoading();
                        // Posts an empty payload under the "address_list" tag so subscribers to
                        // that tag can react to the change before this screen finishes.
                        EventBus.getDefault().post("", "address_list");
                        showToast("更改成功");
                        finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map screen returns the region in the "p", "c" and "d" extras and the detail address
        // in "detail"; a cancelled result leaves the form unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            prov = data.getStringExtra("p");
            city = data.getStringExtra("c");
            qu = data.getStringExtra("d");
            tvSsq.setText(prov + city + qu);
            etXxdz.setText(data.getStringExtra("detail"));
        }
    }

    /**
     * Builds a three-level picker over the parsed lists; a selection writes prov, city and qu and
     * refreshes the label, using "" for any level whose list is empty.
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";
                prov = tx;
                String txx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";
                city = txx;
                String txxx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";
                qu = txxx;
                tx = tx + txx + txxx;
                tvSsq.setText(tx);
            }
        })
                .setTitleText("")
                .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                .setCancelColor(getResources().getColor(R.color.colorGray))
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .setSubmitText("完成")
                .setSubCalSize(16)
                .setContentTextSize(15)
                .setLineSpacingMultiplier(3.0f)
                .setDividerColor(getResources().getColor(R.color.colorTrans))
                .setTextColorCenter(getResources().getColor(R.color.color28))
                .setTextColorOut(getResources().getColor(R.color.color98))
                .setSelectOptions(15, 0, 0)
                .setCyclic(true, true, true)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Runs on the background thread: reads city.json through GetJsonDataUtil, parses it, flattens
     * it into the three option lists, then posts LOAD_SUCCESS.
     */
    private void initJsonData() {
        //解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        // For each province, collects its city names and, per city, a list of area names, so
        // allArea.get(c) belongs to allCity.get(c).
        for (int i = 0; i < jsonBean.size(); i++) {
            //省份所有的市
            ArrayList<String> allCity = new ArrayList();
            //省份所有的区
            ArrayList<ArrayList<String>> allArea = new ArrayList<>();
            //当前省份的所有城市
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                allCity.add(jsonBean.get(i).getCityList().get(c).getName());
                //当前省市的所有区
                ArrayList<String> cityAreas = new ArrayList();
                for (int a = 0; a < jsonBean.get(i).getCityList().get(c).getArea().size(); a++) {
                    cityAreas.add(jsonBean.get(i).getCityList().get(c).getArea().get(a).getName());
                }
                allArea.add(cityAreas);
            }
            options2Items.add(allCity);
            options3Items.add(allArea);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array and turns each element into a JsonBean with Gson; on any exception it
     * posts LOAD_FAILED and returns the beans parsed before the failure, possibly none.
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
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


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A missing result or location ends the save silently with no toast.
        if (geoCodeResult == null || geoCodeResult.getLocation() == null) {
            return;
        }
        // Only an error code of NO_ERROR submits; any other code shows a toast asking for a valid
        // location.
        if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            submit(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
        } else {
            showToast("请正确输入位置信息");
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }
}

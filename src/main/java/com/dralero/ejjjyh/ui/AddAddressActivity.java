/*
 * Collects a new service address and saves it. Tapping the region row opens MapGDActivity for a
 * result whose extras fill prov, city, qu and the detail text. Tapping add validates the form,
 * then geocodes the detail text within the chosen city. The save runs only from the geocoder
 * callback, which passes latitude and longitude to submit. On success the user is marked as having
 * an address, an "address_list" event is posted and the screen closes.
 */
package com.dralero.ejjjyh.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Adds a service address on the form EditAddressActivity edits: the region and detail come from
 * the map picker, the detail is geocoded, then the address is saved with its coordinates.
 */
public class AddAddressActivity extends BaseActivity implements OnGetGeoCoderResultListener {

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
     * Set from the map picker's result.
     */
    String prov, city, qu;
    /**
     * Created in onCreate with this activity as listener, so geocode replies arrive in
     * onGetGeoCodeResult.
     */
    GeoCoder mCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "新增地址");
        showBack(this);
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(this);
    }

    @OnClick({R.id.tv_add, R.id.tv_ssq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // Checks run in form order and stop at the first failure with a toast: name, phone
                // present, phone length, detail, region.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showToast("请输入姓名");
                    return;
                }
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入电话");
                    return;
                }
                // Only the length is tested here, so a 10- or 12-character entry is rejected.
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
                // Saving continues in onGetGeoCodeResult.
                mCoder.geocode(new GeoCodeOption().city(city).address(xxdz));
                break;
            case R.id.tv_ssq:
                // Request code 1001 lets onActivityResult match the map picker's reply.
                startActivityForResult(new Intent(this, MapGDActivity.class), 1001);
                break;
        }
    }

    /**
     * wei is the latitude and jing the longitude.
     */
    private void submit(double wei, double jing) {
        multipleStatusView.showLoading();
        Map<String, String> params = new HashMap<>();
        // The stored token is sent as the user id.
        params.put("uid", ShareUtils.getTOKEN());
        params.put("name", etName.getText().toString());
        params.put("phono", etPhone.getText().toString());
        params.put("prov", prov);
        params.put("city", city);
        params.put("qu", qu);
        params.put("map_address", etXxdz.getText().toString());
        // The house number is optional. An empty field leaves "house" out of the request.
        if (!TextUtils.isEmpty(etMph.getText().toString())) {
            params.put("house", etMph.getText().toString());
        }
        // Coordinates are sent as decimal strings, so 23.12 becomes "23.12".
        params.put("jing", jing + "");
        params.put("wei", wei + "");
        OkHttpUtils.post().url(ApiManager.ADDRESS_ADD)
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
                        // The user now has an address, so MainActivity stops asking for one.
                        ShareUtils.setIsAddress("2");
                        // Subscribers on the "address_list" tag are told to reload. The payload is
                        // an empty string.
                        EventBus.getDefault().post("", "address_list");
                        showToast("添加成功");
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves prov, city, qu and the form unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            prov = data.getStringExtra("p");
            city = data.getStringExtra("c");
            qu = data.getStringExtra("d");
            // The three names are joined with no separator, so "广东省", "广州市" and "天河区" give
            // "广东省广州市天河区".
            tvSsq.setText(prov + city + qu);
            etXxdz.setText(data.getStringExtra("detail"));
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null result, no location or any error code ends here with a toast. submit is not
        // called, so nothing is sent.
        if (geoCodeResult == null || geoCodeResult.getLocation() == null
                || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("请正确输入位置信息");
            return;
        }
        // Latitude goes to wei and longitude to jing, matching submit's parameter order.
        submit(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }
}

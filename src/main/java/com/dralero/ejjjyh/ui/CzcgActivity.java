/*
 * Recharge-success screen whose onCreate shows the "money" and "type" intent extras and the
 * current time, then queries ApiManager.IS_SJ with the stored token and VIP level. If the
 * response's data.type is 1, an XPopup dialog built from SjhyPopupView shows data.vip and data.je;
 * errors from that request are ignored. The two buttons either finish this screen or open
 * MainActivity and post 0 under the EventBus tag "pageChange".
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.dialog.SjhyPopupView;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/*
充值成功页面
 */
public class CzcgActivity extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_cz_money)
    TextView tvCzMoney;
    @BindView(R.id.tv_cz_fs)
    TextView tvCzFs;
    @BindView(R.id.tv_cz_time)
    TextView tvCzTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czcg);
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "充值成功");
        showBack(this);
        initView();
        is_sj();
    }

    private void initView() {
        // The same "money" extra fills two views after a yuan sign; a missing extra shows "¥null"
        // through string concatenation.
        tvMoney.setText("¥" + getIntent().getStringExtra("money"));
        tvCzMoney.setText("充值金额：¥" + getIntent().getStringExtra("money"));
        tvCzFs.setText("充值方式：" + getIntent().getStringExtra("type"));
        // The time shown is when this screen was created on the device, formatted as
        // year-month-day hour:minute.
        tvCzTime.setText("充值时间：" + getDateToString("yyyy-MM-dd HH:mm"));
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default locale and time zone.
     */
    private String getDateToString(String dateformat) {
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat(dateformat);
        return sf.format(d);
    }

    @OnClick({R.id.tv_btn_ckye, R.id.tv_btn_fhsy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_ckye:
                finish();
                break;
            case R.id.tv_btn_fhsy:
                startActivity(MainActivity.class);
                EventBus.getDefault().post(0, "pageChange");
                break;
        }
    }

    /*
     按当前等级查询，type 为 1 时弹窗提示
     */
    private void is_sj() {
        // The stored token is sent as "uid", and the VIP level is sent as "dj" after being turned
        // into a string by concatenation.
        OkHttpUtils.post().url(ApiManager.IS_SJ)
                .addParams("uid", ShareUtils.getTOKEN())
                .addParams("dj", ShareUtils.getVip() + "")
                .build().execute(new MyHttpCallback() {
            // A failed check is silent: no toast is shown and no overlay is involved.
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Any type other than 1 shows nothing; a missing data, type, vip or je key
                    // throws JSONException, which is only printed.
                    if (jsonObject.getJSONObject("data").getInt("type") == 1) {
                        new XPopup.Builder(CzcgActivity.this).asCustom(new SjhyPopupView(CzcgActivity.this).setMsg(jsonObject.getJSONObject("data").getString("vip")).setMoney(jsonObject.getJSONObject("data").getString("je"))).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Runs the earnings-withdrawal screen. onCreate binds the views, registers for EventBus events and
 * starts two requests: initData loads the fee rate and the info text, and initMoney loads the
 * withdrawable balance. Both results land in the fields sxfStr and totalMoney, which the text
 * watcher and the fill-all button read later, so both stay "0" until their responses arrive. The
 * selected payout channel arrives through selectType. Submit checks the amount and the account,
 * then posts them with a type code and closes the screen on success.
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.dialog.TxTypePopupView;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/*
* @describe 收益提现
* */
public class SytxActivity extends BaseActivity {
	@BindView(R.id.tv_money)
	TextView tvMoney;
	@BindView(R.id.et_money)
	EditText etMoney;
	@BindView(R.id.tv_sxf)
	TextView tvSxf;
	@BindView(R.id.tv_sxf_num)
	TextView tvSxfNum;
	@BindView(R.id.tv_kymoney)
	TextView tvKymoney;
	@BindView(R.id.tv_qbtx)
	TextView tvQbtx;
	@BindView(R.id.tv_submit)
	TextView tvSubmit;
	@BindView(R.id.tv_info)
	TextView tvInfo;
	@BindView(R.id.multipleStatusView)
	MultipleStatusView multipleStatusView;
	@BindView(R.id.iv_tx_type)
	ImageView ivTxType;
	@BindView(R.id.tv_tx_type)
	TextView tvTxType;
	@BindView(R.id.ll_tixian_type)
	LinearLayout llTixianType;
	@BindView(R.id.tv_tx_num)
	EditText tvTxNum;
	/**
	 * Selected payout channel; only selectType changes it, and submitTx maps it to the server's
	 * type code.
	 */
	int txtype=1;//0银行卡  1支付宝  2微信
	/**
	 * Fee rate as a percentage string taken from "txbl"; while it is still "0" the fee preview
	 * shows zero.
	 */
	private String sxfStr="0";

	/**
	 * Withdrawable balance as returned by the server; the fill-all button copies this string into
	 * the amount field unchanged.
	 */
	public String totalMoney="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sytx);
		ButterKnife.bind(this);
		// Lets selectType receive "tx_type" events; onDestroy unregisters to match.
		EventBus.getDefault().register(this);
		initStatusBar(this, true);
		initToolBar(this, "收益提现");
		showBack(this);
		initView();
		initData();
		initMoney();
	}

	private void initView() {
		etMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String s = etMoney.getText().toString();
				// A lone decimal point is no amount yet.
				if (TextUtils.isEmpty(s) || ".".equals(s)) {
					tvMoney.setVisibility(View.VISIBLE);
					tvSxf.setVisibility(View.INVISIBLE);
					tvSxfNum.setVisibility(View.INVISIBLE);
				} else {
					tvMoney.setVisibility(View.INVISIBLE);
					tvSxf.setVisibility(View.VISIBLE);
					tvSxfNum.setVisibility(View.VISIBLE);
					// Only a positive amount updates the fee text, so an amount of 0 keeps
					// whatever fee was shown before. Example: amount 200 with sxfStr "1.5" gives
					// 200 * (1.5 * 0.01) = 3.0, shown as "3.0元".
					if (Double.valueOf(s)>0){
						tvSxfNum.setText(Double.valueOf(s)*(Double.valueOf(sxfStr)*0.01)+"元");
					}

				}
			}
		});
		llTixianType.setOnClickListener(v -> {
			new XPopup.Builder(this).asCustom(new TxTypePopupView(this)).show();
		});
		tvQbtx.setOnClickListener(v -> {
			// setText fires afterTextChanged above, so the fee preview refreshes for the full
			// balance as well.
			etMoney.setText(totalMoney);
		});
		tvSubmit.setOnClickListener(v -> {
			String s = etMoney.getText().toString();
			// This empty and lone-point check must run first, so that Double.valueOf below never
			// sees those strings.
			if (TextUtils.isEmpty(s) || ".".equals(s)){
				showToast("请输入提现金额");
				return;
			}
			if (Double.valueOf(s)<100){
				showToast("提现金额必须大于100");
				return;
			}
			if (TextUtils.isEmpty(tvTxNum.getText().toString())){
				showToast("请输入提现账号");
				return;
			}
			//提交
			submitTx();
		});
	}

	/**
	 * 提交提现
	 */
	public void submitTx() {
		// The loading overlay stays up until one of the two callbacks hides it.
		multipleStatusView.showLoading();
		HashMap<String, String> map = new HashMap<>();
		map.put("uid", ShareUtils.getTOKEN());
		map.put("price", etMoney.getText().toString());
		// Maps txtype to the server code: 0 sends "3", 1 sends "1", and any other value, including
		// 2, sends "2".
		map.put("type", txtype == 0 ? "3" : txtype == 1 ? "1" : "2");
		map.put("account", tvTxNum.getText().toString());
		OkHttpUtils.post().url(ApiManager.TIXIAN_SUBMIT)
				.params(map)
				.build().execute(new MyHttpCallback() {
			@Override
			public void onError(String msg) {
				showToast(msg);
				multipleStatusView.hideLoading();
			}

			@Override
			public void onSuccess(JSONObject response) {
				multipleStatusView.hideLoading();
				showToast("申请提现已提交");
				// On success the screen closes, so the user cannot submit the same amount twice
				// from it.
				finish();
			}
		});
	}

	public void initData() {
		OkHttpUtils.post().url(ApiManager.TIXIAN_INFO).build().execute(new MyHttpCallback() {
			@Override
			public void onError(String msg) {
				showToast(msg);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					// Amounts typed after this line use the server rate; amounts typed before it
					// were previewed at the old rate.
					sxfStr = response.getJSONObject("data").getString("txbl");
					tvInfo.setText("提现最低金额" + response.getJSONObject("data").getString("zdprice") + "元\n" +
							"手续费按"+sxfStr+"%收取\n" +
							"提现预计" + response.getJSONObject("data").getString("content") + "工作日到账");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void initMoney() {
		HashMap<String, String> map = new HashMap<>();
		map.put("page", "1");
		map.put("id", ShareUtils.getTOKEN());
		map.put("type", "1");
		OkHttpUtils.post().url(ApiManager.SHOUYI_LIST).params(map).build().execute(new MyHttpCallback() {
			@Override
			public void onError(String msg) {
				showToast(msg);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					// Reads "money" from the top level of the response, not from "data" as
					// initData does.
					totalMoney = response.getString("money");
					tvKymoney.setText("可提现金额" + response.getString("money") + "元");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so this destroyed activity no longer receives
		// events.
		EventBus.getDefault().unregister(this);
	}

	@Subscriber(tag = "tx_type")
	public void selectType(int type){
		// The value is stored before the switch. A value outside 0 to 2 is kept, but the icon and
		// label stay as they were.
		this.txtype=type;
		switch (type){
			case 0:
				ivTxType.setImageResource(R.mipmap.icon_bank_card);
				tvTxType.setText("银行卡账户");
				break;
			case 1:
				ivTxType.setImageResource(R.mipmap.zhifubao);
				tvTxType.setText("支付宝账户");
				break;
			case 2:
				ivTxType.setImageResource(R.mipmap.weixin);
				tvTxType.setText("微信账户");
				break;
		}
	}
}

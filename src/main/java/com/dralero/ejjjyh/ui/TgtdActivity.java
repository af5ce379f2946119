/*
 * Runs the promotion-team screen: team size, earnings, a QR code, the invite code and promotional
 * HTML, plus a share button in the toolbar. onResume calls getInfo and getUserInfo each time the
 * screen comes to the front, so the values refresh after returning from MyTeamActivity or
 * SymxActivity. The share icon calls getShareInfo, which passes the url, image, title and
 * description from the response to SharePopupView. Every request sends the token from ShareUtils
 * as "id" or "uid".
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.dialog.SharePopupView;
import com.dralero.ejjjyh.utils.ImageLoader;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.utils.StringUtils;
import com.dralero.ejjjyh.utils.other.MJavascriptInterface;
import com.dralero.ejjjyh.utils.other.MyWebViewClient;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
* @describe 推广团队
* */
public class TgtdActivity extends BaseActivity {
	@BindView(R.id.iv_toolbar_right)
	ImageView ivToolbarRight;
	@BindView(R.id.tv_money)
	TextView tvMoney;
	@BindView(R.id.tv_td)
	TextView tvTd;
	@BindView(R.id.iv_ewm)
	ImageView ivEwm;
	@BindView(R.id.tv_yqm)
	TextView tvYqm;
	@BindView(R.id.tv_number)
	TextView tvNumber;
	@BindView(R.id.tv_tgsm)
	TextView tvTgsm;
	@BindView(R.id.webView)
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tgtd);
		ButterKnife.bind(this);
		initStatusBar(this, false);
		initToolBar(this, "推广团队");
		showBack(this);
		initView();
	}

	private void initView() {
		// Shows the shared toolbar's right icon and reuses it as the share button.
		ivToolbarRight.setVisibility(View.VISIBLE);
		ivToolbarRight.setImageResource(R.mipmap.fenxiang);
		ivToolbarRight.setOnClickListener(v -> {
			//分享
			getShareInfo();
		});
	}

	/**
	 * tv_mx has no field here; it is wired only through this click binding.
	 */
	@OnClick({R.id.tv_td, R.id.tv_mx})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_td:
				startActivity(MyTeamActivity.class);
				break;
			case R.id.tv_mx:
				startActivity(SymxActivity.class);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called from onResume rather than onCreate, so both requests run again each time the
		// screen returns to the front.
		getInfo();
		getUserInfo();
	}

	private void getInfo() {
		OkHttpUtils.post().url(ApiManager.TEAM_INFO)
				.addParams("id", ShareUtils.getTOKEN())
				.build().execute(new MyHttpCallback() {
			@Override
			public void onError(String msg) {
				showToast(msg);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					JSONObject jsonObject = response.getJSONObject("data");
					tvNumber.setText(jsonObject.getString("num"));
					tvMoney.setText("¥" + jsonObject.getString("money"));
					Glide.with(TgtdActivity.this).load((jsonObject.getString("qrcode"))).into(ivEwm);
					// The listener is set inside the callback because it needs the QR URL. Each
					// refresh replaces the previous listener, and the image viewer zooms out from
					// ivEwm.
					ivEwm.setOnClickListener(v -> {
						try {
							new XPopup.Builder(TgtdActivity.this).asImageViewer(ivEwm, jsonObject.getString("qrcode"), new ImageLoader()).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					});
					// The same "tg" HTML is used twice: as styled text in tvTgsm and as a page in
					// the WebView.
					tvTgsm.setText(Html.fromHtml(jsonObject.getString("tg")));
					// Adds a block style and 100% width to every img tag so images fill the
					// WebView width. The base URL is null.
					webView.loadDataWithBaseURL(null, jsonObject.getString("tg").replace("<img",
							"<img style=\"display:block;\" width=\"100%\""), "text/html", "UTF-8", null);
					// Exposes an object to page scripts under the name "imagelistener", built with
					// the image URLs taken from the same HTML.
					webView.addJavascriptInterface(new MJavascriptInterface(TgtdActivity.this,
							StringUtils.returnImageUrlsFromHtml(jsonObject.getString("tg"))), "imagelistener");
					webView.setWebViewClient(new MyWebViewClient(TgtdActivity.this));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void getUserInfo() {
		OkHttpUtils.post().url(ApiManager.USER_INFO).addParams("id", ShareUtils.getTOKEN())
				.build().execute(new MyHttpCallback() {
			@Override
			public void onError(String msg) {
				showToast(msg);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					JSONObject jsonObject = response.getJSONObject("data");
					// Adds the "邀请码" prefix to the code.
					tvYqm.setText("邀请码" + jsonObject.getString("invite_code"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void getShareInfo() {
		HashMap<String, String> map = new HashMap<>();
		map.put("uid", ShareUtils.getTOKEN());
		OkHttpUtils.post().url(ApiManager.SHARE_INFO).params(map)
				.build().execute(new MyHttpCallback() {
			@Override
			public void onError(String msg) {
				// Request failures and missing fields (see the catch below) show the same message.
				showToast("获取分享信息失败");
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					// Each value is read from the "data" object; if any one is missing, the catch
					// below shows the failure toast and no popup opens.
					new XPopup.Builder(TgtdActivity.this).asCustom(new SharePopupView(TgtdActivity.this)
							.setUrl(response.getJSONObject("data").getString("url"))
							.setImgUrl(response.getJSONObject("data").getString("img"))
							.setTitle(response.getJSONObject("data").getString("title"))
							.setDescr(response.getJSONObject("data").getString("content"))).show();
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("获取分享信息失败");
				}
			}
		});
	}

}

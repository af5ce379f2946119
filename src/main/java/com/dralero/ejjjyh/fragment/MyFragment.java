/*
 * Shows the signed-in user's profile page: a toolbar share button, the avatar, nickname and VIP
 * badge, and a set of entries that open other screens. onCreateView inflates the layout and binds
 * the view fields through ButterKnife. onActivityCreated then sets up the toolbar, and
 * onDestroyView releases the binding, so the bound views are usable only between those points.
 * Each onResume posts the stored token to the user-info endpoint, refreshes the header and saves
 * the VIP level through ShareUtils. The share icon and the tv_zx entry each send their own request
 * and open a popup or an activity depending on the reply.
 */
package com.dralero.ejjjyh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.dialog.SharePopupView;
import com.dralero.ejjjyh.dialog.XrzxPopupView;
import com.dralero.ejjjyh.ui.AboutActivity;
import com.dralero.ejjjyh.ui.FeedBackActivity;
import com.dralero.ejjjyh.ui.MyAddressActivity;
import com.dralero.ejjjyh.ui.MyCollectionActivity;
import com.dralero.ejjjyh.ui.PingJiaActivity;
import com.dralero.ejjjyh.ui.QianBaoActivity;
import com.dralero.ejjjyh.ui.SetupActivity;
import com.dralero.ejjjyh.ui.TgtdActivity;
import com.dralero.ejjjyh.ui.UserInfoActivity;
import com.dralero.ejjjyh.ui.VipCenterActivity;
import com.dralero.ejjjyh.ui.XrzxActivity;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseFragment {

    /**
     * Root of the inflated layout, kept so onActivityCreated can hand it to initToolBar after
     * onCreateView has returned.
     */
    View mRootView;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    /**
     * Handle returned by ButterKnife.bind; calling unbind on it in onDestroyView sets the bound
     * view fields below back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.iv_vip)
    ImageView ivVip;

    /**
     * Attaches an empty argument Bundle; this class never reads any arguments.
     */
    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing container still lets the layout's root parameters apply.
        mRootView = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initToolBar(mRootView, "我的");
        // The right toolbar icon is made visible and given the share image. A tap does not open
        // the popup directly but first asks the server for share content through getShareInfo.
        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setImageResource(R.mipmap.fragment_my_share);
        ivToolbarRight.setOnClickListener(v -> {
            getShareInfo();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Every id listed here must exist in fragment_my, because the binding looks each one up as a
     * required view. civ_head and tv_nick both open UserInfoActivity, and tv_zx checks with the
     * server before anything opens.
     */
    @OnClick({R.id.civ_head, R.id.tv_qb, R.id.tv_hy, R.id.tv_td, R.id.tv_pj, R.id.tv_dz, R.id.tv_sc,
            R.id.tv_zx, R.id.tv_gy, R.id.tv_fk, R.id.tv_sz,R.id.tv_nick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_head://头像
                startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_qb:
                startActivity(QianBaoActivity.class);
                break;
            case R.id.tv_hy://会员中心
                startActivity(VipCenterActivity.class);
                break;
            case R.id.tv_td://推广团队
                startActivity(TgtdActivity.class);
                break;
            case R.id.tv_pj://评价
                startActivity(PingJiaActivity.class);
                break;
            case R.id.tv_dz://地址
                startActivity(MyAddressActivity.class);
                break;
            case R.id.tv_sc://收藏
                startActivity(MyCollectionActivity.class);
                break;
            case R.id.tv_zx:
                xrzxIssy();
                break;
            case R.id.tv_gy:
                startActivity(AboutActivity.class);
                break;
            case R.id.tv_fk:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.tv_sz:
                startActivity(SetupActivity.class);
                break;
            case R.id.tv_nick:
                startActivity(UserInfoActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is fetched again each time the fragment returns to the foreground, so the
        // header shows the server's current data rather than what was loaded when the view was
        // first created.
        getUserInfo();
    }

    /**
     * Posts the token from ShareUtils as the id parameter. The reply's data object must hold
     * avatar, nickname and vip.
     */
    private void getUserInfo() {
        OkHttpUtils.post()
                .url(ApiManager.USER_INFO)
                .addParams("id", ShareUtils.getTOKEN())
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Glide loads the avatar URL into civHead and ties the request to the
                            // hosting activity's lifecycle.
                            Glide.with(getActivity())
                                    .load(data.getString("avatar"))
                                    .into(civHead);
                            tvNick.setText(data.getString("nickname"));
                            int vip = data.getInt("vip");
                            // The level is saved through ShareUtils before the badge is chosen, so
                            // the stored value is updated even when the level is outside the cases
                            // below.
                            ShareUtils.setVip(vip);
                            // Levels 0 to 3 map to no badge or one of three badge images. Any
                            // other value, for example 4, leaves ivVip as the previous response or
                            // the layout left it.
                            switch (vip){
                                case 0:
                                    ivVip.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    ivVip.setVisibility(View.VISIBLE);
                                    ivVip.setImageResource(R.mipmap.fragment_my_vip_jp);
                                    break;
                                case 2:
                                    ivVip.setVisibility(View.VISIBLE);
                                    ivVip.setImageResource(R.mipmap.fragment_my_vip_zs);
                                    break;
                                case 3:
                                    ivVip.setVisibility(View.VISIBLE);
                                    ivVip.setImageResource(R.mipmap.fragment_my_vip_cj);
                                    break;
                            }
                        } catch (JSONException e) {
                            // A missing key throws partway through, so earlier steps stay applied.
                            // For example, without vip the avatar and nickname are still updated
                            // but the badge is not.
                            e.printStackTrace();
                        }
                    }

                    // On failure the header keeps whatever it showed before.
                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * 判断是否已使用过
     */
    private void xrzxIssy() {
        // Sends the token as uid and reads the reply with a plain StringCallback so the code field
        // can be checked directly. Code 0 opens XrzxActivity, and any other code shows a popup
        // with the amount taken from data.xr.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", ShareUtils.getTOKEN());
        OkHttpUtils.post()
                .url(ApiManager.XRZX_ISSY)
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {//可以使用
                                startActivity(XrzxActivity.class);
                            } else {//已使用过
                                // If data or xr is missing, xr keeps its initial value and the
                                // popup below is still shown.
                                String xr = null;
                                try {
                                    JSONObject data = new JSONObject(response).getJSONObject("data");
                                    xr = data.getString("xr");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The button and message text are fixed. Only the money line
                                // depends on the reply, with xr followed by the 元 suffix.
                                new XPopup.Builder(getActivity())
                                        .asCustom(new XrzxPopupView(getActivity()).setBtn("更多福利").setMsg("已使用").setMoney(xr+"元"))
                                        .show();
                            }
                        } catch (JSONException e) {
                            // Reached when the reply is not JSON or has no code; then nothing
                            // opens and nothing is shown.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取分享信息
     */
    private void getShareInfo() {
        // Sends the token as uid and expects url, img, title and content inside the reply's data
        // object.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", ShareUtils.getTOKEN());
        OkHttpUtils.post()
                .url(ApiManager.SHARE_INFO)
                .params(params)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        SharePopupView sharePopupView;
                        try {
                            // All four fields are read before the popup is shown, so one missing
                            // field means no popup at all, only the failure toast.
                            sharePopupView = new SharePopupView(getActivity())
                                    .setUrl(jsonObject.getJSONObject("data").getString("url"))
                                    .setImgUrl(jsonObject.getJSONObject("data").getString("img"))
                                    .setTitle(jsonObject.getJSONObject("data").getString("title"))
                                    .setDescr(jsonObject.getJSONObject("data").getString("content"));
                            new XPopup.Builder(getActivity())
                                    .asCustom(sharePopupView)
                                    .show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("获取分享信息失败");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A request error ends in the same toast as a malformed reply, so the user
                        // sees one message for both cases.
                        showToast("获取分享信息失败");
                    }
                });
    }
}

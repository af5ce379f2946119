/*
 * Shows the signed-in user's profile and lets them change nickname and avatar, view their QR code,
 * or log out. onCreate binds views and calls getUserInfo, whose response fills the views and
 * stores qrcode. Clicks route through onClick: the nickname dialog calls modifyNick, and the
 * picture picker returns through onActivityResult to uploadPic, which chains into modifyHead. Each
 * request sends ShareUtils.getTOKEN() as "id". modifyNick, uploadPic and modifyHead each show
 * multipleStatusView's loading state, and their callbacks hide it.
 */
package com.dralero.ejjjyh.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.wildma.pictureselector.PictureSelector;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.ImageLoader;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_yqm)
    TextView tvYqm;
    @BindView(R.id.iv_ewm)
    ImageView ivEwm;

    /**
     * Image URL from the last user-info response. It stays null until that response arrives, and
     * ll_ewm hands it to the image viewer as it is.
     */
    String qrcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Must run before anything touches the annotated fields, because they stay null until
        // bound.
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "个人资料");
        showBack(this);
        initView();
        getUserInfo();
    }

    private void initView() {

    }

    @OnClick({R.id.ll_nick, R.id.ll_pic, R.id.ll_ewm, R.id.tv_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_nick:
                // The dialog passes the typed text to modifyNick, which enforces the length limit
                // itself.
                new XPopup.Builder(this).asInputConfirm("修改昵称", "提示：昵称长度不能超过十个字", "输入昵称", this::modifyNick).show();
                break;
            case R.id.ll_pic:
                // request code 21 is matched in onActivityResult
                PictureSelector
                        .create(this, 21)
                        .selectPicture(true, 200, 200, 1, 1);
                break;
            case R.id.ll_ewm:
                // ivEwm is the view the viewer opens from, and qrcode is whatever the last
                // response set, possibly still null.
                new XPopup.Builder(this)
                        .asImageViewer(ivEwm, qrcode, new ImageLoader())
                        .show();
                break;
            case R.id.tv_exit:
                // On confirm, this posts an empty event under the "exit_login" tag for any
                // subscriber, then closes this screen.
                new XPopup.Builder(this).asConfirm("退出登录", "确定要退出登录吗？", () -> {
                    EventBus.getDefault().post("", "exit_login");
                    finish();
                }).show();
                break;
        }
    }

    /**
     * Fills the profile from the response's "data" object: avatar and QR code through Glide, and
     * nickname, phone and invite code as text. A missing key throws JSONException, which is only
     * printed, so views set before it keep their new values and the later ones are left unchanged.
     */
    private void getUserInfo() {
        OkHttpUtils.post().url(ApiManager.USER_INFO)
                .addParams("id", ShareUtils.getTOKEN())
                .build().execute(new MyHttpCallback() {
            @Override
            public void onError(String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    Glide.with(UserInfoActivity.this).load(jsonObject.getString("avatar"))
                            .into(civHead);
                    tvNick.setText(jsonObject.getString("nickname"));
                    tvPhone.setText(jsonObject.getString("mobile"));
                    tvYqm.setText(jsonObject.getString("invite_code"));
                    qrcode = jsonObject.getString("qrcode");
                    Glide.with(UserInfoActivity.this).load(qrcode).into(ivEwm);

                    // The level is saved before the switch, so the stored value updates even for
                    // levels outside 0 to 3. Those levels leave the badge and label as they were.
                    int vip = jsonObject.getInt("vip");
                    ShareUtils.setVip(vip);
                    switch (vip) {
                        case 0:
                            ivVip.setVisibility(View.GONE);
                            tvVip.setText("普通用户");
                            break;
                        case 1:
                            ivVip.setVisibility(View.VISIBLE);
                            ivVip.setImageResource(R.mipmap.fragment_my_vip_jp);
                            tvVip.setText("金牌会员");
                            break;
                        case 2:
                            ivVip.setVisibility(View.VISIBLE);
                            ivVip.setImageResource(R.mipmap.fragment_my_vip_zs);
                            tvVip.setText("钻石会员");
                            break;
                        case 3:
                            ivVip.setVisibility(View.VISIBLE);
                            ivVip.setImageResource(R.mipmap.fragment_my_vip_cj);
                            tvVip.setText("超级会员");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks length locally: a 10-character name is sent, while an 11-character one only shows a
     * toast and sends nothing. On success the label shows the name that was sent; the profile is
     * not reloaded.
     */
    public void modifyNick(String nick) {
        if (nick.length() > 10) {
            showToast("昵称过长");
            return;
        }
        multipleStatusView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", ShareUtils.getTOKEN());
        map.put("nickname", nick);
        OkHttpUtils.post().url(ApiManager.MODIFY_NICK)
                .params(map)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String message) {
                        multipleStatusView.hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        multipleStatusView.hideLoading();
                        showToast("修改成功");
                        tvNick.setText(nick);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 matches the code passed to PictureSelector.create in onClick. Only a non-null Intent
        // goes on to upload; resultCode is not consulted.
        if (requestCode == 21) {
            if (data != null) {
                uploadPic(data.getStringExtra(PictureSelector.PICTURE_PATH));
            }
        }
    }

    /**
     * First step of an avatar change. It uploads the local file as multipart field "image" named
     * "temp.jpg", then passes the server's "res" string and the same local path to modifyHead.
     * Loading is hidden here and shown again by modifyHead. If "res" is missing, modifyHead is
     * never called.
     */
    public void uploadPic(String path) {
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.FILE_UPLOAD)
                .addFile("image", "temp.jpg", new File(path))
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String message) {
                        multipleStatusView.hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        multipleStatusView.hideLoading();
                        try {
                            modifyHead(response.getString("res"), path);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Second step, which saves the uploaded image reference as the user's avatar. On success the
     * header shows the local file decoded with BitmapFactory instead of reloading the image from
     * the server.
     */
    public void modifyHead(String avatar, String path) {
        multipleStatusView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", ShareUtils.getTOKEN());
        map.put("avatar", avatar);
        OkHttpUtils.post().url(ApiManager.MODIFY_HEAD)
                .params(map)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String message) {
                        multipleStatusView.hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        multipleStatusView.hideLoading();
                        showToast("修改成功");
                        civHead.setImageBitmap(BitmapFactory.decodeFile(path));
                    }
                });
    }
}

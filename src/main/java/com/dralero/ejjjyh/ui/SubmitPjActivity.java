/*
 * Collects a star rating, written text and up to three pictures for the order whose id arrives in
 * the launching intent, then posts them to ApiManager.ORDER_PJ. Star clicks go through
 * StarClickListener, which checks every star up to the clicked one. Each image slot stores its
 * index in select and opens PictureSelector, and onActivityResult passes the chosen path to
 * uploadPic. A successful upload stores the server's "res" value in imgId1, imgId2 or imgId3.
 * submitPj later sends those ids together with the highest checked star.
 */
package com.dralero.ejjjyh.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wildma.pictureselector.PictureSelector;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class SubmitPjActivity extends BaseActivity {
    @BindView(R.id.cb_star1)
    CheckBox cbStar1;
    @BindView(R.id.cb_star2)
    CheckBox cbStar2;
    @BindView(R.id.cb_star3)
    CheckBox cbStar3;
    @BindView(R.id.cb_star4)
    CheckBox cbStar4;
    @BindView(R.id.cb_star5)
    CheckBox cbStar5;
    @BindView(R.id.iv_img1)
    ImageView ivImg1;
    @BindView(R.id.iv_img2)
    ImageView ivImg2;
    @BindView(R.id.iv_img3)
    ImageView ivImg3;
    @BindView(R.id.tv_pic_num)
    TextView tvPicNum;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_pjzt)
    TextView tvPjzt;

    /**
     * Stars in display order, so an index read from a star's tag maps straight to that star and
     * all stars before it.
     */
    ArrayList<CheckBox> cbStars = new ArrayList<>();

    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_pj);
        ButterKnife.bind(this);
        // Order id that submitPj sends as "did"; getStringExtra gives null if the launcher left
        // the extra out.
        id = getIntent().getStringExtra("id");
        initStatusBar(this, true);
        initToolBar(this, "订单评价");
        showBack(this);
        initView();
    }

    /**
     * Each star gets its own StarClickListener instance; the listener keeps no state of its own,
     * so all five behave the same way.
     */
    private void initView() {
        cbStars.add(cbStar1);
        cbStars.add(cbStar2);
        cbStars.add(cbStar3);
        cbStars.add(cbStar4);
        cbStars.add(cbStar5);
        cbStar1.setOnClickListener(new StarClickListener());
        cbStar2.setOnClickListener(new StarClickListener());
        cbStar3.setOnClickListener(new StarClickListener());
        cbStar4.setOnClickListener(new StarClickListener());
        cbStar5.setOnClickListener(new StarClickListener());
    }

    /**
     * Server ids returned by uploadPic for each picture slot; a null or empty value means that
     * slot has no uploaded picture.
     */
    String imgId1;
    String imgId2;
    String imgId3;

    /**
     * Slot index, 0 to 2, of the picture being chosen. It is set before the selector opens and
     * read again when the upload response arrives.
     */
    int select;

    @OnClick({R.id.iv_img1, R.id.iv_img2, R.id.iv_img3, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_img1:
                select = 0;
                // Request code 21 is the one onActivityResult checks before it uploads the picked
                // file.
                PictureSelector.create(this, 21).selectPicture(false, 200, 200, 1, 1);
                break;
            case R.id.iv_img2:
                select = 1;
                PictureSelector.create(this, 21).selectPicture(false, 200, 200, 1, 1);
                break;
            case R.id.iv_img3:
                select = 2;
                PictureSelector.create(this, 21).selectPicture(false, 200, 200, 1, 1);
                break;
            case R.id.tv_submit:
                // Any star click checks the first star, so an unchecked first star means no rating
                // has been picked yet.
                if (!cbStar1.isChecked()){
                    showToast("请选择评价星级");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString())){
                    showToast("请输入评价内容");
                    return;
                }
                submitPj();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data intent carries the picked path; a null intent skips the upload.
        if (requestCode == 21) {
            if (data != null) {
                uploadPic(data.getStringExtra(PictureSelector.PICTURE_PATH));
            }
        }
    }

    /**
     * 上传图片
     *
     * @param path 图片path地址
     */
    public void uploadPic(final String path) {
        // The loading view stays up until one of the two callbacks hides it.
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.FILE_UPLOAD)
                .addFile("image", "temp.jpg", new File(path))
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        multipleStatusView.hideLoading();
                        showToast(msg);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(JSONObject response) {
                        multipleStatusView.hideLoading();
                        try {
                            // Stores the returned id and a decoded preview in the slot named by
                            // select; slots 0 and 1 also make the next image view visible.
                            switch (select) {
                                case 0:
                                    imgId1 = response.getString("res");
                                    ivImg1.setImageBitmap(BitmapFactory.decodeFile(path));
                                    ivImg2.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    imgId2 = response.getString("res");
                                    ivImg2.setImageBitmap(BitmapFactory.decodeFile(path));
                                    ivImg3.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    imgId3 = response.getString("res");
                                    ivImg3.setImageBitmap(BitmapFactory.decodeFile(path));
                                    break;
                            }
                            // The counter counts filled slots from the first one and stops at the
                            // first empty one. For example, imgId1 and imgId2 set with imgId3
                            // empty gives "2/3张".
                            if (TextUtils.isEmpty(imgId1)) {
                                tvPicNum.setText("0/3张");
                            } else {
                                if (TextUtils.isEmpty(imgId2)) {
                                    tvPicNum.setText("1/3张");
                                } else {
                                    if (TextUtils.isEmpty(imgId3)) {
                                        tvPicNum.setText("2/3张");
                                    } else {
                                        tvPicNum.setText("3/3张");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the form and posts it. Stars and content are checked in onViewClicked before this
     * runs.
     */
    public void submitPj() {
        multipleStatusView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        // uid carries the token stored through ShareUtils.
        params.put("uid", ShareUtils.getTOKEN());
        params.put("pj", etContent.getText().toString());
        params.put("did",id);
        // rating is the highest checked star
        int count = 0;
        if (cbStar1.isChecked()){
            count = 1;
        }
        if (cbStar2.isChecked()){
            count = 2;
        }if (cbStar3.isChecked()){
            count = 3;
        }if (cbStar4.isChecked()){
            count = 4;
        }if (cbStar5.isChecked()){
            count = 5;
        }
        // Example: clicking the third star checks stars one to three, so count ends at 3 and xx is
        // sent as "3".
        params.put("xx", count+"");
        // Ids are joined with commas, and a comma goes only before the second and third ids. For
        // example, imgId1 "a" and imgId2 "b" give "a,b".
        String imgs = "";
        if (!TextUtils.isEmpty(imgId1)) {
            imgs = imgs + imgId1;
        }
        if (!TextUtils.isEmpty(imgId2)) {
            imgs = imgs + "," + imgId2;
        }
        if (!TextUtils.isEmpty(imgId3)) {
            imgs = imgs + "," + imgId3;
        }
        // With no uploaded pictures, the img key is left out of the request entirely.
        if (!imgs.isEmpty()) {
            params.put("img", imgs);
        }
        OkHttpUtils
                .post()
                .url(ApiManager.ORDER_PJ)
                .params(params)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        multipleStatusView.hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        multipleStatusView.hideLoading();
                        // Two EventBus posts with an empty payload, tagged "refulsh_order" and
                        // "refulsh_detail", reach subscribers on those tags before this screen
                        // closes.
                        EventBus.getDefault().post("","refulsh_order");
                        EventBus.getDefault().post("","refulsh_detail");
                        finish();
                    }
                });

    }

    /**
     * Makes the five stars act as one rating. Clicking a star checks it and all stars before it,
     * unchecks the ones after, and shows a matching text label.
     */
    private class StarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The clicked star's tag must be a string holding its index, 0 to 4, in cbStars;
            // Integer.valueOf throws on anything else.
            int pos = Integer.valueOf(v.getTag().toString());
            for (int i = 0; i < cbStars.size(); i++) {
                if (i <= pos) {
                    cbStars.get(i).setChecked(true);
                } else {
                    cbStars.get(i).setChecked(false);
                }
            }
            // Labels run from 非常差 at index 0 to 非常好 at index 4; any other index leaves the label
            // unchanged.
            switch (pos) {
                case 0:
                    tvPjzt.setText("非常差");
                    break;
                case 1:
                    tvPjzt.setText("差");
                    break;
                case 2:
                    tvPjzt.setText("一般");
                    break;
                case 3:
                    tvPjzt.setText("好");
                    break;
                case 4:
                    tvPjzt.setText("非常好");
                    break;
            }
        }
    }
}

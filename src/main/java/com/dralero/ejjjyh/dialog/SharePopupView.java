/*
 * Bottom sheet that shares a web link to WeChat, WeChat Moments, Qzone or QQ through the Umeng
 * share SDK. The caller sets the link, title, description and thumbnail image URL through chained
 * setters. Each platform button has its own listener, which builds a web share from those fields
 * when clicked and starts the share. The cancel button only closes the sheet.
 */
package com.dralero.ejjjyh.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dralero.ejjjyh.R;

public class SharePopupView extends BottomPopupView {

    /**
     * These fields are read when a platform is clicked, not when the sheet is created, so setters
     * called while the sheet is open still take effect.
     */
    private     String url, title, descr, imgUrl;

    public SharePopupView(@NonNull Context context) {
        super(context);
    }

    public SharePopupView setUrl(String url) {
        this.url = url;
        return this;
    }

    public SharePopupView setTitle(String title) {
        this.title = title;
        return this;
    }

    public SharePopupView setDescr(String descr) {
        this.descr = descr;
        return this;
    }

    public SharePopupView setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvWx = findViewById(R.id.tv_wx);
        TextView tvPyq = findViewById(R.id.tv_pyq);
        TextView tvQzone = findViewById(R.id.tv_qzone);
        TextView tvQq = findViewById(R.id.tv_qq);

        findViewById(R.id.tv_qx).setOnClickListener(v -> dismiss());


        tvWx.setOnClickListener(new ItemClickListener(SHARE_MEDIA.WEIXIN));
        tvPyq.setOnClickListener(new ItemClickListener(SHARE_MEDIA.WEIXIN_CIRCLE));
        tvQzone.setOnClickListener(new ItemClickListener(SHARE_MEDIA.QZONE));
        tvQq.setOnClickListener(new ItemClickListener(SHARE_MEDIA.QQ));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_share;
    }

    /**
     * Holds only the target platform. All of the content comes from the enclosing view's fields.
     */
    private class ItemClickListener implements View.OnClickListener {

        private SHARE_MEDIA platform;

        public ItemClickListener(SHARE_MEDIA platform) {
            this.platform = platform;
        }

        @Override
        public void onClick(View view) {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            UMImage image = new UMImage(getContext(), imgUrl);
            web.setThumb(image);  //缩略图
            web.setDescription(descr);//描述
            // The share starts from the popup's context cast to Activity, so the popup must be
            // created with an Activity. The callback ignores start, result, error and cancel, so
            // the sheet stays open and gives no feedback after sharing.
            new ShareAction((Activity) getContext())
                    .setPlatform(platform)
                    .withMedia(web)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    })
                    .share();
        }
    }
}

/*
 * Centered dialog that shows the user's accumulated spending and the membership level it earned,
 * with a button whose label the caller sets. The money and msg values are inserted into HTML
 * snippets that color them. Any of the three texts left null keeps the layout's default. Tapping
 * the background opens the VIP center. The button opens XrzxActivity when its label is exactly
 * "立享福利" and the VIP center otherwise, and either way the dialog closes.
 */
package com.dralero.ejjjyh.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.ui.VipCenterActivity;
import com.dralero.ejjjyh.ui.XrzxActivity;

public class SjhyPopupView extends CenterPopupView {

    private String money, msg,btn;

    public SjhyPopupView(@NonNull Context context) {
        super(context);
    }

    public String getMoney() {
        return money;
    }

    public SjhyPopupView setMoney(String money) {
        this.money = money;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public SjhyPopupView setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getBtn() {
        return btn;
    }

    public SjhyPopupView setBtn(String btn) {
        this.btn = btn;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        TextView tvMoney = findViewById(R.id.tv_money);
        TextView tvVip = findViewById(R.id.tv_vip);
        TextView tvBtn = findViewById(R.id.tv_btn);
        LinearLayout llBg = findViewById(R.id.ll_bg);

        llBg.setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), VipCenterActivity.class));
            dismiss();
        });

        // These values must be set before the popup is created, because onCreate reads them only
        // once.
        if (money!=null){

            tvMoney.setText(Html.fromHtml("已累计消费<font color='#088AFF'>"+money+"元</font>"));
        }

        if (msg!=null){

            tvVip.setText(Html.fromHtml("获得<font color='#F08300'>"+msg+"身份</font>"));
        }

        if (btn!=null){

            tvBtn.setText(btn);
        }

        // The btn field is read at click time, so a null btn falls through to the VIP center.
        tvBtn.setOnClickListener(v -> {
            if ("立享福利".equals(btn)){
                getContext().startActivity(new Intent(getContext(), XrzxActivity.class));
                dismiss();
            }else{
                getContext().startActivity(new Intent(getContext(), VipCenterActivity.class));
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sjhy;
    }


}

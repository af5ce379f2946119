/*
 * A centered popup that shows an amount, a message and a button label, set through chained
 * setters. Each value replaces the layout text only when it is not null. The button opens
 * XrzxActivity, or opens AddAddressActivity first when the stored address flag is "1", or opens
 * VipCenterActivity, and then closes the popup. Values are read only in onCreate, so the setters
 * must run before the popup is shown.
 */
package com.dralero.ejjjyh.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.ui.AddAddressActivity;
import com.dralero.ejjjyh.ui.VipCenterActivity;
import com.dralero.ejjjyh.ui.XrzxActivity;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.utils.ToastUtils;

public class XrzxPopupView extends CenterPopupView {
    private String money;
    private String msg;
    private String btn;


    public XrzxPopupView(@NonNull Context context) {
        super(context);
    }

    public String getMoney() {
        return money;
    }

    /**
     * Each setter returns this so the three values can be chained before show().
     */
    public XrzxPopupView setMoney(String money) {
        this.money = money;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public XrzxPopupView setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getBtn() {
        return btn;
    }

    public XrzxPopupView setBtn(String btn) {
        this.btn = btn;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        TextView tv_money=findViewById(R.id.tv_money);
        TextView tv_msg=findViewById(R.id.tv_msg);
        TextView tv_btn=findViewById(R.id.tv_btn);
        // A null field leaves the layout's own text in place, and tv_btn keeps its click handling
        // either way.
        if (money!=null)tv_money.setText(money);
        if (msg!=null)tv_msg.setText(msg);
        if (btn!=null)tv_btn.setText(btn);
        tv_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is chosen by btn, the value given to setBtn, not by the text on
                // screen. "立享福利" leads to XrzxActivity and any other value, or none, leads to
                // VipCenterActivity.
                if ("立享福利".equals(btn)){
                    // When ShareUtils.getIsAddress() is "1", the user is sent to
                    // AddAddressActivity and the method returns early, so XrzxActivity is not
                    // opened on that tap.
                    if ("1".equals(ShareUtils.getIsAddress())){
                        ToastUtils.showToast("请先完善服务地址",Toast.LENGTH_SHORT);
                        getContext().startActivity(new Intent(getContext(), AddAddressActivity.class));
                        dismiss();
                        return;
                    }
                    getContext().startActivity(new Intent(getContext(), XrzxActivity.class));
                    dismiss();
                }else {
                    getContext().startActivity(new Intent(getContext(), VipCenterActivity.class));
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_xrzx;
    }
}

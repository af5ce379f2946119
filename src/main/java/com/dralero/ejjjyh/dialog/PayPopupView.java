/*
 * Bottom sheet that shows an item name and price and lets the user choose one of three payment
 * methods. Confirming with the balance option opens the six-digit password sheet. The other two
 * options post an empty string tagged "alipay" or "weichat". If nothing is selected, a toast is
 * shown instead. The name and money must be set before the popup is created, because onCreate
 * copies them into the views.
 */
package com.dralero.ejjjyh.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.utils.ToastUtils;

import org.simple.eventbus.EventBus;

public class PayPopupView extends BottomPopupView {

    private String name;

    private String money;

    public PayPopupView(@NonNull Context context) {
        super(context);
    }

    public PayPopupView setName(String name) {
        this.name = name;
        return this;
    }

    public PayPopupView setMoney(String money) {
        this.money = money;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        RadioButton rbYe = findViewById(R.id.rb_ye);
        RadioButton rbZfb = findViewById(R.id.rb_zfb);
        RadioButton rbWx = findViewById(R.id.rb_wx);

        findViewById(R.id.iv_back).setOnClickListener(view -> dismiss());

        ((TextView)findViewById(R.id.tv_name)).setText(name);
        ((TextView)findViewById(R.id.tv_money)).setText("¥"+money);

        // The options are checked in the order balance, Alipay, WeChat, and the first checked one
        // wins. Each path closes this sheet before handing off.
        findViewById(R.id.tv_submit).setOnClickListener(view -> {
            if (rbYe.isChecked()){

                dismiss();
                // The entered password reaches listeners through the password sheet's own
                // "pay_pwd" event, not through this class.
                new XPopup.Builder(getContext()).asCustom(new PwdPopupView(getContext())).show();
            }else if (rbZfb.isChecked()){
                //支付宝支付
                dismiss();

                EventBus.getDefault().post("","alipay");

            }else if (rbWx.isChecked()){
                //微信支付
                dismiss();

                EventBus.getDefault().post("","weichat");

            }else {
                ToastUtils.showToast("请选择支付方式", Toast.LENGTH_SHORT);
            }

        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_pay;
    }


}

/*
 * A bottom sheet for picking a withdrawal method from three radio buttons. Submit posts the choice
 * as an int on the default EventBus under the "tx_type" tag: 0 for rb_ye, 1 for rb_zfb, 2 for
 * rb_wx. Then it closes. With none checked it stays open and shows a toast. The back icon closes
 * it without posting.
 */
package com.dralero.ejjjyh.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lxj.xpopup.core.BottomPopupView;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.utils.ToastUtils;

import org.simple.eventbus.EventBus;

public class TxTypePopupView extends BottomPopupView {
    public TxTypePopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RadioButton rb_ye=findViewById(R.id.rb_ye);
        RadioButton rb_zfb=findViewById(R.id.rb_zfb);
        RadioButton rb_wx=findViewById(R.id.rb_wx);
        findViewById(R.id.iv_back).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_submit).setOnClickListener(view -> {
            // The buttons are checked in the order rb_ye, rb_zfb, rb_wx, and only the first
            // checked one is posted. dismiss runs only after a post, so the event is sent while
            // the popup is still showing.
            if (rb_ye.isChecked()){
                EventBus.getDefault().post(0,"tx_type");
                dismiss();
            }else if (rb_zfb.isChecked()){
                EventBus.getDefault().post(1,"tx_type");
                dismiss();
            }else if (rb_wx.isChecked()){
                EventBus.getDefault().post(2,"tx_type");
                dismiss();
            }else{
                ToastUtils.showToast("请选择提现方式",Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_tixian_type;
    }
}

/*
 * Bottom sheet that collects a six-digit payment password from an on-screen keypad. Each digit key
 * appends its label to inputPwds, and a row of six dots shows how many digits have been entered.
 * The delete key removes the last digit. On the sixth digit the sheet closes and the joined digits
 * are posted with tag "pay_pwd". A link opens the screen for changing the pay password.
 */
package com.dralero.ejjjyh.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.ui.ModifyPayPwdActivity;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class PwdPopupView extends BottomPopupView {

    /**
     * The dots are kept in display order, and the first n are visible when n digits have been
     * entered.
     */
    ArrayList<ImageView> pwdCircles = new ArrayList<>(); //密码圆点
    /**
     * Digits in entry order, at most six. Each element is the text of the key that was pressed.
     */
    ArrayList<String> inputPwds = new ArrayList<>();

    public PwdPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.iv_back).setOnClickListener(view -> dismiss());

        findViewById(R.id.tv_xgma).setOnClickListener(view -> getContext().startActivity(new Intent(getContext(), ModifyPayPwdActivity.class)));

        pwdCircles.add(findViewById(R.id.iv_1));
        pwdCircles.add(findViewById(R.id.iv_2));
        pwdCircles.add(findViewById(R.id.iv_3));
        pwdCircles.add(findViewById(R.id.iv_4));
        pwdCircles.add(findViewById(R.id.iv_5));
        pwdCircles.add(findViewById(R.id.iv_6));

        findViewById(R.id.tv_1).setOnClickListener(new NumClickListener());
        findViewById(R.id.tv_2).setOnClickListener(new NumClickListener());
        findViewById(R.id.tv_3).setOnClickListener(new NumClickListener());
        findViewById(R.id.tv_4).setOnClickListener(new NumClickListener());
        findViewById(R.id.tv_5).setOnClickListener(new NumClickListener());
        findViewById(R.id.tv_6).setOnClickListener(new NumClickListener());
        findViewById(R.id.tv_7).setOnClickListener(new NumClickListener());
        findViewById(R.id.tv_8).setOnClickListener(new NumClickListener());
        findViewById(R.id.tv_9).setOnClickListener(new NumClickListener());
        findViewById(R.id.tv_0).setOnClickListener(new NumClickListener());

        // Pressing delete with nothing entered does nothing.
        findViewById(R.id.ll_del).setOnClickListener(view -> {
            if (inputPwds.size() > 0) {
                inputPwds.remove(inputPwds.size() - 1);
                refulshPwd();
            }
        });

    }

    /**
     * Dot i is shown only while i is below the digit count. For example, three digits make dots 0
     * to 2 visible and dots 3 to 5 invisible.
     */
    private void refulshPwd() {
        for (int i = 0; i < pwdCircles.size(); i++) {
            if (i < inputPwds.size()) {
                pwdCircles.get(i).setVisibility(View.VISIBLE);
            } else {
                pwdCircles.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_pay_pwd;
    }


    private class NumClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Presses after the sixth digit are ignored.
            if (inputPwds.size() < 6) {
                inputPwds.add(((TextView) view).getText().toString());
                refulshPwd();
            }

            // This check runs after the append, so the sixth press both fills the last dot and
            // submits. For example, the digits 1, 2, 3, 4, 5, 6 produce "123456".
            if (inputPwds.size()==6){
                dismiss();

                String pwd = "";
                for (int i=0;i<inputPwds.size();i++){
                    pwd+=inputPwds.get(i);
                }

                EventBus.getDefault().post(pwd,"pay_pwd");
            }
        }
    }

}

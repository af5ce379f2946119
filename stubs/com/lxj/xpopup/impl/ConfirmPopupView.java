/** Stand-in for XPopup's confirm and input-confirm popups (com.lxj.xpopup.impl): title, text, optional input box, 取消/确定. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/** Built in code. With an input listener it shows an input box with the hint and reports its text. */
public class ConfirmPopupView extends CenterPopupView {
    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence hint,
                            OnConfirmListener confirmListener, OnInputConfirmListener inputListener) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding((int) (20 * dp), (int) (20 * dp), (int) (20 * dp), (int) (8 * dp));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * dp);
        box.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF121212);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        box.addView(titleView);

        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextSize(15);
        contentView.setTextColor(0xFF666666);
        contentView.setPadding(0, (int) (12 * dp), 0, (int) (8 * dp));
        box.addView(contentView);

        EditText input = inputListener == null ? null : new EditText(context);
        if (input != null) {
            input.setHint(hint);
            input.setSingleLine();
            box.addView(input);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = button(context, "取消", 0xFF999999, dp);
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button(context, "确定", 0xFF121212, dp);
        confirm.setOnClickListener(v -> {
            if (input != null) inputListener.onConfirm(input.getText().toString());
            else if (confirmListener != null) confirmListener.onConfirm();
            // Always closes after confirm. XPopup's confirm and input popups close here only when
            // autoDismiss is on, and this stub has no such option.
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);

        addView(box, new LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), LayoutParams.WRAP_CONTENT));
    }

    private static TextView button(Context context, String text, int color, float dp) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
        return button;
    }
}

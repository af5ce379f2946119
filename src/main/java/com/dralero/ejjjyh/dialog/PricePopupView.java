/*
 * Shadowed popup with two text fields for a price range, submitted from the keyboard's search
 * action in either field. Both fields must be non-empty before anything is sent. The pair is then
 * posted with tag "search_money" and the popup closes. The two listeners mirror each other, and
 * each checks its own field first.
 */
package com.dralero.ejjjyh.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.dralero.ejjjyh.R;

import org.simple.eventbus.EventBus;

public class PricePopupView extends PartShadowPopupView {

    public PricePopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        EditText money1 = findViewById(R.id.et_money1);
        EditText money2 = findViewById(R.id.et_money2);

        money1.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty current field consumes the action, so nothing is posted.
                if (money1.getText().toString().isEmpty()) {
                    return true;
                }
                // If only the other field is empty, focus moves there instead of submitting. For
                // example, typing 100 in the first field and pressing search moves the cursor to
                // the second field.
                if (money2.getText().toString().isEmpty()) {
                    money2.requestFocus();
                    return true;
                }

                // The values are sent as raw text in field order, neither parsed nor sorted, so
                // typing "500" then "100" sends exactly that.
                String[] moneys = new String[]{money1.getText().toString(), money2.getText().toString()};
                EventBus.getDefault().post(moneys, "search_money");

                dismiss();

                return true;
            }
            // Other editor actions are left to the default handling.
            return false;
        });

        money2.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (money2.getText().toString().isEmpty()) {
                    return true;
                }
                if (money1.getText().toString().isEmpty()) {
                    money1.requestFocus();
                    return true;
                }

                String[] moneys = new String[]{money1.getText().toString(), money2.getText().toString()};
                EventBus.getDefault().post(moneys, "search_money");

                dismiss();

                return true;
            }
            return false;
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_price;
    }


}

/*
 * A Fragment base class with helpers for subclasses: setting the toolbar title, showing a short
 * toast on the UI thread, and starting an activity by class, with or without extras.
 */
package com.dralero.ejjjyh.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.utils.ToastUtils;

public class BaseFragment extends Fragment {

    //初始化ToolBar
    public void initToolBar(View view, String title) {
        // The view passed in must contain R.id.toolbar_title, or findViewById returns null and
        // setText throws.
        TextView textView = view.findViewById(R.id.toolbar_title);
        textView.setText(title);
    }

    protected void showToast(final String message) {
        // getActivity() is null once the fragment is detached. The exception is caught and
        // printed, so the toast is dropped and nothing crashes.
        try {
            getActivity().runOnUiThread(() -> ToastUtils.showToast(message, Toast.LENGTH_SHORT));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //页面跳转
    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    //页面跳转
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }


}

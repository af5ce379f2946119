package com.dralero.ejjjyh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralero.ejjjyh.R;

/**
 * Third tab (发现): only its toolbar title, as nothing in the code gives it content.
 */
public class ThreeFragment extends BaseFragment {

    public static ThreeFragment newInstance() {
        return new ThreeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        initToolBar(view, "发现");
        return view;
    }
}

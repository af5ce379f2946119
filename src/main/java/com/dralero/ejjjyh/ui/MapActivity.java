package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.dralero.ejjjyh.R;

/**
 * Baidu-map variant of the address picker, kept for its checked-in binding. Nothing starts it:
 * the address forms use MapGDActivity.
 */
public class MapActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
    }
}

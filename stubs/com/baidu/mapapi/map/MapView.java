/** Stand-in for the Baidu map view (com.baidu.mapapi.map): no map tiles can be had here, so it is an empty FrameLayout. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Map area for layouts; it draws no map.
 */
public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

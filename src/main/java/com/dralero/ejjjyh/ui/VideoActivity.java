/*
 * Plays the video at the URL passed in the "url" extra, starting as soon as the screen is created,
 * with no toolbar or media controls set up.
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralero.ejjjyh.R;

public class VideoActivity extends BaseActivity {

    @BindView(R.id.mVideoView)
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initView();
    }

    private void initView() {
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.requestFocus();
        // Playback is requested right after the path is set, without a prepared listener.
        videoView.start();
    }
}

/*
 * Wraps the video player found in a given view: the constructor attaches a basic controller with
 * its share entry hidden and sets the URL, and the public methods forward playback commands to the
 * player. Each command returns early when the player view was not found. release also hides the
 * player and start shows it again, so visibility follows whether playback is active.
 */
package com.calvono.goodsmodule.mvp.ui.layout;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.calvono.basemodule.widget.VideoPlayView;
import com.calvono.goodsmodule.R;
import com.yc.video.player.VideoPlayer;
import com.yc.video.ui.view.BasisVideoController;

/**
 * video展示
 */
public class VideoLayout {
    private Context context;
    private VideoPlayView mVideoPlayer;
    private BasisVideoController controller;
    public VideoLayout(View view,String videoUrl){
        mVideoPlayer = view.findViewById(R.id.video_player);
        context = view.getContext();
        initVideoPlayer(videoUrl);
    }

    public VideoPlayer getmVideoPlayer() {
        return mVideoPlayer;
    }

    private void initVideoPlayer(String url) {
        Log.d("video:",url);
        controller = new BasisVideoController(context);
        // Expects the controller's own layout to contain ll_share; the entry is hidden before the
        // controller is attached to the player.
        controller.getRootView().findViewById(R.id.ll_share).setVisibility(View.GONE);
        mVideoPlayer.setController(controller);
        mVideoPlayer.setUrl(url);
    }

    public void setMute(boolean mute) {
        if (mVideoPlayer==null)return;
        mVideoPlayer.setMute(mute);
    }

    public void resume() {
        if (mVideoPlayer==null)return;
        mVideoPlayer.resume();
    }
    public void release() {
        if (mVideoPlayer==null)return;
        mVideoPlayer.release();
        mVideoPlayer.setVisibility(View.GONE);
    }

    public void pause() {
        if (mVideoPlayer==null)return;
        mVideoPlayer.pause();
    }

    public void start() {
        if (mVideoPlayer==null)return;
        mVideoPlayer.setVisibility(View.VISIBLE);
        mVideoPlayer.start();
    }
}

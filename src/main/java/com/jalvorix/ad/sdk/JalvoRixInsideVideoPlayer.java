/*
 * Plays an ad video inside a FrameLayout, with title, description and a download bar laid over the
 * picture. play binds the AdInfo and creates the MediaPlayer, but preparation needs both the
 * player and a Surface from the texture view. So whichever comes second, play or
 * onSurfaceTextureAvailable, calls prepareMediaPlayer. onPrepared starts playback and sets the
 * prepared flag, which resume and pause check before they touch the player. Errors, start,
 * completion and bar clicks are reported to the OnVideoLisenter. release frees the player and the
 * surface.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;
import com.jalvorix.ad.sdk.util.ViewUtil;

/**
 * 容器内的视频播放器: 标题、描述和下载条在视频上, 播放结果通过 OnVideoLisenter 回调
 */
public class JalvoRixInsideVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, View.OnClickListener {

    private AdInfo adInfo;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * Set in onPrepared and cleared in release. resume and pause do nothing while it is false,
     * because MediaPlayer start and pause are not valid before preparation.
     */
    private boolean prepared;
    /**
     * Must be set before play: the empty-URL check inside play, and every player callback, call it
     * without a null check.
     */
    private OnVideoLisenter listener;
    private RelativeLayout innerContainer;
    private FrameLayout progressLayout;
    private LinearLayout downloadLayout;

    public JalvoRixInsideVideoPlayer(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.zc_ad_inside_player_video_view, this);
        innerContainer = findViewById(R.id.rl_video_inner_container);
        progressLayout = findViewById(R.id.video_progressbar_layout);
        downloadLayout = findViewById(R.id.ll_inside_video_bottom_download);
        // The texture view supplies its Surface later, through onSurfaceTextureAvailable. Until
        // then play only creates the player.
        AspectRatioTextureView textureView = new AspectRatioTextureView(context);
        textureView.setSurfaceTextureListener(this);
        ((FrameLayout) findViewById(R.id.fl_video_texture_view)).addView(textureView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only the download bar takes clicks here; onClick forwards the ad's action type.
        downloadLayout.setOnClickListener(this);
    }

    /**
     * 绑定广告并播放; 视频在画面准备好后开始
     */
    public void play(AdInfo adInfo, boolean muted) {
        this.adInfo = adInfo;
        ((TextView) findViewById(R.id.tv_inside_video_title)).setText(adInfo.getTitle());
        ((TextView) findViewById(R.id.tv_inside_video_desc)).setText(adInfo.getDescription());
        JalvoRixNativeMedia nativeMedia = ZCMediaHost.getInstance().getNativeMedia();
        // The bar moves to the top only when the shared native media has a
        // RewardVideoAdConfiguration that asks for it. Otherwise the layout's bottom alignment
        // stays.
        if (nativeMedia != null && nativeMedia.getAdConfiguration() instanceof RewardVideoAdConfiguration
                && ((RewardVideoAdConfiguration) nativeMedia.getAdConfiguration()).isInsideDownloadPosTop()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) downloadLayout.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        mediaPlayer = new MediaPlayer();
        // Volume 0 on both channels mutes the video; 1 is full volume.
        mediaPlayer.setVolume(muted ? 0 : 1, muted ? 0 : 1);
        // If the surface already exists, prepare now; otherwise onSurfaceTextureAvailable starts
        // preparation once the texture is ready.
        if (surface != null) {
            prepareMediaPlayer();
        }
    }

    private void prepareMediaPlayer() {
        // An empty URL is reported as an error and the player is left unprepared.
        if (TextUtils.isEmpty(adInfo.getVideoUrl())) {
            listener.onVideoError("播放地址为空!");
            return;
        }
        try {
            // Keeps the screen awake while the video is buffering or playing; cleared on
            // completion and in release.
            innerContainer.setKeepScreenOn(true);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setDataSource(adInfo.getVideoUrl());
            mediaPlayer.setSurface(surface);
            // Asynchronous: onPrepared or onError arrives later. Exceptions thrown by
            // setDataSource or prepareAsync are caught below and reported as errors.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            listener.onVideoError("视频播放出错:" + e.getMessage());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The previous surface is kept so that a texture created again after the view is
        // reattached can be swapped in without preparing again.
        Surface shown = surface;
        surface = new Surface(surfaceTexture);
        if (shown != null) {
            // 重新显示时只换画面 (已在准备或播放中), 旧的画面释放
            shown.release();
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } else if (mediaPlayer != null) {
            prepareMediaPlayer();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture. The Surface built on it
        // stays until a new texture arrives or release runs.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // From here on, resume and pause act on the player.
        prepared = true;
        mp.start();
        listener.onVideoStart();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        innerContainer.setKeepScreenOn(false);
        listener.onVideoComplete();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        listener.onVideoError("视频播放出错:what->" + what + "--extra->" + extra);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /** 缓冲时显示进度 */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The loading indicator shows while the player buffers. Buffering end or the first
        // rendered frame hides it again.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            ViewUtil.setVisibility(VISIBLE, progressLayout);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            ViewUtil.setVisibility(GONE, progressLayout);
        }
        // false: the info event is not consumed here.
        return false;
    }

    /** 下载条: 按广告的动作类型 (2 为下载) */
    @Override
    public void onClick(View view) {
        listener.onVideoClick(adInfo.getActionType());
    }

    public void resume() {
        // Calls before preparation or after release do nothing.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
        }
    }

    public void release() {
        // prepared is cleared first, so later resume and pause calls are no-ops. The surface is
        // set to null, so a later play waits for a new onSurfaceTextureAvailable before it
        // prepares.
        innerContainer.setKeepScreenOn(false);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public void setOnVideoLisenter(OnVideoLisenter listener) {
        this.listener = listener;
    }

    /**
     * Playback results and bar clicks, reported to the view's owner.
     */
    public interface OnVideoLisenter {
        void onVideoError(String error);

        void onVideoStart();

        void onVideoComplete();

        /** 1: 打开点击地址, 其他: 下载或打开已安装的应用 */
        void onVideoClick(int type);
    }
}

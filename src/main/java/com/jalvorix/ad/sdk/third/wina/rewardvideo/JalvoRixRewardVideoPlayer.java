/*
 * Plays a rewarded ad video with MediaPlayer on a TextureView. Around it, the widget shows the
 * ad's cover, icon, title, description, logo images, a mute toggle, an action button and a seconds
 * countdown. The constructor inflates the layout and requests audio focus. bind then fills the
 * views, creates the player and attaches the texture view; the first available surface texture
 * triggers prepareMediaPlayer, and onPrepared starts playback, notifies the listener and starts
 * the countdown. The prepared flag gates play, pause, duration and countdown reads, and release
 * frees the player, surfaces, timer and audio focus.
 */
package com.jalvorix.ad.sdk.third.wina.rewardvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.AspectRatioTextureView;
import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.DensityUtils;
import com.jalvorix.ad.sdk.util.download.DownLoadManager;
import com.jalvorix.ad.sdk.util.imageload.IImageLoader;
import com.jalvorix.ad.sdk.util.imageload.ImageLoader;
import com.jalvorix.ad.sdk.util.ViewUtil;
import com.jalvorix.ad.sdk.util.ScreenUtils;
import com.jalvorix.ad.sdk.view.ZCRoundImageView;

import java.util.Timer;
import java.util.TimerTask;

public class JalvoRixRewardVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener, View
    .OnClickListener {
    private static final String TAG = "JalvoRixRewardVideoPlayer";

    private RelativeLayout videoContainer;
    private Context context;
    private FrameLayout textureContainer;
    private AspectRatioTextureView videoView;
    private MediaPlayer mediaPlayer;
    /**
     * Kept after the first onSurfaceTextureAvailable so a later availability reattaches this same
     * texture instead of preparing the player a second time.
     */
    private SurfaceTexture surfaceTexture;
    private AudioManager audioManager;
    private Surface surface;
    private ImageView backgroundImage;
    private ImageView adLogo;
    private ImageView adTextImage;
    private ImageView mutedIcon;
    /**
     * Current mute state, read by the mute button to toggle; setMuted only updates it once a
     * player exists.
     */
    private boolean muted;
    private TextView timerText;
    private TextView downloadText;
    private LinearLayout closeLayout;
    private Timer timer;
    /**
     * Whole seconds left, shown in timerText; each countdown tick only lowers it.
     */
    private int remainingSeconds = 0;
    private RelativeLayout bottomLayout;
    private ZCRoundImageView iconImage;
    private TextView titleText;
    private TextView descText;
    private ImageLoader imageLoader;
    /**
     * Clip length in milliseconds, captured when the countdown starts and used by every tick.
     */
    private int durationMs;
    private OnVideoLisenter videoListener;
    private AdInfo adInfo;
    private FrameLayout progressLayout;
    private boolean playing = true;
    /**
     * False from the start of prepareMediaPlayer until onPrepared, so calls that need a prepared
     * player are skipped in between.
     */
    private boolean prepared = false;

    /**
     * Starts playback as soon as preparation finishes. The listener call and countdown are posted
     * to the UI thread because they touch views.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            ZCLogger.e(TAG, "OnPreparedListener->视频缓冲完毕，开始播放");
            try {
                prepared = true;
                mp.start();
                UIThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (videoListener != null) {
                            videoListener.onVideoStart();
                        }
                        startCountdown();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Only drops the keep-screen-on flag; the end of the ad is signalled by the countdown, not
     * here.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            ZCLogger.i(TAG, "onCompletion->视频播放完成");
            if (videoContainer != null) {
                videoContainer.setKeepScreenOn(false);//释放屏幕常亮状态
            }
        }
    };

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            ZCLogger.i(TAG, "onBufferingUpdate->percent=" + percent);
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Passes the real video size to the texture view so it can keep the clip's aspect
            // ratio.
            videoView.setVideoSize(width, height);//设置视频尺寸
            ZCLogger.i(TAG, "onVideoSizeChanged ——> width：" + width + "， height：" + height);
        }
    };

    /**
     * Returning true marks these three info codes as handled; every other code returns false.
     */
    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                //视频卡顿，正在缓冲
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    ZCLogger.i(TAG, "视频画面暂停，正在缓冲");
                    playing = false;
                    // The progress overlay is shown while a stall lasts and hidden when buffering
                    // ends or the first frame renders.
                    if (progressLayout.getVisibility() == View.GONE) {
                        progressLayout.setVisibility(View.VISIBLE);
                    }

                    return true;
                //视频卡顿，继续播放
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    ZCLogger.i(TAG, "视频画面缓冲完毕，重新播放");
                    playing = true;
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }
                    return true;

                //第一帧画面开始渲染
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    ZCLogger.i(TAG, "第一帧画面开始渲染");
                    // Hides the cover image loaded in bind once real video frames appear, so the
                    // cover fills the gap before the first frame.
                    ViewUtil.setVisibility(View.GONE, backgroundImage);
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }
                    return true;
                default:
                    break;

            }
            return false;
        }
    };

    /**
     * Returning true tells MediaPlayer the error was handled, so the completion listener is not
     * called after an error.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            ZCLogger.e(TAG, "视频播放出错:what->" + what + "--extra->" + extra);
            if (videoListener != null) {
                videoListener.onVideoError("视频播放出错:what->" + what + "--extra->" + extra);
            }
            return true;
        }
    };


    public JalvoRixRewardVideoPlayer(@NonNull Context context) {
        this(context, null);
    }


    public JalvoRixRewardVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JalvoRixRewardVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Any exception here is only printed. Views left unset then make later calls fail inside their
     * own try blocks.
     */
    private void initView(Context context) {
        try {
            this.context = context;
            LayoutInflater.from(this.context).inflate(R.layout.zc_reward_video_advanced_view, this);
            videoContainer = (RelativeLayout) findViewById(R.id.video_inner_container);
            textureContainer = (FrameLayout) findViewById(R.id.fl_texture_view);
            mutedIcon = (ImageView) findViewById(R.id.iv_muted);
            timerText = (TextView) findViewById(R.id.tv_timer);
            downloadText = (TextView) findViewById(R.id.tv_download);
            closeLayout = (LinearLayout) findViewById(R.id.tv_close);
            bottomLayout = (RelativeLayout) findViewById(R.id.rl_reward_video_bottom_view);
            iconImage = (ZCRoundImageView) findViewById(R.id.iv_reward_video_icon);
            progressLayout = (FrameLayout) findViewById(R.id.progressbar_layout);
            titleText = (TextView) findViewById(R.id.tv_reward_video_title);
            descText = (TextView) findViewById(R.id.tv_reward_video_desc);
            adLogo = (ImageView) findViewById(R.id.iv_ad_logo);
            adTextImage = (ImageView) findViewById(R.id.iv_ad_txt);
            backgroundImage = (ImageView) findViewById(R.id.iv_bkg);
            audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            // Requests music-stream focus with no change listener; release abandons it with the
            // same null listener.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            iconImage.setRound(DensityUtils.dp2px(context, 8.0F));
            // Makes the bottom info bar 36dp narrower than the screen. For example, a 1080px
            // screen at density 3 gives 1080 - 108 = 972px.
            bottomLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context,
                36.0F);
            imageLoader = ImageLoader.getInstance();
            closeLayout.setVisibility(View.GONE);
            mutedIcon.setOnClickListener(this);
            closeLayout.setOnClickListener(this);
            downloadText.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a non-null adInfo; otherwise the exception is caught and nothing further is set up.
     * Calling it again reuses the existing player and texture view.
     */
    public void bind(AdInfo adInfo, boolean muted) {
        try {
            this.adInfo = adInfo;
            // 类型 2 为下载类广告
            if (adInfo.getActionType() == 2) {
                if (DownLoadManager.getInstance().isDownloaded(adInfo.getDownloadUrl())) {
                    downloadText.setText("立即安装");
                } else {
                    downloadText.setText("立即下载");
                }

            } else {
                downloadText.setText("查看详情");
            }
            if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
                ViewUtil.setVisibility(View.VISIBLE, iconImage);
            } else {
                ViewUtil.setVisibility(View.GONE, iconImage);
            }
            titleText.setText(adInfo.getTitle());
            descText.setText(adInfo.getDescription());

            //初始化播放对象
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // Called after the player exists, because setMuted does nothing while mediaPlayer is
            // null.
            setMuted(muted);
            imageLoader.displayImage(context,adInfo.getCoverUrl(),backgroundImage);
            // Attaching the texture view is what eventually fires onSurfaceTextureAvailable, which
            // prepares playback. adInfo must therefore be set before this line.
            addTextureView();
            loadImages(adInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each image is scaled to 13dp tall with its width following the bitmap's aspect ratio. For
     * example, a 120x40 bitmap at density 3 gives size 39, ratio 3.0 and width 117.
     */
    public void loadImages(AdInfo adInfo) {
        imageLoader.displayImage(context, adInfo.getIconUrl(), iconImage);
        final int size = DensityUtils.dp2px(context, 13.0F);
        if (!TextUtils.isEmpty(adInfo.getAdLogoUrl())) {
            imageLoader.loadImage(context, adInfo.getAdLogoUrl(), new IImageLoader.ImageLoadListener() {
                @Override
                public void onLoadFailed() {
                }

                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    // A null bitmap or a zero height is skipped, which also avoids dividing by
                    // zero when computing the ratio.
                    if (bitmap == null) {
                        return;
                    }
                    int height = bitmap.getHeight();
                    if (height > 0) {
                        float ratio = (float) bitmap.getWidth() / height;
                        adLogo.getLayoutParams().height = size;
                        adLogo.getLayoutParams().width = Math.round(size * ratio);
                        adLogo.setImageBitmap(bitmap);
                    }
                }
            });

        }
        if (!TextUtils.isEmpty(adInfo.getAdTextUrl())) {
            imageLoader.loadImage(context, adInfo.getAdTextUrl(), new IImageLoader.ImageLoadListener() {
                @Override
                public void onLoadFailed() {
                }

                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    int height = bitmap.getHeight();
                    if (height > 0) {
                        float ratio = (float) bitmap.getWidth() / height;
                        adTextImage.getLayoutParams().height = size;
                        adTextImage.getLayoutParams().width = Math.round(size * ratio);
                        adTextImage.setImageBitmap(bitmap);
                    }
                }
            });

        }
    }

    /**
     * Creates the texture view once and registers this widget as its listener, so surface events
     * drive playback.
     */
    private void addTextureView() {
        if (videoView == null) {
            videoView = new AspectRatioTextureView(context);
            videoView.setSurfaceTextureListener(this);
        }
        // Removes the view before adding it again, because adding a view that already has a parent
        // throws IllegalStateException. This matters on a repeated bind.
        if (textureContainer.getChildCount() > 0) {
            textureContainer.removeView(videoView);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        textureContainer.addView(videoView, layoutParams);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // The first available texture starts preparation; later ones come after the view is
            // detached and reattached.
            if (this.surfaceTexture == null) {
                this.surfaceTexture = surface;
                prepareMediaPlayer();
            } else {
                // setSurfaceTexture exists only from API 16, so older releases seek to the current
                // position instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    videoView.setSurfaceTexture(this.surfaceTexture);
                } else {
                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            playing = false;
            if (videoListener != null) {
                videoListener.onVideoError("视频播放出错:" + e.getMessage());
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning false while a texture is held keeps the system from freeing it, so it can be
     * reattached. After release clears the field, true lets the system free it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return this.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * An empty video URL reports an error and stops before the player is touched.
     */
    private void prepareMediaPlayer() {
        if (TextUtils.isEmpty(adInfo.getVideoUrl())) {
            if (videoListener != null) {
                videoListener.onVideoError("播放地址为空!");
            }
            return;
        }
        try {
            videoContainer.setKeepScreenOn(true);//开启屏幕常亮状态
            prepared = false;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置音源类型为多媒体文件
            mediaPlayer.setOnPreparedListener(preparedListener);//播放准备就绪监听
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);//视频尺寸变化监听
            mediaPlayer.setOnCompletionListener(completionListener);//视频播放完成监听
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setDataSource(adInfo.getVideoUrl());
            //将TextureView与MediaPlayer绑定
            if (surface == null) {
                // The Surface is built once from the stored texture and reused on later calls.
                surface = new Surface(surfaceTexture);
            }
            mediaPlayer.setSurface(surface);
            // Prepares asynchronously; playback begins in preparedListener, and failures arrive at
            // errorListener or the catch below.
            mediaPlayer.prepareAsync();
            // The ad is reported as shown as soon as preparation is queued, before the first frame
            // plays.
            ZCRewardVideoHost.getInstance().reportShown(context, adInfo, this);
        } catch (Exception e) {
            e.printStackTrace();
            ZCLogger.e(TAG, "视频播放出错:" + e.getMessage());
            playing = false;
            if (videoListener != null) {
                videoListener.onVideoError("视频播放出错:" + e.getMessage());
            }
        }
    }

    /**
     * Must be called when the ad is done. Afterwards play, pause, setMuted and the countdown ticks
     * find a null player and do nothing.
     */
    public void release() {
        if (videoContainer != null) {
            videoContainer.setKeepScreenOn(false);//释放屏幕常亮状态
        }

        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }

        // The player is released before the Surface and SurfaceTexture it renders into.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (textureContainer != null && textureContainer.getChildCount() > 0) {
            textureContainer.removeView(videoView);
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Clearing the texture makes onSurfaceTextureDestroyed return true, so the system frees it
        // if the view is destroyed later.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        // Cancelling stops future ticks; a tick already posted finds a null player and exits.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * Volume 0 mutes both channels and 1 restores full volume, and the icon is switched to match.
     */
    public void setMuted(boolean muted) {
        try {
            if (mediaPlayer != null) {
                this.muted = muted;
                if (muted) {
                    mediaPlayer.setVolume(0f, 0f);
                    mutedIcon.setImageResource(R.drawable.zc_reward_video_advanced_unnoice);
                } else {
                    mediaPlayer.setVolume(1f, 1f);
                    mutedIcon.setImageResource(R.drawable.zc_reward_video_advanced_noice);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Whole seconds, rounded down, so 15400 ms gives 15. The result is 0 before preparation or
     * after release.
     */
    public int getTotalDuration() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getDuration() / 1000;
        } else {
            return 0;
        }
    }

    /**
     * 开始计时
     *
     */
    public void startCountdown() {
        try {
            if (mediaPlayer != null && prepared) {
                durationMs = mediaPlayer.getDuration();
                remainingSeconds = durationMs / 1000;
            }
            // A clip shorter than one second (or an unknown length) shows "0" and starts no timer;
            // it ends at once, as a tick reaching zero does.
            if (remainingSeconds == 0) {
                timerText.setText("0");
                closeLayout.setVisibility(VISIBLE);
                if (videoListener != null) {
                    videoListener.onVideoEnd();
                }
                return;
            }
            if (timer == null) {
                timer = new Timer();
                timerText.setText(String.valueOf(remainingSeconds));
                // The first tick comes one second after scheduling, then one per second; each tick
                // posts its work to the UI thread to update views.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        UIThread.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mediaPlayer != null && prepared) {
                                    // Recomputes the time left from the player position rather
                                    // than counting ticks, so stalls don't drift the display. For
                                    // example, duration 15400 and position 1200 give 14.
                                    int newRemainingSeconds = (durationMs - mediaPlayer.getCurrentPosition()) / 1000;
                                    // Skips a tick that would make the number rise, for example
                                    // after the position moves back, so the countdown never goes
                                    // up.
                                    if (remainingSeconds < newRemainingSeconds) {
                                        return;
                                    }
                                    remainingSeconds = newRemainingSeconds;
                                    timerText.setText(String.valueOf(remainingSeconds));
                                    // Integer division reaches 0 once under 1000 ms remain, so
                                    // onVideoEnd can fire just before the clip actually completes.
                                    // For example, duration 15400 and position 14500 give 900 /
                                    // 1000 = 0.
                                    if (remainingSeconds == 0) {
                                        timerText.setText("0");
                                        closeLayout.setVisibility(VISIBLE);
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                        }

                                        if (videoListener != null) {
                                            videoListener.onVideoEnd();
                                        }

                                    }
                                }
                            }
                        });
                    }
                }, 1000, 1000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both play and pause do nothing until onPrepared has run.
     */
    public void play() {
        if (mediaPlayer != null && prepared) {
            playing = true;
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared) {
            playing = false;
            mediaPlayer.pause();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The action button passes the ad's action type so the listener can choose what to do,
        // such as a download for type 2.
        if (id == R.id.tv_download) {
            if (videoListener != null) {
                videoListener.onVideoClick(adInfo.getActionType());
            }

        } else if (id == R.id.iv_muted) {
            // Toggles from the stored state; if no player exists, setMuted changes nothing.
            setMuted(!muted);
            if (videoListener != null) {
                videoListener.onMutedBtnClick();
            }

        } else if (id == R.id.tv_close) {
            if (videoListener != null) {
                videoListener.onCloseClick();
            }
        }
    }


    /**
     * Callbacks from the player to its host. onVideoEnd comes from the countdown, and onVideoError
     * can come from an empty URL, a failed prepare, a surface failure or a player error.
     */
    public interface OnVideoLisenter {
        /**
         * 关闭按钮被点击
         */
        void onCloseClick();

        /**
         * 点击静音按钮
         */
        void onMutedBtnClick();

        /**
         * 广告点击
         */
        void onVideoClick(int type);

        /**
         * 开始播放
         *
         */
        void onVideoStart();

        /**
         * 播放完成
         */
        void onVideoEnd();

        /**
         * 播放出错
         *
         */
        void onVideoError(String errorMsg);
    }

    /**
     * May be null; every callback site checks before calling.
     */
    public void setOnVideoLisenter(OnVideoLisenter onVideoLisenter) {
        this.videoListener = onVideoLisenter;
    }

    /**
     * Returns an empty string only if the action button was never found.
     */
    public String getDetailTxt() {
        if (downloadText != null) {
            return downloadText.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Replaces the action button label set by bind; ignored if the button is missing.
     */
    public void setDetailTxt(String txt) {
        if (downloadText != null) {
            downloadText.setText(txt);
        }
    }

    public void onAdExposed() {
    }

    public void onAdClosed() {
    }
}

/*
 * Plays one video in a VideoView with a Glide-loaded cover on top. initView wires the listeners,
 * and initData sets the path and starts playback; both read url and photo from the arguments. The
 * cover hides once the player is prepared. The play icon shows when a tap pauses playback, when
 * the video ends and when the fragment pauses. FenxiangNumEvent is a plain holder for a content
 * id.
 */
package jalrozo.hzy.app.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import hzy.app.networklibrary.base.BaseFragment;
import jalrozo.hzy.app.R;

/**
 * 视频播放页：用系统播放器播放一个视频，点击暂停/继续
 */
public class TxVideoPlayFragment extends BaseFragment {

    /**
     * 分享成功后，列表和详情刷新该内容的分享数
     */
    public static class FenxiangNumEvent {
        private int vodId;

        public int getVodId() {
            return vodId;
        }

        public void setVodId(int vodId) {
            this.vodId = vodId;
        }
    }

    public static TxVideoPlayFragment newInstance(String url, String photo) {
        TxVideoPlayFragment fragment = new TxVideoPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("photo", photo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_fragment_tx_video_play;
    }

    @Override
    public View getEmptyLayout() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initRootLayout();
        return getMView();
    }

    @Override
    public void initView(View mView) {
        VideoView videoView = mView.findViewById(R.id.video_view);
        ImageView coverImg = mView.findViewById(R.id.cover_img_video);
        ImageView playImg = mView.findViewById(R.id.play_img_video);
        String photo = getArguments() == null ? null : getArguments().getString("photo");
        Glide.with(this).load(photo).into(coverImg);
        videoView.setOnPreparedListener(mp -> coverImg.setVisibility(View.GONE));
        videoView.setOnCompletionListener(mp -> playImg.setVisibility(View.VISIBLE));
        // Tapping anywhere in the root toggles between pause and start, with the play icon shown
        // only while stopped.
        mView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                playImg.setVisibility(View.VISIBLE);
            } else {
                videoView.start();
                playImg.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        String url = getArguments() == null ? null : getArguments().getString("url");
        // A null or empty url leaves the player without a source and the cover in place.
        if (url == null || url.isEmpty()) {
            return;
        }
        // The VideoView is looked up again because initView keeps its reference only in a local.
        VideoView videoView = getMView().findViewById(R.id.video_view);
        videoView.setVideoPath(url);
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause is skipped until the root layout has been initialised, since the views are
        // looked up on getMView().
        if (isInitRoot()) {
            ((VideoView) getMView().findViewById(R.id.video_view)).pause();
            getMView().findViewById(R.id.play_img_video).setVisibility(View.VISIBLE);
        }
    }
}

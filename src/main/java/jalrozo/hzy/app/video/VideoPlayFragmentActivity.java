/*
 * Opens a full-screen player for one item of a list. newInstance clamps the index, reads url and
 * photo from that DataInfoBean and passes them as extras. initView adds a back button that
 * finishes and hosts a TxVideoPlayFragment built from those extras. VodRequestParamsEvent carries
 * the list and a local-video flag.
 */
package jalrozo.hzy.app.video;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import hzy.app.networklibrary.basbean.DataInfoBean;
import hzy.app.networklibrary.base.BaseActivity;
import jalrozo.hzy.app.R;
import jalrozo.hzy.app.base.AppBaseActivity;

/**
 * 视频播放页：播放传入列表里的一个视频（动态里的视频，或发布前的本地视频）
 */
public class VideoPlayFragmentActivity extends AppBaseActivity {

    /**
     * 要播放的视频列表；isLocalVod 为 true 时 url 可以是本地路径
     */
    public static class VodRequestParamsEvent {
        private ArrayList<?> listInfo = new ArrayList<>();
        private boolean isLocalVod;

        public ArrayList<?> getListInfo() {
            return listInfo;
        }

        public void setListInfo(ArrayList<?> listInfo) {
            this.listInfo = listInfo;
        }

        public boolean isLocalVod() {
            return isLocalVod;
        }

        public void setLocalVod(boolean isLocalVod) {
            this.isLocalVod = isLocalVod;
        }
    }

    /**
     * index 小于0时播放第一个
     */
    public static void newInstance(BaseActivity mContext, int index, VodRequestParamsEvent event) {
        if (event.getListInfo() == null || event.getListInfo().isEmpty()) {
            return;
        }
        // The index is clamped to 0..size-1, so -2 picks item 0 and 9 picks item 2 in a list of 3;
        // each element must be a DataInfoBean or the cast throws.
        DataInfoBean info = (DataInfoBean) event.getListInfo().get(Math.max(0, Math.min(index, event.getListInfo().size() - 1)));
        mContext.startActivity(new Intent(mContext, VideoPlayFragmentActivity.class)
                .putExtra("url", info.getUrl())
                .putExtra("photo", info.getPhoto()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_activity_video_play;
    }

    @Override
    public View getEmptyLayout() {
        return null;
    }

    @Override
    public void initView() {
        findViewById(R.id.back_img_video).setOnClickListener(v -> finish());
        // Adding only when the container is empty stops a second copy after recreation, when the
        // fragment manager has already restored the first.
        if (getSupportFragmentManager().findFragmentById(R.id.content_layout_video) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_layout_video, TxVideoPlayFragment.newInstance(
                            getIntent().getStringExtra("url"), getIntent().getStringExtra("photo")))
                    .commit();
        }
    }
}

/*
 * RecyclerView grid for picking, showing, removing and uploading images or videos held in mList.
 * initData sets the limits and cell size and attaches PhotoAdapter. setData and removeItem change
 * the list and refresh both the grid and the count label. photoClick opens the PictureSelector
 * gallery, whose results come back to the page or fragment with requestCode. Uploads run one file
 * at a time through uploadNext, which rewrites each item's path to the uploaded name. Once no
 * local path is left, it posts an event through EventBusUtil.
 */
package hzy.app.networklibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.luck.picture.lib.PictureSelector;
import cn.luck.picture.lib.config.PictureMimeType;
import hzy.app.networklibrary.basbean.PhotoListBean;
import hzy.app.networklibrary.basbean.PhotoSelectEvent;
import hzy.app.networklibrary.base.BaseActivity;
import hzy.app.networklibrary.base.Constant;
import hzy.app.networklibrary.util.EventBusUtil;
import hzy.app.networklibrary.util.MainViewHolder;
import hzy.app.networklibrary.util.PreviewImageUtil;
import hzy.app.networklibrary.util.ShowToastUtil;
import hzy.app.osslibrary.OSSUploadProgressCallback;
import hzy.app.osslibrary.OSSUploadUtil;

/**
 * 选择图片、视频的九宫格：最后（或最前）一格为添加，每项右上角可删除，点击图片预览、点击视频交给ClickListener；
 * requestUploadPhoto把本地文件上传到OSS，都上传完后发送PhotoSelectEvent（eventType为fragment或页面的hashCode）
 */
public class LayoutPhotoSelect extends RecyclerView {

    //最多选择的个数
    public int SELECT_LIMIT_NUM = 9;
    /**
     * Chooses video mode instead of image mode when the add cell opens the gallery.
     */
    private boolean isVod;
    /**
     * Passed to forResult and copied into the PhotoSelectEvent, so callers can tell which grid a
     * result or event belongs to.
     */
    private int requestCode;
    private boolean isFromFabu;

    private BaseActivity mContext;
    private Fragment mFragment;
    private TextView mNumTip;
    /**
     * Side of one square cell: the width given to initData divided by the span count.
     */
    private int mItemWidth;
    private int mAddRes;
    private boolean isShowVodTip;
    private boolean isOnlyShow;
    private boolean isCrop;
    private boolean isCamera;
    private boolean isCompress;
    private boolean isShowAddFirst;
    private ClickListener mClickListener;
    /**
     * The chosen items in display order. The adapter, the upload chain and the getters all read
     * this same list.
     */
    private final List<PhotoListBean> mList = new ArrayList<>();

    public LayoutPhotoSelect(@NonNull Context context) {
        this(context, null);
    }

    public LayoutPhotoSelect(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // The grid does not take part in nested scrolling, so inside a scrolling parent the whole
        // page scrolls rather than the grid alone.
        setNestedScrollingEnabled(false);
    }

    public void initData(BaseActivity context, int maxNum, int requestCode, TextView numTip, int width, int spanCount, int addRes) {
        // The short forms pass a null fragment and false for every omitted flag.
        initData(context, maxNum, requestCode, numTip, width, spanCount, addRes, null, false, false);
    }

    public void initData(BaseActivity context, int maxNum, int requestCode, TextView numTip, int width, int spanCount, int addRes,
                         Fragment fragment, boolean isVod, boolean isShowVodTip) {
        initData(context, maxNum, requestCode, numTip, width, spanCount, addRes, fragment, isVod, isShowVodTip, false, false, false, false);
    }

    public void initData(BaseActivity context, int maxNum, int requestCode, TextView numTip, int width, int spanCount, int addRes,
                         Fragment fragment, boolean isVod, boolean isShowVodTip, boolean isOnlyShow, boolean isCrop, boolean isCamera,
                         boolean isCompress) {
        initData(context, maxNum, requestCode, numTip, width, spanCount, addRes, fragment, isVod, isShowVodTip, isOnlyShow, isCrop,
                isCamera, isCompress, false);
    }

    /**
     * maxNum最多个数，numTip显示“已选/最多”，width九宫格宽度，addRes添加格的图片；isVod选视频，isShowVodTip视频显示播放标记，
     * isOnlyShow只显示（不能添加、删除），isCrop选图后裁剪，isCamera选择时可拍照，isCompress压缩，isShowAddFirst添加格在最前
     */
    public void initData(BaseActivity context, int maxNum, int requestCode, TextView numTip, int width, int spanCount, int addRes,
                         Fragment fragment, boolean isVod, boolean isShowVodTip, boolean isOnlyShow, boolean isCrop, boolean isCamera,
                         boolean isCompress, boolean isShowAddFirst) {
        this.mContext = context;
        this.SELECT_LIMIT_NUM = maxNum;
        this.requestCode = requestCode;
        this.mNumTip = numTip;
        // For example, width 900 with 3 columns gives 300 px cells; integer division drops any
        // remainder.
        this.mItemWidth = width / spanCount;
        this.mAddRes = addRes;
        this.mFragment = fragment;
        this.isVod = isVod;
        this.isShowVodTip = isShowVodTip;
        this.isOnlyShow = isOnlyShow;
        this.isCrop = isCrop;
        this.isCamera = isCamera;
        this.isCompress = isCompress;
        this.isShowAddFirst = isShowAddFirst;
        // Each call replaces the layout manager and the adapter.
        setLayoutManager(new GridLayoutManager(context, spanCount));
        setAdapter(new PhotoAdapter());
        updateNumTip();
    }

    //加入选择的图片、视频（isClear为true时先清空），超过最多个数的不加
    public void setData(BaseActivity context, List<PhotoListBean> list) {
        setData(context, list, null, false, null);
    }

    public void setData(BaseActivity context, List<PhotoListBean> list, TextView numTip) {
        setData(context, list, numTip, false, null);
    }

    public void setData(BaseActivity context, List<PhotoListBean> list, TextView numTip, boolean isClear, Fragment fragment) {
        mContext = context;
        if (numTip != null) {
            mNumTip = numTip;
        }
        if (fragment != null) {
            mFragment = fragment;
        }
        if (isClear) {
            mList.clear();
        }
        for (PhotoListBean bean : list) {
            // Items past the limit are dropped without notice. With a limit of 9, 7 items present
            // and 4 new ones, only the first 2 new items are added.
            if (mList.size() < SELECT_LIMIT_NUM) {
                mList.add(bean);
            }
        }
        // getAdapter is null until initData has run, so a setData call before that only fills the
        // list.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        updateNumTip();
    }

    /**
     * 打开相册选择：obj为Fragment时结果回到它的onActivityResult，否则回到页面
     */
    public void photoClick(BaseActivity context, Object obj, boolean isVideo) {
        // The picker may return at most the number of free slots. This view adds the picked items
        // only when they are passed to setData.
        int num = SELECT_LIMIT_NUM - mList.size();
        if (num <= 0) {
            ShowToastUtil.showToast(context, "最多选择" + SELECT_LIMIT_NUM + "个");
            return;
        }
        PictureSelector selector = obj instanceof Fragment ? PictureSelector.create((Fragment) obj) : PictureSelector.create(context);
        selector.openGallery(isVideo ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .maxSelectNum(num)
                .enableCrop(isCrop)
                .isCamera(isCamera)
                .compress(isCompress)
                .forResult(requestCode);
    }

    public void requestUploadPhoto(BaseActivity context) {
        requestUploadPhoto(context, null);
    }

    //上传本地的图片、视频，都完成后发送PhotoSelectEvent
    public void requestUploadPhoto(BaseActivity context, Fragment fragment) {
        mContext = context;
        String eventType = String.valueOf(fragment != null ? fragment.hashCode() : context.hashCode());
        // The loading dialog stays up across all uploads and closes either after the last one or
        // on the first failure.
        context.showDialogLoading(true);
        uploadNext(context, eventType);
    }

    private void uploadNext(final BaseActivity context, final String eventType) {
        // Each pass scans from the head and uploads the first item whose path is not null and does
        // not start with http, then returns. The success callback calls uploadNext again, so files
        // go up one after another in list order.
        for (final PhotoListBean bean : mList) {
            // For a video, the video file is uploaded when it has a path, otherwise the photo
            // path. An item whose chosen path is null is skipped.
            final String path = bean.isVideo() && bean.getVideoPath() != null ? bean.getVideoPath() : bean.getPhotoPath();
            if (path == null || path.startsWith("http")) {
                continue;
            }
            // Videos go to Constant.DIR_VOD and images to Constant.DIR_IMG.
            OSSUploadUtil.uploadOss(context, path, bean.isVideo() ? Constant.DIR_VOD : Constant.DIR_IMG, new OSSUploadProgressCallback() {
                @Override
                public void onUploading(int current, String currentSize, String totalSize) {
                }

                @Override
                public void onSuccess(String fileName, String filePath) {
                    // After upload, a video item's photo path and video path both hold the
                    // uploaded name.
                    bean.setPhotoPath(fileName);
                    if (bean.isVideo()) {
                        bean.setVideoPath(fileName);
                    }
                    uploadNext(context, eventType);
                }

                @Override
                public void onFail() {
                    // A failure ends the chain. Later items are not tried, no event is posted, and
                    // items already uploaded keep their new paths.
                    context.showDialogLoading(false);
                    ShowToastUtil.showToast(context, "上传失败，请重试");
                }
            });
            return;
        }
        // Reached when no local path is left. For an empty or fully uploaded list, this happens
        // immediately and the event is posted at once.
        context.showDialogLoading(false);
        PhotoSelectEvent event = new PhotoSelectEvent();
        event.setEventType(eventType);
        event.setRequestCode(requestCode);
        EventBusUtil.INSTANCE.post(event);
    }

    //逗号分隔的地址（上传后为网络地址）
    public String getPhoto() {
        StringBuilder sb = new StringBuilder();
        for (PhotoListBean bean : mList) {
            // Separators go only between items. StringBuilder appends a null path as the text
            // null.
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(bean.getPhotoPath());
        }
        return sb.toString();
    }

    public int getCurrentRealImgListSize() {
        return mList.size();
    }

    public boolean isSelectVideo() {
        // Only the first item decides, so a mixed list counts as video when it starts with one.
        return !mList.isEmpty() && mList.get(0).isVideo();
    }

    public boolean isVod() {
        return isVod;
    }

    public void setVod(boolean isVod) {
        this.isVod = isVod;
    }

    public void setSELECT_LIMIT_NUM(int num) {
        // The grid is refreshed but the count label is not. The label shows the new limit only
        // after the next setData, removeItem or initData.
        SELECT_LIMIT_NUM = num;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    //发布动态：没有选择时不显示添加格（由页面底部的按钮选择）
    public void setFromFabu(boolean isFromFabu) {
        this.isFromFabu = isFromFabu;
    }

    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    private boolean isShowAdd() {
        // The add cell appears only when editing is allowed and the limit has not been reached,
        // and in fabu mode only once at least one item exists.
        return !isOnlyShow && mList.size() < SELECT_LIMIT_NUM && !(isFromFabu && mList.isEmpty());
    }

    private void updateNumTip() {
        if (mNumTip == null) {
            return;
        }
        // Only the first digits/digits run in the label is replaced, and the text around it is
        // kept. For example, Photos (2/9) becomes Photos (3/9) after an add. A label with no such
        // run is replaced by the count alone.
        String num = mList.size() + "/" + SELECT_LIMIT_NUM;
        String text = mNumTip.getText() == null ? "" : mNumTip.getText().toString();
        Matcher matcher = Pattern.compile("\\d+/\\d+").matcher(text);
        mNumTip.setText(matcher.find() ? text.substring(0, matcher.start()) + num + text.substring(matcher.end()) : num);
    }

    private void removeItem(int index) {
        mList.remove(index);
        // A full refresh re-binds every cell, so the index captured by each delete listener is
        // renewed after each removal.
        getAdapter().notifyDataSetChanged();
        updateNumTip();
    }

    /**
     * Adapter that reads mList and the settings of the enclosing view directly.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            // One extra cell for the add button when isShowAdd holds.
            return mList.size() + (isShowAdd() ? 1 : 0);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every cell holds the same three children in a fixed order: image, play mark, delete
            // button. onBindViewHolder reads them back by that index.
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(mItemWidth, mItemWidth));
            // With 300 px cells, the padding is 15 px and the delete button is 60 px square.
            int padding = mItemWidth / 20;
            layout.setPadding(padding, padding, padding, padding);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(image, new FrameLayout.LayoutParams(-1, -1));
            TextView play = new TextView(parent.getContext());
            play.setText("▶");
            play.setTextColor(Color.WHITE);
            layout.addView(play, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            TextView delete = new TextView(parent.getContext());
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(0x99000000);
            delete.setGravity(Gravity.CENTER);
            layout.addView(delete, new FrameLayout.LayoutParams(mItemWidth / 5, mItemWidth / 5, Gravity.TOP | Gravity.END));
            return new MainViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            FrameLayout layout = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) layout.getChildAt(0);
            View play = layout.getChildAt(1);
            View delete = layout.getChildAt(2);
            // The add cell sits at position 0 when shown first, otherwise right after the last
            // item.
            int addPosition = isShowAddFirst ? 0 : mList.size();
            if (isShowAdd() && position == addPosition) {
                image.setImageResource(mAddRes);
                play.setVisibility(GONE);
                delete.setVisibility(GONE);
                // The add cell opens the gallery in video or image mode according to isVod, not
                // according to what has already been chosen.
                layout.setOnClickListener(v -> photoClick(mContext, mFragment, isVod));
                return;
            }
            // Positions shift by one only when the add cell is shown first. With three items,
            // positions 1 to 3 map to indexes 0 to 2.
            final int index = isShowAdd() && isShowAddFirst ? position - 1 : position;
            final PhotoListBean bean = mList.get(index);
            Glide.with(image).load(bean.getPhotoPath()).into(image);
            play.setVisibility(bean.isVideo() && isShowVodTip ? VISIBLE : GONE);
            delete.setVisibility(isOnlyShow ? GONE : VISIBLE);
            delete.setOnClickListener(v -> removeItem(index));
            layout.setOnClickListener(v -> {
                if (bean.isVideo()) {
                    if (mClickListener != null) {
                        // A video item passes its photo path as the cover, plus its video path, or
                        // the photo path when there is no video path. With no listener set, the
                        // click does nothing.
                        mClickListener.clickOpenVideoAct(bean.getPhotoPath(), bean.getVideoPath() != null ? bean.getVideoPath() : bean.getPhotoPath());
                    }
                    return;
                }
                // The preview lists only non-video items. indexOf picks the first equal path, so
                // the preview starts at the first occurrence of that path.
                List<String> urls = new ArrayList<>();
                for (PhotoListBean item : mList) {
                    if (!item.isVideo()) {
                        urls.add(item.getPhotoPath());
                    }
                }
                PreviewImageUtil.startPreviewImageActivity(mContext, urls, urls.indexOf(bean.getPhotoPath()));
            });
        }
    }

    /**
     * Implemented by the host to open a video: photo is the cover path and url is the video path.
     */
    public interface ClickListener {
        void clickOpenVideoAct(String photo, String url);
    }
}

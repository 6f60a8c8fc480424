package jalrozo.hzy.app.faxian

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURLRound
import jalrozo.hzy.app.R
import jalrozo.hzy.app.video.VideoPlayFragmentActivity

/**
 * Every item shares outInfo's imgWidth and imgHeight, so all tiles in one post get the same size.
 */
class MainPhotoAdapter(
    private val photoPaths: ArrayList<String>,
    private val outInfo: DataInfoBean,
    private val radius: Int,
    private val fragment: DongtaiListFragment
) : BaseRecyclerAdapter<String>(R.layout.faxian_item_dongtai_photo, photoPaths) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val view = holder.itemView
            val photoPathInfo = photoPaths[position]
            LogUtil.show(
                "initView list.size:" + photoPaths.size +
                        "   outInfo.imgWidth:" + outInfo.imgWidth +
                        "  outInfo.imgHeight:" + outInfo.imgHeight + "  "
                , "photoPathCallback"
            )
            viewSetLayoutParamsWh(
                view.findViewById<FrameLayout>(R.id.image_root_layout),
                outInfo.imgWidth, outInfo.imgHeight
            )
            val imageView: ImageView = view.findViewById(R.id.image)
            // Video entries load the thumbnail derived from the path, not the path itself.
            val picPath = if (outInfo.isVideo == 0) photoPathInfo
            else photoPathInfo + getOssVodThumb()
            setImageURLRound(
                imageView, picPath, radius,
                true, 0, 0, 0, null, false
            )
            // INVISIBLE rather than GONE keeps the play marker's space in the layout.
            if (outInfo.isVideo == 0) {
                view.findViewById<ImageView>(R.id.vod_tip_img).visibility = View.INVISIBLE
            } else {
                view.findViewById<ImageView>(R.id.vod_tip_img).visibility = View.VISIBLE
            }
            view.findViewById<ImageView>(R.id.image).setOnClickListener {
                // Ignores rapid repeat taps.
                if (AppUtil.isFastClick()) return@setOnClickListener
                // A video with an empty url falls through to the image preview.
                if (outInfo.isVideo != 0 && !outInfo.url.isNullOrEmpty()) {
                    val listInfo = ArrayList<DataInfoBean>()
                    // Mutates the shared outInfo. url is cut to its first real entry, so later
                    // taps parse that single entry.
                    outInfo.photo = photoPathInfo + getOssVodThumb()
                    val photoRealList = AppUtil.getPhotoRealList(outInfo.url)
                    if (photoRealList.isNotEmpty()) {
                        outInfo.url = photoRealList[0]
                    }
                    listInfo.add(outInfo)
                    val vodEvent = VideoPlayFragmentActivity.VodRequestParamsEvent()
                    vodEvent.setListInfo(listInfo)
                    vodEvent.setLocalVod(true)
                    // The player gets a single-item list with this post. The -1 index is passed as
                    // is.
                    VideoPlayFragmentActivity.newInstance(fragment.mContext, -1, vodEvent)
                } else {
                    val picList = photoPaths.mapTo(arrayListOf()) {
                        getImageInfo(fragment.mContext, it, view.findViewById(R.id.image))
                    }
                    // Previews all photos of the post, opening at the tapped position.
                    startPreviewImageActivity(fragment.mContext, picList, position)
                }
            }
        }
    }
}

/*
 * Binds one post's media URLs into cells whose size and video flag all come from the one outInfo
 * object. Each cell loads a rounded image, with the OSS video thumbnail suffix appended for video
 * posts, and shows the play marker only then. Tapping a video post with a non-empty url writes the
 * clicked thumbnail and the first real video URL back into outInfo, then opens the player with
 * that single entry. Otherwise every URL is turned into a preview entry and the image viewer opens
 * at the tapped position.
 */
package jalrozo.hzy.app.faxian

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.util.viewSetLayoutParamsWh

import jalrozo.hzy.app.R
import jalrozo.hzy.app.video.VideoPlayFragmentActivity

/**
 * All items share outInfo, so every cell gets the same size and the same video flag.
 * 动态列表和动态详情共用；mContext 用于打开预览或播放
 */
class MainPhotoAdapter(_list: ArrayList<String>, _outInfo: DataInfoBean, _radius: Int, _mContext: BaseActivity) : BaseRecyclerAdapter<String>(R.layout.faxian_item_dongtai_photo, _list) {

    var list = _list
    var outInfo = _outInfo
    var radius = _radius
    var mContext = _mContext

    /**
     * Lets the list fragment build the adapter by passing its own mContext.
     */
    constructor(list: ArrayList<String>, outInfo: DataInfoBean, radius: Int, fragment: DongtaiListFragment) : this(list, outInfo, radius, fragment.mContext)

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        holder.let {
            if (holder is MainViewHolder) {
                val itemView = holder.itemView
                val url: String = list[position]

                LogUtil.show("initView list.size:" + list.size + "   outInfo.imgWidth:" + outInfo.imgWidth + "  outInfo.imgHeight:" + outInfo.imgHeight + "  ", "photoPathCallback")
                // 设置图片容器宽高
                val frameRoot = itemView.findViewById<FrameLayout>(R.id.image_root_layout)
                // Cell size is read from outInfo at bind time, so a later change to imgWidth shows
                // up only after the adapter rebinds.
                viewSetLayoutParamsWh(frameRoot, outInfo.imgWidth, outInfo.imgHeight);
                val image = itemView.findViewById<ImageView>(R.id.image)

                image.setImageURLRound(if (outInfo.isVideo != 0) {
                    url + getOssVodThumb()
                } else {
                    url
                }, radius, true)
                // INVISIBLE rather than GONE keeps the marker's layout slot in image posts.
                if (outInfo.isVideo == 0) {
                    itemView.findViewById<ImageView>(R.id.vod_tip_img).visibility = View.INVISIBLE
                } else {
                    itemView.findViewById<ImageView>(R.id.vod_tip_img).visibility = View.VISIBLE
                }
                image.setOnClickListener {
                    // Repeated taps inside AppUtil's fast-click window are dropped, so one tap
                    // opens only one player or preview.
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    if (outInfo.isVideo != 0 && !outInfo.url.isNullOrEmpty()) {
                        val infoList = ArrayList<DataInfoBean>()
                        // These writes change the shared outInfo itself, so every cell and any
                        // other holder of it sees the new photo and url.
                        outInfo.photo = url + getOssVodThumb()
                        val photoRealList : List<String> = AppUtil.getPhotoRealList(outInfo.url)
                        if (photoRealList.isNotEmpty()){
                            outInfo.url = photoRealList[0]
                        }
                        infoList.add(outInfo)
                        val vodRequestParamsEvent = VideoPlayFragmentActivity.VodRequestParamsEvent()
                        vodRequestParamsEvent.listInfo = infoList
                        vodRequestParamsEvent.isLocalVod = true
                        // The player receives a one-item list built from outInfo, with isLocalVod
                        // set and -1 passed as the second argument.
                        VideoPlayFragmentActivity.newInstance(mContext, -1, vodRequestParamsEvent)
                    } else {
                        // 启动图片预览，从点击的位置开始
                        val picList = list.mapTo(arrayListOf()) {
                            getImageInfo(mContext, it, image)
                        }
                        startPreviewImageActivity(mContext, picList, position)
                    }
                }
            }
        }
    }
}

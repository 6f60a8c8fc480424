/*
 * Shows the current user's guild signing record and its review state, loaded from one request. The
 * launcher passes an objectId extra, which onCreate copies into a field before the base activity
 * starts. initView sets up the header and starts the load. requestData is also used by retry and
 * sends a successful payload to initViewData, which fills in the guild details and chooses the
 * review text, colour and icon from memberStatus. Only the rejected state shows a button that
 * opens ZhuboRenzhengInfoActivity and closes this screen.
 */
package jalrozo.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity

class WodeqianyueInfoActivity : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: Context, objectId: Int) {
            // The id goes in as an Int extra under the key objectId, and onCreate reads it back
            // under that key.
            mContext.startActivity(
                Intent(mContext, WodeqianyueInfoActivity::class.java).putExtra("objectId", objectId)
            )
        }
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    private var objectId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra is read before super.onCreate, so the field is already set if the base class
        // runs setup during onCreate; if the extra is missing, the current value 0 is kept.
        objectId = intent.getIntExtra("objectId", objectId)
        super.onCreate(savedInstanceState)

    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_wodeqianyue
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext!!,
            findViewById<LayoutHeader>(R.id.layout_header),
            true,
            true
        )

        findViewById<LayoutHeader>(R.id.layout_header).setTitle("我的签约")

        initData()
    }

    override fun onResume() {
        super.onResume()

    }

    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {

        // The signing info is requested for the current user; the request itself takes no
        // arguments.
        val api = BaseRequestUtil.getHttpApi().gonghuiInfoMine()

        BaseRequestUtil.requestApiEntity(
            api,
            mContext!!,
            this,
            object : HttpObserver<DataInfoBean>(mContext!!) {

                override fun next(t: BaseResponse<DataInfoBean>) {
                    // The shared success handler runs before the views are filled; a null payload
                    // skips filling.
                    BaseRequestUtil.nextInfoCommon(mContext, this@WodeqianyueInfoActivity, null)

                    val data = t.data
                    if (data != null) {
                        initViewData(data)
                    }
                }

                override fun error(errorInfo: String?) {
                    // On failure the shared error handler takes over, and retry can repeat the
                    // same request.
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@WodeqianyueInfoActivity,
                        errorInfo,
                        null
                    )
                }
            }
        )

    }

    /**
     * 数据填充到view
     */
    private fun initViewData(info: DataInfoBean) {
        // Eight density-independent pixels are converted to pixels, so the corner rounding looks
        // the same on every screen density.
        val radius = AppUtil.dp2px(8f)

        findViewById<CircleImageView>(R.id.image_view).setImageURLRound(
            info.headIcon,
            radius
        )
        findViewById<TextViewApp>(R.id.name_text).text = info.guildName
        // The ID and member labels put the raw guildNumber and memberNumber values straight after
        // their prefixes.
        findViewById<TextViewApp>(R.id.id_tip_text).text =
            "ID：${info.guildNumber}"
        findViewById<TextViewApp>(R.id.chengyuan_tip_text).text =
            "成员:${info.memberNumber}"
        findViewById<TextViewApp>(R.id.chakanhetong_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener

        }

        //默认先隐藏，需要重新签约
        findViewById<TextViewApp>(R.id.chongxinqianyue_text).visibility = View.GONE

        // Status 0 means pending and 1 means approved. Every other value, such as 2 or -1, goes to
        // the rejected branch with red text.
        if (info.memberStatus == 0) {
            //待审核
            findViewById<TextViewApp>(R.id.shenhejieguo_tip_text).text = "已提交，等待审核中"
            findViewById<TextViewApp>(R.id.shenhejieguo_tip_text).setTextColor(
                resources.getColor(R.color.gray_3)
            )
            findViewById<ImageView>(R.id.shenhe_tip_img).setImageResource(R.drawable.hetong_shenhezhong)

        } else if (info.memberStatus == 1) {
            //已通过
            findViewById<TextViewApp>(R.id.shenhejieguo_tip_text).text = "恭喜您，公会签约已审核通过"
            // Approved uses the same grey as pending; only the text and icon tell the two states
            // apart.
            findViewById<TextViewApp>(R.id.shenhejieguo_tip_text).setTextColor(
                resources.getColor(R.color.gray_3)
            )
            findViewById<ImageView>(R.id.shenhe_tip_img).setImageResource(R.drawable.hetong_yitongguo)

        } else {
            //已驳回
            findViewById<TextViewApp>(R.id.shenhejieguo_tip_text).text = "很抱歉，公会签约审核未通过"
            findViewById<TextViewApp>(R.id.shenhejieguo_tip_text).setTextColor(
                resources.getColor(R.color.color_f210_red)
            )
            findViewById<ImageView>(R.id.shenhe_tip_img).setImageResource(R.drawable.hetong_weitongguo)

            //展示重新签约
            findViewById<TextViewApp>(R.id.chongxinqianyue_text).visibility = View.VISIBLE
            // The re-sign listener is attached only when the status is rejected.
            findViewById<TextViewApp>(R.id.chongxinqianyue_text).setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener

                // Opens ZhuboRenzhengInfoActivity and then closes this screen, so going back does
                // not return to the rejected record.
                ZhuboRenzhengInfoActivity.newInstance(mContext!!)
                finish()

            }
        }
    }


}

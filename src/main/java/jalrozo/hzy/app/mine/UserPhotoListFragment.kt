/*
 * Shows a user's photo album and, when opened from the personal centre, lets the owner pick new
 * photos and save the album. newInstance stores entryType, userId and isDelayLoad. entryType
 * decides in initView whether the header and confirm button appear and which flags the
 * LayoutPhotoSelect widget receives. isDelayLoad decides whether the root is built at once or
 * waits until the page is visible. initData loads the user info and fills the widget from
 * photoAlbum. Picked images return through onActivityResult under request code 188, and a
 * PhotoSelectEvent with this fragment's hash code and code 188 triggers requestUpdateData, which
 * saves the album, posts UpdateUserInfoEvent and finishes the host activity.
 */
package jalrozo.hzy.app.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.luck.picture.lib.PictureSelector

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import jalrozo.hzy.app.R

class UserPhotoListFragment : BaseFragment() {

    companion object {
        /**
         * The owner's own album: white background, visible header and confirm button.
         */
        const val ENTRY_TYPE_MINE = 0 //入口类型(个人中心)

        /**
         * Another user's album: gray background, no header or confirm button, and an empty album
         * shows a no-photos view.
         */
        const val ENTRY_TYPE_USER_INFO = 1 //入口类型(好友主页显示)

        /**
         * With isDelayLoad false, onCreateView builds the root even when the fragment is not
         * visible.
         */
        fun newInstance(entryType: Int, userId: Int, isDelayLoad: Boolean = true): UserPhotoListFragment {
            val fragment = UserPhotoListFragment()

            val bundle = Bundle()
            bundle.putInt("userId", userId)
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isDelayLoad", isDelayLoad)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }

    private var entryType = 0 //入口类型
    private fun isFromMine(): Boolean {
        return entryType == ENTRY_TYPE_MINE
    }

    private fun isFromUserInfo(): Boolean {
        return entryType == ENTRY_TYPE_USER_INFO
    }

    private var userId = 0 //对象id

    private var isDelayLoad = true //是否延时加载

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            // With no bundle the initial values stay: delayed loading, the ENTRY_TYPE_MINE entry
            // and user id 0. With a bundle that lacks the flag, getBoolean gives false.
            isDelayLoad = bundle.getBoolean("isDelayLoad")

            entryType = bundle.getInt("entryType")
            userId = bundle.getInt("userId")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_user_photo_list
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // With delayed loading the root is built here only if the fragment is visible now.
        // Otherwise setUserVisibleHint builds it later.
        if (isDelayLoad) {
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }

        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Returns early until the view exists. It checks isUserVisible() rather than the
        // isVisibleToUser argument, and the root is built only if it is not already built.
        if (!isInitView()) return

        if (isUserVisible()) {
            if (isInitRoot()) {
            } else {
                initRootLayout()
            }
        }
    }

    override fun initView(mView: View) {
        // The 188 passed here is the request code that onActivityResult and eventInfo match.
        // isFromUserInfo() and isFromMine() are passed as two of the flags, so the widget is set
        // up differently for each entry type.
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).initData(mContext, Int.MAX_VALUE, 188,
                null, AppUtil.getDisplayW(), 3, R.drawable.fabu_img, this, false, false, isFromUserInfo(), false,
                false, false, isFromMine())

        if (isFromMine()) {
            mView.findViewById<LinearLayout>(R.id.root_layout_parent).setBackgroundColor(mView.resources.getColor(R.color.white))
            mView.findViewById<View>(R.id.view_temp_bot).visibility = View.GONE
            mView.findViewById<LayoutHeader>(R.id.layout_header).visibility = View.VISIBLE
            mView.findViewById<LayoutHeader>(R.id.layout_header).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
            mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("我的相册")
            mView.findViewById<TextViewApp>(R.id.confirm_text).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
                // Ignores repeated fast taps so the upload is not started twice.
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Only the ENTRY_TYPE_MINE layout gets this button and listener.
                mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(mContext, this)
            }
        } else {
            mView.findViewById<LinearLayout>(R.id.root_layout_parent).setBackgroundColor(mView.resources.getColor(R.color.gray_f8))
            mView.findViewById<View>(R.id.view_temp_bot).visibility = View.VISIBLE
            mView.findViewById<LayoutHeader>(R.id.layout_header).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.confirm_text).visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        // Matching the eventType against this instance's hashCode string drops events meant for
        // other fragments. The request code check drops other pickers' events. The handler runs on
        // the main thread because of ThreadMode.MAIN.
        if (event.eventType == this.hashCode().toString()) {
            if (event.requestCode == 188) {
                requestUpdateData()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result with data under code 188 is handled; a cancelled pick changes
        // nothing.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    188 -> {
                        val list = PictureSelector.obtainMultipleResult(data)
                        val tempList = ArrayList<PhotoListBean>()
                        list.forEach {
                            val photo = PhotoListBean()
                            // Cropped images use cutPath and the rest use path. For example,
                            // picking two images with one cropped gives one cutPath entry and one
                            // path entry.
                            photo.photoPath = if (it.isCut) {
                                it.cutPath
                            } else {
                                it.path
                            }
                            tempList.add(photo)
                        }

                        // The picked photos go to the widget here. Saving them to the server
                        // happens later, through eventInfo and requestUpdateData.
                        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext, tempList, null, false, this)
                    }
                }
            }
        }
    }

    private fun requestUpdateData() {
        // The body carries only photoAlbum, built by AppUtil.getPhotoRealList from the widget's
        // current photos.
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.UpdateUserInfo()
        body.photoAlbum = AppUtil.getPhotoRealList(mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).getPhoto())
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.updateUserInfoPhoto(body),
                mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                // On success this shows the server message, posts UpdateUserInfoEvent so
                // subscribers can react to the change, then finishes the host activity.
                BaseRequestUtil.nextInfoCommon(mContext, this@UserPhotoListFragment, null, 1)

                (mContext as Activity).showToastCenterText(t.msg)

                EventBusUtil.post(UpdateUserInfoEvent())

                mContext.finish()
            }

            override fun error(errorInfo: String?) {
                // On failure the activity stays open with the current selection still in the
                // widget.
                BaseRequestUtil.errorInfoCommon(mContext, this@UserPhotoListFragment, errorInfo, null, 1)
            }
        })
    }

    //标识首次显示(解决onResume()lifecycle的第一次)
    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        // The first resume after the root is built only clears isFirstResume; later resumes have
        // nothing further to do.
        if (isFirstResume) {
            isFirstResume = false
            return
        }
    }

    override fun initData() {

        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            // pageNum is reset but not sent with this request.
            pageNum = 1
        }
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.userInfo(userId),
                mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@UserPhotoListFragment, null)

                t.data?.let {
                    initViewData(it)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@UserPhotoListFragment, errorInfo, null)
            }
        })
    }

    private fun initViewData(info: PersonInfoBean) {
        // Each string in photoAlbum is wrapped in a PhotoListBean as its photoPath.
        val tempList = ArrayList<PhotoListBean>()
        info.photoAlbum.forEach {
            val photo = PhotoListBean()
            photo.photoPath = it
            tempList.add(photo)
        }

        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext, tempList, null, false, this)

        // Only the ENTRY_TYPE_USER_INFO page shows the "暂无照片" empty view when the album has no
        // photos.
        if (isFromUserInfo()) {
            if (tempList.isEmpty()) {
                showEmptyNoDataView("暂无照片")
            }
        }
    }


}

/*
 * Drives a screen for adding, editing or deleting a delivery address. newInstance hands an
 * existing address over as a sticky event and starts the screen with an id, and initView fills the
 * form from it when present. The region fields (province, city, county, coordinates) are shared by
 * three writers: the stored address, the province/city/district picker in showChoose, and map
 * search results from SearchAddressEvent. Submitting validates the form, then sends an update when
 * addressId is nonzero or a create otherwise. Successful save or delete posts a list refresh and
 * closes the screen.
 */
package jalrozo.hzy.app.good.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import hyz.app.gaodemaplibrary.OptionData

import hzy.app.networklibrary.basbean.AddressListBean
import hzy.app.networklibrary.basbean.Area
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.getDistrictLocation
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.pickerview.PickerDialogUtil

import kotlinx.android.synthetic.main.good_activity_address_update.*

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.common.AppTipDialogFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddressUpdateActivity : AppBaseActivity() {

    /**
     * Zero means a new address. Any other value is sent as taskAddressId for update and delete.
     */
    private var addressId = 0
    private var info: AddressListBean? = null
    /**
     * Set from addressId != 0 at launch. It only picks the title and whether the delete action is
     * shown; the request type is chosen from addressId.
     */
    private var isUpdate = false
    private var lat = 0.0
    private var lng = 0.0
    /**
     * Picker positions of province, city and district, used as the picker's initial selection.
     * They come from the background search in initAddressOption or from the last confirmed pick.
     */
    private var option1 = 0
    private var option2 = 0
    private var option3 = 0
    private var mapName = ""
    private var city = ""
    private var province = ""
    private var county = ""
    /**
     * Ids of the picked areas, taken from the same list entries as the positions.
     */
    private var option1Id = ""
    private var option2Id = ""
    private var option3Id = ""

    /**
     * Sticky, so the address posted in newInstance before this activity exists is still delivered
     * once it subscribes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AddressInfoEvent) {
        this.info = event.info
    }

    class AddressInfoEvent {
        var info: AddressListBean? = null
    }

    override fun onStart() {
        super.onStart()
        // Removes every sticky event, so an address posted for this launch is not redelivered to a
        // later launch that passes null info.
        EventBusUtil.removeAllSticky()
    }
    companion object {
        fun newInstance(mContext: Context, addressId: Int, info: AddressListBean?) {
            // Nothing is posted for a null address, so the form starts empty.
            info?.let {
                val event = AddressInfoEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }
            val intent = Intent(mContext, AddressUpdateActivity::class.java)
                    .putExtra("isUpdate", addressId != 0)
                    .putExtra("addressId", addressId)
            mContext.startActivity(intent)
        }
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras are read before super.onCreate, so the fields hold the launch values before
        // the base class setup runs.
        isUpdate = intent.getBooleanExtra("isUpdate", isUpdate)
        addressId = intent.getIntExtra("addressId", addressId)
        super.onCreate(savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        // Only results whose eventType equals this context's hash code as a string are applied;
        // events tagged with any other string are ignored.
        if (event.eventType == mContext.hashCode().toString()) {
            mapName = event.addressName
            lat = event.latitude
            lng = event.longitude
            province = event.addressProvince
            city = event.addressCity
            county = event.addressArea
            // Shows the place name instead of the joined region. The picker positions and ids are
            // left as they were.
            map_quyu_text_address.text = mapName
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, layout_header, true, true)
        // Presets the picker to the device's current district; an empty district leaves all
        // positions at 0.
        initAddressOption(getDistrictLocation(mContext))
        layout_header.setTitle(if (isUpdate) "修改收货地址" else "添加收货地址")
        tijiao_text.text = "完成"
        layout_header.fabiaoText.visibility = if (isUpdate) View.VISIBLE else View.GONE
        layout_header.fabiaoText.setTextColor(resources.getColor(R.color.red_ff4457))
        layout_header.fabiaoText.text = "删除"
        layout_header.fabiaoText.setOnClickListener {
            // Repeated quick taps are dropped so only one confirmation dialog opens.
            if (AppUtil.isFastClick())
                return@setOnClickListener

            val dialog = AppTipDialogFragment.newInstance("确定删除地址吗？")
            dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    requestDeleteAddress()
                }
            }
            dialog.show(supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
        moren_tip_layout.setOnClickListener {
            // The toggled selection state is the default flag, sent as "1" or "0" on submit.
            moren_tip_layout.isSelected = !moren_tip_layout.isSelected
        }
        tijiao_text.setOnClickListener {
            if (AppUtil.isFastClick())
                return@setOnClickListener


            // Fields are checked in form order. The first empty one shows its own hint as a toast
            // and stops the submit.
            if (name_edit_address.text.toString().isEmpty()) {
                showToast(name_edit_address.hint.toString())
                return@setOnClickListener
            }
            if (phone_edit_address.text.toString().isEmpty()) {
                showToast(phone_edit_address.hint.toString())
                return@setOnClickListener
            }
            if (map_quyu_text_address.text.toString().isEmpty()) {
                showToast(map_quyu_text_address.hint.toString())
                return@setOnClickListener
            }
            if (xiangxidizhi_edit_address.text.toString().isEmpty()) {
                showToast(xiangxidizhi_edit_address.hint.toString())
                return@setOnClickListener
            }
            requestCreateUpdateAddress()
        }
        AppUtil.setLengthInputFilter(phone_edit_address, 11)


        // Prefills from the handed-over address: null text becomes empty and each cursor is placed
        // at the end of its text.
        info?.let {
            province = it.province ?: ""
            city = it.city ?: ""
            county = it.area ?: ""
            lat = it.lat
            lng = it.lon
            // The region text is the three names joined with no separator, matching what the
            // picker writes.
            map_quyu_text_address.text = province + city + county
            xiangxidizhi_edit_address.setText(it.address ?: "")
            xiangxidizhi_edit_address.setSelection(it.address?.length ?: 0)
            name_edit_address.setText(it.linkman ?: "")
            name_edit_address.setSelection(it.linkman?.length ?: 0)
            phone_edit_address.setText(it.mobile ?: "")
            phone_edit_address.setSelection(it.mobile?.length ?: 0)
            // Any nonzero isDefault marks the address as default.
            moren_tip_layout.isSelected = it.isDefault != 0
        }

        map_quyu_text_address.setOnClickListener {
            if (AppUtil.isFastClick())
                return@setOnClickListener

            showChoose(map_quyu_text_address)
        }
        initData()
    }

    /**
     * Deletes the address with taskAddressId. On success it posts a list refresh, shows the server
     * message and closes; on error the common handler runs and the screen stays open.
     */
    fun requestDeleteAddress() {
        mContext.showDialogLoading(true)
        val addressInfo = BaseRequestBody.AddressInfo()
        addressInfo.taskAddressId = addressId.toString()
        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().deleteAddress(addressInfo), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@AddressUpdateActivity, null, 1)
                EventBusUtil.post(AddressListFragment.RefreshAddressList())
                mContext.showToastCenterText(t.msg)
                finish()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@AddressUpdateActivity, errorInfo, null, 1)
            }
        })
    }

    private fun requestCreateUpdateAddress() {
        mContext.showDialogLoading(true)
        // A nonzero addressId sends an update carrying taskAddressId. Otherwise it sends a create
        // with the same region, contact and default fields.
        if (addressId != 0) {
            val addressInfo = BaseRequestBody.AddressInfo()
            addressInfo.taskAddressId = addressId.toString()
            addressInfo.province = province
            addressInfo.city = city
            addressInfo.area = county
            addressInfo.consignee = name_edit_address.text.toString()
            addressInfo.phone = phone_edit_address.text.toString()
            addressInfo.detailsAddress = xiangxidizhi_edit_address.text.toString()
            addressInfo.isDefault = if (moren_tip_layout.isSelected) "1" else "0"
            BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().updateAddress(addressInfo), mContext, this, object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@AddressUpdateActivity, null, 1)
                    EventBusUtil.post(AddressListFragment.RefreshAddressList())
                    mContext.showToastCenterText(t.msg)
                    finish()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@AddressUpdateActivity, errorInfo, null, 1)
                }
            })
        } else {
            val addressInfo = BaseRequestBody.AddressInfo()
            addressInfo.province = province
            addressInfo.city = city
            addressInfo.area = county
            addressInfo.consignee = name_edit_address.text.toString()
            addressInfo.phone = phone_edit_address.text.toString()
            addressInfo.detailsAddress = xiangxidizhi_edit_address.text.toString()
            addressInfo.isDefault = if (moren_tip_layout.isSelected) "1" else "0"
            BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().addAddress(addressInfo), mContext, this, object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@AddressUpdateActivity, null, 1)
                    EventBusUtil.post(AddressListFragment.RefreshAddressList())
                    mContext.showToastCenterText(t.msg)
                    finish()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@AddressUpdateActivity, errorInfo, null, 1)
                }
            })
        }
    }


    /**
     * Searches the loaded area tree for a district named area and stores its three positions and
     * ids.
     */
    private fun initAddressOption(area: String) {
        if (area.isNotEmpty()) {
            OptionData.getAreaList(mContext)

            // Find the picker positions and ids of the given district in the background
            ExecutorObj.newExecutorService().execute {
                // The search runs on an executor thread, so the option fields may still hold 0 if
                // the picker opens before it finishes.
                val size = OptionData.areaList1.size
                var isFind = false
                for (i in 0 until size) {
                    // A break leaves only its own loop, so the isFind flag stops the outer two
                    // loops after a match.
                    if (isFind) break
                    val areaOption1 = OptionData.areaList1[i] as Area
                    val size1 = areaOption1.child.size
                    for (i1 in 0 until size1) {
                        if (isFind) break
                        val areaOption2 = areaOption1.child[i1] as Area
                        val size2 = areaOption2.child.size
                        for (i2 in 0 until size2) {
                            val areaOption3 = areaOption2.child[i2] as Area
                            // The first district with a matching name wins. A match at province 2,
                            // city 0, district 5 gives option1 = 2, option2 = 0, option3 = 5.
                            if (areaOption3.name == area) {
                                option1 = i
                                option1Id = areaOption1.id
                                option2 = i1
                                option2Id = areaOption2.id
                                option3 = i2
                                option3Id = areaOption3.id
                                isFind = true
                                break
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Hides the keyboard and opens the picker at the stored positions. On confirm, names and ids
     * are read from the three parallel lists at the chosen indices, and the joined names are
     * written to textView.
     */
    private fun showChoose(textView: TextView) {
        AppUtil.hideInput(this)
        OptionData.getAreaList(mContext)
        PickerDialogUtil.initCityPickView(mContext, option1, option2, option3, OptionData.areaList1, OptionData.areaList2, OptionData.areaList3, { options1, options2, option3, b, it ->
            province = OptionData.areaList1[options1]!!.name
            city = OptionData.areaList2[options1]!![options2]!!.name
            county = OptionData.areaList3[options1]!![options2]!![option3]!!.name
            val area = province + city + county
            option1Id = OptionData.areaList1[options1]!!.id
            option2Id = OptionData.areaList2[options1]!![options2]!!.id
            option3Id = OptionData.areaList3[options1]!![options2]!![option3]!!.id
            textView.text = area
            option1 = options1
            option2 = options2
            // The lambda parameter option3 shadows the field, so the field has to be written
            // through this@AddressUpdateActivity.
            this@AddressUpdateActivity.option3 = option3
        }, "选择省市区", R.color.black).show()
    }
    private fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.good_activity_address_update
    }

}

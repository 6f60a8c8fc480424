/*
 * Runs a search screen: the user types or picks a keyword, the keyword is saved as history in the
 * local LitePal database, and the same keyword goes to every result fragment in mList, which then
 * reload. The launch extra showType decides which fragments fill the ViewPager and whether tabs,
 * the history panel or a filter row show. The extra type keeps the history rows of different entry
 * points apart. The search buttons, the IME search key, history chips, hot chips and the finish
 * button all lead into insertHistory, which saves the keyword, reloads history through
 * getHistoryData and swaps the history panel for the results pager. Picker dialogs keep each
 * filter choice as both the shown text and the picker index, so reopening a picker starts at the
 * last choice.
 */
package jalrozo.hzy.app.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult

import hyz.app.gaodemaplibrary.OptionData

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.Area
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.SearchInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.db.HistoryLitePal
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.ImageViewApp
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import hzy.app.pickerview.PickerDialogUtil

import jalrozo.hzy.app.R
import jalrozo.hzy.app.base.AppBaseActivity
import jalrozo.hzy.app.base.TempFragment
import jalrozo.hzy.app.chatroom.ChatRoomListFragment
import jalrozo.hzy.app.custom.ChatFragmentCustom
import jalrozo.hzy.app.faxian.DongtaiListFragment
import jalrozo.hzy.app.faxian.GengduoHuatiListFragment
import jalrozo.hzy.app.faxian.ShaixuanInfoDialogFragment
import jalrozo.hzy.app.mine.GuanzhuFensiListFragment
import jalrozo.hzy.app.renmai.RenmaiListFragment
import jalrozo.hzy.app.util.ModuleUtil

import org.litepal.LitePal

// 搜索
class SearchActivity : AppBaseActivity() {
  // 历史
  private var mAdapterHistory: BaseRecyclerAdapter<HistoryLitePal>? = null
  // 热门
  private var mAdapterHot: BaseRecyclerAdapter<KindInfoBean>? = null

  /**
   * Current filter choice for person search. It seeds ShaixuanInfoDialogFragment when the filter
   * icon is tapped and is read back through the requestGet* methods, each of which returns null
   * for an empty field.
   */
  internal var selectShaixuanInfo: KindInfoBean? = null
  /**
   * Set from the launch intent and read only by initViewpager, where it picks one of the
   * SHOW_TYPE_* page layouts. Any other value falls through to a single TempFragment page.
   */
  private var showType: Int = 0
  /**
   * Tag written on every history row and used in every history query, so each entry point keeps
   * its own list. newInstance defaults it to 1.
   */
  internal var type: Int = 0
  /**
   * Hint shown in the search box; an intent without the extra leaves it empty.
   */
  private var searchHint: String = ""
  
  // history/hot/shaixuan
  private val mListHistory = ArrayList<HistoryLitePal>()
  /**
   * Filter items drawn as chips by initShaixuanData; an empty list draws a single 全部 chip instead.
   */
  internal val mListShaixuan = ArrayList<KindInfoBean>()
  private val mListHot = ArrayList<KindInfoBean>()
  /**
   * Result fragments for the pager, rebuilt by initViewpager. insertHistory passes each keyword to
   * every entry here, whether or not its page is visible.
   */
  private val mList = ArrayList<BaseFragment>()
  private lateinit var mAdapter: FragmentAdapter
  
  override fun getEmptyLayout(): View {
    return findViewById<FrameLayout>(R.id.root_layout)
  }

  companion object {
    const val MAX_NUM = 10
    /**
     * These values are read only by the when branch in initViewpager.
     */
    const val SHOW_TYPE_ALL = 0
    const val SHOW_TYPE_SEARCH_PERSON_MAIN_SHAIXUAN = 1 // 人脉 筛选
    const val SHOW_TYPE_SEARCH_CHAT_LIST = 2 // 聊天 搜索
    const val SHOW_TYPE_SEARCH_PERSON_RENWU = 3 // 人物 搜索
    const val SHOW_TYPE_SEARCH_ROOM_LIST = 4 // 房间 搜索

    /**
     * Starts the activity with the three extras that onCreate reads back under the same keys. With
     * the defaults, a call passes type 1 and the hint 搜索.
     */
    fun newInstance(mContext: Context, showType: Int, type: Int = 1, searchHint: String = "搜索") {
      mContext.startActivity(Intent(mContext, SearchActivity::class.java).putExtra("searchHint", searchHint).putExtra("type", type).putExtra("showType", showType))
    }
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The extras are read before super.onCreate, so the fields already hold the intent values if
    // the base class builds the views during that call. A missing int extra keeps the field's
    // current value of 0.
    type = intent.getIntExtra("type", type)
    showType = intent.getIntExtra("showType", showType)
    searchHint = intent.getStringExtra("searchHint") ?: ""
    super.onCreate(savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
  }

  override fun getLayoutId(): Int {
    return R.layout.common_activity_search
  }

  /**
   * getHistoryData and initViewpager read the adapters and views set up here, so the two adapters
   * are created first and the history load and the pager build come last.
   */
  override fun initView() {
    // 导航栏
    AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.view_temp_search), true, true)
    
    // 历史
    mAdapterHistory = initMainHistoryRecyclerAdapter(findViewById(R.id.recycler_view_history), mListHistory)
    // 热门
    mAdapterHot = initMainHotRecyclerAdapter(findViewById(R.id.recycler_view_hot), mListHot)
    
    // 输入框 默认搜索语
    findViewById<EditTextApp>(R.id.search_edit).hint = searchHint
    // Input passes an emoji filter from AppUtil and is cut at 1000 characters.
    findViewById<EditTextApp>(R.id.search_edit).filters = arrayOf(AppUtil.getInputFilterEmoji(), InputFilter.LengthFilter(1000))
    // Like the search text, the finish button and the IME search key, this hides the keyboard and
    // hands the box text to insertHistory. The isFastClick check drops rapid repeat taps.
    findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      AppUtil.hideInput(mContext)
      insertHistory(findViewById<EditTextApp>(R.id.search_edit).text.toString())
    }

    // Start state: the history panel shows and the results pager is INVISIBLE, so it still keeps
    // its space in the layout. The cancel text starts hidden, and its listener switches back to
    // history without clearing the box or the results.
    findViewById<TextViewApp>(R.id.cancel_search_text).visibility = View.GONE
    findViewById<TextViewApp>(R.id.search_text).visibility = View.VISIBLE
    findViewById<NestedScrollView>(R.id.history_layout).visibility = View.VISIBLE
    findViewById<LinearLayout>(R.id.viewpager_layout).visibility = View.INVISIBLE
    findViewById<TextViewApp>(R.id.cancel_search_text).setOnClickListener {
      findViewById<NestedScrollView>(R.id.history_layout).visibility = View.VISIBLE
      findViewById<LinearLayout>(R.id.viewpager_layout).visibility = View.INVISIBLE
    }
    findViewById<TextViewApp>(R.id.search_text).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      AppUtil.hideInput(mContext)
      insertHistory(findViewById<EditTextApp>(R.id.search_edit).text.toString())
    }

    // Returning false leaves the touch unconsumed, so the EditText still handles focus and the
    // cursor normally after setRect has seen the event.
    findViewById<EditTextApp>(R.id.search_edit).setOnTouchListener { _, event ->
      setRect(findViewById<EditTextApp>(R.id.search_edit), event)
      false
    }

    // The filter tip block starts hidden. Reset clears the picker choices, and finish runs a
    // search with the current box text.
    findViewById<LinearLayout>(R.id.search_select_tip_layout).visibility = View.GONE
    initSelectViewClick()
    findViewById<TextViewApp>(R.id.chongzhi_select_text).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      resetSelectData()
    }
    findViewById<TextViewApp>(R.id.wancheng_select_text).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      AppUtil.hideInput(mContext)
      insertHistory(findViewById<EditTextApp>(R.id.search_edit).text.toString())
    }

    // 监听输入框值变化，显示或隐藏输入框右侧删除图标
    findViewById<EditTextApp>(R.id.search_edit).addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
      // Runs after every edit, including the setText calls made by history and hot chips.
      override fun afterTextChanged(s: Editable?) {
        this@SearchActivity.setDrawable(mContext, findViewById<EditTextApp>(R.id.search_edit), R.drawable.input_delete)
      }
    })
    // Only IME_ACTION_SEARCH starts a search, and no fast-click check applies here. Returning
    // false lets the keyboard's default action handling run as well.
    findViewById<EditTextApp>(R.id.search_edit).setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        AppUtil.hideInput(mContext)
        insertHistory(findViewById<EditTextApp>(R.id.search_edit).text.toString())
      }
      false
    }

    // 删除 history
    findViewById<ImageButton>(R.id.delete_history).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      // The actual deletion is left to DeleteHistoryDismissListener, which receives this activity
      // when the confirm dialog closes.
      AppTipDialogFragment.newInstance("是否删除历史搜索记录?").apply {
        setMOnDismissListener(DeleteHistoryDismissListener(this@SearchActivity))
        show(supportFragmentManager, AppTipDialogFragment::class.java.name)
      }
    }

    // 扫一扫
    findViewById<ImageButton>(R.id.saoyisao).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      // The camera permission is requested first, and ScanPermission receives this activity for
      // the follow-up step. The scan result comes back through onActivityResult.
      ModuleUtil.requestPermissions(mContext, ScanPermission(this), "扫描二维码，需要访问 \"摄像头权限\"", Manifest.permission.CAMERA)
    }

    // 获取热门词数据
    requestHotData()
    // 获取历史数据
    getHistoryData()

    // An empty listener makes the panel clickable, so taps on its blank areas are consumed there
    // instead of reaching the views underneath.
    findViewById<NestedScrollView>(R.id.history_layout).setOnClickListener {}

    initData()
  }

  private fun initData() {
    initViewpager()
  }

  override fun retry() {
    super.retry()
  }

  // 获取历史数据
  internal fun getHistoryData() {
    // Loads this type's history newest first and rebuilds both the RecyclerView data and the chip
    // row. The chips are removed and recreated on every call, so repeated calls never stack
    // duplicates. A null result leaves the current list and chips as they are.
    LitePal.where("type=?", type.toString()).order("time desc").findAsync(HistoryLitePal::class.java).listen { list->
      if (list != null) {
        mListHistory.clear()
        mListHistory.addAll(list)
        mAdapterHistory?.notifyDataSetChanged()
        // An empty list hides the history heading layout entirely.
        if (mListHistory.isEmpty()) {
          findViewById<LinearLayout>(R.id.search_history_tip_layout).visibility = View.GONE
        } else {
          findViewById<LinearLayout>(R.id.search_history_tip_layout).visibility = View.VISIBLE
          findViewById<AutoLineLayout>(R.id.auto_layout_history).removeAllViews()
          for (obj in mListHistory) {
            val layout = HistoryLayout(mContext)
            layout.isClickable = true
            val keyword = obj.keyword
            val tv = layout.findViewById<TextViewApp>(R.id.text_item)
            tv.text = keyword
            // Tapping a chip puts its keyword in the box, moves the cursor to the end and searches
            // again. Through saveOrUpdate this also refreshes the row's time, so the keyword moves
            // to the front on reload.
            layout.setOnClickListener {
              findViewById<EditTextApp>(R.id.search_edit).setText(keyword)
              findViewById<EditTextApp>(R.id.search_edit).setSelection(keyword.length)
              AppUtil.hideInput(mContext)
              insertHistory(keyword)
            }
            // A long press toggles the chip's delete overlay. Returning true consumes the press so
            // no click follows it.
            layout.setOnLongClickListener {
              if (layout.findViewById<FrameLayout>(R.id.delete_tip_text).visibility != View.VISIBLE) {
                layout.findViewById<FrameLayout>(R.id.delete_tip_text).visibility = View.VISIBLE
              } else {
                layout.findViewById<FrameLayout>(R.id.delete_tip_text).visibility = View.GONE
              }
              true
            }
            layout.findViewById<FrameLayout>(R.id.delete_tip_text).setOnClickListener {
              // Rows are deleted by their time string, the value insertHistory wrote when the row
              // was saved or last refreshed. The chip is removed directly instead of reloading the
              // list, and the heading hides once no chips remain.
              LitePal.deleteAll(HistoryLitePal::class.java, "time=?", obj.time)
              findViewById<AutoLineLayout>(R.id.auto_layout_history).removeView(layout)
              if (findViewById<AutoLineLayout>(R.id.auto_layout_history).childCount <= 0) {
                findViewById<LinearLayout>(R.id.search_history_tip_layout).visibility = View.GONE
              }
            }
            findViewById<AutoLineLayout>(R.id.auto_layout_history).addView(layout)
          }
        }
      }
    }
  }

  // 初始化 shaixuan 数据
  internal fun initShaixuanData(isFromShaixuan: Boolean) {
    // Rebuilds the filter chips from scratch on each call.
    findViewById<AutoLineLayout>(R.id.auto_layout_shaixuan).removeAllViews()
    if (mListShaixuan.isEmpty()) {
      val layout = HistoryLayout(mContext)
      layout.findViewById<TextViewApp>(R.id.text_item).text = "全部"
      findViewById<AutoLineLayout>(R.id.auto_layout_shaixuan).addView(layout)
    } else {
      for (i in mListShaixuan.indices) {
        val obj = mListShaixuan[i]
        val layout = HistoryLayout(mContext)
        layout.findViewById<TextViewApp>(R.id.text_item).text = obj.name ?: ""
        findViewById<AutoLineLayout>(R.id.auto_layout_shaixuan).addView(layout)
      }
    }

    // When called after the filter dialog, this reruns the search with the box text so the
    // fragments pick up the new filter. The first call, from initViewpager, passes false and does
    // not search.
    if (isFromShaixuan) {
      AppUtil.hideInput(mContext)
      insertHistory(findViewById<EditTextApp>(R.id.search_edit).text.toString())
    }
  }

  // 初始化 热门 数据
  private fun initViewDataHotList(data: List<KindInfoBean>) {
    // Works like getHistoryData, but for hot keywords: the list is replaced, the chips are
    // recreated, and an empty list hides the hot heading. Hot chips have no delete overlay.
    mListHot.clear()
    mListHot.addAll(data)
    mAdapterHot?.notifyDataSetChanged()
    if (mListHot.isEmpty()) {
      findViewById<LinearLayout>(R.id.search_history_tip_layout_hot).visibility = View.GONE
    } else {
      findViewById<LinearLayout>(R.id.search_history_tip_layout_hot).visibility = View.VISIBLE
      findViewById<AutoLineLayout>(R.id.auto_layout_history_hot).removeAllViews()
      for (i in mListHot.indices) {
        val obj = mListHot[i]
        val layout = HistoryLayout(mContext)
        layout.isClickable = true
        val keyword = obj.name
        val tv = layout.findViewById<TextViewApp>(R.id.text_item)
        tv.text = keyword
        // Same as a history chip: fill the box, place the cursor and search. The hot word then
        // also becomes a history row.
        layout.setOnClickListener {
          findViewById<EditTextApp>(R.id.search_edit).setText(keyword)
          findViewById<EditTextApp>(R.id.search_edit).setSelection(keyword.length)
          AppUtil.hideInput(mContext)
          insertHistory(keyword)
        }
        findViewById<AutoLineLayout>(R.id.auto_layout_history_hot).addView(layout)
      }
    }
  }

  // 添加或更新 history
  internal fun insertHistory(keyword: String) {
    // 记录搜索历史
    if (keyword.isNotEmpty()) {
      // The row is built before the async query, so its time is the moment of the search and not
      // the moment of the save.
      val saveLitePal = HistoryLitePal().apply {
        setKeyword(keyword)
        this.type = this@SearchActivity.type
        time = System.currentTimeMillis().toString()
      }
      // History is capped at MAX_NUM (10) rows per type. The query sorts newest first, so when
      // exactly 10 rows exist and the keyword is new, list[9] is the oldest and is removed before
      // the new row is saved.
      // The reload then runs after the save, inside the same callback.
      LitePal.where("type=?", type.toString()).order("time desc").findAsync(HistoryLitePal::class.java).listen { list ->
        if (list != null && list.size == 10 && list.none { it.keyword == keyword }) {
          LitePal.deleteAll(HistoryLitePal::class.java, "time=?", list[9].time)
        }
        // saveOrUpdate updates any row matching this keyword and type instead of adding one.
        // Searching the same word twice therefore keeps one row, whose time moves to the latest
        // search; a new keyword is saved as a new row.
        saveLitePal.saveOrUpdate("keyword = ? and type = ?", keyword, type.toString())
        getHistoryData()
      }
      // The panel switch and the fragment refresh run at once, without waiting for the history
      // save above. Each fragment in mList gets the keyword and then requestSearchData(true).
      findViewById<NestedScrollView>(R.id.history_layout).visibility = View.INVISIBLE
      findViewById<LinearLayout>(R.id.viewpager_layout).visibility = View.VISIBLE
      for (i in mList.indices) {
        val fragment = mList[i]
        fragment.setKeyWord(keyword)
        fragment.requestSearchData(true)
      }
    } else {
      // An empty keyword still shows the results and refreshes every fragment with the box text,
      // but nothing is written to history.
      findViewById<NestedScrollView>(R.id.history_layout).visibility = View.INVISIBLE
      findViewById<LinearLayout>(R.id.viewpager_layout).visibility = View.VISIBLE
      for (i in mList.indices) {
        val fragment = mList[i]
        fragment.setKeyWord(findViewById<EditTextApp>(R.id.search_edit).text.toString())
        fragment.requestSearchData(true)
      }
    }
  }

  // shaixuan
  fun requestGetIndustry(): String? {
    return null
  }
  /**
   * Each getter returns one field of selectShaixuanInfo, or null when there is no selection or the
   * field is null or empty. An unset field therefore always comes out as null, never as an empty
   * string.
   */
  fun requestGetSex(): String? {
    if (!selectShaixuanInfo?.sex.isNullOrEmpty()) {
      return selectShaixuanInfo?.sex
    }
    return null
  }
  fun requestGetNativePlace(): String? {
    if (!selectShaixuanInfo?.hujiStr.isNullOrEmpty()) {
      return selectShaixuanInfo?.hujiStr
    }
    return null
  }
  fun requestGetLocation(): String? {
    if (!selectShaixuanInfo?.chengShiStr.isNullOrEmpty()) {
      return selectShaixuanInfo?.chengShiStr
    }
    return null
  }
  fun requestGetIsRealName(): String? {
    if (!selectShaixuanInfo?.isRealName.isNullOrEmpty()) {
      return selectShaixuanInfo?.isRealName
    }
    return null
  }
  fun requestGetCompanyAuthStatus(): String? {
    if (!selectShaixuanInfo?.companyAuthStatus.isNullOrEmpty()) {
      return selectShaixuanInfo?.companyAuthStatus
    }
    return null
  }
  /**
   * The age bounds also treat "0" and "-1" as unset: a min of "-1" or "0" returns null, while "18"
   * returns "18".
   */
  fun requestGetMinAge(): String?  {
    if (!selectShaixuanInfo?.min.isNullOrEmpty() && selectShaixuanInfo?.min != "0" && selectShaixuanInfo?.min != "-1") {
      return selectShaixuanInfo?.min
    }
    return null
  }
  fun requestGetMaxAge(): String? {
    if (!selectShaixuanInfo?.max.isNullOrEmpty() && selectShaixuanInfo?.max != "0" && selectShaixuanInfo?.max != "-1") {
      return selectShaixuanInfo?.max
    }
    return null
  }

  // 初始化 viewpager
  private fun initViewpager() {
    // mList is cleared first, so a second call cannot stack pages. The title list only gets
    // entries in the two tabbed layouts and stays empty otherwise.
    mList.clear()
    var listTitleTop = ArrayList<String>()
    when (showType) {
      // ALL
      SHOW_TYPE_ALL -> {
        findViewById<XTabLayout>(R.id.tab_layout).visibility = View.VISIBLE
        findViewById<XTabLayout>(R.id.tab_layout).setTabMode(0)
        listTitleTop.add("动态")
        listTitleTop.add("话题")
        listTitleTop.add("用户")
        mList.add(DongtaiListFragment.newInstance(-10))
        mList.add(GengduoHuatiListFragment.newInstance(-10))
        mList.add(RenmaiListFragment.newInstance(-10))
      }
      // 人脉 筛选
      SHOW_TYPE_SEARCH_PERSON_MAIN_SHAIXUAN -> {
        findViewById<LinearLayout>(R.id.search_select_tip_layout).visibility = View.GONE
        findViewById<XTabLayout>(R.id.tab_layout).visibility = View.VISIBLE
        findViewById<XTabLayout>(R.id.tab_layout).setTabMode(0)
        listTitleTop.add("房间")
        listTitleTop.add("用户")
        mList.add(ChatRoomListFragment.newInstance(-1, false))
        mList.add(GuanzhuFensiListFragment.newInstance(1))
      }
      // 当前聊天页面 搜索
      SHOW_TYPE_SEARCH_CHAT_LIST -> {
        // Chat search starts with both panels invisible, so nothing shows until the first search
        // reveals the pager.
        findViewById<XTabLayout>(R.id.tab_layout).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.history_layout).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.viewpager_layout).visibility = View.INVISIBLE
        mList.add(ChatFragmentCustom.newInstance(-10))
      }
      // 人物 搜索
      SHOW_TYPE_SEARCH_PERSON_RENWU -> {
        // Person search shows the filter row and goes straight to the results. Tapping the filter
        // icon opens the dialog seeded with the current selection and hands
        // ShaixuanDismissListener this activity for the result.
        findViewById<LinearLayout>(R.id.shaixuan_tip_layout).visibility = View.VISIBLE
  
        // 筛选 点击
        findViewById<ImageView>(R.id.shaixuan_tip_img).setOnClickListener {
          if (AppUtil.isFastClick()) {
            return@setOnClickListener
          }
          ShaixuanInfoDialogFragment.newInstance(selectShaixuanInfo).run {
            setMOnDismissListener(ShaixuanDismissListener(this@SearchActivity))
            show(this@SearchActivity.mContext.supportFragmentManager, ShaixuanInfoDialogFragment::class.java.name)
          }
        }
        initShaixuanData(false)
  
        findViewById<XTabLayout>(R.id.tab_layout).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.history_layout).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.viewpager_layout).visibility = View.VISIBLE
        mList.add(RenmaiListFragment.newInstance(-10))
      }
      // 搜索 房间
      SHOW_TYPE_SEARCH_ROOM_LIST -> {
        findViewById<XTabLayout>(R.id.tab_layout).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.history_layout).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.viewpager_layout).visibility = View.VISIBLE
        mList.add(ChatRoomListFragment.newInstance(-1))
      }
      else -> {
        findViewById<XTabLayout>(R.id.tab_layout).visibility = View.GONE
        mList.add(TempFragment.newInstance(getString(R.string.xiaoxi_sousuo_tip_str)))
      }
    }
    // The limit equals the page count, so the ViewPager keeps every page's fragment alive. With
    // the three pages of SHOW_TYPE_ALL, swiping never destroys one.
    findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
    mAdapter = FragmentAdapter(supportFragmentManager, mList, listTitleTop)
    findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
    // setupWithViewPager creates one tab per adapter page, titled from listTitleTop. The custom
    // views below replace those tab views only when the tab row is visible.
    findViewById<XTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.viewpager))

    if (findViewById<XTabLayout>(R.id.tab_layout).visibility == View.VISIBLE) {
      for (i in mList.indices) {
        // Stops early if the tab row has fewer tabs than there are pages.
        val tab = findViewById<XTabLayout>(R.id.tab_layout).getTabAt(i) ?: break
        val view = LayoutInflater.from(mContext).inflate(R.layout.faxian_item_tab_main_text, null)
        tab.customView = view
        view.findViewById<ImageViewApp>(R.id.tab_img).setVisibilityBySelected(true)
        // The first tab starts selected: its image and tab_text2 show while tab_text hides, and
        // every other tab starts the other way round.
        view.findViewById<ImageViewApp>(R.id.tab_img).visibility = if (i == 0) View.VISIBLE else View.INVISIBLE
        view.findViewById<TextViewApp>(R.id.tab_text).setVisibilityBySelected(true)
        view.findViewById<TextViewApp>(R.id.tab_text).visibility = if (i == 0) View.INVISIBLE else View.VISIBLE
        view.findViewById<TextViewApp>(R.id.tab_text).setBoldBySelected(true)
        view.findViewById<TextViewApp>(R.id.tab_text).text = listTitleTop[i]
        // Width grows with the title. A two-character title such as 动态 gets 2 × 18dp + 6dp = 42dp,
        // each part converted to pixels by dp2px.
        view.findViewById<TextViewApp>(R.id.tab_text).minWidth = listTitleTop[i].length * AppUtil.dp2px(18f) +  AppUtil.dp2px(6f)
    
        view.findViewById<TextViewApp>(R.id.tab_text2).setVisibilityBySelected2(true)
        view.findViewById<TextViewApp>(R.id.tab_text2).visibility = if (i == 0) View.VISIBLE else View.INVISIBLE
        view.findViewById<TextViewApp>(R.id.tab_text2).setBoldBySelected(true)
        view.findViewById<TextViewApp>(R.id.tab_text2).text = listTitleTop[i]
        view.findViewById<TextViewApp>(R.id.tab_text2).minWidth = listTitleTop[i].length * AppUtil.dp2px(18f) +  AppUtil.dp2px(6f)
        view.isSelected = i == 0
      }
    }
  }

  override fun onDestroyAct() {
    ExecutorObj.destroy()
  }

  // 初始化热门 adapter
  private fun initMainHotRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
    // Nested scrolling is turned off on the list itself. A zero change duration means items
    // changed by notifyDataSetChanged are redrawn without a cross-fade.
    recyclerView.isNestedScrollingEnabled = false
    val mAdapter = HotAdapter(list, resources.getColor(R.color.gray_3))
    mAdapter.setOnItemClickListener(HotItemClickListener(list, this))
    val layoutManager = LinearLayoutManager(mContext).apply {
      orientation = LinearLayoutManager.VERTICAL
    }
    recyclerView.itemAnimator?.changeDuration = 0
    recyclerView.layoutManager = layoutManager
    recyclerView.adapter = mAdapter
    return mAdapter
  }

  // 初始化 history adapter
  private fun initMainHistoryRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<HistoryLitePal>): BaseRecyclerAdapter<HistoryLitePal> {
    recyclerView.isNestedScrollingEnabled = false
    // The adapter needs a way to reach itself, so it gets a lambda that reads mAdapterRef at call
    // time. The variable is assigned right after construction, so the lambda returns null only if
    // the constructor itself invokes it.
    var mAdapterRef: BaseRecyclerAdapter<HistoryLitePal>? = null
    mAdapterRef = HistoryAdapter(list, {
      mAdapterRef
    }, this)
    mAdapterRef.setOnItemClickListener(HistoryItemClickListener(list, this))
    val layoutManager = LinearLayoutManager(mContext).apply {
      orientation = LinearLayoutManager.VERTICAL
    }
    recyclerView.itemAnimator?.changeDuration = 0
    recyclerView.layoutManager = layoutManager
    recyclerView.adapter = mAdapterRef
    return mAdapterRef
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The scan result is parsed for every request, but only request code 111 is handled here;
    // every other request goes to super.
    val result: IntentResult? = IntentIntegrator.parseActivityResult(resultCode, data)
    if (result != null && requestCode == 111) {
      try {
        // Empty contents mean the scan was cancelled or the code came from an image. In that case
        // a RESULT_OK intent may carry decoded text in the content extra, which is shown as a
        // toast. A missing or empty extra shows the not-recognised message instead.
        if (result.getContents() == null || result.getContents().isEmpty()) {
          LogUtil.show("=====扫描结果========取消或不是直接扫描二维码,扫描的是相册中的二维码", "zxing")
          
          if (resultCode == Activity.RESULT_OK && data != null) {
            val content = data.getStringExtra("content")
            if (!content.isNullOrEmpty()) {
              LogUtil.show("=====相册 二维码扫描结果=========" + content, "zxing")
              showToast(content)
            } else {
              showToast(getString(R.string.xiaoxi_weishibie_ewm_str))
            }
          }
        } else {
          LogUtil.show("=====扫描结果=========" + result.getContents(), "zxing")
          showToast(result.contents)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  // 初始化 筛选建议布局
  private fun initSelectViewClick() {
    // 单选 选择性别
    findViewById<LayoutTextWithContent>(R.id.xingbie).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      changeSex(findViewById<LayoutTextWithContent>(R.id.xingbie).getContentText())
    }
    // 单选 选择认证状态
    findViewById<LayoutTextWithContent>(R.id.renzhengzhuangtai).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      changeRenzheng(findViewById<LayoutTextWithContent>(R.id.renzhengzhuangtai).getContentText())
    }
    // 多选 选择所在地
    findViewById<LayoutTextWithContent>(R.id.suozaidi).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      // 所在地 and 家乡 share showChoose and its option fields, so each picker opens at the position
      // last picked in either one.
      showChoose(findViewById<LayoutTextWithContent>(R.id.suozaidi).getContentText(), "选择所在地")
    }
    // 双选 选择年龄
    findViewById<LayoutTextWithContent>(R.id.nianling).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      changeAge(findViewById<LayoutTextWithContent>(R.id.nianling).getContentText())
    }
    // 单选 选择学历
    findViewById<LayoutTextWithContent>(R.id.xueli).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      changenXueli(findViewById<LayoutTextWithContent>(R.id.xueli).getContentText())
    }
    // 双选 选择身高
    findViewById<LayoutTextWithContent>(R.id.shengao).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      changeHeight(findViewById<LayoutTextWithContent>(R.id.shengao).getContentText())
    }
    // 双选 选择体重
    findViewById<LayoutTextWithContent>(R.id.tizhong).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      changeWeightMinMax(findViewById<LayoutTextWithContent>(R.id.tizhong).getContentText())
    }
    // 双选 选择年收入    万
    findViewById<LayoutTextWithContent>(R.id.nianshouru).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      changeNsrMinMax(findViewById<LayoutTextWithContent>(R.id.nianshouru).getContentText())
    }
    // 多选 选择家乡
    findViewById<LayoutTextWithContent>(R.id.jiaxiang).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      showChoose(findViewById<LayoutTextWithContent>(R.id.jiaxiang).getContentText(), "选择家乡")
    }
    // 单选 选择车辆
    findViewById<LayoutTextWithContent>(R.id.cheliang).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      changeCheliang(findViewById<LayoutTextWithContent>(R.id.cheliang).getContentText())
    }
    // 单选 选择房产
    findViewById<LayoutTextWithContent>(R.id.fangchan).setOnClickListener {
      if (AppUtil.isFastClick()) {
        return@setOnClickListener
      }
      changeFangchan(findViewById<LayoutTextWithContent>(R.id.fangchan).getContentText())
    }
  }

  // 获取 筛选数据
  private fun getSelectSearchSearchInfo(keyword: String): SearchInfoBean {
    val data = SearchInfoBean().apply {
      content = keyword
    }

    val xingbie = findViewById<LayoutTextWithContent>(R.id.xingbie).getContentTextStr()!!
    if (optionSex - 1 >= 0 && filled(xingbie)) {
      data.sex = (optionSex - 1).toString()
    }

    val renzheng = findViewById<LayoutTextWithContent>(R.id.renzhengzhuangtai).getContentTextStr()!!
    if (optionRenzheng - 1 >= 0 && filled(renzheng)) {
      data.renzhengZhuangtai = (optionRenzheng - 1).toString()
    }

    val suozaidi = findViewById<LayoutTextWithContent>(R.id.suozaidi).getContentTextStr()!!
    if (filled(suozaidi)) {
      data.address = suozaidi
    }

    val nianling = findViewById<LayoutTextWithContent>(R.id.nianling).getContentTextStr()!!
    if (minAge != -1 && filled(nianling)) {
      data.minAge = minAge.toString()
    }
    if (maxAge != -1 && filled(nianling)) {
      data.maxAge = maxAge.toString()
    }

    val xueli = findViewById<LayoutTextWithContent>(R.id.xueli).getContentTextStr()!!
    if (filled(xueli)) {
      data.education = xueli
    }

    val shengao = findViewById<LayoutTextWithContent>(R.id.shengao).getContentTextStr()!!
    if (minHeight != -1 && filled(shengao)) {
      data.minHeight = minHeight.toString()
    }
    if (maxHeight != -1 && filled(shengao)) {
      data.maxHeight = maxHeight.toString()
    }

    val tizhong = findViewById<LayoutTextWithContent>(R.id.tizhong).getContentTextStr()!!
    if (minWeight != -1 && filled(tizhong)) {
      data.minWeight = minWeight.toString()
    }
    if (maxWeight != -1 && filled(tizhong)) {
      data.maxWeight = maxWeight.toString()
    }

    val nianshouru = findViewById<LayoutTextWithContent>(R.id.nianshouru).getContentTextStr()!!
    if (minNsr != -1 && filled(nianshouru)) {
      data.minIncome = minNsr.toString()
    }
    if (maxNsr != -1 && filled(nianshouru)) {
      data.maxIncome = maxNsr.toString()
    }

    val jiaxiang = findViewById<LayoutTextWithContent>(R.id.jiaxiang).getContentTextStr()!!
    if (filled(jiaxiang)) {
      data.family = jiaxiang
    }

    val cheliang = findViewById<LayoutTextWithContent>(R.id.cheliang).getContentTextStr()!!
    if (optionCheliang - 1 >= 0 && filled(cheliang)) {
      data.car = (optionCheliang - 1).toString()
    }

    val fangchan = findViewById<LayoutTextWithContent>(R.id.fangchan).getContentTextStr()!!
    if (optionFangchan - 1 >= 0 && filled(fangchan)) {
      data.house = (optionFangchan - 1).toString()
    }
    return data
  }

  private fun filled(text: String?): Boolean {
    return !text.isNullOrEmpty() && text != "不限"
  }

  // 重置 筛选数据
  private fun resetSelectData() {
    // Clears every filter label and returns the picker indexes and the age and height ranges to
    // their starting values. A min or max of -1 means no bound.
    findViewById<LayoutTextWithContent>(R.id.xingbie).setContentStr("")
    findViewById<LayoutTextWithContent>(R.id.renzhengzhuangtai).setContentStr("")
    findViewById<LayoutTextWithContent>(R.id.suozaidi).setContentStr("")
    findViewById<LayoutTextWithContent>(R.id.nianling).setContentStr("")
    findViewById<LayoutTextWithContent>(R.id.xueli).setContentStr("")
    findViewById<LayoutTextWithContent>(R.id.shengao).setContentStr("")
    findViewById<LayoutTextWithContent>(R.id.tizhong).setContentStr("")
    findViewById<LayoutTextWithContent>(R.id.nianshouru).setContentStr("")
    findViewById<LayoutTextWithContent>(R.id.jiaxiang).setContentStr("")
    findViewById<LayoutTextWithContent>(R.id.cheliang).setContentStr("")
    findViewById<LayoutTextWithContent>(R.id.fangchan).setContentStr("")

    optionSex = 0
    optionRenzheng = 0
    option1 = 0
    option2 = 0
    option3 = 0
    option1Id = ""
    option2Id = ""
    option3Id = ""
    minAge = -1
    maxAge = -1
    option1Age = 1
    option2Age = 12
    optionXueli = 0
    minHeight = -1
    maxHeight = -1
    option1Height = 70
    option2Height = 10
    optionNsr = 0
    optionFangchan = 0
    optionCheliang = 0
  }

  // 单选 选择性别
  private var mListSex = ArrayList<String>()
  /**
   * Index into mListSex of the last pick, where 0 is 不限. The picker opens at this index.
   */
  private var optionSex = 0
  private fun changeSex(textView: TextView) {
    AppUtil.hideInput(mContext)
    // The options are added once, on the first open.
    if (mListSex.isEmpty()) {
      mListSex.add("不限")
      mListSex.add("男")
      mListSex.add("女")
    }
    PickerDialogUtil.initStringPickerView(mContext, optionSex, mListSex, { options1, _, _, _, _ ->
      textView.text = mListSex[options1]
      optionSex = options1
    }, "选择性别", R.color.black).show()
  }

  // 单选 选择认证状态
  private var mListRenzheng = ArrayList<String>()
  private var optionRenzheng = 0
  /**
   * Same pattern as changeSex: index 0 is 不限, 1 is 未认证 and 2 is 已认证, and optionRenzheng keeps the
   * picked index.
   */
  private fun changeRenzheng(textView: TextView) {
    AppUtil.hideInput(mContext)
    if (mListRenzheng.isEmpty()) {
      mListRenzheng.add("不限")
      mListRenzheng.add("未认证")
      mListRenzheng.add("已认证")
    }
    PickerDialogUtil.initStringPickerView(mContext, optionRenzheng, mListRenzheng, { options1, _, _, _, _ ->
      textView.text = mListRenzheng[options1]
      optionRenzheng = options1
    }, "选择认证状态", R.color.black).show()
  }

  // 多选 选择所在地
  private var option1Id = ""
  private var option2Id = ""
  private var option3Id = ""
  private var option1 = 0
  private var option2 = 0
  private var option3 = 0
  /**
   * Uses the two-level area lists from OptionData, loaded again before each open. The third list
   * is passed as null, so the picker shows two columns.
   */
  private fun showChoose(textView: TextView, title: String) {
    AppUtil.hideInput(this)
    // 地区数据
    OptionData.getAreaListHasCurrent(mContext)
    PickerDialogUtil.initCityPickView(mContext, option1, option2, option3, OptionData.areaList1HasCurrent, OptionData.areaList2HasCurrent, null, { options1, options2, options3, _, _ ->
      var text = OptionData.areaList2HasCurrent[options1][options2].name
      option1Id = OptionData.areaList1HasCurrent[options1].id
      option2Id = OptionData.areaList2HasCurrent[options1][options2].id
      // A second-level name containing 不限 or 不选 is shown as 不限; any other name is shown as it is.
      // The ids of both chosen levels are kept in option1Id and option2Id.
      if (!text.contains("不限") && !text.contains("不选")) {
        textView.text = text
      } else {
        textView.text = "不限"
      }

      option1 = options1
      option2 = options2
    }, title, R.color.black).show()
  }

  // 双选 选择年龄
  private var mListAgeMin = ArrayList<Area>()
  private var mListAgeMax = ArrayList<ArrayList<Area>>()
  private var minAge = -1
  private var maxAge = -1
  private var option1Age = 1
  private var option2Age = 12
  /**
   * Builds a two-column range picker once. Column one holds the minimum, and column two the
   * maximums offered for that minimum. Row 0 is 不限, every child is also 不限, and all have the value
   * -1. Row i (1..101) is 17 + i years, with children from 17 + i to 118 + i, so row 1 offers 18
   * to 119. The picker first opens at row 1, child 12, which is 18 to 30.
   */
  private fun changeAge(textView: TextView) {
    AppUtil.hideInput(mContext)
    if (mListAgeMin.isEmpty()) {
      for (i in 0 until 102) {
        val bean = Area()
        if (i == 0) {
          bean.id = (17 + i).toString()
          bean.name = "不限"
          bean.letter = "不限"
          bean.selectValue = -1
          for (j in 0 until 102) {
            val b = Area()
            b.name = "不限"
            b.letter = "不限"
            b.id = (17 + i + j).toString()
            b.selectValue = -1
            bean.child.add(b)
          }
        } else {
          bean.id = (17 + i).toString()
          bean.name = (17 + i).toString() + "岁"
          bean.letter = (17 + i).toString()
          bean.selectValue = 17 + i
          for (j in 0 until 102) {
            val b = Area()
            b.name = (17 + i + j).toString() + "岁"
            b.letter = (17 + i + j).toString() + "岁"
            b.id = (17 + i + j).toString()
            b.selectValue = 17 + i + j
            bean.child.add(b)
          }
        }
        mListAgeMin.add(bean)
        mListAgeMax.add(bean.child)
      }
    }
    // The label is a single value when min equals max and a range otherwise. Row 1, child 0 gives
    // the child letter 18岁; dropping its last character gives 18, which equals the row letter, so
    // 18岁 is shown. Row 1, child 7 gives 18～25岁, and row 0 shows 不限.
    PickerDialogUtil.initCityPickView(mContext, option1Age, option2Age, 0, mListAgeMin, mListAgeMax, null, { options1, options2, _, _, _ ->
      var touxiang: String? = ""
      if (mListAgeMin[options1].letter == null || !mListAgeMin[options1].letter.contains("不限")) {
        touxiang = mListAgeMax[options1][options2].letter
        val l0 = mListAgeMin[options1].letter
        val l1 = mListAgeMax[options1][options2].letter
        if (!touxiang.isNullOrEmpty() && l0 == touxiang.substring(0, touxiang.length - 1)) {
          touxiang = touxiang
        } else {
          touxiang = l0 + "～" + l1
        }
      } else {
        touxiang = "不限"
      }
      textView.text = touxiang

      // The selectValues become the bounds, so 不限 stores -1 in both. The indexes are kept so the
      // next open starts here.
      minAge = mListAgeMin[options1].selectValue
      maxAge = mListAgeMax[options1][options2].selectValue

      option1Age = options1
      option2Age = options2
    }, "选择年龄", R.color.black).show()
  }

  private var mListnXueli = ArrayList<String>()
  private var optionXueli = 0
  private fun changenXueli(textView: TextView) {
    AppUtil.hideInput(mContext)
    if (mListnXueli.isEmpty()) {
      mListnXueli.add("不限")
      mListnXueli.add("中专")
      mListnXueli.add("高中")
      mListnXueli.add("大专")
      mListnXueli.add("本科")
      mListnXueli.add("硕士")
      mListnXueli.add("博士")
      mListnXueli.add("博士后")
    }
    PickerDialogUtil.initStringPickerView(mContext, optionXueli, mListnXueli, { options1, _, _, _, _ ->
      textView.text = mListnXueli[options1]
      optionXueli = options1
    }, "选择学历", R.color.black).show()
  }

  // 双选 选择身高
  private var mListHeightMin = ArrayList<Area>()
  private var mListHeightMax = ArrayList<ArrayList<Area>>()
  private var minHeight = -1
  private var maxHeight = -1
  private var option1Height = 70
  private var option2Height = 10
  /**
   * Same layout as the age picker, with 161 rows starting at 100cm. Row i (1..160) is 100 + i cm,
   * and its children run from 100 + i to 260 + i. The default opens at row 70, child 10, which is
   * 170 to 180cm.
   */
  private fun changeHeight(textView: TextView) {
    AppUtil.hideInput(mContext)
    if (mListHeightMin.isEmpty()) {
      for (i in 0 until 161) {
        val bean = Area()
        if (i == 0) {
          bean.id = (100 + i).toString()
          bean.name = "不限"
          bean.letter = "不限"
          bean.selectValue = -1
          for (j in 0 until 161) {
            val b = Area()
            b.name = "不限"
            b.letter = "不限"
            b.id = (100 + i + j).toString()
            b.selectValue = -1
            bean.child.add(b)
          }
        } else {
          bean.id = (100 + i).toString()
          bean.name = (100 + i).toString() + "cm"
          bean.letter = (100 + i).toString()
          bean.selectValue = 100 + i
          for (j in 0 until 161) {
            val b = Area()
            b.name = (100 + i + j).toString() + "cm"
            b.letter = (100 + i + j).toString() + "cm"
            b.id = (100 + i + j).toString()
            b.selectValue = 100 + i + j
            bean.child.add(b)
          }
        }
        mListHeightMin.add(bean)
        mListHeightMax.add(bean.child)
      }
    }
    PickerDialogUtil.initCityPickView(mContext, option1Height, option2Height, 0, mListHeightMin, mListHeightMax, null, { options1, options2, _, _, _ ->
      var touxiang: String? = ""
      if (mListHeightMin[options1].letter == null || !mListHeightMin[options1].letter.contains("不限")) {
        touxiang = mListHeightMax[options1][options2].letter
        val l0 = mListHeightMin[options1].letter
        val l1 = mListHeightMax[options1][options2].letter
        // The cut is two characters here because the child letters end in cm: 170cm becomes 170,
        // which matches the row letter when min equals max.
        if (!touxiang.isNullOrEmpty() && l0 == touxiang.substring(0, touxiang.length - 2)) {
          touxiang = touxiang
        } else {
          touxiang = l0 + "～" + l1
        }
      } else {
        touxiang = "不限"
      }
      textView.text = touxiang

      minHeight = mListHeightMin[options1].selectValue
      maxHeight = mListHeightMax[options1][options2].selectValue

      option1Height = options1
      option2Height = options2
    }, "选择身高", R.color.black).show()
  }

  // 双选 选择体重
  private var mListWeightMin = ArrayList<Area>()
  private var mListWeightMax = ArrayList<ArrayList<Area>>()
  private var minWeight = -1
  private var maxWeight = -1
  private var option1Weight = 10
  private var option2Weight = 5
  /**
   * Weight uses 201 rows starting at 35kg. Row i is 35 + i kg, with children from 35 + i to 235 +
   * i. The default opens at row 10, child 5, which is 45 to 50kg. The label cuts the two-character
   * kg suffix before comparing.
   */
  private fun changeWeightMinMax(textView: TextView) {
    AppUtil.hideInput(mContext)
    if (mListWeightMin.isEmpty()) {
      for (i in 0 until 201) {
        val bean = Area()
        if (i == 0) {
          bean.id = (35 + i).toString()
          bean.name = "不限"
          bean.letter = "不限"
          bean.selectValue = -1
          for (j in 0 until 201) {
            val b = Area()
            b.name = "不限"
            b.letter = "不限"
            b.id = (35 + i + j).toString()
            b.selectValue = -1
            bean.child.add(b)
          }
        } else {
          bean.id = (35 + i).toString()
          bean.name = (35 + i).toString() + "kg"
          bean.letter = (35 + i).toString()
          bean.selectValue = 35 + i
          for (j in 0 until 201) {
            val b = Area()
            b.name = (35 + i + j).toString() + "kg"
            b.letter = (35 + i + j).toString() + "kg"
            b.id = (35 + i + j).toString()
            b.selectValue = 35 + i + j
            bean.child.add(b)
          }
        }
        mListWeightMin.add(bean)
        mListWeightMax.add(bean.child)
      }
    }
    PickerDialogUtil.initCityPickView(mContext, option1Weight, option2Weight, 0, mListWeightMin, mListWeightMax, null, { options1, options2, _, _, _ ->
      var touxiang: String? = ""
      if (mListWeightMin[options1].letter == null || !mListWeightMin[options1].letter.contains("不限")) {
        touxiang = mListWeightMax[options1][options2].letter
        val l0 = mListWeightMin[options1].letter
        val l1 = mListWeightMax[options1][options2].letter
        if (!touxiang.isNullOrEmpty() && l0 == touxiang.substring(0, touxiang.length - 2)) {
          touxiang = touxiang
        } else {
          touxiang = l0 + "～" + l1
        }
      } else {
        touxiang = "不限"
      }
      textView.text = touxiang

      minWeight = mListWeightMin[options1].selectValue
      maxWeight = mListWeightMax[options1][options2].selectValue

      option1Weight = options1
      option2Weight = options2
    }, "选择体重", R.color.black).show()
  }

  // 双选 选择年收入    万
  private var mListNsrMin = ArrayList<Area>()
  private var mListNsrMax = ArrayList<ArrayList<Area>>()
  private var minNsr = -1
  private var maxNsr = -1
  private var option1Nsr = 5
  private var option2Nsr = 5
  /**
   * Income uses 201 rows in units of 万, and row 0 is 不限. Row i is i 万, with children from i to i +
   * 200. The default opens at row 5, child 5, which is 5 to 10万. The label cuts the one-character
   * 万 before comparing, so 5 to 5 shows 5万.
   */
  private fun changeNsrMinMax(textView: TextView) {
    AppUtil.hideInput(mContext)
    if (mListNsrMin.isEmpty()) {
      for (i in 0 until 201) {
        val bean = Area()
        if (i == 0) {
          bean.id = (0 + i).toString()
          bean.name = "不限"
          bean.letter = "不限"
          bean.selectValue = -1
          for (j in 0 until 201) {
            val b = Area()
            b.name = "不限"
            b.letter = "不限"
            b.id = (0 + i + j).toString()
            b.selectValue = -1
            bean.child.add(b)
          }
        } else {
          bean.id = (0 + i).toString()
          bean.name = (0 + i).toString() + "万"
          bean.letter = (0 + i).toString()
          bean.selectValue = 0 + i
          for (j in 0 until 201) {
            val b = Area()
            b.name = (0 + i + j).toString() + "万"
            b.letter = (0 + i + j).toString() + "万"
            b.id = (0 + i + j).toString()
            b.selectValue = 0 + i + j
            bean.child.add(b)
          }
        }
        mListNsrMin.add(bean)
        mListNsrMax.add(bean.child)
      }
    }
    PickerDialogUtil.initCityPickView(mContext, option1Nsr, option2Nsr, 0, mListNsrMin, mListNsrMax, null, { options1, options2, _, _, _ ->
      var touxiang: String? = ""
      if (mListNsrMin[options1].letter == null || !mListNsrMin[options1].letter.contains("不限")) {
        touxiang = mListNsrMax[options1][options2].letter
        val l0 = mListNsrMin[options1].letter
        val l1 = mListNsrMax[options1][options2].letter
        if (!touxiang.isNullOrEmpty() && l0 == touxiang.substring(0, touxiang.length - 1)) {
          touxiang = touxiang
        } else {
          touxiang = l0 + "～" + l1
        }
      } else {
        touxiang = "不限"
      }
      textView.text = touxiang

      minNsr = mListNsrMin[options1].selectValue
      maxNsr = mListNsrMax[options1][options2].selectValue

      option1Nsr = options1
      option2Nsr = options2
    }, "选择年收入", R.color.black).show()
  }

  // 单选 选择年收入
  private var mListNsr = ArrayList<String>()
  private var optionNsr = 0
  private fun changeNsr(textView: TextView) {
    AppUtil.hideInput(mContext)
    if (mListNsr.isEmpty()) {
      mListNsr.add("不限")
      mListNsr.add("5-10万")
      mListNsr.add("10-20万")
      mListNsr.add("20-30万")
      mListNsr.add("30-50万")
      mListNsr.add("50万以上")
    }
    PickerDialogUtil.initStringPickerView(mContext, optionNsr, mListNsr, { options1, _, _, _, _ ->
      textView.text = mListNsr[options1]
      optionNsr = options1
    }, "选择年收入", R.color.black).show()
  }

  // 单选 选择房产情况
  private var mListFangchan = ArrayList<String>()
  private var optionFangchan = 0
  /**
   * Index 0 is 不限, 1 is 未购房 and 2 is 已购房. optionFangchan keeps the pick, and resetSelectData
   * returns it to 0.
   */
  private fun changeFangchan(textView: TextView) {
    AppUtil.hideInput(mContext)
    if (mListFangchan.isEmpty()) {
      mListFangchan.add("不限")
      mListFangchan.add("未购房")
      mListFangchan.add("已购房")
    }
    PickerDialogUtil.initStringPickerView(mContext, optionFangchan, mListFangchan, { options1, _, _, _, _ ->
      textView.text = mListFangchan[options1]
      optionFangchan = options1
    }, "选择房产情况", R.color.black).show()
  }

  // 单选 选择车辆情况
  private var mListCheliang = ArrayList<String>()
  private var optionCheliang = 0
  /**
   * Index 0 is 不限, 1 is 未购车 and 2 is 已购车. optionCheliang keeps the pick, and resetSelectData
   * returns it to 0.
   */
  private fun changeCheliang(textView: TextView) {
    AppUtil.hideInput(mContext)
    if (mListCheliang.isEmpty()) {
      mListCheliang.add("不限")
      mListCheliang.add("未购车")
      mListCheliang.add("已购车")
    }
    PickerDialogUtil.initStringPickerView(mContext, optionCheliang, mListCheliang, { options1, _, _, _, _ ->
      textView.text = mListCheliang[options1]
      optionCheliang = options1
    }, "选择车辆情况", R.color.black).show()
  }

  private fun requestHotData() {
  }
}

/*
 * A dialog with a slide puzzle: dragging either of two seek bars moves the piece in the
 * HuakuaiView by the bar's progress times a per-step distance, and releasing a bar asks the view
 * to test the fit. On success the listener's confirm callback runs and the dialog closes; on
 * failure both bars return to 0 and the view is reset for another try. The isCancel argument
 * controls whether outside taps and the back key can close it. The root is built in onCreateView,
 * and onStart sizes the window to the measured content height.
 */
package jalrozo.hzy.app.login

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import jalrozo.hzy.app.R

class HuakuaiDialogFragment : BaseDialogFragment() {

    private var isCancel = true//是否允许点击背景和返回键销毁dialog

    companion object {
         /**
          * isCancel goes through the arguments; if they are missing, onCreate keeps the default
          * true.
          */
         fun newInstance(isCancel:Boolean=true): HuakuaiDialogFragment {
            val fragment = HuakuaiDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getEmptyLayout(): View = getMView().findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        // Builds only if the view exists and the root has not been built yet.
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return getMView()
    }

    override fun getLayoutId(): Int =R.layout.login_fragment_dialog_huakuai

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(isCancel)//设置点击屏幕是否允许销毁弹窗
        }
        if (dialog != null) {
            // Returning true consumes the key, so with isCancel false every back-key event is
            // swallowed and the dialog stays open; with true the key falls through to the default
            // close.
            dialog!!.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel } //设置点击返回键是否允许销毁弹窗
        }
        mView.findViewById<SeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The piece offset is progress times the per-step distance for this bar's max; for
                // example, if getAverageDistance returns 3 for max 100, progress 40 moves the
                // piece 120.
                mView.findViewById<HuakuaiView>(R.id.huakuaiView).setUnitMoveDistance(
                    mView.findViewById<HuakuaiView>(R.id.huakuaiView).getAverageDistance(
                        mView.findViewById<SeekBar>(R.id.seek_bar).getMax()) * progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mView.findViewById<HuakuaiView>(R.id.huakuaiView).testPuzzle()
            }
        })
        // A second bar drives the same view with identical math, so either bar moves the piece.
        mView.findViewById<SeekBar>(R.id.seek_bar_temp).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mView.findViewById<HuakuaiView>(R.id.huakuaiView).setUnitMoveDistance(
                    mView.findViewById<HuakuaiView>(R.id.huakuaiView).getAverageDistance(
                        mView.findViewById<SeekBar>(R.id.seek_bar_temp).max)*progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mView.findViewById<HuakuaiView>(R.id.huakuaiView).testPuzzle()
            }
        })
        mView.findViewById<HuakuaiView>(R.id.huakuaiView).setPuzzleListener(object : HuakuaiView.onPuzzleListener {
            override fun onSuccess() {
                if (getMOnDismissListener() != null) {
                    getMOnDismissListener()?.onConfirmClick()
                }
                dismiss()
            }
            override fun onFail() {
                // Setting progress back to 0 also fires onProgressChanged, which moves the piece
                // back to offset 0 before the view is reset.
                mView.findViewById<SeekBar>(R.id.seek_bar).progress = 0
                mView.findViewById<SeekBar>(R.id.seek_bar_temp).progress = 0
                mView.findViewById<HuakuaiView>(R.id.huakuaiView).setIsDrawShade(true)
                mView.findViewById<HuakuaiView>(R.id.huakuaiView).reSet()
            }
        })
        mView.findViewById<ImageButton>(R.id.close_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // measure(0, 0) uses UNSPECIFIED specs, so measuredHeight is the content's natural height,
        // which then sets the dialog height with the dialog centered on screen.
        getMView().findViewById<LinearLayout>(R.id.root_layout).measure(0,0)
        setDialogHeight(getMView().findViewById<LinearLayout>(R.id.root_layout).measuredHeight,Gravity.CENTER, -1,  android.R.style.Animation_Dialog)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }

    }
    override fun retry() {
        super.retry()
    }
    private fun initData() {

    }


}

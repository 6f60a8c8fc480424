/*
 * Keeps the self-introduction counter in step with the input. It first lets LayoutTextWatch do its
 * own handling, then shows the current length over 500.
 */
package jalrozo.hzy.app.mine

import android.text.Editable
import android.view.View

import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp

import jalrozo.hzy.app.R

/**
 * 完善个人信息中自我介绍输入框编写内容变动文本监听器
 */
class ZiwoJieshaoWatcher(private val activity: UpdateUserInfoActivity, view: View) : LayoutTextWithContent.LayoutTextWatch(view as EditTextApp, false){
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        // Null and empty input both show "0/500"; 12 characters show "12/500".
        if(s == null || s.length == 0){
            activity.findViewById<TextViewApp>(R.id.ziwojieshao_num_tip_text).text = "0/500"
        }else{
            activity.findViewById<TextViewApp>(R.id.ziwojieshao_num_tip_text).text = s.length.toString() + "/500"
        }
    }
}

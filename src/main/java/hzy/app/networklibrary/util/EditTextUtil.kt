/*
 * Shows or hides the soft keyboard for a given EditText through the system InputMethodManager.
 */
package hzy.app.networklibrary.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object EditTextUtil {

    fun showSoft(context: Context, et: EditText) {
        // The view is focused first because showSoftInput acts only on the view that currently has
        // input focus.
        et.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoft(context: Context, et: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding goes through the EditText's window token with no flags, so it works whichever
        // view holds focus in that window.
        imm.hideSoftInputFromWindow(et.windowToken, 0)
    }
}

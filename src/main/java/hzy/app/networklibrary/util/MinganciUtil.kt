/*
 * Checks text against a word list from resources and returns true when any entry appears as a
 * substring; null or empty text gives false.
 */
package hzy.app.networklibrary.util

import android.content.Context
import hzy.app.networklibrary.R

object MinganciUtil {

    //是否含有敏感词（词表在 R.array.base_minganci_list）
    fun isContainMinganci(context: Context, text: String?): Boolean {
        if (text.isNullOrEmpty()) {
            return false
        }
        // Empty entries are skipped because contains of an empty string is true for every text;
        // the array is read from resources again on each call.
        return context.resources.getStringArray(R.array.base_minganci_list).any { it.isNotEmpty() && text.contains(it) }
    }
}

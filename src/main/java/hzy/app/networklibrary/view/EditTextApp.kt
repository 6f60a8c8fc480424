/*
 * An AppCompatEditText subclass with no added behavior, constructible from code or XML.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class EditTextApp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)

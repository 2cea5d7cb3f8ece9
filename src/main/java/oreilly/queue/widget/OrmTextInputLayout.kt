/*
 * Wraps a Material text field for search. It inflates its own edit text, reads its styled
 * attributes once in init, and forwards events to whichever listener is set when each event
 * happens. Text watching starts in init and can be paused and resumed.
 */
package oreilly.queue.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import com.google.android.material.textfield.TextInputLayout
import com.quadalor.queue.R
import com.quadalor.queue.databinding.WidgetOrmEditTextBinding
import oreilly.queue.utils.Ui

/**
 * Search text input layout that forwards text, focus, editor-action and end-icon events to a
 * single Listener; text changes are reported while it listens for them.
 */
class OrmTextInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    interface Listener {
        /**
         * Search key or return pressed; returns true if the event is consumed.
         */
        fun onSearchExecuted(query: String): Boolean
        fun onSearchViewFocusChange(v: View, hasFocus: Boolean)
        fun onEndIconTapped()
        fun onSearchQueryChanged(query: CharSequence)
        fun afterSearchQueryChanged()
    }

    var listener: Listener? = null
    /**
     * Tracks whether textWatcher is attached to the edit text, so repeated start calls register it
     * only once and each change is reported once.
     */
    private var hasTextWatcherAttached = false

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            listener?.onSearchQueryChanged(s)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {
            listener?.afterSearchQueryChanged()
        }
    }

    /**
     * Renamed for Java callers, because the property setter's default name would clash with the
     * setText(String?) method below.
     */
    @set:JvmName("setTextValue")
    var text: String
        get() = editText?.text.toString()
        set(value) = setText(value)

    fun setText(text: String?) {
        editText?.setText(text)
    }

    override fun clearFocus() {
        super.clearFocus()
        editText?.clearFocus()
    }

    fun startListeningForTextChanges() {
        if (!hasTextWatcherAttached) {
            editText?.addTextChangedListener(textWatcher)
            hasTextWatcherAttached = true
        }
    }

    /**
     * Always clears the flag, so a later start call attaches the watcher again.
     */
    fun stopListeningForTextChanges() {
        editText?.removeTextChangedListener(textWatcher)
        hasTextWatcherAttached = false
    }

    init {
        orientation = VERTICAL
        WidgetOrmEditTextBinding.inflate(LayoutInflater.from(context), this)
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.OrmTextInputLayout, 0, 0)
        try {
            // Listening is on from construction, so a caller that wants silent text updates must
            // stop it first.
            startListeningForTextChanges()
            // Attributes are read by their index in the OrmTextInputLayout styleable array. The
            // clear action is wired when the end icon mode is custom or index 4 is true.
            if (endIconMode == END_ICON_CUSTOM || a.getBoolean(4, false)) {
                setEndIconOnClickListener {
                    // While listening, clearing the text also reaches the listener through the
                    // watcher, before onEndIconTapped is called.
                    editText?.setText("")
                    listener?.onEndIconTapped()
                }
            }
            // When index 2 is unset, 160 becomes both the counter maximum and the hard length
            // limit of the edit text.
            val maxLength = a.getInt(2, 160)
            counterMaxLength = maxLength
            editText?.let { editText ->
                Ui.setEditTextMaxLength(editText, maxLength)
                editText.imeOptions = a.getInt(0, -1)
                editText.inputType = a.getInt(1, -1)
                editText.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
                    listener?.onSearchViewFocusChange(v, hasFocus)
                }
                // Only the search or return key, on key down, runs the search.
                editText.setOnEditorActionListener { _, actionId, keyEvent ->
                    if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_NULL) {
                        false
                    } else if (keyEvent != null && keyEvent.action != KeyEvent.ACTION_DOWN) {
                        true
                    } else {
                        listener?.onSearchExecuted(text) ?: false
                    }
                }
            }
        } finally {
            a.recycle()
        }
    }
}

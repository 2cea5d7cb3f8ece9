package oreilly.queue.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView.OnEditorActionListener
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.quadalor.queue.R
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.utils.Ui

/**
 * Text input layout that forwards text, focus, editor-action and end-icon events to a single
 * Listener.
 */
class AuthOrmTextInputLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {
    private var editActionListener: OnEditorActionListener? = null
    /**
     * Guards the watcher from being added twice; a second add would call each listener callback
     * twice per edit.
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

    interface Listener {
        /**
         * tap on search executes.  this could be either tapping the search key on keyboard, or pressing the return
         * key.
         * @return true if the event should be consumed; false otherwise
         */
        fun onSearchExecuted(query: String): Boolean

        /**
         * notification of focus change
         */
        fun onSearchViewFocusChange(v: View, hasFocus: Boolean)

        /**
         * called when the clear end icon is tapped
         */
        fun onEndIconTapped()
        fun onSearchQueryChanged(query: CharSequence)
        fun afterSearchQueryChanged()
    }

    private fun endIconTapped() {
        // Clearing the text fires the text watcher, so onSearchQueryChanged("") reaches the
        // listener before onEndIconTapped.
        editText?.setText("")
        listener?.onEndIconTapped()
    }

    /**
     * attaches the text watcher to the edit text only once
     */
    private fun startListeningForTextChanges() {
        if (!hasTextWatcherAttached) {
            editText?.addTextChangedListener(textWatcher)
            hasTextWatcherAttached = true
        }
    }

    override fun clearFocus() {
        super.clearFocus()
        editText?.clearFocus()
    }

    val text: String
        get() = editText?.text.toString()

    fun hasError(): Boolean {
        // An error set to an empty string counts as no error.
        return error != null && !Strings.isNullOrEmpty(error.toString())
    }

    override fun setHint(resId: Int) {
        this.hint = context.resources.getString(resId)
    }

    fun setText(text: String?) {
        editText?.setText(text)
    }

    var listener: Listener? = null
    /**
     * The search runs on the key-down half; the key-up of a hardware return is consumed here so it
     * does not also act on the view.
     */
    private val defaultEditorActionListener = OnEditorActionListener { editText, actionId, keyEvent -> // Eat the tap if they tap return on the hardware keyboard.
        if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP && actionId == EditorInfo.IME_NULL) {
            return@OnEditorActionListener true
        }

        // respond only to the null or next action, and only on key down
        return@OnEditorActionListener if (actionId != EditorInfo.IME_NULL && actionId != EditorInfo.IME_ACTION_NEXT) {
            false // not our event
        } else if (keyEvent != null && keyEvent.action != KeyEvent.ACTION_DOWN) {
            false // not our event
        } else {
            // The listener decides whether the event is consumed; with no listener it falls
            // through unconsumed.
            if (listener != null) {
                listener!!.onSearchExecuted(this@AuthOrmTextInputLayout.editText?.text.toString())
            } else {
                false
            }
        }
    }
    /**
     * Focus changes are dropped while no listener is set.
     */
    private val onfocusChangeListener = OnFocusChangeListener { view, b ->
        if (listener != null) {
            listener!!.onSearchViewFocusChange(view, b)
        }
    }

    /**
     * constructor, start setting things up
     */
    init {

        // setup layout
        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        // The layout is attached to this view, so the EditText it contains is registered and
        // editText is non-null below.
        inflater.inflate(R.layout.auth_widget_orm_edit_text, this, true)


        // init some values
        val opacityTypedValue = TypedValue()
        this.resources.getValue(R.dimen.colorOnSurfaceOpacity, opacityTypedValue, true)

        // grab attrs
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.OrmTextInputLayout, 0, 0)
        try {
            // Attached before any text is set, so later setText calls are reported to the
            // listener.
            startListeningForTextChanges()

            // see if end icon was passed
            val isShowingEndIcon = a.getBoolean(4, false)
            // Either an end icon mode of END_ICON_CUSTOM or the boolean attribute at index 4 wires
            // the end icon to clear the text.
            if (this.endIconMode == END_ICON_CUSTOM || isShowingEndIcon) {
                setEndIconOnClickListener { endIconTapped() }
            }

            // set the counter, make sure to set max length on edit text.
            val maxLength = a.getInt(2, 160)
            this.counterMaxLength = maxLength
            val editText = this.editText
            if (editText != null) {
                Ui.setEditTextMaxLength(editText, maxLength)
                editText.imeOptions = a.getInt(0, -1)
                editText.inputType = a.getInt(1, -1)
                editText.onFocusChangeListener = onfocusChangeListener
                if (editActionListener != null) {
                    editText.setOnEditorActionListener(editActionListener)
                } else {
                    editText.setOnEditorActionListener(defaultEditorActionListener)
                }

                // listen for focus changes
                editText
                        .onFocusChangeListener = object : OnFocusChangeListener {
                    // The hint switches to the Caption appearance while focused and to Subtitle2
                    // otherwise, always in the same color.
                    override fun onFocusChange(view: View, b: Boolean) {

                        // change text appearance
                        setHintTextAppearance(
                                if (b) R.style.OrmTheme_TextAppearance_Caption else R.style.OrmTheme_TextAppearance_Subtitle2
                        )
                        setHintTextColor(ContextCompat.getColorStateList(view.context, R.color.colorOnSurfaceAlt))
                        onfocusChangeListener.onFocusChange(view, b)
                    }
                }
            }
        } finally {
            // Recycled in finally so the typed array is returned even if reading an attribute
            // throws.
            a.recycle()
        }
    }
}

/*
 * Supplies data binding adapters that push pre-chat field state into Material text inputs,
 * checkboxes and dropdowns. Labels, hints and errors come from string resources, and required
 * fields are marked through formatted strings for both display and accessibility. For choice
 * lists, setAdapter builds the options and installs ChoiceListAdapter. Through bindChoiceListValue
 * it also writes a default choice back into the field's userInput when the field has neither input
 * nor an error, so binding a view can change the model.
 */
package com.salesforce.android.smi.ui.internal.prechat

import android.text.InputType
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.R

internal object PreChatBindingAdapters {

    @BindingAdapter("setHintText")
    @JvmStatic
    fun setHintText(textInputLayout: TextInputLayout, preChatField: PreChatField) {
        // Required fields wrap the display label in the required string, and their content
        // description uses the accessibility variant of it; optional fields use the bare label for
        // both.
        if (preChatField.required) {
            textInputLayout.hint = textInputLayout.context.getString(
                R.string.smi_pre_chat_required,
                preChatField.labels.display
            )
            textInputLayout.contentDescription =
                textInputLayout.context.getString(R.string.smi_pre_chat_required_accessibility,
                    preChatField.labels.display)
        } else {
            textInputLayout.hint = preChatField.labels.display
            textInputLayout.contentDescription = preChatField.labels.display
        }
    }

    @BindingAdapter("setCheckBoxText")
    @JvmStatic
    fun setHintText(checkBox: CheckBox, preChatField: PreChatField) {
        if (preChatField.required) {
            checkBox.text = checkBox.context.getString(
                R.string.smi_pre_chat_required,
                preChatField.labels.display
            )
            checkBox.contentDescription =
                checkBox.context.getString(
                    R.string.smi_pre_chat_required_accessibility,
                    preChatField.labels.display
                )
        } else {
            checkBox.text = preChatField.labels.display
            checkBox.contentDescription = preChatField.labels.display
        }
    }


    @BindingAdapter("setError")
    @JvmStatic
    fun setError(textInputLayout: TextInputLayout, errorType: PreChatErrorType) {
        // Only RequiredField, EmailFormat and NumberFormat show a message; every other error type,
        // including None, clears the error.
        when (errorType) {
            PreChatErrorType.RequiredField -> {
                textInputLayout.error =
                    textInputLayout.context.getString(R.string.smi_pre_chat_error_field_required)
            }
            PreChatErrorType.EmailFormat -> {
                textInputLayout.error =
                    textInputLayout.context.getString(R.string.smi_pre_chat_error_valid_email_format)
            }
            PreChatErrorType.NumberFormat -> {
                textInputLayout.error =
                    textInputLayout.context.getString(R.string.smi_pre_chat_error_valid_number_format)
            }
            else -> {
                textInputLayout.error = null
            }
        }
    }

    @BindingAdapter("setCheckBoxError")
    @JvmStatic
    fun setError(textView: TextView, errorType: PreChatErrorType) {
        // Only RequiredField shows the label; any other type hides it with GONE and leaves its old
        // text in place.
        when (errorType) {
            PreChatErrorType.RequiredField -> {
                textView.text =
                    textView.context.getString(R.string.smi_pre_chat_error_field_required)
                textView.visibility = View.VISIBLE
            }
            else -> {
                textView.visibility = View.GONE
            }
        }
    }

    @BindingAdapter("setInputType")
    @JvmStatic
    fun setInputType(editText: TextInputEditText, preChatFieldType: PreChatFieldType) {
        // Number input accepts decimals and a sign; types with no branch, such as Checkbox and
        // ChoiceList, fall back to plain text.
        when (preChatFieldType) {
            PreChatFieldType.Email -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            PreChatFieldType.Text -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            PreChatFieldType.Number -> editText.inputType =  InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
            PreChatFieldType.Phone -> editText.inputType = InputType.TYPE_CLASS_PHONE
            else -> editText.inputType = InputType.TYPE_CLASS_TEXT
        }
    }
    @BindingAdapter("setIcon")
    @JvmStatic
    fun setIcon(textInputLayout: TextInputLayout, isEnabled: Boolean) {
        // The dropdown arrow shows only while isEnabled is true.
        if (isEnabled) {
            textInputLayout.setEndIconMode(TextInputLayout.END_ICON_DROPDOWN_MENU)
        } else {
            textInputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE)
        }
    }

    @BindingAdapter("setChecked")
    @JvmStatic
    fun CheckBox.setChecked(preChatField: PreChatField): CheckBox {
        // Only the exact string "true" checks the box; empty or any other input leaves it
        // unchecked.
        this.isChecked = preChatField.userInput == "true"
        return this
    }

    @BindingAdapter("setEnabled")
    @JvmStatic
    fun setEnabled(textInputLayout: TextInputLayout, isEnabled: Boolean) {
        // Focusability follows the enabled flag, so a disabled field can be neither edited nor
        // focused.
        textInputLayout.isEnabled = isEnabled
        textInputLayout.isFocusable = isEnabled
    }


    @BindingAdapter("setAdapter")
    @JvmStatic
    fun setAdapter(inputLayout: TextInputLayout, field: PreChatField) {
        val autoCompleteTextView =
            inputLayout.findViewById<MaterialAutoCompleteTextView>(R.id.pre_chat_text_auto_complete)

        // Reads the layout's current enabled state. A disabled layout only shows the stored
        // userInput, and an enabled layout whose field is not a choice list is left untouched.
        if (inputLayout.isEnabled) {
            if (field is ChoiceListField) {
                // A "None" entry is added ahead of the field's own choices
                val defaultChoice = ChoiceListValue(
                    -1,
                    "",
                    "",
                    true,
                    inputLayout.context.getString(R.string.smi_pre_chat_choice_list_none)
                )
                // Sorting by order sets the dropdown sequence; a null choice list or value list
                // returns before any adapter is installed.
                val choiceList = field.choiceList?.choiceListValues?.plus(defaultChoice)?.sortedBy { it.order } ?: return
                autoCompleteTextView.setAdapter(
                    ChoiceListAdapter(
                        autoCompleteTextView.context,
                        R.layout.smi_prechat_choice_list_item,
                        choiceList
                    )
                )

                // Preselect the last choice marked as default
                val defaultValue = choiceList.lastOrNull { it.isDefaultValue } ?: return
                // Reached only when some choice is marked default; with none, the text view is
                // left as it was.
                bindChoiceListValue(field, autoCompleteTextView, defaultValue)
            }

        } else {
            // Passing false to setText keeps the dropdown from filtering on the shown text.
            autoCompleteTextView.setText(field.userInput, false)
        }
    }

    private fun bindChoiceListValue(
        field: PreChatField,
        autoCompleteTextView: MaterialAutoCompleteTextView,
        defaultValue: ChoiceListValue
    ) {
        // Existing input always wins, and the default applies next when the field has no error. An
        // empty field that already has an error shows None and keeps its empty userInput.
        if (field.userInput.isNotEmpty()) {
            autoCompleteTextView.setText(field.userInput, false)
        } else if (field.errorType == PreChatErrorType.None) {
            autoCompleteTextView.setText(defaultValue.label, false)
            // The view shows the label but the model stores choiceListValueName, and a later bind
            // with non-empty input displays userInput directly.
            field.userInput = defaultValue.choiceListValueName
        } else {
            autoCompleteTextView.setText(
                autoCompleteTextView.context.getString(R.string.smi_pre_chat_choice_list_none),
                false
            )
        }
    }
}

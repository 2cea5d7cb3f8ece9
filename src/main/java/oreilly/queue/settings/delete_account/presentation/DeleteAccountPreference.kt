package oreilly.queue.settings.delete_account.presentation

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.utils.Ui
import org.joda.time.DateTime

class DeleteAccountPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    var onConfirmClickListener: () -> Unit = {},
    var requestAccountLabel: () -> String = { "" },
    var isAccountMarkForDeletion: () -> Boolean = { false }
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    // Kept from the last bind so updateDeleteAccountText can change the label later; it is null
    // before the first bind.
    private var deleteAccountTextView: TextView? = null

    private fun updateCopyright(): String {
        val year = DateTime.now().year
        return context.getString(R.string.settings_copyright, year)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val copyrightTextView = holder.findViewById(R.id.textview_copyright) as TextView
        deleteAccountTextView = holder.findViewById(R.id.tv_delete_account) as TextView
        val settingsVersionTextView = holder.findViewById(R.id.textview_settings_version) as TextView
        deleteAccountTextView?.text = requestAccountLabel()
        Ui.displayVersion(context, settingsVersionTextView)
        deleteAccountTextView?.setOnClickListener {
            // The check runs again on each tap, so state changes after binding take effect.
            if (isAccountMarkForDeletion()) {
                QueueApplication.getInstance().dialogProvider.buildDialog(
                    R.string.delete_account_already_requested_title,
                    R.string.delete_account_already_requested_description).show()
                return@setOnClickListener
            }

            QueueApplication.getInstance().dialogProvider.confirm(
                context.getString(R.string.delete_account_dialog_title),
                context.getString(R.string.delete_account_dialog_description),
                R.string.delete_account_dialog_confirm_action,
                R.string.delete_account_dialog_cancel_action
            ) { confirmed ->
                if (confirmed) {
                    onConfirmClickListener.invoke()
                }
            }
        }
        deleteAccountTextView?.let {
            // ORs in the underline flag, keeping the text's other paint flags.
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        copyrightTextView.text = updateCopyright()
    }

    // Has no effect until the view has been bound once, and a later bind resets the text from
    // requestAccountLabel.
    fun updateDeleteAccountText(text: String) {
        deleteAccountTextView?.text = text
    }
}

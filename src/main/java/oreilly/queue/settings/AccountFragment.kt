/*
 * Shows account details in a Compose UI hosted by the fragment instead of an XML layout.
 * onCreateView returns a ComposeView that reads the current user from the application object and
 * hands it to AccountContent. AccountContent builds a column of label and value rows with
 * AccountRow, separated by dividers. Token rows appear only when the user has a jwt. onResume sets
 * the screen orientation each time the fragment returns to the foreground.
 */
package oreilly.queue.settings

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment

import oreilly.queue.ui.components.OrmDivider
import oreilly.queue.ui.theme.LocalSpacing
import oreilly.queue.ui.theme.OrmTheme

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.utils.extensions.isTablet
import com.quadalor.queue.R

/**
 * Shows details about the user's account.
 */
class AccountFragment : Fragment() {
    /**
     * requireContext is usable here because onCreateView only runs while the fragment is attached;
     * the same context is used to create the view and to find the application.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                OrmTheme {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The user is read from the application object when this content is
                        // composed, then passed down as the only data source for the screen.
                        val content = QueueApplication.from(requireContext()).user
                        AccountContent(user = content)
                    }
                }
            }
        }
    }

    /**
     * The annotation silences the lint warning about locking an activity to portrait in the else
     * branch.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        // If the context is null, the comparison is false and control falls to the portrait
        // branch, where the null-safe activity access simply does nothing.
        if (context?.isTablet() == true) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The column's spacedBy puts baseline2x between every child, dividers included. A null
     * identifier or user type is shown as an empty string rather than hiding the row.
     */
    @Composable
    fun AccountContent(
        user: User
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.baseline2x),
            horizontalAlignment = Alignment.Start
        ) {
            // Modifier is immutable, so each padding call below builds a new chain and the shared
            // value stays plain.
            val modifier = Modifier
            // Only the first row gets top padding, which offsets the whole list from the top edge.
            AccountRow(
                modifier = modifier.padding(top = LocalSpacing.current.baseline2x),
                label = stringResource(R.string.account_user_identifier_label),
                detail = user.identifier ?: ""
            )
            AccountRow(
                label = stringResource(R.string.account_user_type_label),
                detail = user.userType ?: ""
            )
            val verticalSpacing = LocalSpacing.current.baseline
            val horizontalSpacing = LocalSpacing.current.baseline2x
            // horizontalSpacing equals baseline2x, so the divider is inset by the same amount at
            // both ends; its top padding adds to the column spacing.
            OrmDivider(modifier = modifier.padding(start = LocalSpacing.current.baseline2x, top = verticalSpacing, end = horizontalSpacing))
            AccountRow(
                label = stringResource(R.string.account_academic_institution_label),
                detail = stringResource(
                    if (user.isAcademicInstitution) {
                        R.string.yes
                    } else {
                        R.string.no
                    }
                )
            )
            OrmDivider(modifier = modifier.padding(start = LocalSpacing.current.baseline2x, top = verticalSpacing, end = horizontalSpacing))
            // When jwt is null, both token rows are omitted, and the rest of the screen is
            // unchanged.
            user.jwt?.let {
                AccountRow(
                    label = stringResource(R.string.account_token_expiration),
                    detail = Dates.longDateTimeFormat(it.expirationDate)
                )
                AccountRow(
                    label = stringResource(R.string.account_token_refreshed),
                    detail = Dates.longDateTimeFormat(it.created)
                )
            }
        }
    }

    /**
     * Each Text has weight 0.5, so label and detail split the row's width equally. For example, a
     * 400dp row gives each 200dp, including its padding. The label is inset at the start and the
     * detail at the end, and the label uses the smaller style.
     */
    @Composable
    fun AccountRow(
        modifier: Modifier = Modifier,
        label: String,
        detail: String
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                modifier = Modifier
                    .weight(0.5f)
                    .padding(start = LocalSpacing.current.baseline2x),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = detail,
                modifier = Modifier
                    .weight(0.5f)
                    .padding(end = LocalSpacing.current.baseline2x),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

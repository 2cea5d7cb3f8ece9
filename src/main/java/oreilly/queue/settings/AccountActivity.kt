/*
 * Shows the signed-in user's account details in Compose and keeps the screen in portrait. onCreate
 * builds a ComposeView holding a top bar and AccountContent, then installs that view as the
 * activity's content. AccountContent reads the User handed to it and lays out label/detail pairs
 * through AccountRow, split into groups by dividers. The token timing rows appear only when the
 * user carries a jwt.
 */
package oreilly.queue.settings

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.QueueAuthorizedActivity
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.ui.components.OrmCenterTopAppBar
import oreilly.queue.ui.components.OrmDivider
import oreilly.queue.ui.theme.LocalSpacing
import oreilly.queue.ui.theme.OrmTheme

class AccountActivity : QueueAuthorizedActivity() {

    private companion object {
        /**
         * The portrait value that onResume applies to requestedOrientation.
         */
        private const val SPECIFIC_PORTRAIT_ONLY = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ComposeView is both the composition host and, through setContentView(this) inside
        // apply, the activity's whole content view.
        ComposeView(this).apply {
            setContent {
                OrmTheme {
                    Column(Modifier.fillMaxSize()) {

                        val title = stringResource(R.string.settings_account_title)
                        // The trailing lambda is the bar's back action; finish() closes this
                        // screen and returns to the previous one.
                        OrmCenterTopAppBar(title) {
                            finish()
                        }
                        // The qualified this@AccountActivity is needed because, inside apply, a
                        // bare this is the ComposeView and not the activity.
                        AccountContent(user = QueueApplication.from(this@AccountActivity).user)
                    }
                }
            }
            setContentView(this)
        }

    }

    /**
     * The lint suppression covers forcing a fixed orientation from code.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        // Setting this on every resume reapplies portrait each time the screen comes back to the
        // foreground, not just at creation.
        requestedOrientation = SPECIFIC_PORTRAIT_ONLY
    }

    @Composable
    fun AccountContent(user: User) {
        val space = LocalSpacing.current

        // spacedBy puts a baseline2x gap between each pair of neighbouring children, dividers
        // included.
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(space.baseline2x)) {

            // The extra top padding applies to this first row only, so the gap below the app bar
            // is larger than the gaps between rows.
            AccountRow(
                modifier = Modifier.padding(top = space.baseline2x),
                stringResource(R.string.account_name_label),
                user.fullName
            )
            // A null field shows as an empty string, so the row and its label stay on screen with
            // a blank detail.
            AccountRow(
                label = stringResource(R.string.account_username_label),
                detail = user.username ?: ""
            )
            AccountRow(
                label = stringResource(R.string.account_user_identifier_label),
                detail = user.identifier ?: ""
            )

            AccountRow(
                label = stringResource(R.string.account_user_type_label),
                detail = user.userType ?: ""
            )

            OrmDivider(
                Modifier.padding(
                    start = space.baseline2x,
                    top = space.baseline,
                    end = space.baseline2x
                )
            )

            AccountRow(
                label = stringResource(R.string.account_highlight_privacy_label),
                detail = user.highlightPrivacy ?: ""
            )
            // The boolean becomes the localized yes or no string rather than true/false text.
            AccountRow(
                label = stringResource(R.string.account_academic_institution_label),
                detail = stringResource(
                    id = if (user.isAcademicInstitution) R.string.yes else R.string.no
                )
            )

            OrmDivider(
                Modifier.padding(
                    start = space.baseline2x,
                    top = space.baseline,
                    end = space.baseline2x
                )
            )

            // Without a jwt both token rows are left out entirely, so the list ends at the second
            // divider.
            user.jwt?.let {
                // Both timestamps come from the same token and go through the same long date-time
                // formatter.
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
     * The modifier defaults to an empty Modifier, so callers other than the first row only pass
     * label and detail.
     */
    @Composable
    fun AccountRow(modifier: Modifier = Modifier, label: String, detail: String) {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The two 0.5 weights split the row width evenly, so each detail starts in the same
            // column whatever the label's length.
            Text(
                text = label,
                modifier = Modifier
                    .weight(0.5F)
                    .padding(start = LocalSpacing.current.baseline2x),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.caption
            )
            // The end padding mirrors the label's start padding, keeping the detail off the right
            // edge.
            Text(
                text = detail,
                modifier = Modifier
                    .weight(0.5F)
                    .padding(end = LocalSpacing.current.baseline2x),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.body1
            )
        }
    }

}

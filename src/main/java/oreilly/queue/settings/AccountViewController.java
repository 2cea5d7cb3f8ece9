/*
 * Fills a read-only account screen from the current user. The layout is inflated with its text
 * views bound to fields. Once the UI is created, the user's name, username, identifier, type,
 * highlight privacy, academic flag and token dates are copied into those views. When the UI is
 * attached, the toolbar gets its title.
 */
package oreilly.queue.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quadalor.queue.R;

import oreilly.queue.QueueToolbarViewController;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.data.entities.auth.Jwt;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.utils.Dates;

public class AccountViewController extends QueueToolbarViewController {


    @BindView(R.id.toolbar)
    private Toolbar mToolbar;

    @BindView(R.id.textview_name_value)
    private TextView mNameValue;

    @BindView(R.id.textview_username_value)
    private TextView mUsernameValue;

    @BindView(R.id.textview_user_identifier_value)
    private TextView mUserIdentifierValue;

    @BindView(R.id.textview_user_type_value)
    private TextView mUserTypeValue;

    @BindView(R.id.textview_highlight_privacy_value)
    private TextView mHighlightPrivacyValue;

    @BindView(R.id.textview_academic_institution_value)
    private TextView mAcademicInstitutionValue;

    @BindView(R.id.textview_token_expiration_value)
    private TextView mTokenExpirationValue;

    @BindView(R.id.textview_token_refreshed_value)
    private TextView mTokenRefreshedValue;


    @Override
    public View createUi(Context context) {
        // Inflates with no parent, so the root view comes back unattached and the caller decides
        // where it goes.
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_account, null);
    }


    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }


    @Override
    public void uiAttached() {
        mToolbar.setTitle(R.string.settings_account_title);
    }


    @Override
    public void uiCreated(Bundle savedInstanceState) {
        super.uiCreated(savedInstanceState);
        // Runs after the base class's uiCreated so that its setup is finished before the bound
        // views are written.
        loadUserDetails();
    }


    private void loadUserDetails() {
        // The user is dereferenced without a null check, so getUser() must return a user whenever
        // this screen is created.
        final User user = getUser();

        mNameValue.setText(user.getFullName());
        mUsernameValue.setText(user.getUsername());
        mUserIdentifierValue.setText(user.getIdentifier());
        mUserTypeValue.setText(user.getUserType());
        mHighlightPrivacyValue.setText(user.getHighlightPrivacy());

        // Maps the flag to a string resource id: a user with isAcademicInstitution() true shows
        // R.string.yes, otherwise R.string.no, resolved through the activity.
        final int academicInstitutionValueText = user.isAcademicInstitution() ? R.string.yes : R.string.no ;
        mAcademicInstitutionValue.setText(getActivity().getString(academicInstitutionValueText));

        final Jwt jwt = user.getJwt();
        // Without a token, the expiration and refreshed fields keep whatever text the layout gave
        // them.
        if (jwt != null) {
            // Both token dates use the same long date-time format, expiration first and creation
            // time as the refresh time.
            mTokenExpirationValue.setText(Dates.longDateTimeFormat(jwt.getExpirationDate()));
            mTokenRefreshedValue.setText(Dates.longDateTimeFormat(jwt.getCreated()));
        }
    }
}

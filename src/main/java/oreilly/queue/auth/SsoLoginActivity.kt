/*
 * Hosts a new SsoLoginFragment, tagged "SsoLoginFragment", each time the activity is created; that
 * fragment carries out the sign-in, and this activity only holds it.
 */
package oreilly.queue.auth

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.auth.sso.SsoLoginFragment

/**
 * Receives the SSO redirect (oreilly://oauth/complete?code=...) from the browser and exchanges
 * its code for the user.
 */
@AndroidEntryPoint
class SsoLoginActivity : Hilt_SsoLoginActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(SsoLoginFragment.newInstance(), "SsoLoginFragment")
    }
}

/*
 * The identity provider's URL arrives in the EXTRA_URL extra, which UnifiedAuthFragment.openSso
 * sets; the activity itself only hosts a new SsoWebViewFragment.
 */
package oreilly.queue.auth

import android.os.Bundle
import oreilly.queue.QueueBaseActivity
import oreilly.queue.auth.sso.SsoWebViewFragment

/**
 * Signs in through an identity provider's page, given as [EXTRA_URL], in a web view.
 */
class SsoWebViewLoginActivity : QueueBaseActivity() {

    companion object {
        const val EXTRA_URL = "EXTRA_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(SsoWebViewFragment.newInstance(), "SsoWebViewFragment")
    }
}

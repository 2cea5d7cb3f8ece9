/*
 * Shows DisplaySettingsFragment under a toolbar that serves as the action bar. The toolbar's up
 * arrow closes the activity.
 */
package oreilly.queue.settings

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

import com.quadalor.queue.R

import oreilly.queue.QueueAuthorizedActivity

class DisplaySettingsActivity : QueueAuthorizedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_display_settings)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)


        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The transaction runs on every onCreate, so after recreation any restored fragment in the
        // container is replaced by a new one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.layout_display_settings_content, DisplaySettingsFragment())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        // Other menu items are reported as unhandled and are not passed to the superclass.
        return false
    }
}

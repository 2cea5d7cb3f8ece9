/*
 * Finds one stored presenter by identifier or by image URL and turns the first matching row into a
 * Presenter. query builds the cursor that read consumes. toPresenter sits in the companion so any
 * cursor positioned on a PRESENTERS row can be mapped.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.lots.Presenter
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getLong
import oreilly.queue.utils.getString

class GetPresenterReader(var identifier: Long? = null,
                         var imageUrl: String? = null) : Transacter.Reader<Presenter?> {
    override fun query(database: SQLiteDatabase): Cursor? {
        // Identifier wins when both keys are set, so imageUrl is then ignored; with neither set no
        // query runs and read returns null.
        return when {
            identifier != null -> database.query("PRESENTERS",
                    null,
                    "IDENTIFIER = ? ", arrayOf(identifier.toString()), null, null, null)
            imageUrl != null -> database.query("PRESENTERS",
                    null,
                    "IMAGE_URL = ? ", arrayOf(imageUrl), null, null, null)

            else -> null
        }
    }

    override fun read(cursor: Cursor?): Presenter? {
        return cursor?.let {
            // Only the first row is mapped, so extra matches are dropped and an empty result gives
            // null.
            if (it.moveToFirst()) {
                toPresenter(it)
            } else {
                null
            }
        }
    }

    companion object {
        fun toPresenter(cursor: Cursor?): Presenter {
            val presenter = Presenter()
            // A null cursor still yields a Presenter, with every field left at its default.
            cursor?.let {
                presenter.identifier = it.getLong("IDENTIFIER")
                presenter.name = it.getString("NAME")
                presenter.biography = it.getString("BIOGRAPHY")
                presenter.imageUrl = it.getString("IMAGE_URL")
                presenter.personalUrl = it.getString("PERSONAL_URL")
                presenter.linkedInUrl = it.getString("LINKEDIN_URL")
                presenter.twitterUrl = it.getString("TWITTER_URL")
            }
            return presenter
        }
    }
}

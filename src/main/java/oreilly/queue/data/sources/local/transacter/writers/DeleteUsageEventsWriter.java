/*
 * Deletes usage-event rows whose identifiers appear in the given list, using a single delete
 * statement.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class DeleteUsageEventsWriter implements Transacter.Writer {
  private List<String> mUsageEventIds;

  public DeleteUsageEventsWriter(List<String> usageEventIds) {
    mUsageEventIds = usageEventIds;
  }

  @Override
  public void write(SQLiteDatabase db) {
    // A null or empty list returns without touching the database.
    if (!CollectionUtils.isNullOrEmpty(mUsageEventIds)) {
      String[] idArray = mUsageEventIds.toArray(new String[0]);

      // The same array supplies both the placeholders and the bound values, so their counts always
      // match, for example three placeholders for three ids.
      String query = "IDENTIFIER IN "
              + Databases.generatePlaceholdersForValues(idArray);
      db.delete("USER_USAGE_EVENT", query, idArray);
    }
  }
}

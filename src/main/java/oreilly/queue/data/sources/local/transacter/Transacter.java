/*
 * Wraps a single SQLiteDatabase and runs Reader and Writer callbacks against it. read, write and
 * writeWithException each open their own transaction, mark it successful only after the callback
 * returns, and always end it, so a throw rolls back. read and write log exceptions and swallow
 * them, so read returns null and write returns normally. writeWithException lets the exception
 * reach the caller. The WithoutTransaction variants run inside whatever transaction the caller
 * opened, if any. beginTransaction, setTransactionSuccessful and endTransaction are exposed so a
 * caller can group several of these calls into one transaction.
 */
package oreilly.queue.data.sources.local.transacter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Arrays;

import oreilly.queue.logging.AppLogger;

/**
 * Primary sql logic executor
 */
public class Transacter {

    private SQLiteDatabase mDatabase;

    public Transacter(SQLiteDatabase database) {
        mDatabase = database;
    }

    /**
     * Only the array's length is used. Three args give "(?, ?, ?)", and an empty array gives "()".
     */
    public static String generatePlaceholdersForValues(String[] whereArgs) {
        String[] arr = new String[whereArgs.length];
        Arrays.fill(arr, "?");
        return "(" + TextUtils.join(", ", arr) + ")";
    }

    /**
     * Each call must be paired with endTransaction. Android nests transactions, and an inner one
     * that is not marked successful rolls back the whole outer one.
     */
    public void beginTransaction() {
        mDatabase.beginTransaction();
    }

    public void endTransaction() {
        mDatabase.endTransaction();
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    /**
     * The reader's query runs first, and its cursor goes to read, which must finish with it
     * because the cursor is closed here. If either step throws, the error is logged, the
     * transaction ends unmarked, and null is returned.
     */
    public <T> T read(Reader<T> reader) {
        T returnItem = null;
        mDatabase.beginTransaction();
        try {
            Cursor cursor = reader.query(mDatabase);
            returnItem = reader.read(cursor);
            cursor.close();
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            AppLogger.e(e);
        } finally {
            mDatabase.endTransaction();
        }

        return returnItem;
    }

    /**
     * Runs without opening a transaction of its own. It either joins a transaction the caller
     * began or runs with none. Failures are logged and give null.
     */
    public <T> T readWithoutTransaction(Reader<T> reader) {
        T returnItem = null;

        try {
            Cursor cursor = reader.query(mDatabase);
            returnItem = reader.read(cursor);
            cursor.close();
        } catch (Exception e) {
            AppLogger.e(e);
        }

        return returnItem;
    }

    /**
     * Must be called between beginTransaction and endTransaction. Without it, endTransaction rolls
     * the work back.
     */
    public void setTransactionSuccessful() {
        mDatabase.setTransactionSuccessful();
    }

    /**
     * A writer's exception is logged and swallowed, and the transaction rolls back. The caller
     * gets no sign that nothing was written.
     */
    public void write(Writer writer) {
        mDatabase.beginTransaction();
        try {
            writer.write(mDatabase);
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            AppLogger.printStackTrace();
            AppLogger.e(e);
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * The writer's exceptions reach the caller. A throw ends the transaction without
     * committing it.
     */
    public void writeWithException(Writer writer) {
        mDatabase.beginTransaction();
        try {
            writer.write(mDatabase);
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Unless the caller has a transaction open, each statement the writer runs commits on its own,
     * so a throw partway through keeps the earlier statements.
     */
    public void writeWithoutTransaction(Writer writer) {
        try {
            writer.write(mDatabase);
        } catch (Exception e) {
            AppLogger.printStackTrace();
            AppLogger.e(e);
        }
    }

    public void close() {}

    /**
     * query is called before read, and read gets the cursor that query returned.
     */
    public interface Reader<T> {
        Cursor query(SQLiteDatabase db);
        T read(Cursor cursor);
    }

    public interface Writer {
        void write(SQLiteDatabase db);
    }
}

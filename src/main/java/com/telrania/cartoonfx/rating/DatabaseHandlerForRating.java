package com.telrania.cartoonfx.rating;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the ratings table. Each row is an id plus a name string.
 */
public class DatabaseHandlerForRating extends SQLiteOpenHelper {

    // All Static variables
// Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "ratings";

    // Contacts table name
    private static final String TABLE_RATE = "rateme";

    // Contacts Table Columns names
    private static final String KEY_ID = "id";

    private static final String KEY_NAME = "name";


    public DatabaseHandlerForRating(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out.
        db.execSQL("CREATE TABLE "+TABLE_RATE+"("+KEY_ID+" INTEGER PRIMARY KEY,"+KEY_NAME+" TEXT )");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Adding new contact
    public void addContact(RateDatabase rateDatabase) {
        // The connection is closed right after the insert. Other methods leave their handle open.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Only the name is written, so the row's id comes from SQLite, not from rateDatabase.
        values.put(KEY_NAME, rateDatabase.getName()); // Contact Name

        db.insert(TABLE_RATE, null, values);
        db.close(); // Closing database connection
    }

    // Updating Single contact
    public int updateContact(RateDatabase rateDatabase) {
        // Returns the number of rows changed. It is 0 when no row has rateDatabase's id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, rateDatabase.getName());


        // updating row
        return db.update(TABLE_RATE, values, KEY_ID + " = ?",
                new String[] { String.valueOf(rateDatabase.getID()) });
    }

    // Getting single contact
    public RateDatabase getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The query matches on the primary key, so it gives at most one row.
        Cursor cursor = db.query(TABLE_RATE, new String[] { KEY_ID,
                        KEY_NAME }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // When no row matches, moveToFirst fails and reading column 0 throws. Callers must only
        // ask for ids that exist.
        RateDatabase rateDatabase = new RateDatabase(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1));
        cursor.close();
        // return contact

        return rateDatabase;
    }

    // Getting All Contacts
    public List<RateDatabase> getAllContacts() {
        List<RateDatabase> contactList = new ArrayList<RateDatabase>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_RATE;

        // Reads every row in insertion order. An empty table gives an empty list.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                RateDatabase rateDatabase = new RateDatabase();
                // Column 0 is the id and column 1 the name, in the order of the CREATE TABLE
                // statement.
                rateDatabase.setID(Integer.parseInt(cursor.getString(0)));
                rateDatabase.setName(cursor.getString(1));
                // Adding contact to list
                contactList.add(rateDatabase);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    // Getting contacts Count
    public int getContactsCount() {
        // Counts the rows by fetching all of them. It gives 0 on an empty table.
        String countQuery = "SELECT  * FROM " + TABLE_RATE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}

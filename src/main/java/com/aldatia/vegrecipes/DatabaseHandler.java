/*
 * Stores two SQLite tables in one database. The shopping table holds one row per recipe
 * ingredient; the favourite table holds saved items keyed by item id. Every method opens the
 * database, runs one statement or query, and closes it again before returning. No connection is
 * kept between calls. Queries copy the selected columns into Contact objects with the default
 * constructor and setters, so only those fields are filled.
 */
package com.aldatia.vegrecipes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this number with the stored schema version to decide whether to
     * call onUpgrade.
     */
    private static final int DATABASE_VERSION = 4;

    private static final String DATABASE_NAME = "food";

    private static final String TABLE1 = "shopping";
    private static final String TABLE2 = "favourite";


    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_ING = "ingrediant";
    private static final String KEY_ITEMID = "itemid";
    private static final String KEY_URL = "url";
    private static final String KEY_RESPONSE = "response";

    public DatabaseHandler(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // sid is an INTEGER PRIMARY KEY, so SQLite fills it with a new rowid when addIng leaves it
        // out. Rows inserted later get larger sids, which the descending sort relies on.
        String CREATE_TABLE1 = "CREATE TABLE IF NOT EXISTS " + TABLE1 + "(sid INTEGER PRIMARY KEY,"
                + KEY_ID + " TEXT," + KEY_NAME + " TEXT," + KEY_ING + " TEXT" + ")";
        db.execSQL(CREATE_TABLE1);

        // itemid has no automatic value here; it comes from Contact.getItemid in addFav.
        String CREATE_TABLE2 = "CREATE TABLE IF NOT EXISTS " + TABLE2 + "(itemid INTEGER PRIMARY KEY,"
                + KEY_URL + " TEXT," + KEY_RESPONSE + " TEXT" + ")";
        db.execSQL(CREATE_TABLE2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * Inserts one ingredient row for a recipe. A recipe with three ingredients takes three calls,
     * giving three rows with the same id and name.
     */
    public void addIng(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID,contact.getId());
        values.put(KEY_NAME,contact.getName());
        values.put(KEY_ING,contact.getIngrediant());

        db.insert(TABLE1, null, values);
        db.close();
    }

    public List<Contact> getAllrecipes() {
        List<Contact> itemList = new ArrayList<Contact>();

        // DISTINCT reduces the per-ingredient rows to one entry per recipe id and name. Sorting by
        // sid descending puts the most recently added rows first.
        String selectQuery = "SELECT DISTINCT id,name FROM " + TABLE1 + " ORDER BY sid DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false for an empty table, so the loop is skipped and an empty list
        // is returned.
        if (cursor.moveToFirst()) {
            do {
                Contact item = new Contact();
                item.setId(cursor.getString(0));
                item.setName(cursor.getString(1));

                itemList.add(item);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return itemList;
    }

    public List<Contact> getAllIngs(String id) {
        List<Contact> itemList = new ArrayList<Contact>();
        // a null id matches no rows
        if (id == null) {
            return itemList;
        }

        // The id is bound as a parameter rather than concatenated, so any characters in it are
        // matched literally.
        String selectQuery = "SELECT sid,ingrediant FROM "+ TABLE1 +
                " WHERE id = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] {id});

        if (cursor.moveToFirst()) {
            do {
                Contact item = new Contact();
                // The integer sid is read as a string and parsed back into an int.
                item.setSid(Integer.parseInt(cursor.getString(0)));
                item.setIngrediant(cursor.getString(1));

                itemList.add(item);

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return itemList;
    }

    /**
     * Deletes every row matching both the recipe id and the ingredient text, so duplicate
     * ingredient rows for one recipe are removed together.
     */
    public void deleteIngrediant(String id, String ing)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = KEY_ID + " = ?" + " AND " + KEY_ING + " = ?";
        String[] args = new String[] {id, ing};
        db.delete(TABLE1, where, args);
        db.close();
    }

    /**
     * Removes all ingredient rows for the recipe, which also removes it from getAllrecipes.
     */
    public void deleteItem(String id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = KEY_ID + " = ?";
        String[] args = new String[] {id};
        db.delete(TABLE1, where, args);
        db.close();

    }

    /**
     * SQLiteDatabase.insert returns -1 instead of throwing when the insert fails, and that result
     * is ignored here. An existing itemid is therefore left unchanged rather than raising an
     * error.
     */
    public void addFav(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ITEMID,contact.getItemid());
        values.put(KEY_URL,contact.getUrl());
        values.put(KEY_RESPONSE,contact.getResponse());

        db.insert(TABLE2, null, values);
        db.close();
    }

    /**
     * Returns only the ids, which a caller can use to check whether an item is already a
     * favourite.
     */
    public List<Contact> getAllFavItemId() {
        List<Contact> itemList = new ArrayList<>();

        String selectQuery = "SELECT itemid FROM " + TABLE2 ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Contact item = new Contact();
                item.setItemid(Integer.parseInt(cursor.getString(0)));

                itemList.add(item);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return itemList;
    }

    public void deleteFavItemId(int iId)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE2 + " where itemid='"+iId+"'");
        db.close();
    }

    /**
     * SELECT * returns the columns in creation order: itemid, url, response. The indices 0 to 2
     * depend on that order.
     */
    public List<Contact> getAllFavItem() {
        List<Contact> itemList = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE2 + " ORDER BY itemid DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Contact item = new Contact();
                item.setItemid(Integer.parseInt(cursor.getString(0)));
                item.setUrl(cursor.getString(1));
                item.setResponse(cursor.getString(2));
                itemList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return itemList;
    }
}

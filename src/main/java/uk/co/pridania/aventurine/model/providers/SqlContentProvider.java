package uk.co.pridania.aventurine.model.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import uk.co.pridania.aventurine.model.database.ExperienceDatabase;

/**
 * The first path segment of a URI names the table. An optional second segment is the row _id.
 */
public class SqlContentProvider extends ContentProvider {
	/**
	 * Static, so all instances share one helper. It is replaced each time onCreate runs.
	 */
	private static ExperienceDatabase databaseHelper;

	/**
	 * Called when content provider is first created
	 */
	@Override
	public boolean onCreate() {
		databaseHelper = new ExperienceDatabase(getContext());
		return true;
	}

	/**
	 * Returns the data from the requested table of the database
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String [] selectionArgs, String sortOrder)
	{
		SQLiteQueryBuilder query = new SQLiteQueryBuilder();

		//get the name of the table from the first segment of the path
		query.setTables(uri.getPathSegments().get(0));

		//if the request has a second element, its the row number
		// use it to choose a specific row
		if(uri.getPathSegments().size() == 2)
			query.appendWhere("_id = "+DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1)));

		Cursor cursor = query.query(databaseHelper.getReadableDatabase(),
				projection, selection, selectionArgs, null, null, sortOrder);
		// The cursor is told about changes when notifyChange is called on this URI or on one below
		// it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * Returns the type of the object being fetched
	 */
	@Override
	public String getType(Uri uri) {
		// Exactly two segments means a single row. For example, "experiences/5" gives
		// "vnd.android.cursor.item/Aventurine.db_experiences_table_row=5".
		if (uri.getPathSegments().size() != 2)
			return "vnd.android.cursor.dir/Aventurine.db_"+
					uri.getPathSegments().get(0) + "_table";
		else
			return "vnd.android.cursor.item/Aventurine.db_"+
					uri.getPathSegments().get(0) + "_table_row="+
					uri.getPathSegments().get(1);
	}

	/**
	 * Inserts a row into the selected table
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		long id = db.insert(uri.getPathSegments().get(0), null, values);

		// insert returns -1 on failure. An id of 0 is also treated as a failure here.
		if(id > 0){
			// The authority is fixed in this string, not taken from the incoming URI.
			Uri _uri = ContentUris.withAppendedId(Uri
					.parse("content://uk.co.pridania.aventurine/"+
							uri.getPathSegments().get(0) + "/"), id);
			getContext().getContentResolver().notifyChange(_uri, null);
			return _uri;
		}
		else{
			throw new SQLException("Failed to insert row into "+ uri);
		}
	}

	/**
	 * Deletes rows from the table
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();


		if(uri.getPathSegments().size() == 2){
			// put the URI ID into the WHERE clause to be searched
			String segment = "_id=" + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1));
			if (selection != null) {
				// The caller's selection goes in parentheses so that an OR inside it cannot widen
				// the match beyond the one id.
				segment = segment + " AND (" + selection + ")";
			}
			selection = segment;
		}
		
		int affectedRows = db.delete(uri.getPathSegments().get(0),
				selection, selectionArgs);

		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return affectedRows;
	}


	/**
	 * Updates the data in the selected rows of the table
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		String segment;

		// Same WHERE rule as delete. Without an id segment, the caller's selection is used
		// unchanged.
		if(uri.getPathSegments().size() == 2){
			// put the URI ID into the WHERE clause to be searched
			segment = "_id=" + DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(1));
			if (selection != null) {
				segment = segment + " AND (" + selection + ")";
			}
		}
		else
			segment = selection;
		

		int affectedRows = db.update(uri.getPathSegments().get(0),
				values, segment,  selectionArgs);

		getContext().getContentResolver().notifyChange(uri, null);
		return affectedRows;
	}
}

/*
 * Stores integer counters as rows of one table and reads, updates and deletes them, each row keyed
 * by an autoincrement id. open must be called before any other method, since it fills the two
 * database handles the others use, and close releases them through the helper. readAll maps each
 * row to a Launch holding its id and counter.
 */
package oblevo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FSDataSource
{
	private SQLiteDatabase database;
	private SQLiteDatabase db;
	private FSQLiteHelper dbHelper = null;
	
	public FSDataSource(Context context)
	{
		dbHelper = new FSQLiteHelper(context);
	}
	
	public void open() throws SQLException
	{
		database = dbHelper.getWritableDatabase();
		db = dbHelper.getReadableDatabase();
	}
	
	public void close()
	{
		dbHelper.close();
	}
	
	/**
	 * Returns the new row's id, or -1 when the insert fails, as SQLiteDatabase.insert does.
	 */
	public long addCount(int count)
	{
		ContentValues values = new ContentValues();
		values.put(FSQLiteHelper.COLUMN_COUNTER, count);
	
		long insertId = database.insert(FSQLiteHelper.TABLE_NAME, null, values);
		
		return insertId;
	}
	
	public void deleteCount(Launch launch)
	{

		try {
		    database.beginTransaction();
			String query = "DELETE FROM " + FSQLiteHelper.TABLE_NAME + " WHERE " + FSQLiteHelper.COLUMN_ID + "=" + "'" + launch.getId() + "'";
			db.execSQL(query);
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	/**
	 * The row count check skips the loop for an empty table, so an empty list is returned rather
	 * than reading from an empty cursor.
	 */
	public List<Launch> readAll()
	{
		Cursor cursor = null;
		List<Launch> list;
		try
		{
			list = new ArrayList<Launch>();
			cursor = db.rawQuery("SELECT * FROM " + FSQLiteHelper.TABLE_NAME, null);
			if(cursor.getCount() > 0)
			{
				int idIndex = cursor.getColumnIndex(FSQLiteHelper.COLUMN_ID);
				int counterIndex = cursor.getColumnIndex(FSQLiteHelper.COLUMN_COUNTER);

				cursor.moveToFirst();
				do
				{
					Launch tempLaunch = new Launch();
					tempLaunch.setId(cursor.getInt(idIndex));
					tempLaunch.setLaunch(cursor.getInt(counterIndex));
				
					list.add(tempLaunch);
				} while(cursor.moveToNext() && !cursor.isAfterLast());
			}
		}
		finally
		{
			// The cursor is closed even when the query or a row read throws.
			if(cursor != null)
				cursor.close();
		}
		return list;
	}
	
	public int updateCount(int countUpdate, int id)
	{
		ContentValues values = new ContentValues();
		values.put(FSQLiteHelper.COLUMN_COUNTER, countUpdate);
		// Returns the number of rows changed, which is 0 when no row has that id.
		return database.update(FSQLiteHelper.TABLE_NAME, values, FSQLiteHelper.COLUMN_ID + " = " + id, null);
	}
}

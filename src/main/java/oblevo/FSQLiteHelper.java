/*
 * Creates and versions the SQLite file holding one table of an autoincrement id and a non-null
 * integer counter, which FSDataSource reads and writes.
 */
package oblevo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FSQLiteHelper extends SQLiteOpenHelper
{
	public static final String TABLE_NAME = "fsTable";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_COUNTER = "counter";
	
	private static final String DATABASE_NAME = "fsDB";
	/**
	 * Raising this number makes onUpgrade run the next time the database is opened.
	 */
	private static final int DATABASE_VERSION = 3;
	
	private static final String DATABASE_CREATE = "create table " + TABLE_NAME + "(" 
	+ COLUMN_ID + " integer primary key autoincrement, "
	+ COLUMN_COUNTER + " integer not null);";
	
	public FSQLiteHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(DATABASE_CREATE);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.w(FSQLiteHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		// Dropping the table loses every stored count, and onCreate then rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
}

/*
 * Keeps the menu's SQLite database, which ships as an asset. prepareDatabase copies the asset over
 * the database file when the file can't be opened or a copy is forced, opens it directly, and
 * sends files of another version through the helper's upgrade path. The query and save methods all
 * use that direct connection. On a database exception they close everything, recopy through
 * prepareDatabase and try again, returning null or false after the fifth failure. Writes happen
 * only while the mode last given to prepareDatabase is 6.
 */
package apps.camera.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MenuDatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * The context's database directory. databaseExists, prepareDatabase and the copy all append the
	 * file name to it, so they must agree on it.
	 */
	private static String databasePath;
	/**
	 * The working connection, opened by prepareDatabase or taken over in onCreate. It is null
	 * until one of them runs, so prepareDatabase must be called before any query or save.
	 */
	private SQLiteDatabase database;
	private final Context context;
	/**
	 * Counts consecutive failures and is shared by all the retrying methods. Each of them clears
	 * it before returning, so the next call starts again from zero.
	 */
	private int retryCount = 0;
	private final int maxRetries = 5;
	/**
	 * Stored by prepareDatabase and passed back to it on each retry; the save methods write only
	 * while it is 6.
	 */
	private int mode = 0;
	
	/**
	 * The helper is given version 4, so when it opens a file with a lower version it runs
	 * onUpgrade. The static path is set again from this context's database directory each time a
	 * helper is built.
	 */
	public MenuDatabaseHelper(EMCCamera context) {
		super(context, "emccamera.db", null, 4);
        this.context = context;
        databasePath = context.getDatabasePath("emccamera.db").getParent() + "/";
	}
	
	/**
	 * Counts the file as present only if it opens read-write. Any SQLiteException while opening,
	 * not just a missing file, counts as absent and makes prepareDatabase copy the asset. The
	 * probe connection is closed at once.
	 */
	private boolean databaseExists() {
		SQLiteDatabase checkDB = null;

    	try {
    		String myPath = MenuDatabaseHelper.databasePath + "emccamera.db";
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    	} catch(SQLiteException SQLiteDatabaseException) {
    		// database does't exist yet
    	}

    	if(checkDB != null) {
    		checkDB.close();
    	}

    	return checkDB != null;
	}

	/**
	 * Closes the direct connection first and then the helper's own; every retry loop calls this
	 * before recopying.
	 */
	@Override
	public synchronized void close() {
	    if(database != null) {
	    	database.close();
	    }
	    super.close();   
	}

	/**
	 * Creates no tables, since the schema comes from the copied asset. It only makes the helper's
	 * connection the working one, which is how the upgrade path hands its connection over.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		this.database = db;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
        // The cases have no break, so each step runs together with every later one. For example,
        // oldVersion 2 skips the first two columns, inserts the row, adds all the version 3
        // columns and ends in onCreate.
        switch (oldVersion) {
            case 0:
            case 1:
            	// Each ALTER has its own try, so one that fails, such as one for a column that
            	// already exists, is skipped and the rest still run.
            	try {
                    db.execSQL("alter table environmentvariables add column viewhistogram INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
            	try {
                    db.execSQL("alter table environmentvariables add column modewatermark INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
        	// Adds the Image Adjustments row (id 9) in the CameraConstants.COLUMNS columns.
        	// Nothing checks for an existing row, so each run of this step inserts another.
        	case 2:  
            	ContentValues imageAdjustmentMenuItemCV = new ContentValues();
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_ID], 
            			9);
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_TYPE], 
            			6);
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_KEY], 
            			"Image Adjustments");
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_ENABLED], 
            			1);
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_DEFAULT], 
            			0);
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_THEME], 
            			2);
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_TEXT_COLOR], 
            			0);
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_SHORT_NAME], 
            			"I/A");
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_MODE], 
            			2);
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_STYLE], 
            			2);
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_VISIBLE], 
            			1);
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_FETCH_KEY], 
            			"");
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_VALUE_KEY], 
            			"");
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_DEFAULT_KEY], 
            			"");
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_MAX_KEY], 
            			"");
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_MIN_KEY], 
            			"");
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_SCALE_KEY], 
            			"");
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_VALUE], 
            			0);
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_MAX], 
            			0);
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_MIN], 
            			0);
            	imageAdjustmentMenuItemCV.put(
            			CameraConstants.COLUMNS[CameraConstants.COLUMN_SCALE], 
            			0.0);
            	db.insert("menuitem", null, imageAdjustmentMenuItemCV);
        		
            case 3:
        		try {
                    db.execSQL("alter table environmentvariables add column imageadjustmenthue INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
                try {
                    db.execSQL("alter table environmentvariables add column imageadjustmentsaturation INTEGER default '-1'");
                } catch (SQLException e) {
                }
                	
            	try {
                    db.execSQL("alter table environmentvariables add column imageadjustmentlightvalue INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
            	try {
                    db.execSQL("alter table environmentvariables add column imageadjustmenttonemapping INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
            	try {
                    db.execSQL("alter table environmentvariables add column imageadjustmentredtone INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
            	try {
                    db.execSQL("alter table environmentvariables add column imageadjustmentgreentone INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
            	try {
                    db.execSQL("alter table environmentvariables add column imageadjustmentbluetone INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
            	try {
                    db.execSQL("alter table environmentvariables add column imageadjustmentredtonepercentage INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
            	try {
                    db.execSQL("alter table environmentvariables add column imageadjustmentgreentonepercentage INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
            	try {
                    db.execSQL("alter table environmentvariables add column imageadjustmentbluetonepercentage INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
            	try {
                    db.execSQL("alter table environmentvariables add column imageadjustmentlinkcolortones INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
            	try {
                    db.execSQL("alter table environmentvariables add column imageadjustmentlinkcolortonesvariance INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
        		try {
                    db.execSQL("alter table environmentvariables add column viewimagedetail INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
        		try {
                    db.execSQL("alter table environmentvariables add column viewimageadjust INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        		
        		try {
                    db.execSQL("alter table environmentvariables add column viewfocusdistance INTEGER default '-1'");
            	} catch (SQLException e) {
                }
        	
            default:
            	// Every upgrade path ends here, so the upgraded connection becomes the working
            	// one.
            	onCreate(db);
                break;
        }
	}
	
	/**
	 * Returns true once the file opens read-write and false on an SQLException while opening or
	 * checking its version. An IOException during the copy is thrown as an Error instead, which
	 * none of the retry loops in this class catch.
	 */
	public boolean prepareDatabase(boolean forceCopy, int modeIn) {
		boolean databaseFound = databaseExists();
    	mode = modeIn;
		
    	if((!databaseFound) || forceCopy) {
    		// Opening through the helper first creates the database directory and file if needed,
    		// so the FileOutputStream below has a place to write.
    		this.getReadableDatabase();

    		try {
    			InputStream myInput = context.getAssets().open("emccamera.db");
    			String outFileName = MenuDatabaseHelper.databasePath + "emccamera.db";

    			//Open the empty db as the output stream
    			OutputStream myOutput = new FileOutputStream(outFileName);

    			//transfer bytes from the inputfile to the outputfile
    			byte[] buffer = new byte[1024];
    			int length;
    			// read returns -1 at the end of the stream, which ends the loop. A 2,500-byte
    			// asset read in full buffers goes out as 1,024, 1,024 and 452 bytes.
    			while ((length = myInput.read(buffer)) > 0){
    				myOutput.write(buffer, 0, length);
    			}

    			//Close the streams
    			myOutput.flush();
    			myOutput.close();
    			myInput.close();
    		} catch(IOException error) {
    			throw new Error("Error copying database");
    		}
    	}

		try {
	    	String myPath = MenuDatabaseHelper.databasePath + "emccamera.db";
	    	database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	    	
	    	if(forceCopy) {
	    		// A forced copy is stamped version 4, so it skips the upgrade step below whatever
	    		// version the asset carries.
	    		database.setVersion(4);
	    	}
	    	
	    	int dbVersion = database.getVersion();
	    	// An older file goes through getWritableDatabase, which runs onUpgrade on the helper's
	    	// own connection; onCreate then holds that connection, so the direct one is closed.
	    	if(dbVersion != 4) {
	    		database.close();
	    		this.getWritableDatabase();
	    	}
	    	
	    	return true;
		} catch(SQLException error) {
			return false;
		}
    }
	
	/**
	 * Returns every menu item with the columns in CameraConstants.COLUMNS, in _ID order; the
	 * caller owns the returned cursor.
	 */
	public Cursor queryMenuItems() {

		while(true) {
			try {
	    		Cursor cursor = database.query("menuitem",
	    				CameraConstants.COLUMNS, null, null, null, null, BaseColumns._ID + " ASC");

	    		retryCount = 0;
	    		return cursor;
			} catch (SQLiteException error) {
				retryCount++;

				close();

				// With maxRetries at 5, failures one to four close the database, recopy the asset
				// and loop; the fifth resets the count and gives up with null.
				if(maxRetries > retryCount) {
					prepareDatabase(true, mode);
				} else {
					retryCount = 0;
					return null;
				}
			}
		}
    }
	
	/**
	 * The id is written into the selection text as a number, so only selections of that menu item
	 * come back, in _ID order. The method gives up with null after five failures, like
	 * queryMenuItems.
	 */
	public Cursor queryMenuItemSelections(int menuItemId) {

		while(true) {
			try {
	    		Cursor cursor = database.query("menuitemselection",
	    				CameraConstants.selectionColumns, "menuitem_id = " + menuItemId,
	    				null, null, null, BaseColumns._ID + " ASC");

	    		retryCount = 0;
	    		return cursor;
			} catch (SQLiteException error) {
				retryCount++;

				close();

				if(maxRetries > retryCount) {
					prepareDatabase(true, mode);
				} else {
					retryCount = 0;
					return null;
				}
			}
		}
    }
    
    /**
     * Writes a setting as an upsert: it updates the row whose _ID is the setting's id and inserts
     * only if no row changed. It returns false when the update touched nothing and the insert
     * returned -1, and true otherwise.
     */
    public boolean saveMenuItem(Setting setting) {

		// Outside mode 6 this loop never runs and nothing is written.
		while(setting != null && mode == 6) {
			ContentValues cv = setting.toContentValues();

			try {
				if (database.update("menuitem", 
						cv, BaseColumns._ID + " = " + setting.getId(), null) == 0
				   	&& database.insert("menuitem", 
				   		null, cv) == -1) {

		    		retryCount = 0;
		    		return false;
	        	}

				retryCount = 0;
				return true;
			} catch (SQLException error) {
				retryCount++;

				close();

				if(maxRetries > retryCount) {
					prepareDatabase(true, mode);
				} else {
					retryCount = 0;
					return false;
				}
			}
		}

    	// Reached only outside mode 6 or with a null setting: any non-null setting gives true,
    	// null gives false.
    	return (setting != null);
    }
    
    /**
     * Same upsert, keyed by menuitem_id and stringvalue. A null value is matched as the text
     * "null" because of String.valueOf.
     */
    public boolean saveMenuItemSelection(ConfigItem configItem, int menuItemId) {

		while(configItem != null && mode == 6) {
			ContentValues cv = configItem.toContentValues(menuItemId);

			try {
				if (database.update("menuitemselection", 
						configItem.toContentValues(menuItemId), "menuitem_id=" + menuItemId 
						+ " AND stringvalue=?", new String[] { String.valueOf(configItem.value) }) == 0
				   	&& database.insert("menuitemselection", 
				   			null, cv) == -1) {

		    		retryCount = 0;
		    		return false;
	        	}

				retryCount = 0;
				return true;
			} catch (SQLException error) {
				retryCount++;

				close();

				if(maxRetries > retryCount) {
					prepareDatabase(true, mode);
				} else {
					retryCount = 0;
					return false;
				}
			}
		}

    	return (configItem != null);
    }
	
	/**
	 * Returns all environment rows in _ID order; the trailing null sets no row limit.
	 */
	public Cursor queryEnvironmentVariables() {

		while(true) {
			try {
	    		Cursor cursor = database.query("environmentvariables", 
	    				CameraConstants.environmentColumns, null, null, null, null, 
	    				BaseColumns._ID + " ASC", null);

	    		retryCount = 0;
	    		return cursor;
			} catch (SQLiteException error) {
				retryCount++;

				close();

				if(maxRetries > retryCount) {
					prepareDatabase(true, mode);
				} else {
					retryCount = 0;
					return null;
				}
			}
		}
    }
	
	/**
	 * Update only: an id with no row returns false and nothing is inserted. Failures retry like
	 * the queries and give up with false.
	 */
	public boolean updateEnvironmentVariables(ContentValues cv, int id) {

		while(true) {
			try {
	    		if(database.update("environmentvariables", 
	    				cv, BaseColumns._ID + "=" + id, null) == 0) {

	    			retryCount = 0;
	    		    return false;
	    		}

	    		retryCount = 0;
	    		return true;
			} catch (SQLiteException error) {
				retryCount++;

				close();

				if(maxRetries > retryCount) {
					prepareDatabase(true, mode);
				} else {
					retryCount = 0;
					return false;
				}
			}
		}
    }
	
	/**
	 * Selects the single row with this _ID. A missing id yields an empty cursor rather than null;
	 * null means five tries failed.
	 */
	public Cursor queryEnvironmentVariable(int id) {

		while(true) {
			try {
	    		Cursor cursor = database.query("environmentvariables", 
	    				CameraConstants.environmentColumns, BaseColumns._ID + " = " + id, 
	    				null, null, null, null);

	    		retryCount = 0;
	    		return cursor;
			} catch (SQLiteException error) {
				retryCount++;

				close();

				if(maxRetries > retryCount) {
					prepareDatabase(true, mode);
				} else {
					retryCount = 0;
					return null;
				}
			}
		}
    }
}

// Stand-in for the phone's media store: a Robolectric shadow of MediaScannerConnection whose scanFile puts each file into
// a small images table, served for the authority "media" (query, and delete of rows with their files).
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner extends ShadowMediaScannerConnection {

	/** One row a scanned file, dated by the time of the scan; the callback gets the row's Uri. */
	@Implementation
	protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
			MediaScannerConnection.OnScanCompletedListener callback) {
		// mimeTypes is ignored and the callback runs at once on the calling thread. The real
		// scanFile goes through the media scanner service and calls back later.
		for (String path : paths) {
			ContentValues row = new ContentValues();
			row.put(Media.DATA, path);
			row.put(Media.DATE_TAKEN, System.currentTimeMillis());
			Uri uri = store().insert(Media.EXTERNAL_CONTENT_URI, row);
			if (callback != null) {
				callback.onScanCompleted(path, uri);
			}
		}
	}

	/** The store of this test, registered on its first scan (Robolectric drops providers after each test). */
	private static ContentProvider store() {
		ContentProvider store = ShadowContentResolver.getProvider(Media.EXTERNAL_CONTENT_URI);
		if (!(store instanceof Store)) {
			store = new Store();
			ShadowContentResolver.registerProviderInternal("media", store);
		}
		return store;
	}

	/** The images table: _id, _data and datetaken; content://media/external/images/media/<id> names one row. */
	public static class Store extends ContentProvider {
		private final SQLiteDatabase db = SQLiteDatabase.create(null);

		public Store() {
			db.execSQL("CREATE TABLE images (" + Media._ID + " INTEGER PRIMARY KEY, " + Media.DATA + " TEXT, "
					+ Media.DATE_TAKEN + " INTEGER)");
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			if (uri.getPathSegments().size() > 3) {
				selection = DatabaseUtils.concatenateWhere(selection, Media._ID + "=?");
				selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
						new String[] { uri.getLastPathSegment() });
			}
			return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return ContentUris.withAppendedId(uri, db.insert("images", null, values));
		}

		/** Removes the rows that the selection names, and their files. */
		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			int deleted = 0;
			try (Cursor rows = query(uri, new String[] { Media._ID, Media.DATA }, selection, selectionArgs, null)) {
				while (rows.moveToNext()) {
					new File(rows.getString(1)).delete();
					deleted += db.delete("images", Media._ID + "=?", new String[] { rows.getString(0) });
				}
			}
			return deleted;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}

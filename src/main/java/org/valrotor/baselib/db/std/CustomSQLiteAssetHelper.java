/*
 * Opens the app's "appDatabase" through SQLiteAssetHelper and extends its upgrade step with a
 * second database copied from the same asset. On upgrade, the asset (plain, .zip or .gz) is
 * written to a file named upgradeDatabase in the app's databases folder. That file is attached as
 * upgradeDb while the parent upgrade runs, then detached and deleted. Static helpers read streams,
 * split SQL scripts on a delimiter and copy or unzip asset data to disk.
 */
package org.valrotor.baselib.db.std;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;

public class CustomSQLiteAssetHelper extends SQLiteAssetHelper {

    private static final String TAG = SQLiteAssetHelper.class.getSimpleName();
    /**
     * File name of the temporary copy, which sits next to appDatabase in mDatabasePath.
     */
    private static final String UPGRADE_DB_NAME = "upgradeDatabase";
    private final Context mContext;
    private final String mName;
    private final String mAssetPath;
    private final String mDatabasePath;

    public CustomSQLiteAssetHelper(Context context) {
        super(context, "appDatabase", null, AppConfigurationInstanceHolder.get().getDatabaseVersion());

        mContext = context;
        mName = "appDatabase";
        // The databases folder under the app's data directory; both the main database and the
        // upgrade copy live here.
        mDatabasePath = mContext.getApplicationInfo().dataDir + "/databases";
        mAssetPath = "databases/" + mName;

        // When the configuration asks for it, the current database version is handed to the
        // library's setForcedUpgrade.
        if (AppConfigurationInstanceHolder.get().isDatabaseForceUpgrade()) {
            setForcedUpgrade(AppConfigurationInstanceHolder.get().getDatabaseVersion());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // end the transaction opened by the helper, a database cannot be attached inside a transaction
        db.endTransaction();

        // The copy must exist on disk before ATTACH, which opens it by path.
        copyUpgradeDatabaseFromAssets();

        db.execSQL("ATTACH DATABASE '" + getUpgradeDbPath() + "' AS upgradeDb;");

        // The parent upgrade runs in its own transaction while upgradeDb is attached, so the SQL
        // it runs can read the fresh asset's tables under the upgradeDb name.
        db.beginTransaction();
        super.onUpgrade(db, oldVersion, newVersion);
        db.setTransactionSuccessful();
        // Like ATTACH, DETACH cannot run inside a transaction, so this transaction is closed
        // first.
        db.endTransaction();

        // detach the upgrade DB
        db.execSQL("DETACH upgradeDb");

        // begin a final transaction since the helper will try to finish it
        db.beginTransaction();

        // The file is removed only after DETACH, once the connection no longer has it attached.
        removeUpgradeDatabase();
    }

    private void removeUpgradeDatabase() {
        String destPath = getUpgradeDbPath();
        File f = new File(destPath);
        if (f.exists()) {
            f.delete();
        }
    }

    private void copyUpgradeDatabaseFromAssets() {
        InputStream is;
        boolean isZip = false;

        String assetPath = mAssetPath;

        String destPath = getUpgradeDbPath();

        // Tries the plain asset first, then ".zip", then ".gz"; the first one that opens is used.
        // Only ".zip" sets isZip; ".gz" is unpacked while it is read.
        try {
            is = mContext.getAssets().open(assetPath);
        } catch (IOException e) {
            try {
                is = mContext.getAssets().open(assetPath + ".zip");
                isZip = true;
            } catch (IOException e2) {
                try {
                    is = new GZIPInputStream(mContext.getAssets().open(assetPath + ".gz"));
                } catch (IOException e3) {
                    // Reached only when all three asset names fail to open; the new exception
                    // keeps the stack trace of the last attempt.
                    SQLiteAssetException se = new SQLiteAssetException(
                        "Missing " + mAssetPath +
                            " file (or .zip, .gz archive) in assets, or target folder not writable"
                    );
                    se.setStackTrace(e3.getStackTrace());
                    throw se;
                }
            }
        }

        try {
            // Creates the databases folder on first use; mkdir creates only this last folder
            // level.
            File f = new File(mDatabasePath + "/");
            if (!f.exists()) {
                f.mkdir();
            }
            if (isZip) {
                // Only the first entry of the archive is extracted. An empty archive gives null
                // and is reported as missing a database file.
                ZipInputStream zis = getFileFromZip(is);
                if (zis == null) {
                    is.close();
                    throw new SQLiteAssetException("Archive is missing a SQLite database file");
                }
                // FileOutputStream replaces any existing upgradeDatabase file with the new
                // contents.
                OutputStream os = new FileOutputStream(destPath);
                writeExtractedFileToDisk(zis, os);
            } else {
                OutputStream os = new FileOutputStream(destPath);
                writeExtractedFileToDisk(is, os);
            }
            Log.w(TAG, "database copy complete");

        } catch (IOException e) {
            // Any read or write failure closes the input and is rethrown as an
            // SQLiteAssetException that names the target path.
            try {
                is.close();
            } catch (IOException ignored) {
            }
            SQLiteAssetException se = new SQLiteAssetException(
                "Unable to write " + destPath + " to data directory");
            se.setStackTrace(e.getStackTrace());
            throw se;
        }
    }

    private String getUpgradeDbPath() {
        return mDatabasePath + "/" + UPGRADE_DB_NAME;
    }

    public static String convertStreamToString(InputStream is) {
        // The \A delimiter matches only at the start of input, so the single token is the whole
        // stream. An empty stream makes next throw NoSuchElementException.
        return new Scanner(is).useDelimiter("\\A").next();
    }

    /**
     * Splits the script at each delim outside double quotes, trims each piece and drops the
     * delimiter. For example, "a; b;" with ';' gives "a" and "b", while a ';' inside "x;y" stays
     * part of its statement, quotes included.
     */
    public static List<String> splitSqlScript(String script, char delim) {
        List<String> statements = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        boolean inLiteral = false;
        char[] content = script.toCharArray();
        for (int i = 0; i < script.length(); i++) {
            if (content[i] == '"') {
                inLiteral = !inLiteral;
            }
            if (content[i] == delim && !inLiteral) {
                // Consecutive delimiters add nothing, since the builder is still empty when the
                // second one arrives.
                if (sb.length() > 0) {
                    statements.add(sb.toString().trim());
                    sb = new StringBuilder();
                }
            } else {
                sb.append(content[i]);
            }
        }
        // Any text after the last delimiter counts as a final statement.
        if (sb.length() > 0) {
            statements.add(sb.toString().trim());
        }
        return statements;
    }

    public static void writeExtractedFileToDisk(InputStream in,
                                                OutputStream outs) throws IOException {

        // Copies in 1024-byte chunks, then closes both streams, also when copying fails, so
        // callers must not use either afterwards.
        try {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream; the loop also stops on a read of 0.
            while ((length = in.read(buffer)) > 0) {
                outs.write(buffer, 0, length);
            }

            outs.flush();
        } finally {
            outs.close();
            in.close();
        }

    }

    /**
     * Returns the stream positioned at the first entry, so reads yield that entry's bytes, or null
     * when the archive has no entries.
     */
    public static ZipInputStream getFileFromZip(InputStream zipFileStream)
        throws IOException {
        ZipInputStream zis = new ZipInputStream(zipFileStream);
        ZipEntry ze = zis.getNextEntry();

        if (ze != null) {
            Log.w(TAG, "extracting file: '" + ze.getName() + "'...");
            return zis;
        }
        return null;

    }
}

/*
 * Keeps the app cleaning rules in a SQLite database and turns its rows back into SoftRootPath and
 * SoftDetailPath objects. saveInfosV2_international expands each record through
 * RuleInDatParse.parseCleanResp into one root_path row per package and one detail_path row per
 * detail path, each tagged with the given language. clearRules empties both tables for every
 * language. Reads that filter by language look it up again in DeepCleanConfigDao on each call, so
 * a language change takes effect with no reload. getInstance hands out one shared DAO and builds a
 * new one when the SDK's application context changes.
 */
package pelmelix.fg.module.cleanV2.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import Protocol.MConfigUpdate.stCleanResp;
import pelmelix.common.PELMELIXContext;
import pelmelix.fg.module.cleanV2.rule.RuleInDatParse;
import pelmelix.fg.module.cleanV2.rule.struct.SoftDetailPath;
import pelmelix.fg.module.cleanV2.rule.struct.SoftRootPath;

/**
 * The app rules in SQLite: table root_path (a root path and one of its packages, per language) and
 * table detail_path (the detail paths of a root, per language). Reads without allLanguages take the
 * rows of the installed rule language (DeepCleanConfigDao).
 */
public class RuleDbDao {

    /**
     * Shared instance, replaced by getInstance whenever the SDK's application context differs from
     * the one it was built with.
     */
    private static RuleDbDao sInstance;

    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    private RuleDbDao(Context context) {
        mContext = context;
        mHelper = new SQLiteOpenHelper(context, "clean_rule.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Neither table has a key or unique constraint, so saving the same records twice
                // stores every row twice; roots() masks this for roots with a distinct query, but
                // getDetailInfos returns the repeated details.
                db.execSQL("CREATE TABLE root_path (root TEXT, pkg TEXT, app_name TEXT, lang TEXT)");
                db.execSQL("CREATE TABLE detail_path (root TEXT, detail TEXT, importance INTEGER,"
                        + " description TEXT, type TEXT, file_name TEXT, age TEXT, lang TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The DAO of the SDK's current application context. */
    public static synchronized RuleDbDao getInstance() {
        Context context = PELMELIXContext.getApplicaionContext();
        // Contexts are compared by identity; a new context gets a new helper over the same
        // clear_rule.db file, so rows saved before remain readable.
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new RuleDbDao(context);
        }
        return sInstance;
    }

    /**
     * Deletes the rows of all languages, not only the installed one, so a save after it leaves
     * only the saved language in the tables.
     */
    public void clearRules() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.delete("root_path", null, null);
        db.delete("detail_path", null, null);
    }

    /** Adds the roots, packages and detail paths of the records under the language. */
    public void saveInfosV2_international(ArrayList<stCleanResp> records, String lang) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // All records of one call are saved together: if parsing or decryption throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every insert of the
        // call.
        db.beginTransaction();
        try {
            for (stCleanResp record : records) {
                for (SoftRootPath root : RuleInDatParse.parseCleanResp(record)) {
                    for (Map.Entry<String, String> pkg : root.mPkgAppNameMap.entrySet()) {
                        ContentValues values = new ContentValues();
                        values.put("root", root.mRootPath);
                        values.put("pkg", pkg.getKey());
                        values.put("app_name", pkg.getValue());
                        values.put("lang", lang);
                        db.insert("root_path", null, values);
                    }
                    for (SoftDetailPath detail : root.mDetailPaths) {
                        ContentValues values = new ContentValues();
                        values.put("root", root.mRootPath);
                        // Only the first path of each detail is stored; getDetailInfos rebuilds
                        // each detail through newDetailPath with that single path.
                        values.put("detail", detail.mDetailPaths.get(0));
                        values.put("importance", detail.mImportance);
                        values.put("description", detail.mDescription);
                        values.put("type", detail.mType);
                        values.put("file_name", detail.mFileName);
                        values.put("age", detail.mCTime);
                        values.put("lang", lang);
                        db.insert("detail_path", null, values);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The roots of the package, without their packages or detail paths (null until asked for). */
    public Map<String, SoftRootPath> getRootPaths(String pkg) {
        return roots("pkg = ? AND lang = ?", new String[]{pkg, language()});
    }

    /** All roots, without their packages or detail paths (null until asked for). */
    public Map<String, SoftRootPath> getRootPathsV2(boolean allLanguages) {
        // With allLanguages a null selection and null arguments match every row, so a root present
        // in two languages still appears once.
        return allLanguages ? roots(null, null) : roots("lang = ?", new String[]{language()});
    }

    /** Package name to app name for the root. */
    public Map<String, String> getPkgInfos(String rootPath) {
        Map<String, String> pkgs = new HashMap<String, String>();
        try (Cursor cursor = mHelper.getReadableDatabase().query("root_path", new String[]{"pkg", "app_name"},
                "root = ? AND lang = ?", new String[]{rootPath, language()}, null, null, null)) {
            while (cursor.moveToNext()) {
                // A package stored twice for the root, for example saved twice, keeps the app name
                // of the last row read.
                pkgs.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return pkgs;
    }

    public List<SoftDetailPath> getDetailInfos(String rootPath, boolean allLanguages) {
        List<SoftDetailPath> details = new ArrayList<SoftDetailPath>();
        String selection = allLanguages ? "root = ?" : "root = ? AND lang = ?";
        String[] args = allLanguages ? new String[]{rootPath} : new String[]{rootPath, language()};
        try (Cursor cursor = mHelper.getReadableDatabase().query("detail_path",
                new String[]{"detail", "importance", "description", "type", "file_name", "age"},
                selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                // The age column goes back as the same text range it was saved as, and the
                // importance serves both as the current and as the original importance.
                details.add(RuleInDatParse.newDetailPath(rootPath, cursor.getString(0), cursor.getInt(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        }
        return details;
    }

    private Map<String, SoftRootPath> roots(String selection, String[] args) {
        Map<String, SoftRootPath> roots = new HashMap<String, SoftRootPath>();
        // The distinct query returns each root once, although root_path holds one row per package:
        // a root listed with three packages gives three rows but a single map entry.
        try (Cursor cursor = mHelper.getReadableDatabase().query(true, "root_path", new String[]{"root"},
                selection, args, null, null, null, null)) {
            while (cursor.moveToNext()) {
                SoftRootPath root = new SoftRootPath();
                root.mRootPath = cursor.getString(0);
                roots.put(root.mRootPath, root);
            }
        }
        return roots;
    }

    /**
     * Unlike RuleInDatParse.language there is no fallback to English; rows match only the stored
     * preference exactly.
     */
    private static String language() {
        return new DeepCleanConfigDao().getDefaultLanguage();
    }
}

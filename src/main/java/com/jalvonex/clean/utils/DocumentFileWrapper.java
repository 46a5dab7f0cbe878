/*
 * Wraps a DocumentFile and reads its existence, type, size, name and modification time through one
 * content-resolver query, caching the results in fields on first access. Each getter calls init,
 * which sets its flag before querying. Later calls therefore return the cached values, even if the
 * query failed. listFiles wraps each child with the same context, and each child queries only when
 * first asked. delete and getUri pass straight through to the DocumentFile.
 */
package com.jalvonex.clean.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 对{@link DocumentFile}进行适配
 */
public class DocumentFileWrapper {

    private static final String TAG = "DocumentFileWrapper";

    private final Context context;

    /**
     * Set before the query runs, so a failed query is not retried, and later changes to the
     * document are not seen by this wrapper.
     */
    private final AtomicBoolean hasInit = new AtomicBoolean();
    private final DocumentFile documentFile;

    /**
     * These fields keep false, 0 or null when the query fails, finds no row, or a column is null.
     */
    private boolean exists;
    private boolean isFile;
    private boolean isDirectory;
    private long length;
    private String name;
    private long lastModified;

    public DocumentFileWrapper(Context context, DocumentFile documentFile) {
        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        }
        if (documentFile == null) {
            throw new IllegalArgumentException("documentFile is null.");
        }
        this.context = context;
        this.documentFile = documentFile;
    }

    private void init() {
        if (hasInit.get()) {
            XLog.d(TAG, "init: hasInit");
            return;
        }

        // Marking before the query means a throw below still leaves init done, with the defaults
        // in place.
        hasInit.set(true);

        final ContentResolver resolver = context.getContentResolver();
        Uri childrenUri = documentFile.getUri();
        Cursor c = null;
        String mimeType = null;
        try {
            // The projection order fixes the indexes used below: 1 is MIME type, 2 size, 3 display
            // name, 4 last modified. A null cursor makes getCount throw, which the catch turns
            // into exists false.
            c = resolver.query(childrenUri,
                    new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                            DocumentsContract.Document.COLUMN_MIME_TYPE,
                            DocumentsContract.Document.COLUMN_SIZE,
                            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                            DocumentsContract.Document.COLUMN_LAST_MODIFIED}, null, null, null);

            exists = c.getCount() > 0;
            // With no row, the document counts as missing and every other field keeps its default.
            if (!exists) return;

            if (c.moveToFirst() && !c.isNull(1)) {
                mimeType = c.getString(1);
            }
            isDirectory = DocumentsContract.Document.MIME_TYPE_DIR.equals(mimeType);
            // Only a non-empty, non-directory MIME type counts as a file, so a row with a null
            // type is neither a file nor a directory.
            isFile = !(DocumentsContract.Document.MIME_TYPE_DIR.equals(mimeType)
                    || TextUtils.isEmpty(mimeType));

            // Each column is null-checked on its own, so a null size stays 0 and a null name stays
            // null.
            if (c.moveToFirst() && !c.isNull(2)) {
                length = c.getLong(2);
            }
            if (c.moveToFirst() && !c.isNull(3)) {
                name = c.getString(3);
            }
            if (c.moveToFirst() && !c.isNull(4)) {
                lastModified = c.getLong(4);
            }
        } catch (Throwable e) {
            XLog.w(TAG, "Failed query: " + Log.getStackTraceString(e));
            exists = false;
        } finally {
            closeQuietly(c);
        }
    }

    /**
     * Close errors are logged and never thrown, so they cannot replace the query's outcome.
     */
    private static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                XLog.printException(e);
            }
        }
    }

    public boolean exists() {
        init();
        return exists;
    }

    public boolean isFile() {
        init();
        return isFile;
    }


    public boolean isDirectory() {
        init();
        return isDirectory;
    }


    public long length() {
        init();
        return length;
    }

    public String getName() {
        init();
        return name;
    }

    public long lastModified() {
        init();
        return lastModified;
    }

    /**
     * Returns an empty array on any failure, so an error looks the same as an empty directory to
     * the caller.
     */
    public DocumentFileWrapper[] listFiles() {
        try {
            DocumentFile[] files = documentFile.listFiles();
            DocumentFileWrapper[] temp = new DocumentFileWrapper[files.length];
            for (int i = 0; i < files.length; i++) {
                temp[i] = new DocumentFileWrapper(context, files[i]);
            }
            return temp;
        } catch (Throwable e) {
            XLog.printException(e);
            return new DocumentFileWrapper[0];
        }
    }

    /**
     * Returns false both when the provider reports failure and when the call throws.
     */
    public boolean delete() {
        try {
            return documentFile.delete();
        } catch (Throwable e) {
            XLog.printException(e);
            return false;
        }
    }

    /**
     * Needs no query and does not trigger init.
     */
    public Uri getUri() {
        return documentFile.getUri();
    }
}

/*
 * Reads package metadata from an APK file after checking its zip structure. getApkPackageInfo
 * first runs checkApk. checkApk walks the entries, rejects implausible sizes and names containing
 * "../", and reads the start of the manifest and dex entries. The system package manager parses
 * the archive only if that check passes. Any exception in either step is logged and turned into a
 * null result.
 */
package com.jalvonex.clean.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalvonex.clean.App;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * APK包操作工具类
 */

public class APKUtils {

    /**
     * Returns null for an empty path and for any failure in checking or parsing.
     */
    public static PackageInfo getApkPackageInfo(String apkPath) {
        if(TextUtils.isEmpty(apkPath)) {
            return null;
        }
        try {
            // checkApk throws on a rejected archive, and the catch below turns that into a null
            // result.
            checkApk(apkPath);
            PackageManager pm = App.app.getBaseContext().getPackageManager();
            // Flag 0 asks only for basic package fields.
            PackageInfo apkPackageInfo = pm.getPackageArchiveInfo(apkPath,
                    0);
            return apkPackageInfo;
        } catch (Exception e) {
            XLog.printException(e);
        }
        return null;
    }

    public static void checkApk(String path) throws IOException {
        boolean foundManifest = false;
        boolean foundDex = false;
        ZipFile zip = null;
        try {
            // The file's total length is an upper bound for every entry's compressed size.
            long size = new File(path).length();
            zip = new ZipFile(path);
            Enumeration<? extends ZipEntry> e = zip.entries();
            while (e.hasMoreElements()) {
                ZipEntry ze = (ZipEntry) e.nextElement();
                if (ze.isDirectory()) {
                    continue;
                }
                long compressSize = ze.getCompressedSize();
                long unCompressSize = ze.getSize();
                // ZipEntry reports -1 for an unknown size, so only values below -1 are rejected.
                // The ratio limit rejects an entry that claims, for example, more than 15,000 KB
                // from 10 KB compressed. When the compressed size is -1, the limit becomes -1500,
                // so any entry with a known uncompressed size fails.
                if ((compressSize < -1) || (compressSize > size) || (unCompressSize < -1)
                        || (unCompressSize > 1500 * compressSize)) {
                    throw new RuntimeException("Invalid entry size!");
                }
                if ((ze.getName() != null) && (ze.getName().contains("../"))) {
                    throw new RuntimeException("ZipEntry.getName() contain ../");
                }

                // contains matches this name anywhere in the path, e.g.
                // "assets/AndroidManifest.xml", not only the root entry. A zero-size match is
                // rejected.
                if ((ze.getName() != null) && (ze.getName().contains("AndroidManifest.xml"))) {
                    if ((compressSize == 0L) || (unCompressSize == 0L)) {
                        throw new RuntimeException("Invalid AndroidManifest!");
                    }
                    // With false, only the first buffer is read, which inflates the start of the
                    // entry; a damaged stream throws here.
                    inflateEntry(zip, ze, false);

                    foundManifest = true;
                } else if ((ze.getName() != null) && (ze.getName().contains("classes.dex"))) {
                    inflateEntry(zip, ze, false);

                    foundDex = true;
                }

                // Scanning stops once both kinds of entry are seen, so later entries are not size-
                // or name-checked.
                if ((foundDex) && (foundManifest)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The printed exception is rethrown unchanged to the caller.
            throw e;
        } finally {
            // Closing in finally releases the zip on success, rejection and I/O failure alike.
            if (zip != null) {
                zip.close();
            }
        }
    }

    /**
     * When is is true, the whole entry is drained through a 4096-byte buffer; when false, a single
     * read of up to 4096 bytes is made.
     */
    public static void inflateEntry(ZipFile zip, ZipEntry entry, boolean is)
            throws IOException {
        byte[] buffer = new byte[4096];
        InputStream zin = null;
        try {
            zin = zip.getInputStream(entry);
            if (is) {
                while (-1 != zin.read(buffer));
            } else {
                zin.read(buffer);
            }
        } finally {
            if (zin != null) {
                zin.close();
            }
        }
    }
}

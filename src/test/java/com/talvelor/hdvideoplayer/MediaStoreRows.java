/*
 * Answers the activities' MediaStore calls in the tests. query returns every row in insertion
 * order, whatever the URI and selection. delete logs the paths it is given and drops the rows
 * whose path matches. Rows line up with columns only because add stores values in the order the
 * activity's projection asks for them.
 */
package com.talvelor.hdvideoplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The device's MediaStore for the tests: video rows in the query's column order, and the paths deleted.
public class MediaStoreRows extends ContentProvider {
    final List<Object[]> rows = new ArrayList<>();
    final List<String> deleted = new ArrayList<>();

    /**
     * The value order must match the projection: id, path, duration, size, resolution, date taken.
     */
    void add(long id, String path, long duration, long size, String resolution, long dateTaken) {
        rows.add(new Object[]{id, path, duration, size, resolution, dateTaken});
    }

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // MatrixCursor takes its column names from projection and its values by position, so each
        // row must already be in the projection's order.
        MatrixCursor cursor = new MatrixCursor(projection);
        rows.forEach(cursor::addRow);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Records every path in args, even one with no row.
        deleted.addAll(Arrays.asList(args));
        // Matches on the path column only. It answers 1 whether one or several rows went, and 0
        // when none matched.
        return rows.removeIf(row -> row[1].equals(args[0])) ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

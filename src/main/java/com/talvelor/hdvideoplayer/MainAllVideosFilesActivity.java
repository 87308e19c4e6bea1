package com.talvelor.hdvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.hdvideoplayer.Adapters.ImageAdapter;
import com.talvelor.hdvideoplayer.ConstantsFiles.MediaObject;

import java.io.File;
import java.util.ArrayList;

// All videos; with the extra "folder", only that folder's (see MainFolderFilesActivity).
public class MainAllVideosFilesActivity extends Activity implements ActionMode.Callback {
    /**
     * Read by index 0 to 5 in readVideos, so moving or adding a column shifts the fields.
     */
    private static final String[] COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.DATE_TAKEN};

    /**
     * data and paths hold one entry per video in the same order; selected holds paths, not
     * positions.
     */
    ArrayList<MediaObject> data = new ArrayList<>();
    ArrayList<String> paths = new ArrayList<>();
    ArrayList<String> selected = new ArrayList<>();
    ImageAdapter adapter;
    ActionMode actionMode;
    private boolean isMultiSelect = false;

    // Reads MediaStore's videos, those of folder alone unless it is null, into data and paths.
    static void readVideos(Context context, String folder, ArrayList<MediaObject> data, ArrayList<String> paths) {
        // No selection or sort order: rows come in the provider's order, filtered by folder below.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(1);
            // Only the exact parent counts: "/sdcard/Movies" keeps "/sdcard/Movies/trip.mp4", not
            // videos of its subfolders.
            if (folder == null || folder.equals(new File(path).getParent())) {
                data.add(new MediaObject(cursor.getLong(0), path, cursor.getLong(2), cursor.getLong(3), cursor.getString(4), cursor.getLong(5)));
                paths.add(path);
            }
        }
        cursor.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra, folder is null and every video is listed.
        readVideos(this, getIntent().getStringExtra("folder"), data, paths);
        adapter = new ImageAdapter(this, data, paths);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
    }

    public boolean getMultiSelect() {
        return isMultiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    // Starts the action mode unless it runs, and selects the row.
    public void initActionMode(int position) {
        if (actionMode == null) {
            actionMode = startActionMode(this);
        }
        // A long press on an already selected row keeps it selected.
        if (!selected.contains(data.get(position).getPath())) {
            multiSelect(position);
        }
    }

    // Selects the row, or deselects it when it is selected.
    public void multiSelect(int position) {
        String path = data.get(position).getPath();
        // remove() both tests and deselects; false means the path was not selected.
        if (!selected.remove(path)) {
            selected.add(path);
        }
        adapter.setSelectedIds(selected, position);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add("Delete");
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The menu never changes after creation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        adapter.updateadapter();
        // The player's list keeps what the list shows: a file that outlived its delete stays.
        paths.clear();
        data.forEach(video -> paths.add(video.getPath()));
        // Ending the mode rebinds every row, which shows the rows left.
        mode.finish();
        return true;
    }

    // Delete and back both end the mode here.
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        isMultiSelect = false;
        // A fresh empty list, given to the adapter so no row keeps its highlight.
        selected = new ArrayList<>();
        adapter.setSelectedIds(selected);
    }
}

/*
 * Builds the start menu from one MediaStore read: every video path is reduced to its parent
 * folder, and the list shows "All videos" followed by those folders. A tap opens the all-videos
 * list or the folder list. For a folder it also passes that folder's path as the "folder" extra,
 * which the list compares with each video's parent to filter rows.
 */
package com.talvelor.hdvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvelor.hdvideoplayer.ConstantsFiles.MediaObject;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

public class MainMenuActivity extends Activity {
    // 0 when all videos are listed, 1 when one folder is.
    public static int FILETYPEPOSITION = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = new ArrayList<>();
        // Only the paths are needed here, so the MediaObject list is filled and then dropped.
        MainAllVideosFilesActivity.readVideos(this, null, new ArrayList<MediaObject>(), paths);
        // TreeSet drops duplicate folders and sorts them, so /sdcard/Camera comes before
        // /sdcard/Movies and menu positions follow that order.
        TreeSet<String> folders = new TreeSet<>();
        for (String path : paths) {
            folders.add(new File(path).getParent());
        }
        final ArrayList<String> items = new ArrayList<>();
        items.add("All videos");
        items.addAll(folders);

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Set before startActivity, so the static already holds the new value when the list is
            // created.
            FILETYPEPOSITION = position == 0 ? 0 : 1;
            Intent intent = new Intent(this, position == 0 ? MainAllVideosFilesActivity.class : MainFolderFilesActivity.class);
            if (position > 0) {
                // items.get(position) is the tapped folder because index 0 holds the All videos
                // entry and the folders follow in set order.
                intent.putExtra("folder", items.get(position));
            }
            startActivity(intent);
        });
        setContentView(list);
    }
}

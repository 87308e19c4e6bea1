/*
 * Shows a VideoView with a MediaController and starts the intent's path at once. index records
 * where that path sits in the list extra. The controller's next and previous buttons step index by
 * one through play, which ignores any step past either end of the list.
 */
package com.talvelor.hdvideoplayer.PlayerActivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;

// Plays the extra "path"; next and previous move through the extra "list".
public class VideoPlayerActivity extends Activity {
    VideoView videoView;
    ArrayList<String> list;
    int index;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        MediaController controller = new MediaController(this);
        // setPrevNextListeners takes the next listener first, so next moves to index + 1 and
        // previous to index - 1.
        controller.setPrevNextListeners(v -> play(index + 1), v -> play(index - 1));
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);

        list = (ArrayList<String>) getIntent().getSerializableExtra("list");
        String path = getIntent().getStringExtra("path");
        // indexOf gives -1 when the path is not in the list; next then plays the list's first
        // entry.
        index = list.indexOf(path);
        videoView.setVideoPath(path);
        videoView.start();
    }

    private void play(int position) {
        // An out-of-range position leaves index and playback as they are, so next on the last
        // video does nothing.
        if (position >= 0 && position < list.size()) {
            index = position;
            videoView.setVideoPath(list.get(position));
            videoView.start();
        }
    }
}

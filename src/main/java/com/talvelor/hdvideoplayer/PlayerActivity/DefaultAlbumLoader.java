package com.talvelor.hdvideoplayer.PlayerActivity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.talvelor.hdvideoplayer.R;

public class DefaultAlbumLoader {
    // Draws a frame of the video at path, scaled to width x height, into view; a video with no
    // frame gets the placeholder, not the frame of the row that the view showed before.
    public void loadVideo(ImageView view, String path, long id, int width, int height) {
        view.setImageResource(R.drawable.video_placeholder);
        // The retriever is closed on every path, failure included.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                // Aspect ratio is not kept: a 640x360 frame drawn at 120x80 fills it.
                view.setImageBitmap(Bitmap.createScaledBitmap(frame, width, height, true));
            }
        } catch (Exception e) {
            // A video that can't be read has no frame.
        }
    }
}

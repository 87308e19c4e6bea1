package com.talvelor.hdvideoplayer.PlayerActivity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

public class DefaultAlbumLoader {
    // Draws a frame of the video at path, scaled to width x height, into view.
    public void loadVideo(ImageView view, String path, long id, int width, int height) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                view.setImageBitmap(Bitmap.createScaledBitmap(frame, width, height, true));
            }
        } catch (Exception e) {
            // A video that can't be read has no frame, and the placeholder stays.
        }
    }
}

/*
 * Holds the values read from one MediaStore video row. The constructor sets them once, with no
 * setters after, and the getters read them. The parameters come in the same order as the query's
 * columns.
 */
package com.talvelor.hdvideoplayer.ConstantsFiles;

// One video of MediaStore: duration in milliseconds, size in bytes.
public class MediaObject {
    private long id;
    private String path;
    private long duration;
    private long size;
    /**
     * Text such as 1920x1080, taken as it stands from the RESOLUTION column; null when that column
     * is empty.
     */
    private String resolution;
    /**
     * DATE_TAKEN of the row, in milliseconds since the epoch.
     */
    private long mediaTakenDateMillis;

    public MediaObject(long id, String path, long duration, long size, String resolution, long mediaTakenDateMillis) {
        this.id = id;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.resolution = resolution;
        this.mediaTakenDateMillis = mediaTakenDateMillis;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public String getResolution() {
        return resolution;
    }

    public long getMediaTakenDateMillis() {
        return mediaTakenDateMillis;
    }
}

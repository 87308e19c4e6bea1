package com.talvelor.hdvideoplayer;

// The videos of the folder given by the extra "folder".
public class MainFolderFilesActivity extends MainAllVideosFilesActivity {
}

/*
 * Backs a RecyclerView of video entries held as MediaObject items, filling each row with
 * thumbnail, title, size, resolution, date and duration. The hosting activity, picked by
 * MainMenuActivity.FILETYPEPOSITION, owns multi-select mode: it gets toggles from clicks and long
 * clicks, then hands the selected file paths back through setSelectedIds so rows are highlighted
 * on bind. Outside multi-select, a click opens VideoPlayerActivity with the row's path and the
 * Paths list, maybe showing an interstitial according to counters kept in Splash_screen.
 * updateadapter deletes the selected files and drops them from Data, after which the caller
 * refreshes the list.
 */
package com.talvelor.hdvideoplayer.Adapters;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.hdvideoplayer.ConstantsFiles.MediaObject;
import com.talvelor.hdvideoplayer.MainAllVideosFilesActivity;
import com.talvelor.hdvideoplayer.MainFolderFilesActivity;
import com.talvelor.hdvideoplayer.MainMenuActivity;
import com.talvelor.hdvideoplayer.PlayerActivity.DefaultAlbumLoader;
import com.talvelor.hdvideoplayer.PlayerActivity.VideoPlayerActivity;
import com.talvelor.hdvideoplayer.R;
import com.talvelor.hdvideoplayer.Splash_screen;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Viewholder>  {
    private Context mContext;
    LayoutInflater vi;
    /**
     * Rows shown by the list, indexed by adapter position; it is stored by reference, so removals
     * made by updateadapter also show in the list the caller passed in.
     */
    ArrayList<MediaObject> Data;
    /**
     * Raw list sent unchanged as the "list" extra on each player launch; nothing in this class
     * reads or changes its contents.
     */
    ArrayList Paths;
    /**
     * Recreated on every playback click and dismissed just before the player is started.
     */
    ProgressDialog progress;

    public ImageAdapter(Context c, ArrayList<MediaObject> Data, ArrayList path) {
        mContext = c;
        this.Data= Data;
        this.Paths = path;
        vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * File paths of the selected rows, compared with MediaObject.getPath() when binding; replaced
     * as a whole by setSelectedIds.
     */
    private List<String> selectedIds =new ArrayList<>();


    /**
     * Reads the paths to delete from selectedIds, so it must run before the host clears or
     * replaces that selection.
     */
    public void updateadapter(){




        for(int i=0;i<selectedIds.size();i++){


            Log.e("pass",""+selectedIds.get(i));
            // Each selected path is first dropped from MediaStore and, once its file is gone, removed
            // from Data. A file that is still there stays listed. The adapter is not notified here,
            // so the caller must refresh the view afterwards.
            if (delete(mContext, new File(selectedIds.get(i)))) {
                continue;
            }


            for(int j=0;j<Data.size();j++){


                // Paths match only by exact string equality, so a selected path must be spelled
                // just as MediaObject.getPath() returns it.
                if(Data.get(j).getPath().equals(selectedIds.get(i))){
                    Data.remove(j);

                }
            }
        }



    }

    // Removes the file's MediaStore entry; returns whether the file still exists afterwards.
    public static boolean delete(Context context, final File file) {
        // Matches MediaStore rows whose DATA column equals the file's absolute path, in the
        // external Files collection, which is not limited to one media type.
        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[]{file.getAbsolutePath()};
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");


        contentResolver.delete(filesUri, where, selectionArgs);


        // The second delete is tried only while the file is still on disk; the result is read
        // after both attempts, so true means the file survived and the caller keeps its row.
        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);
        }
        return file.exists();
    }


    
    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout params of video_item apply.
        return new Viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item,parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {

        final MediaObject item = Data.get(position);

        String resolution=item.getResolution();
        holder.tv_resolution.setText(""+resolution);

        long length=item.getSize();
        holder.tv_size.setText(""+convertBytes(length));

        long date=item.getMediaTakenDateMillis();

        // Pattern gives a two-digit day, an abbreviated month name in the default locale and a
        // four-digit year; the millis value is formatted in the device time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy");
        String s = sdf.format(date);
        holder.tv_date.setText(""+s);

        final String path = item.getPath();

        // The thumbnail is requested on every bind with the item's path and id and the fixed
        // arguments 120 and 80.
        new DefaultAlbumLoader().loadVideo(holder.iv_video_thumb, Data.get(position).getPath(), Data.get(position).getId(),120, 80);

        // File name without directory and extension
        String filename = path.substring(path.lastIndexOf("/") + 1);
        String name=filename;
        // Only a dot after the first character counts as an extension. Files with no dot, or with
        // a leading-dot name, keep the whole file name as the title.
        if (filename.indexOf(".") > 0) {
            // For example "clip.final.mp4" becomes "clip.final", since only the text from the last
            // dot on is cut.
            name = filename.substring(0, filename.lastIndexOf("."));
        }
        holder.videoTitle.setText(""+name);

        // Highlight follows selectedIds on every bind, and the else branch clears a recycled view
        // that was highlighted for an earlier item.
        if (selectedIds.contains(path)) {
            holder.rootView.setBackgroundColor(Color.parseColor("#393939"));
        } else {
            holder.rootView.setBackgroundColor(Color.TRANSPARENT);
        }



        // item.getDuration() must print as a whole number within int range, otherwise
        // Integer.parseInt throws NumberFormatException.
        long milliseconds = Integer.parseInt(String.valueOf(item.getDuration()));
        // Worked example: 3725000 ms gives 3725 s, 62 min and 1 h, then the remainders 5 s and 2
        // min, shown as "01:02:05".
        int seconds = (int) (milliseconds / 1000);
        long minutes = seconds / 60;
        long hours = minutes / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;

        String SToHour = twoDigitString(hours);
        String SToMinute = twoDigitString(minutes);
        String m;
        // Under an hour only minutes and seconds show, with spaces around the colon: 125000 ms
        // reads "02 : 05".
        if(hours == 0){
            m = SToMinute + " : " + twoDigitString(seconds);
        }else{
            m = SToHour + ":" + SToMinute + ":" + twoDigitString(seconds);
        }
        holder.videoDuration.setText(m);

    }

    /**
     * Picks the unit by taking the base-1024 logarithm of the size and truncating it. Example:
     * 1536 gives about 1.06, so group 1, and 1536/1024 prints "1.5KB" with no space; 1023 stays in
     * group 0 as "1,023B".
     */
    public static String convertBytes(long size) {
        // Keeps zero out of Math.log10, which returns negative infinity for it.
        if (size <= 0)
            return "0 B";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size
                / Math.pow(1024, digitGroups))
                + ""
                + units[digitGroups];
    }
    /**
     * Pads values under 10 to two digits, so 7 gives "07" and 0 gives "00"; values of 100 or more
     * keep all their digits.
     */
    private String twoDigitString(long number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }



    /**
     * Counts Data directly, so the count drops as soon as updateadapter removes entries.
     */
    @Override
    public int getItemCount() {

        return Data.size();
    }

    /**
     * Looks up the row views once per inflated layout and installs the click handlers, which read
     * Data at click time through getAdapterPosition rather than a position fixed at bind.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        ImageView iv_video_thumb;
        TextView videoDuration;
        TextView tv_size,tv_resolution,tv_date;
        TextView videoTitle;
        RelativeLayout rootView;
        CardView cv;
        private boolean isMultiSelect = false;

        public Viewholder(final View itemView) {
            super(itemView);





            iv_video_thumb = itemView.findViewById(R.id.iv_video_thumb);
            videoDuration = itemView.findViewById(R.id.tv_duration);
            videoTitle = itemView.findViewById(R.id.tv_title);
            tv_resolution=itemView.findViewById(R.id.tv_resolution);
            tv_size=itemView.findViewById(R.id.tv_size);
            tv_date=itemView.findViewById(R.id.tv_date);
            rootView=itemView.findViewById(R.id.itemrootlayout);


            // The Context must be the activity matching FILETYPEPOSITION, MainFolderFilesActivity
            // for 1 and MainAllVideosFilesActivity for 0, or the casts throw ClassCastException;
            // other values go straight to playback.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In multi-select mode a click toggles the selection instead of playing
                    if(MainMenuActivity.FILETYPEPOSITION==1) {
                        if (((MainFolderFilesActivity) mContext).getMultiSelect()) {
                            ((MainFolderFilesActivity) mContext).multiSelect(getAdapterPosition());
                            return;
                        }
                    }else if(MainMenuActivity.FILETYPEPOSITION==0){
                        if (((MainAllVideosFilesActivity) mContext).getMultiSelect()) {
                            ((MainAllVideosFilesActivity) mContext).multiSelect(getAdapterPosition());
                            return;
                        }
                    }


                    progress= new ProgressDialog(mContext);
                    progress.setMessage("Showing Ads...");
                    progress.setTitle("Please Wait...");
                    progress.setCancelable(false);
                    progress.show();
                    // With ads switched off the player opens at once; otherwise
                    // Splash_screen.increment counts launches up to Splash_screen.counter.
                    if(!Splash_screen.ads) {

                        if(progress.isShowing()) {
                            progress.dismiss();
                        }
                        Intent inew2 =  new Intent(mContext, VideoPlayerActivity.class);
                        inew2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        inew2.putExtra("path", Data.get(getAdapterPosition()).getPath());
                        inew2.putExtra("list", Paths);
                        mContext.startActivity(inew2);

                    }else {

                        // Example with counter 3: increment goes from 1 to 2 and from 2 to 3 on
                        // plain launches; on the next click an ad is shown only if loaded, which
                        // resets increment to 1. If it is not loaded, increment stays equal to
                        // counter, so each later click tries again.
                        if (Splash_screen.counter == Splash_screen.increment) {
                            // Only these two ad type strings are handled; each branch checks its
                            // own interstitial object held in Splash_screen.
                            if (Splash_screen.adtype.equals("facebook")) {

                                if (Splash_screen.interstitialAd.isAdLoaded()) {
                                    Splash_screen.increment = 1;
                                    if(progress.isShowing()) {
                                        progress.dismiss();

                                    }
                                    Intent inew2 =  new Intent(mContext, VideoPlayerActivity.class);
                                    inew2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    inew2.putExtra("path", Data.get(getAdapterPosition()).getPath());
                                    inew2.putExtra("list", Paths);
                                    mContext.startActivity(inew2);
                                    // The player activity is started first and the interstitial is
                                    // shown afterwards.
                                    Splash_screen.interstitialAd.show();
                                }else {
                                    if(progress.isShowing()) {
                                        progress.dismiss();

                                    }
                                    Intent inew2 =  new Intent(mContext, VideoPlayerActivity.class);
                                    inew2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    inew2.putExtra("path", Data.get(getAdapterPosition()).getPath());
                                    inew2.putExtra("list", Paths);
                                    mContext.startActivity(inew2);

                                }

                            } else if (Splash_screen.adtype.equals("admob")) {
                                if (Splash_screen.ginterstitialAd.isLoaded()) {
                                    Splash_screen.increment = 1;
                                    if(progress.isShowing()) {
                                        progress.dismiss();

                                    }
                                    Intent inew2 =  new Intent(mContext, VideoPlayerActivity.class);
                                    inew2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    inew2.putExtra("path", Data.get(getAdapterPosition()).getPath());
                                    inew2.putExtra("list", Paths);
                                    mContext.startActivity(inew2);
                                    Splash_screen.ginterstitialAd.show();
                                }else {
                                    if(progress.isShowing()) {
                                        progress.dismiss();

                                    }
                                    Intent inew2 =  new Intent(mContext, VideoPlayerActivity.class);
                                    inew2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    inew2.putExtra("path", Data.get(getAdapterPosition()).getPath());
                                    inew2.putExtra("list", Paths);
                                    mContext.startActivity(inew2);

                                }
                            }

                        } else {
                            if(progress.isShowing()) {
                                progress.dismiss();

                            }
                            // Counts this launch without an ad toward the next interstitial.
                            Splash_screen.increment = Splash_screen.increment + 1;
                            Intent inew2 =  new Intent(mContext, VideoPlayerActivity.class);
                            inew2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            inew2.putExtra("path", Data.get(getAdapterPosition()).getPath());
                            inew2.putExtra("list", Paths);
                            mContext.startActivity(inew2);

                        }

                    }




                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long click starts multi-select mode
                    if(MainMenuActivity.FILETYPEPOSITION==1) {
                        ((MainFolderFilesActivity) mContext).setMultiSelect(true);
                        ((MainFolderFilesActivity) mContext).initActionMode(getAdapterPosition());
                        // mContext is the activity given to the constructor, never null, so this
                        // check always passes. The inner calls then repeat the same two calls when
                        // multi-select is on.
                        if (mContext != null) {
                            if (((MainFolderFilesActivity) mContext).getMultiSelect()) {
                                ((MainFolderFilesActivity) mContext).setMultiSelect(true);
                                ((MainFolderFilesActivity) mContext).initActionMode(getAdapterPosition());
                            }

                        }
                    }
                    else if(MainMenuActivity.FILETYPEPOSITION==0){
                        ((MainAllVideosFilesActivity) mContext).setMultiSelect(true);
                        ((MainAllVideosFilesActivity) mContext).initActionMode(getAdapterPosition());
                        if (mContext != null) {
                            if (((MainAllVideosFilesActivity) mContext).getMultiSelect()) {
                                ((MainAllVideosFilesActivity) mContext).setMultiSelect(true);
                                ((MainAllVideosFilesActivity) mContext).initActionMode(getAdapterPosition());
                            }

                        }
                        // Only in mode 0 is the pressed row painted colorPrimary here; in mode 1
                        // its color is set when the row is next bound.
                        v.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                    }


                    // Returning true marks the long press as handled, so no click is delivered for
                    // it.
                    return true;
                }
            });



        }
    }

    /**
     * Stores the list by reference and rebinds only the given row, which suits a single toggle.
     */
    public void setSelectedIds(List<String> selectedIds,int position) {
        this.selectedIds = selectedIds;
        notifyItemChanged(position);
    }
    /**
     * Stores the list by reference and rebinds every row, which suits a selection cleared or
     * replaced at once.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }



}

/*
 * Robolectric tests that drive the app from the splash screen through the menu, the lists and the
 * player against four MediaStore rows held by MediaStoreRows. They check menu entries, row texts,
 * thumbnails, playback order, ad pacing, selection and delete. giveVideos registers the rows and
 * one thumbnail frame before each test. The helpers next, menu, list and row follow the started
 * intents and the bound rows, so each test runs real activities as a user would reach them.
 */
package com.talvelor.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.talvelor.hdvideoplayer.PlayerActivity.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The h800dp height matters because row() uses findViewHolderForAdapterPosition, which gives null
 * for a position that is not laid out; every row a test reads must fit on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class AppTest {
    /**
     * CLIP has no extension, so its title is the whole file name. CAT is the only video outside
     * /sdcard/Movies, so the Camera folder holds one row.
     */
    static final String TRIP = "/sdcard/Movies/trip.mp4", CLIP = "/sdcard/Movies/clip",
            BEACH = "/sdcard/Movies/beach.mkv", CAT = "/sdcard/Camera/cat.mp4";
    /**
     * A field rather than a local, so the delete test can swap in a fresh provider and register it
     * again through giveVideos.
     */
    MediaStoreRows media = new MediaStoreRows();

    @Before
    public void giveVideos() {
        // 3725000 ms is 1 h 2 min 5 s and 1572864 bytes is 1.5 × 1048576, the values the row texts
        // are checked against.
        media.add(1, TRIP, 3725000, 1572864, "1920x1080", 1699963200000L);
        // A zero size and no registered frame: this row checks the 0 B text and the placeholder
        // thumbnail.
        media.add(2, CLIP, 65000, 0, "640x480", 1699963200000L);
        media.add(3, BEACH, 5000, 2048, "1280x720", 1699963200000L);
        media.add(4, CAT, 5000, 2048, "1280x720", 1699963200000L);
        // Registered under the media authority, so the activities' MediaStore queries and deletes
        // reach these rows.
        ShadowContentResolver.registerProviderInternal("media", media);
        Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // Only TRIP gets a frame; every other path has none, so its row must keep the placeholder.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(TRIP), 1, frame);
        // increment is static and survives between tests, so the ad count restarts at 1 for each
        // test.
        Splash_screen.increment = 1;
    }

    // The activity that `from` started last, created and shown.
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so each start can be followed once. The
        // class is looked up from the intent's component so the new activity receives that same
        // intent and its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume; idling the main looper then runs posted layout and
        // binding work.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static ListView menu() throws Exception {
        // Splash_screen starts the menu in onCreate, so the activity started next is
        // MainMenuActivity.
        return (ListView) content(next(Robolectric.buildActivity(Splash_screen.class).setup().get()));
    }

    static View content(Activity activity) {
        // The first child of android.R.id.content is the view each activity passed to
        // setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    // Opens the menu's entry at position: 0 all videos, 1 /sdcard/Camera, 2 /sdcard/Movies.
    static MainAllVideosFilesActivity list(int position) throws Exception {
        ListView menu = menu();
        // Fires the menu's item click listener; the menu's context is the MainMenuActivity whose
        // started intent is then followed.
        menu.performItemClick(null, position, position);
        return (MainAllVideosFilesActivity) next((Activity) menu.getContext());
    }

    static View row(Activity list, int position) {
        // Idle first so clicks and adapter changes are rebound before the view holder is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) content(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Bitmap thumbnail(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_video_thumb)).getDrawable()).getBitmap();
    }

    static List<String> titles(Activity list) {
        String[] titles = new String[((RecyclerView) content(list)).getAdapter().getItemCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = text(row(list, i), R.id.tv_title);
        }
        return Arrays.asList(titles);
    }

    @Test
    public void startOpensMenuWithAllVideosAndEachFolder() throws Exception {
        ListView menu = menu();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            items.add(menu.getItemAtPosition(i));
        }
        // The folders come sorted after the fixed first entry.
        assertEquals(Arrays.asList("All videos", "/sdcard/Camera", "/sdcard/Movies"), items);
        // The splash has already loaded both interstitials.
        assertTrue(Splash_screen.interstitialAd.isAdLoaded() && Splash_screen.ginterstitialAd.isLoaded());
    }

    @Test
    public void listsShowAllVideosOrOneFolderWithThumbnails() throws Exception {
        MainAllVideosFilesActivity all = list(0);
        assertEquals(0, MainMenuActivity.FILETYPEPOSITION);
        // Titles drop the extension and keep the MediaStore row order.
        assertEquals(Arrays.asList("trip", "clip", "beach", "cat"), titles(all));
        Bitmap thumb = thumbnail(row(all, 0));
        // The 640x360 frame is scaled to 120x80, and (119, 79) is its last pixel, so the red frame
        // reaches the corner.
        assertEquals(Color.RED, thumb.getPixel(119, 79));
        assertEquals(120, thumb.getWidth());
        assertEquals(80, thumb.getHeight());
        // CLIP has no frame, so its row shows the placeholder, which the test expects to read as
        // this pixel.
        assertEquals(0xFF606060, thumbnail(row(all, 1)).getPixel(0, 0));

        MainAllVideosFilesActivity camera = list(1);
        assertEquals(1, MainMenuActivity.FILETYPEPOSITION);
        // After sorting, menu position 1 is /sdcard/Camera, and only CAT lives there.
        assertEquals(Arrays.asList("cat"), titles(camera));
    }

    @Test
    public void rowsShowDurationSizeResolutionDateAndTitle() throws Exception {
        MainAllVideosFilesActivity all = list(0);
        View trip = row(all, 0), clip = row(all, 1);
        // 3725000 ms shows as hours, minutes and seconds. Under an hour, 65000 ms shows minutes
        // and seconds with spaced colons.
        assertEquals("01:02:05", text(trip, R.id.tv_duration));
        // 1572864 / 1048576 = 1.5, shown in MB.
        assertEquals("1.5MB", text(trip, R.id.tv_size));
        assertEquals("1920x1080", text(trip, R.id.tv_resolution));
        assertEquals("14/Nov/2023", text(trip, R.id.tv_date));
        assertEquals("01 : 05", text(clip, R.id.tv_duration));
        assertEquals("0 B", text(clip, R.id.tv_size));
        assertEquals("clip", text(clip, R.id.tv_title));
    }

    @Test
    public void tapPlaysVideoAndNextPlaysFollowingOne() throws Exception {
        MainAllVideosFilesActivity all = list(0);
        row(all, 1).performClick();
        VideoPlayerActivity player = (VideoPlayerActivity) next(all);
        // The player gets every path of the list in order, not just the tapped one.
        assertEquals(Arrays.asList(TRIP, CLIP, BEACH, CAT), player.getIntent().getSerializableExtra("list"));
        VideoView video = (VideoView) content(player);
        assertEquals(CLIP, shadowOf(video).getVideoPath());
        // The controller is read through VideoView's private field, and its next button is found
        // by the platform's id name.
        MediaController controller = ReflectionHelpers.getField(video, "mMediaController");
        controller.findViewById(Resources.getSystem().getIdentifier("next", "id", "android")).performClick();
        // CLIP sits at index 1, so next plays index 2, BEACH.
        assertEquals(BEACH, shadowOf(video).getVideoPath());

        // Movies holds TRIP, CLIP and BEACH, so its play list is only that folder.
        MainAllVideosFilesActivity movies = list(2);
        row(movies, 0).performClick();
        Intent play = shadowOf(movies).getNextStartedActivity();
        assertEquals(TRIP, play.getStringExtra("path"));
        assertEquals(Arrays.asList(TRIP, CLIP, BEACH), play.getSerializableExtra("list"));
    }

    @Test
    public void everyCounterthTapShowsLoadedInterstitialOfAdtype() throws Exception {
        MainAllVideosFilesActivity all = list(0);
        List<String> shown = new ArrayList<>();
        for (String adtype : new String[]{"facebook", "admob"}) {
            Splash_screen.adtype = adtype;
            // Anonymous subclasses record each show call instead of showing anything, so the shown
            // list tells which network's ad appeared.
            Splash_screen.interstitialAd = new InterstitialAd(all, "test") {
                @Override
                public void show() {
                    shown.add("facebook");
                }
            };
            Splash_screen.ginterstitialAd = new com.google.android.gms.ads.InterstitialAd(all) {
                @Override
                public void show() {
                    shown.add("admob");
                }
            };
            // Not loaded: the player opens all the same, and the next tap tries again.
            Splash_screen.increment = 3;
            // With increment already at counter but neither ad loaded, the tap still opens the
            // player and leaves increment at 3.
            row(all, 0).performClick();
            assertEquals(VideoPlayerActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
            assertEquals(3, Splash_screen.increment);

            // Loading both lets the assertions check that only the ad of the current adtype shows.
            Splash_screen.interstitialAd.loadAd();
            Splash_screen.ginterstitialAd.loadAd(new AdRequest.Builder().build());
            Splash_screen.increment = 1;
            for (int tap = 1; tap <= 3; tap++) {
                row(all, 0).performClick();
                assertEquals(VideoPlayerActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
                // Taps one and two raise increment to 2 and 3; tap three shows the ad and resets
                // it to 1.
                assertEquals(tap == 3 ? 1 : tap + 1, Splash_screen.increment);
                assertEquals(tap == 3 ? Arrays.asList(adtype) : Arrays.asList(), shown);
            }
            // Cleared so the next adtype round starts with no shows recorded.
            shown.clear();
        }
    }

    static boolean highlighted(View row) {
        // A selected row is recognised by a ColorDrawable background of #393939.
        return ((ColorDrawable) row.getBackground()).getColor() == Color.parseColor("#393939");
    }

    static List<Boolean> highlights(Activity list) {
        return Arrays.asList(highlighted(row(list, 0)), highlighted(row(list, 1)), highlighted(row(list, 2)));
    }

    @Test
    public void longPressStartsSelectionAndTapsToggleRows() throws Exception {
        // Runs for all videos and for /sdcard/Movies, whose three rows match the first three of
        // the all-videos list.
        for (int position : new int[]{0, 2}) {
            MainAllVideosFilesActivity list = list(position);
            // The long press starts the action mode and selects row 0; later taps toggle rows
            // instead of playing.
            row(list, 0).performLongClick();
            assertEquals("Delete", list.actionMode.getMenu().getItem(0).getTitle().toString());
            row(list, 1).performClick();
            row(list, 2).performClick();
            // A second tap deselects row 2, so only rows 0 and 1 stay highlighted.
            row(list, 2).performClick();
            assertEquals(Arrays.asList(true, true, false), highlights(list));
            // Rebinding swaps row views: one with no frame shows the placeholder, not another's frame.
            assertEquals(0xFF606060, thumbnail(row(list, 1)).getPixel(0, 0));
            // No player starts while rows are being selected.
            assertNull(shadowOf(list).getNextStartedActivity());

            // Finishing the mode clears every highlight, and a tap plays again.
            list.actionMode.finish();
            assertEquals(Arrays.asList(false, false, false), highlights(list));
            row(list, 0).performClick();
            assertEquals(TRIP, shadowOf(list).getNextStartedActivity().getStringExtra("path"));
        }
    }

    @Test
    public void deleteRemovesSelectedVideosFromMediaStoreAndList() throws Exception {
        for (int position : new int[]{0, 2}) {
            // Each pass needs a fresh provider, because the first pass's delete removed TRIP and
            // CLIP from the rows.
            media = new MediaStoreRows();
            giveVideos();
            MainAllVideosFilesActivity list = list(position);
            row(list, 0).performLongClick();
            row(list, 1).performClick();
            // Runs the Delete item, whose id is 0 because it was added without one.
            list.actionMode.getMenu().performIdentifierAction(0, 0);
            // The provider records each deleted path in the order of deletion.
            assertEquals(Arrays.asList(TRIP, CLIP), media.deleted);
            // In Movies, deleting TRIP and CLIP leaves only BEACH.
            assertEquals(position == 0 ? Arrays.asList("beach", "cat") : Arrays.asList("beach"), titles(list));
            // Delete ends the action mode.
            assertNull(list.actionMode);

            row(list, 0).performClick();
            Intent play = shadowOf(list).getNextStartedActivity();
            assertEquals(BEACH, play.getStringExtra("path"));
            // The play list is rebuilt from the rows left, so next never reaches a deleted path.
            assertEquals(position == 0 ? Arrays.asList(BEACH, CAT) : Arrays.asList(BEACH), play.getSerializableExtra("list"));
        }
        // A file still on disk after its delete stays listed and playable.
        File kept = File.createTempFile("kept", ".mp4");
        kept.deleteOnExit();
        // This media is the last pass's provider, which still holds BEACH and CAT, so the new row
        // becomes position 2.
        media.add(5, kept.getPath(), 5000, 2048, "1280x720", 1699963200000L);
        MainAllVideosFilesActivity list = list(0);
        row(list, 2).performLongClick();
        // The provider drops the row, but the file is still on disk, so the list keeps it.
        list.actionMode.getMenu().performIdentifierAction(0, 0);
        assertEquals(Arrays.asList("beach", "cat", kept.getName().replace(".mp4", "")), titles(list));
        row(list, 2).performClick();
        assertEquals(Arrays.asList(BEACH, CAT, kept.getPath()), shadowOf(list).getNextStartedActivity().getSerializableExtra("list"));
    }
}

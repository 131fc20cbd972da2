/*
 * Drives CameraActivity under Robolectric: ShadowCamera provides the cameras, and GL calls do
 * nothing. setUp registers a back camera (id 0, 90 degrees) and a front one (id 1, 270 degrees),
 * resets singletons that outlive each application, and adds three known filters to the catalogue
 * group the camera lists. tearDown destroys any activity and undoes the filter, collage and
 * Princess-lock changes. start builds the activity and fires the fake surface holder's callbacks
 * so the preview can begin. deliverPicture plays the camera's JPEG callback, and done runs the
 * pre-editor and returns its result, which together replay the shutter-to-save path.
 */
package com.melnetor.selfie.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnetor.collage.CollageRepository;
import com.melnetor.collage.CollageTemplate;
import com.melnetor.faceeditor.AppState;
import com.melnetor.filter.FilterConfig;
import com.melnetor.filter.FilterLibrary;
import com.melnetor.filter.FilterListLoader;
import com.melnetor.filter.FilterView;
import com.melnetor.selfie.SettingActivity;
import com.melnetor.selfie.editor.CollageActivity;
import com.melnetor.selfie.editor.PreEditorActivity;
import com.melnetor.selfie.editor.PreEditorActivityTest;
import com.melnetor.selfie720.R;
import com.melnetor.util.AppHelper;
import com.melnetor.util.CameraManager;
import com.melnetor.util.MiscUtil;
import com.melnetor.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * ShadowCamera is the device's cameras (0 back, 1 front). GL does nothing here: where a photo has
 * to be rendered, the test plays the GL thread's onSurfaceCreated itself.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;
    /**
     * The live filter list of group 1, so filters added here appear in the activity; listed keeps
     * the three additions so tearDown can remove exactly them.
     */
    private List<FilterConfig> catalogue;
    private List<FilterConfig> listed;
    /**
     * Templates added by collage(), removed from the shared repository in tearDown.
     */
    private final List<CollageTemplate> collages = new ArrayList<CollageTemplate>();

    @Before
    public void setUp() {
        // The front camera's sensor is mounted at 270 degrees, which the orientation assertions
        // below depend on.
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        // These singletons outlive each test's application: start them afresh.
        ReflectionHelpers.setStaticField(CameraConfig.class, "instance", null);
        // Index 0 makes the camera start on the first filter in the list, listed.get(0).
        AppState.getInstance().filterIndex = 0;
        FilterLibrary.setContext(context);
        // The catalogue is encrypted and reads empty here: the test lists three filters itself.
        catalogue = FilterLibrary.getGroups()[1].getFilters();
        listed = Arrays.asList(new FilterConfig(context, "filters/default/Candy"),
                new FilterConfig(context, "filters/default/Moon"), new FilterConfig(context, "filters/default/Sunny"));
        // The group reads empty, so the three filters sit at positions 0, 1 and 2, matching the
        // list indexes the tests use.
        catalogue.addAll(listed);
    }

    @After
    public void tearDown() {
        // controller stays null in tests that never start the activity.
        if (controller != null)
            controller.pause().stop().destroy();
        catalogue.removeAll(listed);
        CollageRepository.getInstance(context).getCollages().removeAll(collages);
        ReflectionHelpers.setStaticField(CollageTemplate.class, "fbLockBypassed", false);
        // Removes filters a test added to the locked group, such as Princess, after setting its
        // locks back.
        ReflectionHelpers.<List<FilterConfig>>getField(relock(), "filters").clear();
    }

    /** Locks Princess again, as in a new process; returns the locked group. */
    private static FilterListLoader relock() {
        // Both the static flag and the group's own field are cleared, so neither remembers an
        // unlock from an earlier test.
        ReflectionHelpers.setStaticField(FilterLibrary.class, "princessUnlocked", false);
        FilterListLoader locked = FilterLibrary.getGroups()[0];
        ReflectionHelpers.setField(locked, "princessUnlocked", false);
        locked.getFilters();
        return locked;
    }

    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    /** Starts the camera as the home screen does; the window then creates the preview surface. */
    private CameraActivity start() {
        return start(new Intent(context, CameraActivity.class));
    }

    private CameraActivity start(Intent intent) {
        controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        activity = controller.get();
        // Robolectric never creates the surface itself, so every registered callback is told the
        // surface exists, which lets the preview start.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.camera_surface)).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that adds or removes a listener cannot
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks()))
            callback.surfaceCreated(holder);
        return activity;
    }

    private static Camera camera() {
        // The Camera currently open, read from CameraManager's private field; it changes when the
        // cameras are switched.
        return ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
    }

    private static Camera.PictureCallback pictureCallback() {
        // Null until a picture has been requested from the open camera, so tests use it to tell
        // whether a shot was taken.
        return ReflectionHelpers.getField(camera(), "mJpegCallback");
    }

    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The device hands a 64x48 shot to the callback the camera was given; returns the shot. */
    private static byte[] deliverPicture() {
        Camera.PictureCallback callback = pictureCallback();
        // Cleared before the callback runs, so a later check sees null until another shot is
        // requested.
        ReflectionHelpers.setField(camera(), "mJpegCallback", null);
        // 64 pixels wide, so a saved or returned photo can be recognised by its width.
        byte[] shot = jpeg(64, 48);
        callback.onPictureTaken(shot, camera());
        return shot;
    }

    /** Opens the pre-editor the camera started, taps Done and hands its answer to the camera. */
    private Intent done(Intent preEditor) throws Exception {
        PreEditorActivity editor = PreEditorActivityTest.start(preEditor);
        editor.findViewById(R.id.takePic).performClick();
        // Done works off the main thread, so the test polls until the editor finishes before
        // reading its result.
        assertTrue(waitFor(editor::isFinishing));
        // Hands the editor's result code and intent to the camera as the answer to the request it
        // started.
        shadowOf(activity).receiveResult(preEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return shadowOf(editor).getResultIntent();
    }

    private static int savedPhotos() {
        String[] names = new File(StoragePaths.imageDir).list();
        // list() returns null when the folder does not exist yet, which counts as no saved photos.
        return names == null ? 0 : names.length;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 120 rounds of a 50 ms sleep plus a looper idle, about six seconds; it returns the
        // last reading for the caller to assert.
        for (int i = 0; i < 120 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        return condition.getAsBoolean();
    }

    private static void touch(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        // Equal x values give a tap; different ones add a move at the midpoint, making a
        // horizontal swipe. All events use y = 300 and are 10 ms apart.
        if (fromX != toX)
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    private String hint() {
        return ((TextView) activity.findViewById(R.id.mode_hint)).getText().toString();
    }

    private String nextScreen() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensTheFrontCameraWithTheChosenSizesSwitchesCamerasAndOpensTheSettings() {
        start();
        // A call through the camera's thread also waits for the preview start queued before it.
        Camera.Parameters params = activity.cameraDevice.getParameters();
        // The front camera, id 1, is opened first.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals("640x480", params.getPreviewSize().width + "x" + params.getPreviewSize().height);
        assertEquals("800x600", params.getPictureSize().width + "x" + params.getPictureSize().height);
        assertTrue(shadowOf(camera()).isPreviewing());
        // The front camera's display orientation of 90 follows from its 270-degree sensor.
        assertEquals(90, shadowOf(camera()).getDisplayOrientation());

        activity.findViewById(R.id.camera_switch).performClick();
        // Waits, through the camera's thread, for the reopen and preview start the switch queued.
        activity.cameraDevice.getParameters();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera()).isPreviewing());

        activity.findViewById(R.id.camera_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextScreen());
    }

    @Test
    public void withOneCameraTheActivityKeepsTheIdItOpened() {
        ShadowCamera.clearCameraInfo();
        // Only one camera, a front one at id 0: the activity must keep that id rather than move to
        // the usual front id 1.
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
        // Waits for the opening thread, so cameraId holds the id that was actually opened.
        MiscUtil.joinThread(activity.cameraOpenThread);
        assertEquals(0, activity.cameraId);
        new DeviceOrientationHandler(activity).onDeviceOrientationChanged(90);
        // The device turned to 90 degrees with the front sensor at 270 gives a picture orientation
        // of 180.
        assertEquals(180, activity.pictureOrientation);
    }

    @Test
    public void theShutterHandsThePictureAsTakenToThePreEditorWhoseDoneSavesItOnce() throws Exception {
        start();
        int before = savedPhotos();
        activity.findViewById(R.id.takePic).performClick();
        byte[] shot = deliverPicture();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreEditorActivity.class.getName(), next.getComponent().getClassName());
        // The pre-editor gets a file holding exactly the bytes the camera delivered, and the
        // gallery folder is not touched until Done.
        assertArrayEquals(shot, Files.readAllBytes(new File(next.getData().getPath()).toPath()));
        assertEquals(before, savedPhotos());
        // The current filter's id travels with the shot, and capturing is cleared once the shot is
        // handed on.
        assertEquals(listed.get(0).getId(), next.getStringExtra("filterId"));
        assertFalse(activity.capturing);

        done(next);
        // Done saves exactly one photo, and the camera activity stays open.
        assertEquals(before + 1, savedPhotos());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anotherAppsPictureRequestGetsThePhotoInItsUriOrInline() throws Exception {
        Intent request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The manifest must resolve ACTION_IMAGE_CAPTURE to this activity.
        assertEquals(CameraActivity.class.getName(),
                context.getPackageManager().resolveActivity(request, 0).activityInfo.name);
        Uri output = Uri.parse("content://com.example.caller/picture");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Anything the app writes to the output Uri through the content resolver lands in bytes.
        shadowOf(context.getContentResolver()).registerOutputStream(output, bytes);
        start(new Intent(request).setClass(context, CameraActivity.class).putExtra(MediaStore.EXTRA_OUTPUT, output));
        activity.findViewById(R.id.takePic).performClick();
        deliverPicture();
        done(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // With EXTRA_OUTPUT the photo is written to the caller's Uri, and it decodes to the
        // 64-pixel-wide shot.
        assertEquals(64, BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size()).getWidth());

        controller.pause().stop().destroy();
        start(new Intent(request).setClass(context, CameraActivity.class));
        activity.findViewById(R.id.takePic).performClick();
        deliverPicture();
        done(shadowOf(activity).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Without EXTRA_OUTPUT the photo is returned inline as a bitmap in the "data" extra.
        Bitmap inline = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals(64, inline.getWidth());
    }

    @Test
    public void aTapCapturesWithTouchCaptureOnAndTheTimerCountsDownToAShotOrIsCancelled() throws Exception {
        start();
        View preview = activity.findViewById(R.id.camera_touch_view);
        touch(preview, 100, 100);
        // With touch capture off a tap takes no picture.
        assertNull(pictureCallback());
        activity.findViewById(R.id.camera_touch).performClick();
        assertEquals(context.getString(R.string.touch_screen_hint_open), hint());
        touch(preview, 100, 100);
        assertNotNull(pictureCallback());
        // Delivering the picture clears the callback and ends this capture before the timer
        // checks.
        deliverPicture();

        View timer = activity.findViewById(R.id.camera_delay);
        CameraConfig config = CameraConfig.getInstance(context);
        // Starting from 0, each click moves the delay through 3, 5, 10 and back to 0, so five
        // clicks end on 3.
        for (int seconds : new int[] {3, 5, 10, 0, 3}) {
            timer.performClick();
            assertEquals(seconds, config.getDelayCaptureTimer());
        }
        assertEquals("3", hint());

        final View shutter = activity.findViewById(R.id.takePic);
        final View countdown = activity.findViewById(R.id.camera_countdown_layout);
        final TextView number = (TextView) activity.findViewById(R.id.camera_countdown_text);
        shutter.performClick();
        // The countdown shows while it runs and starts at the configured 3.
        assertTrue(waitFor(() -> countdown.getVisibility() == View.VISIBLE && "3".equals(number.getText().toString())));
        // A second tap during the countdown cancels it: the layout hides, the shutter is
        // deselected, and no shot follows even after the looper idles.
        shutter.performClick();
        assertEquals(View.GONE, countdown.getVisibility());
        assertFalse(shutter.isSelected());
        idle();
        assertNull(pictureCallback());

        shutter.performClick();
        assertTrue(shutter.isSelected());
        // A countdown left to run ends in a shot, and the shutter is deselected afterwards; three
        // seconds fits within waitFor's roughly six.
        assertTrue(waitFor(() -> pictureCallback() != null && !shutter.isSelected()));
        assertEquals(View.GONE, countdown.getVisibility());
    }

    @Test
    public void theModeBarAndSwipesOnThePreviewChangeTheFilter() {
        start();
        FilterView filterView = (FilterView) activity.findViewById(R.id.camera_filter_view);
        assertEquals(listed.get(0), filterView.getFilter());
        activity.findViewById(R.id.ctfilter).performClick();
        idle();
        ((RecyclerView) activity.findViewById(R.id.filter_list)).getChildAt(2).performClick();
        // Child 2 of the filter list is the third listed filter.
        assertEquals(listed.get(2), filterView.getFilter());

        View preview = activity.findViewById(R.id.camera_touch_view);
        // A swipe from right to left on the last filter moves to the next one, wrapping from index
        // 2 to 0; the swipe back wraps from 0 to 2.
        touch(preview, 300, 20);
        assertEquals(listed.get(0), filterView.getFilter());
        touch(preview, 20, 300);
        assertEquals(listed.get(2), filterView.getFilter());
    }

    @Test
    public void aCountdownWithNoListenerPlaysItsTone() throws Exception {
        // With a null listener the countdown still runs and plays its tone; cancelling afterwards
        // stops the countdown.
        DelayCaptureController delay = new DelayCaptureController(null);
        delay.setDelaySeconds(1);
        delay.startDelayCapture();
        assertTrue(waitFor(() -> !ShadowToneGenerator.getPlayedTones().isEmpty()));
        delay.cancelDelayCapture();
    }

    /** A template whose files the test supplies: config.json as given, every image a small PNG. */
    private CollageTemplate collage(String path, final String config) {
        CollageTemplate template = new CollageTemplate(context, path) {
            @Override
            protected InputStream openStream(String name) {
                // config.json returns the given text; every other file is a 16x8 PNG, so templates
                // need no assets.
                if (name.endsWith("config.json"))
                    return new ByteArrayInputStream(config.getBytes());
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
                return new ByteArrayInputStream(png.toByteArray());
            }
        };
        collages.add(template);
        // Added to the shared repository, so the activity's collage list shows it; tearDown
        // removes it again.
        CollageRepository.getInstance(context).getCollages().add(template);
        return template;
    }

    private View collageItem(int position) {
        activity.findViewById(R.id.camera_collage).performClick();
        idle();
        // The collage list is the first child of the top list container.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.top_list_rl)).getChildAt(0);
        return list.getChildAt(position).findViewById(R.id.collage_item_view);
    }

    @Test
    public void collageModeTakesOneShotPerCellAndOpensTheCollageScreenWithThem() throws Exception {
        // One row by two columns gives two cells, so two shots complete the collage.
        CollageTemplate pair = collage("collage/pair", "{\"aspect_ratio\":2.0,\"row_count\":1,\"col_count\":2}");
        start();
        collageItem(0).performClick();
        assertEquals(pair, activity.collageTemplate);

        for (int cell = 0; cell < 2; cell++) {
            activity.findViewById(R.id.takePic).performClick();
            deliverPicture();
        }
        // The collage screen starts asynchronously after the last cell's shot.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("collage/pair", next.getStringExtra("collagePath"));
        String[] cells = next.getStringArrayExtra("imagePaths");
        assertEquals(2, cells.length);
        for (String cell : cells)
            assertEquals(64, BitmapFactory.decodeFile(cell).getWidth());
        // filterIds holds one id per cell; cell 1 was shot with the first listed filter.
        assertEquals(listed.get(0).getId(), next.getStringArrayExtra("filterIds")[1]);
    }

    @Test
    public void aLockedCollageAsksForAShareAndUnlocksOnlyWhenTheShareStarts() {
        // fb_share_lock marks the template as locked: tapping it shows the share dialog instead of
        // selecting it.
        collage("collage/locked", "{\"aspect_ratio\":1.0,\"row_count\":2,\"col_count\":2,\"fb_share_lock\":true}");
        start();
        collageItem(0).performClick();
        assertNull(activity.collageTemplate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Twitter is not installed: nothing is shared and the collage stays locked.
        dialog.findViewById(R.id.share_unlock_share).performClick();
        // Without the share target's app installed, no share starts, the collage stays locked and
        // the dialog stays open.
        assertFalse(AppHelper.isCollageFacebookUnlocked(context, 1));
        assertTrue(dialog.isShowing());

        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // Installing that package lets the share start; only then is the collage unlocked, the
        // dialog closed and an ACTION_SEND started.
        shadowOf(context.getPackageManager()).installPackage(twitter);
        dialog.findViewById(R.id.share_unlock_share).performClick();
        assertTrue(AppHelper.isCollageFacebookUnlocked(context, 1));
        assertFalse(dialog.isShowing());
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Eleven launches so far, the last an hour ago: the next one is the twelfth. */
    private void elevenLaunches() {
        // launchFilterCount 11 with the last launch an hour ago, so the next start counts as the
        // twelfth launch.
        context.getSharedPreferences("isFilterUnlocked", Context.MODE_PRIVATE).edit()
                .putLong("lastFilterLaunchTime", System.currentTimeMillis() - 3600 * 1000)
                .putInt("launchFilterCount", 11).commit();
    }

    @Test
    public void withTheCatalogueUnreadShuffleAndTheEggsGetItSelectNothing() {
        // With no filters listed, shuffle and the egg's "get it" have nothing to select; the
        // filter stays null and the activity keeps running.
        catalogue.removeAll(listed);
        elevenLaunches();
        start();
        activity.findViewById(R.id.ctshuffle).performClick();
        View egg = activity.findViewById(R.id.easter_egg_view);
        assertEquals(View.VISIBLE, egg.getVisibility());
        egg.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_it).performClick();
        idle();
        assertEquals(View.GONE, egg.getVisibility());
        assertNull(((FilterView) activity.findViewById(R.id.camera_filter_view)).getFilter());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void twelveLaunchesUnlockPrincessOpeningTheEggSelectsItAndLaterStartsListIt() {
        FilterConfig princess = new FilterConfig(context, "filters/locked/Princess");
        // Princess goes into the locked group's list after relock has cleared its flags.
        ReflectionHelpers.<List<FilterConfig>>getField(relock(), "filters").add(princess);
        elevenLaunches();
        // Starting on filter index 1, so the initial filter is not Princess, as the assertion
        // below checks.
        CameraConfig.getInstance(context).setLastFilterIndex(1);
        start();
        FilterView filterView = (FilterView) activity.findViewById(R.id.camera_filter_view);
        View egg = activity.findViewById(R.id.easter_egg_view);
        assertEquals(View.VISIBLE, egg.getVisibility());
        assertNotEquals(princess, filterView.getFilter());

        egg.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_it).performClick();
        idle();
        assertEquals(View.GONE, egg.getVisibility());
        // Accepting the egg selects Princess and hides the egg.
        assertEquals(princess, filterView.getFilter());

        // The next process starts locked; the saved unlock lists Princess from the start.
        controller.pause().stop().destroy();
        // The unlock was saved, so after a relock the new start hides the egg and lists Princess
        // first.
        relock();
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.easter_egg_view).getVisibility());
        assertEquals(princess, activity.controlPanel.filters.get(0));
    }

    @Test
    public void theGuideViewOpensOverFortyFramesAndThenTellsItsListener() {
        GuideAnimView view = new GuideAnimView(context);
        final int[] ends = {0};
        view.setAnimListener(() -> ends[0]++);
        // Laid out 100x800, the size of the canvas drawn into.
        view.layout(0, 0, 100, 800);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 800, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            assertEquals(0, ends[0]);
            view.draw(canvas);
        }
        // The listener fires exactly once, only after the fortieth draw.
        assertEquals(1, ends[0]);
    }
}

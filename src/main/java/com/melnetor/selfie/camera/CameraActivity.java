/*
 * Runs the camera screen. The camera is opened on a worker thread in onResume and closed in
 * onPause, and preview frames go to the FilterView. A capture either hands the JPEG to the
 * pre-editor or, when a collage template is set, stores it as one cell. The fields capturing,
 * processing, cellIndex and captureList are shared between the capture callbacks, the control
 * panel and onActivityResult. Together they decide whether a new capture or a camera switch may
 * start. The collage screen is launched from handleMessage once the written paths arrive.
 */
package com.melnetor.selfie.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.melnetor.collage.CollageTemplate;
import com.melnetor.filter.FilterConfig;
import com.melnetor.filter.FilterView;
import com.melnetor.selfie.BaseActivity;
import com.melnetor.selfie.camera.display.EasterEggView;
import com.melnetor.selfie.editor.CollageActivity;
import com.melnetor.selfie.editor.PreEditorActivity;
import com.melnetor.selfie720.R;
import com.melnetor.util.AppHelper;
import com.melnetor.util.CameraHardwareException;
import com.melnetor.util.CameraHolder;
import com.melnetor.util.CameraProxy;
import com.melnetor.util.CameraUtil;
import com.melnetor.util.LogUtil;
import com.melnetor.util.MiscUtil;
import com.melnetor.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The selfie camera: the front (or back) camera's preview drawn filtered by a FilterView, with the
 * mode bar, touch and self-timer capture. A photo is written as taken and opened in the
 * pre-editor (data: the file's Uri; extras "filterId", "beautyLevel", "blur", "vignette"; for
 * another app's IMAGE_CAPTURE also "launchMode" 2 and "outputUris"), whose answer goes back to
 * that app. In collage mode each capture fills one cell; when all are taken the cells are written
 * out and the collage screen opens with them (extras: see CollageLoader, and "imagePaths",
 * String[]). When it returns "retakeCell", that cell is taken again and the collage screen opens
 * anew.
 */
public class CameraActivity extends BaseActivity implements Camera.PreviewCallback,
        Camera.PictureCallback, Camera.ShutterCallback, TouchControlListener {

    /**
     * null while the camera is closed or when opening failed. It is set by refresh on the open
     * thread and read after openCamera or closeCamera joins that thread.
     */
    CameraProxy cameraDevice = null;
    // The front camera where there are two; CameraUtil opens camera 0 when there is one.
    int cameraId = 1;
    Thread cameraOpenThread = null;
    SurfaceHolder surfaceHolder = null;
    int deviceOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    /**
     * Handed to the camera as the JPEG rotation at each capture.
     */
    int pictureOrientation = 0;

    /**
     * True from capture until onPictureTaken is done with the JPEG. It blocks another capture and
     * a camera switch.
     */
    boolean capturing = false;
    boolean captureAfterCountdown = false;
    DelayCaptureController delayCaptureController;
    View countdownLayout;
    TextView countdownText;

    CameraControlPanel controlPanel;
    FaceOverlayView overlayView;
    EasterEggView easterEggView;

    /**
     * Non-null only in collage mode; resetCollage and showCell depend on it.
     */
    CollageTemplate collageTemplate = null;
    /**
     * The cell the next capture fills. It equals captureList's size except while a cell is being
     * retaken.
     */
    int cellIndex = 0;
    boolean cellsComplete = false;
    /**
     * One CollageCell per captured cell, kept in cell order.
     */
    ArrayList<CollageCell> captureList = new ArrayList<CollageCell>();
    CollageLoader collageLoader = new CollageLoader();

    private FilterView filterView;
    private OrientationTracker orientationTracker;
    /**
     * Chosen in refresh. onPreviewFrame needs it because a frame's byte array carries no size.
     */
    private Camera.Size previewSize = null;
    /**
     * True while a JPEG is handled or collage cells are being written. It is cleared when the
     * pre-editor is launched, when a non-final cell is added, or in handleMessage.
     */
    private boolean processing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.syncCollageUnlock(this);
        setContentView(R.layout.activity_camera);
        // Unlocks saved by earlier launches are applied before the mode bar reads the filter list.
        AppHelper.updateFilterUnlockState(this, new EasterEggSetup(this));

        filterView = (FilterView) findViewById(R.id.camera_filter_view);
        filterView.setScaleToFit(true);
        filterView.setPreviewDisplayRectDoneListener(new ActivityRectListener(this));
        overlayView = (FaceOverlayView) findViewById(R.id.camera_overlay);
        countdownLayout = findViewById(R.id.camera_countdown_layout);
        countdownText = (TextView) findViewById(R.id.camera_countdown_text);
        ((SurfaceView) findViewById(R.id.camera_surface)).getHolder().addCallback(new SurfaceCallback(this));
        ((TouchControlView) findViewById(R.id.camera_touch_view)).setTouchControlListener(this);

        controlPanel = new CameraControlPanel(this, filterView);
        ((ViewGroup) findViewById(R.id.camera_mode_bar)).addView(controlPanel.getRootView());

        delayCaptureController = new DelayCaptureController(new ActivityDelayCaptureListener(this));
        // The timer starts at the stored value, so it matches the panel's delay icon.
        delayCaptureController.setDelaySeconds(controlPanel.cameraConfig.getDelayCaptureTimer());
        orientationTracker = new OrientationTracker(this, this);
        orientationTracker.setOrientationListener(new DeviceOrientationHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationTracker.enable();
        filterView.resume();
        openCamera();
    }

    @Override
    protected void onPause() {
        // Cleared and cancelled first, so a running countdown cannot end in a capture after the
        // camera closes.
        captureAfterCountdown = false;
        delayCaptureController.cancelDelayCapture();
        orientationTracker.disable();
        filterView.pause();
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Home (1) on the share screen behind the pre-editor or the collage leaves the camera too.
        if (data != null && data.getIntExtra("shareActivityReturnType", 0) == 1)
            finish();
        // The pre-editor's picture goes back to the app that asked for it.
        if (requestCode == 1 && resultCode == RESULT_OK && isPictureRequest()) {
            // The pre-editor's data is passed back unchanged as this activity's result.
            setResult(RESULT_OK, data);
            finish();
        }
        // The collage screen asks for one cell again, or is done with the collage.
        if (requestCode == 2) {
            // -1 when there is no data or no extra. Example: in a 4-cell collage, retaking cell 2
            // sets cellIndex to 2. The next capture replaces captureList[2], cellIndex becomes 4,
            // and the cells are written out again.
            int cell = data != null ? data.getIntExtra("retakeCell", -1) : -1;
            if (cell >= 0 && collageTemplate != null) {
                cellIndex = cell;
                cellsComplete = false;
                showCell(cell);
            } else {
                resetCollage();
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 8197: // the collage cells are written
                // The Pair holds the written image paths and the extras for the collage screen.
                Pair<String[], Bundle> result = (Pair<String[], Bundle>) msg.obj;
                Intent intent = new Intent(this, CollageActivity.class);
                intent.putExtras(result.second);
                intent.putExtra("imagePaths", result.first);
                // Cleared before the collage screen opens, so captures are accepted again when it
                // returns.
                processing = false;
                startActivityForResult(intent, 2);
                break;
            case 8198: // they could not be written
                ViewUtil.show(this, 0, R.string.file_save_failed);
                resetCollage();
                break;
            default:
                super.handleMessage(msg);
        }
    }

    /**
     * Opens the camera on its own thread; the preview starts when the surface is there.
     */
    private void openCamera() {
        // The thread runs refresh, which opens the camera and sets its sizes.
        cameraOpenThread = new Thread(new ActivityRefresher(this));
        cameraOpenThread.start();
        // With no surface yet this returns at once and leaves the thread running. Otherwise it
        // waits for the open and starts the preview here.
        if (surfaceHolder != null) {
            MiscUtil.joinThread(cameraOpenThread);
            if (cameraDevice != null)
                startPreview();
        }
    }

    private void closeCamera() {
        // Joining first means the camera is closed only after any open in progress has finished,
        // never during it.
        MiscUtil.joinThread(cameraOpenThread);
        if (cameraDevice != null) {
            // The callback is removed before stopping, so no further frames reach the FilterView.
            cameraDevice.setPreviewCallback(null);
            cameraDevice.stopPreview();
            CameraHolder.getInstance().release();
            cameraDevice = null;
        }
    }

    /**
     * Opens cameraId and sets the preview size (the widest up to 1280 wide) and the picture size
     * (the widest of the same aspect). Runs on the camera open thread.
     */
    void refresh() {
        // With a single camera, id 0 is used whatever cameraId held.
        if (Camera.getNumberOfCameras() < 2)
            cameraId = 0;
        try {
            cameraDevice = CameraUtil.openCamera(this, cameraId);
        } catch (CameraHardwareException e) {
            LogUtil.e("CameraActivity", "open camera " + cameraId + ": " + e);
            cameraDevice = null;
            return;
        }

        Camera.Parameters params = cameraDevice.getParameters();
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        Collections.sort(sizes, new PreviewSizeComparator(this));
        // Fallback when no size is 1280 wide or less: the last one in comparator order. Otherwise
        // the first size in that order that fits is used.
        previewSize = sizes.get(sizes.size() - 1);
        for (Camera.Size size : sizes) {
            if (size.width <= 1280) {
                previewSize = size;
                break;
            }
        }
        params.setPreviewSize(previewSize.width, previewSize.height);

        sizes = params.getSupportedPictureSizes();
        Collections.sort(sizes, new PictureSizeComparator(this));
        Camera.Size pictureSize = sizes.get(0);
        for (Camera.Size size : sizes) {
            // Same aspect by cross-multiplying: 1920x1080 matches a 1280x720 preview, since
            // 1920*720 and 1080*1280 are both 1382400. With no match, the first size in comparator
            // order is kept.
            if (size.width * previewSize.height == size.height * previewSize.width) {
                pictureSize = size;
                break;
            }
        }
        params.setPictureSize(pictureSize.width, pictureSize.height);
        cameraDevice.setParameters(params);
    }

    void startPreview() {
        int displayOrientation = CameraUtil.getDisplayOrientation(CameraUtil.getDisplayRotation(this), cameraId);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The FilterView gets the same rotation as the camera and whether the camera faces front.
        filterView.setRotation(displayOrientation, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        cameraDevice.setDisplayOrientation(displayOrientation);
        cameraDevice.setPreviewDisplay(surfaceHolder);
        // The callback is set before startPreview so every frame reaches onPreviewFrame.
        cameraDevice.setPreviewCallback(this);
        cameraDevice.startPreview();
    }

    void switchCamera() {
        // Ignored with one camera, during a capture, or while a photo or collage is being written.
        if (Camera.getNumberOfCameras() < 2 || capturing || isBusy())
            return;
        closeCamera();
        // 1 - id swaps between cameras 0 and 1.
        cameraId = 1 - cameraId;
        openCamera();
    }

    /**
     * Busy while a photo is written or the collage cells are.
     */
    boolean isBusy() {
        return processing;
    }

    void capture() {
        if (cameraDevice == null || capturing)
            return;
        capturing = true;
        Camera.Parameters params = cameraDevice.getParameters();
        // Set for each shot so the JPEG carries the orientation at the moment of the press.
        params.setRotation(pictureOrientation);
        cameraDevice.setParameters(params);
        // No raw or postview callback; this activity gets only the shutter and the JPEG.
        cameraDevice.takePicture(this, null, null, this);
    }

    /**
     * A shutter callback lets the camera play its shutter sound.
     */
    @Override
    public void onShutter() {
    }

    @Override
    public void onPictureTaken(byte[] jpeg, Camera camera) {
        // Set first so no capture or switch starts while the JPEG is handled.
        processing = true;
        if (collageTemplate != null) {
            addCollageCell(jpeg);
            capturing = false;
            // The camera stops its preview after takePicture, so the preview is restarted for the
            // next cell.
            cameraDevice.startPreview();
            return;
        }

        // Written as taken: the pre-editor's save renders the filter, beauty and watermark once.
        File file = new File(getCacheDir(), "capture.jpg");
        // Every capture overwrites the same cache file.
        MiscUtil.writeBytesToFile(jpeg, file.getPath());
        AppHelper.recordTotalCapture(this);

        Intent intent = new Intent(this, PreEditorActivity.class);
        intent.setData(Uri.fromFile(file));
        FilterConfig filter = filterView.getFilter();
        if (filter != null)
            intent.putExtra("filterId", filter.getId());
        intent.putExtra("beautyLevel", filterView.getBeauty());
        intent.putExtra("blur", filterView.getBlur());
        intent.putExtra("vignette", filterView.getVignette());
        if (isPictureRequest()) {
            intent.putExtra("launchMode", 2);
            // The caller's EXTRA_OUTPUT, when present, travels as a one-element list.
            Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null)
                intent.putParcelableArrayListExtra("outputUris", new ArrayList<Uri>(Collections.singletonList(output)));
        }
        startActivityForResult(intent, 1);
        processing = false;
        capturing = false;
    }

    /**
     * Another app asked for a picture (IMAGE_CAPTURE, the Uri it wants it in as EXTRA_OUTPUT).
     */
    private boolean isPictureRequest() {
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getAction());
    }

    /**
     * Fills the current cell, or replaces it when it is taken again; the collage is written out
     * once every cell is filled.
     */
    private void addCollageCell(byte[] jpeg) {
        CollageCell cell = new CollageCell(jpeg, filterView);
        // A retaken cell replaces its slot and a new one is appended, so the list stays in cell
        // order.
        if (cellIndex < captureList.size())
            captureList.set(cellIndex, cell);
        else
            captureList.add(cell);
        // Moving to the list's size skips past the cells already taken. Example: with 3 cells, the
        // third capture makes the size 3, and 3 >= 3, so the cells are written. processing then
        // stays true until handleMessage clears it.
        cellIndex = captureList.size();
        if (cellIndex >= collageTemplate.getCellCount()) {
            cellsComplete = true;
            new LoadCollageThread(this).start();
        } else {
            processing = false;
            showCell(cellIndex);
        }
    }

    /**
     * Starts the collage over at its first cell.
     */
    void resetCollage() {
        captureList.clear();
        cellIndex = 0;
        cellsComplete = false;
        processing = false;
        // Outside collage mode only the state is cleared.
        if (collageTemplate != null)
            showCell(0);
    }

    /**
     * Shows the cell to take next: its place in the collage thumbnail and its emoji.
     */
    private void showCell(int cell) {
        controlPanel.collageView.setImageBitmap(collageTemplate.loadCell(cell));
        overlayView.setEmoji(collageTemplate.getCellBitmap(cell));
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewSize != null)
            filterView.setImage(data, previewSize.width, previewSize.height);
    }

    void animateCountdown(View view) {
        // Shrinks from twice the size to normal size around the view's centre, over half a second.
        ScaleAnimation animation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    @Override
    public void onSingleTap() {
        if (controlPanel.cameraConfig.isTouchCaptureEnabled())
            controlPanel.pressShutter();
    }

    @Override
    public void onTouchDown() {
    }

    /**
     * A fling moves to the next filter (+1, leftward) or the previous one (-1), round the list.
     */
    @Override
    public void onFlingDirection(int direction) {
        int count = controlPanel.filters.size();
        // Adding count keeps the sum non-negative, because % keeps the dividend's sign. With 5
        // filters, index 0 and direction -1 give (0 - 1 + 5) % 5 = 4.
        if (count > 0)
            controlPanel.selectFilter((appConfig.filterIndex + direction + count) % count, false);
    }

    @Override
    public void onPreviewScroll(float scrollY, boolean first) {
    }
}

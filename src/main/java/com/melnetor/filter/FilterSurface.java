/*
 * GL view that renders one image, either decoded JPEG bytes or NV21 preview frames, through a
 * FilterPipeline with filter, strength, vignette, blur, brightness and beauty settings. Setters
 * store values and hand GL work to the render thread as queued tasks; onSurfaceCreated builds the
 * pipeline once, and onDrawFrame pushes the current settings before each render, drawing only when
 * a render is requested. A dirty flag records changes since the last processPhoto or
 * processBitmap, which block until their queued task has run.
 */
package com.melnetor.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;

import com.melnetor.util.BeautyUtil;
import com.melnetor.util.BitmapUtils;
import com.melnetor.util.ExifUtil;
import com.melnetor.util.LogUtil;
import com.melnetor.util.MemoryManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FilterSurface extends GLSurfaceView implements GLSurfaceView.Renderer {
    FilterPipeline pipeline = null;

    /**
     * Encoded bytes from setImage(byte[]); decoded again whenever the pipeline is built or beauty
     * changes.
     */
    byte[] imageData = null;
    FilterConfig filter = null;
    int filterIndex = 0;
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Rebuilt each frame from rotation, mirror and correction.
     */
    Matrix transform = null;
    boolean mirror = false;
    private int rotation = 0;
    private int correction = 0;

    float strength = 1.0f;
    float vignette = 0;
    float brightness = 0.5f;
    float blur = 0;
    float beauty = 0;

    Bitmap watermark = null;

    private boolean dirty = false;
    /**
     * Monitor that the blocking process calls wait on until their task reports done.
     */
    Object lock = new Object();
    /**
     * Bound to the thread that built this view; onSurfaceCreated posts BeautyTask through it from
     * the GL thread.
     */
    Handler handler = new Handler();
    
    public FilterSurface(Context context) {
        super(context);
        init();
    }
    
    public FilterSurface(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }
    
    /**
     * Needs imageData set; EXIF rotation is always applied, and resample targets the view width
     * capped at 1080.
     */
    private Bitmap decodeImage(boolean resample) {
        MemoryManager.getInstance().releaseMemory();
        // Use Options to down sample the bitmap.
        int width = Math.min(1080, getWidth());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Mutable, so the beauty pass in setImage can write into it.
        options.inMutable = true;
        if (resample) {
            // First decode with inJustDecodeBounds=true to check dimensions
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
            // Stored (unrotated) width over target, e.g. 4000 / 1080 = 3; a narrower source gives
            // 0, which the decoder treats as 1.
            options.inSampleSize = options.outWidth / width;
            options.inJustDecodeBounds = false;
        }

        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        int rotation = ExifUtil.getRotation(imageData);
        if (bitmap != null && rotation != 0)
            bitmap = BitmapUtils.rotate(bitmap, rotation);

        if (resample && bitmap != null) {
            width = Math.min(bitmap.getWidth(),width);
            // Example: 1001 by 1500 in a 1080-wide view keeps width 1001, height 1001*1500/1001 =
            // 1500, then width 1000, drawn into 1000 by 1500. An even 2000-wide bitmap there is
            // returned unchanged.
            if(getWidth() > width || bitmap.getWidth()%2 != 0){
                // Scale to an even width, keeping the aspect of the unrounded width.
                int height = width * bitmap.getHeight() / bitmap.getWidth();
                width = width /2 * 2;
                Bitmap dstBmp = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                new Canvas(dstBmp).drawBitmap(bitmap, null,
                        new Rect(0, 0, width, height), null);
                // Only the scaled copy is returned, so the source is recycled.
                bitmap.recycle();
                bitmap = dstBmp;
            }
        }
        return bitmap;
    }
        private void init() {
        // ES 2.0; both chooser paths ask for RGBA 8888, 16-bit depth and no stencil.
        setEGLContextClientVersion(2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        else 
            setEGLConfigChooser( new ComponentSizeChooser(8,8,8,8,16,0));

        transform = new Matrix();
        setRenderer(this);
        // Frames are drawn only on requestRender, which is why the FilterView setters follow each
        // change with one.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    private void updateImageSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);

        // Bounds only; 90 or 270 swaps them, so 4000 by 3000 at 90 reports 3000 by 4000.
        if (ExifUtil.getRotation(imageData) % 180 == 0) {
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
        } else {
            imageWidth = options.outHeight;
            imageHeight = options.outWidth;
        }
    }

    /**
     * Blocks until the queued task has run, so this must not run on the GL thread, where the task
     * could never run. On interrupt it returns sizes as they stand. Beauty is switched to editor
     * mode before the task is queued.
     */
    public synchronized Point processPhoto(byte[] data, String name, Bitmap watermark) {
    	BeautyUtil.beautifyUnInit();
    	BeautyUtil.beautifySetIsEditor(true);
        Point sizes = new Point();
        ProcessImageTask task = new ProcessImageTask(this, data, watermark, name, sizes);
        queueEvent(task);
        try {
            synchronized (lock) {
                // Looping on task.done sends any wakeup before completion back to waiting.
                while (!task.done)
                    lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Clearing dirty marks the current settings as saved.
        dirty = false;
        return sizes;
    }
    
    /**
     * Blocks like processPhoto until the queued task has run.
     */
    public void processBitmap(Bitmap bitmap) {
        NotifyBitmapTask task = new NotifyBitmapTask(this, bitmap);
        queueEvent(task);
        try {
            synchronized (lock) {
                while (!task.done)
                    lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        dirty = false;
    }

    public boolean isMirrored() {
        return mirror;
    }

    public boolean isDirty() {
        return dirty;
    }

    public float getBeauty() {
        return beauty;
    }

    public float getBlur() {
        return blur;
    }

    public float getBrightness() {
        return brightness;
    }

    public FilterConfig getFilter() {
        return filter;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageRotation() {
        return rotation;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public float getStrength() {
        return strength;
    }

    public float getVignette() {
        return vignette;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (pipeline != null) {
        	LogUtil.startTrace("zhl process");
            // Post-applied in order: rotation, horizontal flip if mirrored, correction; at 90 with
            // mirror the image is turned first and flipped in the turned frame.
            transform.reset();
            transform.postRotate(rotation);
            if (mirror)
                transform.postScale(-1, 1);
            transform.postRotate(correction);
            pipeline.setTransform(transform);
            pipeline.setOpacity(strength);
            pipeline.setVignette(vignette);
            pipeline.setBlur(blur);
            pipeline.setBrightness(brightness);
            pipeline.setDenoise(beauty);
            pipeline.render();
            LogUtil.stopTrace("zhl process");
            
            LogUtil.startTrace("zhl draw");
            // The viewport covers this whole view, which FilterView sizes to the image's display
            // rect.
            GLES20.glViewport(0, 0, getWidth(), getHeight());
            pipeline.drawToScreen();
            LogUtil.stopTrace("zhl draw");
        }
    }

    @Override
    public void onPause() {
        // Queued before super.onPause so the release is handed to the GL thread before it is
        // paused.
        queueEvent(new ReleaseProgramTask(this));
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Keeps one pipeline across surface re-creations; an image, filter and watermark stored
        // before the surface existed are applied here.
        if (pipeline == null) {
            pipeline = new FilterPipeline();
            if (imageData != null) {
                Bitmap sourceBmp = decodeImage(true);
                pipeline.setSource(sourceBmp);
            }
            pipeline.setEffect(filter,filterIndex);
            pipeline.setWatermarkSource(watermark);
            requestRender();
            handler.post(new BeautyTask(this));
        }
    }

    public void setBeauty(float beauty) {
        // Re-running setImage with the same bytes sets no dirty flag itself but decodes afresh, so
        // the level applies to the original pixels, not an already beautified bitmap.
        if (beauty != this.beauty)
            dirty = true;
        this.beauty = beauty;
        queueEvent(new SurfaceDrawTask(this));
        if (imageData != null) {
            setImage(imageData);
        }
    }
    public void setBlur(float blur) {
        dirty = true;
        this.blur = blur;
    }
    
    public void setBrightness(float brightness) {
        dirty = true;
        this.brightness = brightness;
    }

    public void setCorrection(int degrees) {
        this.correction = degrees;
    }
    
    public void setFilter(FilterConfig filter, final int index) {
    	filterIndex = index;
        // A null or equal filter leaves dirty alone here, though the strength reset below sets it
        // when strength was not 1.
        if (filter != null && !filter.equals(this.filter))
            dirty = true;

        // Reset the strength for the new filter.
        setStrength(1f);

        this.filter = filter;
        if (pipeline != null) {
            // Without a pipeline, onSurfaceCreated applies the stored filter.
            queueEvent(new RotateTask(this,filter));
        }
    }

    public synchronized void setImage(byte[] data) {
        // Reference comparison, so the same array again does not mark dirty.
        if (data != imageData)
            dirty = true;
        imageData = data;
        updateImageSize();
        if (pipeline != null) {
            Bitmap sourceBmp = decodeImage(true);
            // Runs on the calling thread on the mutable decode; 0.35 becomes level 35, and 0.01 or
            // less skips it.
            if (beauty > 0.01f) {
                BeautyUtil.beautifyBitmap(sourceBmp, (int)(beauty * 100));
            }
            queueEvent(new SetBitmapTask(this, sourceBmp));
        }
    }

    /**
     * Preview path: sizes are taken as given with no EXIF handling, and dirty is untouched.
     */
    public synchronized void setImage(byte[] nv21, int width, int height) {
        imageWidth = width;
        imageHeight = height;
        if (beauty > 0.01f) {
	    LogUtil.startTrace("zhl beautifyNv21");
            // The frame is processed in place before queueing, so the task sees the beautified
            // bytes.
            BeautyUtil.beautifyNv21(nv21, width, height,
                    (int)(beauty * 100));
	    LogUtil.stopTrace("zhl beautifyNv21");
        }
        queueEvent(new PreviewFrameTask(this, nv21, width, height));
    }

    /**
     * Like setCorrection, applied at the next drawn frame, without marking dirty or requesting a
     * render.
     */
    public void setRotation(int degrees, boolean mirror) {
        this.rotation = degrees;
        this.mirror = mirror;
    }
    
    public void setStrength(float strength) {
        if (strength != this.strength)
            dirty = true;
        this.strength = strength;
    }
    
    public void setVignette(float vignette) {
        dirty = true;
        this.vignette = vignette;
    }
    
    public void setWatermark(Bitmap bitmap) {
        this.watermark = bitmap;
        // Without a pipeline, onSurfaceCreated hands the stored bitmap over.
        if (pipeline != null) {
            queueEvent(new ProcessTask(this));
        }
    }
    
}

/*
 * Plays a recorded clip by cycling through numbered frame files on its own thread. It reads each
 * file with FrameData, waits until the frame's timestamp, then pushes the frame's filter settings
 * and YUV image to the filter view. setDataSource builds the file list and loads the audio. It
 * then reads the last frame's header for the clip's duration and display size, and starts the
 * thread if none is running. Detaching from the window clears the playing flag, which ends the
 * loop.
 */
package com.cydelor.video;

import android.content.Context;
import android.util.AttributeSet;

import com.melnetor.filter.FilterView;
import com.cydelor.audio.AudioLoader;

import java.io.File;

public class VideoView extends FilterView implements Runnable {
	
	private Object lock = new Object();
	
	private Context context = null;
	private File[] frameFiles = null;
	private File audioFile = null;
	private int frameIndex = 0;
	private Thread playThread = null;
	private volatile boolean playing = false;
	private AudioLoader audioLoader = null;
	private long startTime = 0;
	private int duration = -1;
	private int videoWidth = -1;
	private int videoHeight = -1;

    public VideoView(Context context) {
        super(context);    
        this.context = context;
        audioLoader = new AudioLoader();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);        
        this.context = context;
        audioLoader = new AudioLoader();
    }
    
    public int getDuration()
    {
    	return duration;
    }

    public int getVideoHeight()
    {
    	return videoHeight;
    }

    public int getVideoWidth()
    {
    	return videoWidth;
    }

    @Override
    public void run()
    {
    	FrameData frame = null;
    	
    	
    	// Playback loops forever: after the last frame the index wraps to 0.
    	while(playing) {
    		File frameFile = frameFiles[frameIndex];

    		frame = new FrameData(context, frameFile);
   			frame.readFrame();
   			
   			// Timing restarts at each pass through frame 0. For example, a frame stamped 400 that
   			// is read 150 ms into the pass waits 250 ms.
   			if(frameIndex == 0)
   				startTime = System.currentTimeMillis();

   			// wait until this frame's timestamp is reached
   			int elapsedMs = (int)(System.currentTimeMillis() - startTime);
   			int waitMs = frame.duration - elapsedMs;
   			if(waitMs > 0) {
   				try {
					// An interrupt only cuts the wait short; the frame is still shown.
					Thread.sleep(waitMs);
				} catch (InterruptedException e) {
				}
   			}
   			
   			surface.setBeauty(frame.beauty);
   			surface.setFilter(frame.filter, 0);
   			surface.setRotation(frame.rotation, frame.mirrored);
   			surface.setStrength(frame.strength);
   			surface.setBrightness(frame.brightness);
   			surface.setBlur(frame.blur);
   			surface.setVignette(frame.vignette);
   			// Under the lock a detach cannot come between this check and the image's layout.
   			synchronized (lock) {
   				if (playing && frame.yuvData != null)
   					setImage(frame.yuvData, frame.width, frame.height);
   			}
   			
   			frameIndex ++;
   			frameIndex %= frameFiles.length;
    	}
    }

    
    /**
     * Reads 0.frame .. (frameCount-1).frame and audio.pcm from the folder that holds videoInfoFile,
     * then starts the playback thread, which runs until the view is detached.
     */
    public void setDataSource(File videoInfoFile, int frameCount)
    {
    	File videoDir = videoInfoFile.getParentFile();
    	frameFiles = new File[frameCount];
    	for(int i=0; i<frameCount; i++)
    		frameFiles[i] = new File(videoDir, i + ".frame");
    	audioFile = new File(videoDir, "audio.pcm");
    	audioLoader.loadFile(audioFile);

		// frameCount must be at least 1 or this index is out of range; the last frame's duration
		// field becomes the clip's length.
		File lastFrameFile = frameFiles[frameCount - 1];
   		FrameData frame = new FrameData(context, lastFrameFile);
		frame.readHeader();

		duration = frame.duration;
		// A rotation of 90 or 270 swaps the reported size, so a 640x480 frame rotated 90 reports
		// 480x640.
		if(frame.rotation % 180 == 0) {
			videoWidth = frame.width;
			videoHeight = frame.height;
		} else {
			videoWidth = frame.height;
			videoHeight = frame.width;
		}
		// A second call gives the running thread the new file list instead of starting another
		// thread.
		if (playThread == null) {
			playing = true;
			playThread = new Thread(this);
			playThread.start();
		}
    }

    @Override
    protected void onDetachedFromWindow() {
    	synchronized (lock) {
    		playing = false;
    	}
    	// Clearing the reference lets a later setDataSource start a fresh thread; the old one
    	// exits when it next checks playing.
    	playThread = null;
    	super.onDetachedFromWindow();
    }
}

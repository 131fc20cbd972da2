/*
 * Picks an EGL config for an OpenGL ES 2.0 window surface whose six buffer sizes reach the
 * minimums given to the constructor. chooseConfig fetches every config matching the fixed
 * attribute list and passes them to chooseBestConfig, which reads each config's sizes through
 * findConfigAttrib and keeps a running pick.
 */
package com.melnetor.filter;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ComponentSizeChooser implements GLSurfaceView.EGLConfigChooser {

	// Subclasses can adjust these values:
	protected int redSize;
	protected int greenSize;
	protected int blueSize;
	protected int alphaSize;
	protected int depthSize;
	protected int stencilSize;
	/**
	 * Single-element out-array reused by every attribute query, so each query overwrites the
	 * previous result.
	 */
	private int[] tempValue = new int[1];

	/**
	 * Attribute/value pairs: ES 2.0 renderable, window surface, transparent type EGL_NONE; the
	 * last EGL_NONE ends the list.
	 */
	private static int[] configAttribs = new int[] { EGL10.EGL_RENDERABLE_TYPE,
			EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
			EGL10.EGL_TRANSPARENT_TYPE, EGL10.EGL_NONE,
			EGL10.EGL_NONE };

	public ComponentSizeChooser(int redSize, int greenSize, int blueSize,
			int alphaSize, int depthSize, int stencilSize) {
		this.redSize = redSize;
		this.greenSize = greenSize;
		this.blueSize = blueSize;
		this.alphaSize = alphaSize;
		this.depthSize = depthSize;
		this.stencilSize = stencilSize;	
	}

	private int findConfigAttrib(EGL10 egl, EGLDisplay display,
			EGLConfig config, int attribute, int defaultValue) {

		// A failed query yields defaultValue; with the 0 passed below, such a config fails any
		// minimum above zero.
		if (egl.eglGetConfigAttrib(display, config, attribute, tempValue)) {
			return tempValue[0];
		}
		return defaultValue;
	}

	public EGLConfig chooseBestConfig(EGL10 egl, EGLDisplay display,
			EGLConfig[] configs) {
		// MAX_VALUE lets the first config meeting the minimums pass; later ones are taken only if
		// no size exceeds the current pick, so the result depends on array order. With minimums
		// 8,8,8,8,16,0, after (8,8,8,8,24,0) a later (8,8,8,8,16,8) is skipped for its stencil.
		EGLConfig closestConfig = null;
		int r = Integer.MAX_VALUE;
		int g = Integer.MAX_VALUE;
		int b = Integer.MAX_VALUE;
		int a = Integer.MAX_VALUE;
		int d = Integer.MAX_VALUE;
		int s = Integer.MAX_VALUE;
		for (EGLConfig config : configs) {
			int _r = findConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE,
					0);
			int _g = findConfigAttrib(egl, display, config,
					EGL10.EGL_GREEN_SIZE, 0);
			int _b = findConfigAttrib(egl, display, config,
					EGL10.EGL_BLUE_SIZE, 0);
			int _a = findConfigAttrib(egl, display, config,
					EGL10.EGL_ALPHA_SIZE, 0);
			int _d = findConfigAttrib(egl, display, config,
					EGL10.EGL_DEPTH_SIZE, 0);
			int _s = findConfigAttrib(egl, display, config,
					EGL10.EGL_STENCIL_SIZE, 0);
			// Skip configs larger than the best so far or below the requested sizes.
			if (_r > r || _g > g || _b > b || _a > a || _d > d || _s > s
					|| _r < redSize || _g < greenSize || _b < blueSize
					|| _a < alphaSize || _d < depthSize || _s < stencilSize) {
				continue;
			}
			s = _s;
			d = _d;
			a = _a;
			b = _b;
			g = _g;
			r = _r;
			closestConfig = config;
		}
		return closestConfig;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

		int[] num_config = new int[1];
		// A null array only counts the matches; the second call fills an array of that size.
		egl.eglChooseConfig(display, configAttribs, null, 0, num_config);

		int numConfigs = num_config[0];

		Log.i("ConfigChooser", numConfigs + " configurations available");

		if (numConfigs <= 0) {
			return null;
		}

		EGLConfig[] configs = new EGLConfig[numConfigs];
		egl.eglChooseConfig(display, configAttribs, configs, numConfigs,
				num_config);
		EGLConfig config = chooseBestConfig(egl, display, configs);
		// Configs exist but none meets the minimums, so this throws where the empty case returns
		// null.
		if (config == null) {
			throw new RuntimeException("Could not find a matching configuration out of "
					+ configs.length + " available.");
			}
		return config;
		}
}

/*
 * Tests ComponentSizeChooser against a hand-built EGL10 whose only working method is
 * eglGetConfigAttrib. Each test config is a fresh EGLConfig object whose six sizes are stored in a
 * map, and the fake EGL answers attribute queries by looking the config up there. The test then
 * checks which config the chooser returns from several candidate arrays.
 */
package com.melnetor.filter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class ComponentSizeChooserTest {
	/**
	 * The order here matches the argument order of config, so index i names the same component in
	 * both and eglGetConfigAttrib can map an attribute to its stored size.
	 */
	private static final int[] ATTRIBUTES = {EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE,
			EGL10.EGL_BLUE_SIZE, EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE};
	/**
	 * Keyed by config identity: the anonymous configs do not override equals or hashCode, so each
	 * one is its own key.
	 */
	private final Map<EGLConfig, int[]> sizes = new HashMap<EGLConfig, int[]>();

	/** A config with red, green, blue, alpha, depth and stencil sizes. */
	private EGLConfig config(int... sizes) {
		// An empty anonymous subclass is enough, since the test only needs distinct objects to key
		// the size map.
		EGLConfig config = new EGLConfig() {
		};
		this.sizes.put(config, sizes);
		return config;
	}

	/**
	 * Answers eglGetConfigAttrib from the sizes above. (The device's EGL10 cannot be loaded
	 * here, and a proxy would load it.)
	 */
	private final EGL10 egl = new EGL10() {
		// Writes the size at the attribute's position in ATTRIBUTES; an attribute outside the list
		// leaves value[0] as it was while still reporting success.
		public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig config, int attribute, int[] value) {
			for (int i = 0; i < ATTRIBUTES.length; i++) {
				if (ATTRIBUTES[i] == attribute)
					value[0] = sizes.get(config)[i];
			}
			return true;
		}
		// The remaining methods only satisfy the interface, returning false, null or 0.
		public boolean eglChooseConfig(EGLDisplay d, int[] a, EGLConfig[] c, int s, int[] n) { return false; }
		public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
		public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
		public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
		public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
		public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
		public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
		public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int s, int[] n) { return false; }
		public EGLContext eglGetCurrentContext() { return null; }
		public EGLDisplay eglGetCurrentDisplay() { return null; }
		public EGLSurface eglGetCurrentSurface(int readdraw) { return null; }
		public EGLDisplay eglGetDisplay(Object display) { return null; }
		public int eglGetError() { return 0; }
		public boolean eglInitialize(EGLDisplay d, int[] version) { return false; }
		public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return false; }
		public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
		public String eglQueryString(EGLDisplay d, int name) { return null; }
		public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
		public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglTerminate(EGLDisplay d) { return false; }
		public boolean eglWaitGL() { return false; }
		public boolean eglWaitNative(int engine, Object target) { return false; }
		public boolean eglReleaseThread() { return false; }
	};

	@Test
	public void choosesTheSmallestConfigThatMeetsEverySize() {
		// Asks for at least 8 bits of red, green, blue and alpha, a depth of 16 and no stencil.
		ComponentSizeChooser chooser = new ComponentSizeChooser(8, 8, 8, 8, 16, 0);
		EGLConfig tooSmall = config(5, 6, 5, 0, 16, 0);
		EGLConfig larger = config(8, 8, 8, 8, 24, 8);
		EGLConfig exact = config(8, 8, 8, 8, 16, 0);
		EGLConfig deeper = config(8, 8, 8, 8, 32, 0);

		// tooSmall fails on red (5 below 8), while larger, exact and deeper all qualify; the test
		// expects exact, which matches every request with no extra depth or stencil, over larger
		// (24 depth, 8 stencil) and deeper (32 depth).
		assertSame(exact, chooser.chooseBestConfig(egl, null,
				new EGLConfig[] {tooSmall, larger, exact, deeper}));
		// With exact and deeper gone, larger is the only config that meets every size, so its
		// surplus depth and stencil do not rule it out.
		assertSame(larger, chooser.chooseBestConfig(egl, null, new EGLConfig[] {tooSmall, larger}));
		// No candidate meets the red size, and the expected result is null rather than a fallback
		// config.
		assertNull(chooser.chooseBestConfig(egl, null, new EGLConfig[] {tooSmall}));
	}
}

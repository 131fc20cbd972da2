/*
 * init makes the GL framebuffer and an empty texture holder. setSize gives the texture storage and
 * attaches it as color attachment 0, and bind and unbind switch drawing into it and back.
 */
package com.melnetor.gles;

import android.opengl.GLES20;

/**
 * An off-screen render target: a frame buffer object drawing into its own texture.
 */
public class FrameBuffer {
	private int framebufferId = 0;
	private GlesProgram texture = null;

	public void init() {
		int[] ids = new int[1];
		GLES20.glGenFramebuffers(1, ids, 0);
		framebufferId = ids[0];
		texture = new GlesProgram();
	}

	/**
	 * The texture is reallocated and attached only when the size changes.
	 */
	public void setSize(int width, int height) {
		// A new holder is 0 x 0, so the first call with a real size always allocates.
		if (width == texture.getWidth() && height == texture.getHeight())
			return;
		texture.allocate(width, height);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
				GLES20.GL_TEXTURE_2D, texture.getTextureId(), 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}

	/**
	 * Later draws go into this buffer, over its whole size.
	 */
	public void bind() {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
		// GL keeps one viewport for all targets, so it is set here; unbind does not restore it.
		GLES20.glViewport(0, 0, texture.getWidth(), texture.getHeight());
	}

	public void unbind() {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}

	public GlesProgram getTexture() {
		return texture;
	}

	public void release() {
		if (framebufferId != 0) {
			GLES20.glDeleteFramebuffers(1, new int[] {framebufferId}, 0);
			framebufferId = 0;
		}
		// The texture is freed even when the framebuffer was already gone.
		texture.release();
	}
}

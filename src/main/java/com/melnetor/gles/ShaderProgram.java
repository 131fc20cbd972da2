/*
 * Wraps one GL program that draws a full-target quad as a triangle strip. The setters only store
 * values in maps, so they can be called at any point before drawing. prepareDraw builds the
 * program on first use, on the GL thread. It then binds textures to units in first-bound order,
 * uploads the floats, ints and matrices, and draws. release deletes the program but keeps the
 * stored values, so the next prepareDraw rebuilds it and applies them again.
 */
package com.melnetor.gles;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A vertex and fragment shader pair that draws one full-target quad. Uniform values and textures
 * may be set at any time; they are kept and applied by prepareDraw, which also builds the
 * program on first use (on the GL thread). The attributes are aPosition and aTextureCoord.
 */
public class ShaderProgram {
	/**
	 * Triangle-strip order: bottom-left, bottom-right, top-left, top-right, covering all of clip
	 * space from -1 to 1.
	 */
	private static final FloatBuffer positions = toBuffer(new float[] {-1, -1, 1, -1, -1, 1, 1, 1});
	/** Texture row 0 goes to the bottom of the target, where glReadPixels starts. */
	private static final FloatBuffer textureCoords = toBuffer(new float[] {0, 0, 1, 0, 0, 1, 1, 1});

	private String vertexSource = null;
	private String fragmentSource = null;
	/**
	 * 0 means the program is not built yet or the last build failed, and prepareDraw tries again
	 * while it is 0.
	 */
	private int program = 0;
	/**
	 * Subclasses replace this to change how texture rows map onto the quad.
	 */
	protected FloatBuffer quadTextureCoords = textureCoords;

	/** One texture unit per sampler name, in the order they were first bound. */
	private LinkedHashMap<String, GlesProgram> textures = new LinkedHashMap<String, GlesProgram>();
	private HashMap<String, float[]> floats = new HashMap<String, float[]>();
	private HashMap<String, Integer> ints = new HashMap<String, Integer>();
	private HashMap<String, float[]> matrices = new HashMap<String, float[]>();

	public ShaderProgram(String vertexSource, String fragmentSource) {
		this.vertexSource = vertexSource;
		this.fragmentSource = fragmentSource;
	}

	/**
	 * Direct, native-order buffer of 4 bytes per float, as glVertexAttribPointer needs. Its
	 * position is reset to 0 after the put so GL reads from the first value.
	 */
	static FloatBuffer toBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public void setFloat(String name, float value) {
		floats.put(name, new float[] {value});
	}

	/** One to three components: float, vec2 or vec3. */
	public void setFloats(String name, float[] values) {
		// The array is stored, not copied, so later changes by the caller show up in the next
		// draw.
		floats.put(name, values);
	}

	public void setParameter(String name, int value) {
		ints.put(name, value);
	}

	/**
	 * Takes android.graphics.Matrix values (row-major). They are uploaded untransposed, so the
	 * shaders' vec3 * mat3 applies the matrix to the vector.
	 */
	public void setMatrix3(String name, float[] values) {
		matrices.put(name, values.clone());
	}

	public void bindTexture(String name, GlesProgram texture) {
		textures.put(name, texture);
	}

	/**
	 * Draws the quad into the bound target with the stored uniforms and textures. A program that
	 * fails to build draws nothing.
	 */
	public void prepareDraw() {
		if (program == 0)
			program = ShaderUtil.createProgram(vertexSource, fragmentSource);
		if (program == 0)
			return;
		GLES20.glUseProgram(program);

		// Units count from 0 in the map's order. Rebinding an existing name keeps its unit, so two
		// samplers always take units 0 and 1.
		int unit = 0;
		for (Map.Entry<String, GlesProgram> entry : textures.entrySet()) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, entry.getValue().getTextureId());
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, entry.getKey()), unit);
			unit++;
		}
		for (Map.Entry<String, float[]> entry : floats.entrySet()) {
			// An unknown name gives location -1, which GL ignores on upload.
			int location = GLES20.glGetUniformLocation(program, entry.getKey());
			float[] v = entry.getValue();
			// The length picks the type: 1 is float, 2 is vec2, and any other length is sent as
			// vec3.
			if (v.length == 1)
				GLES20.glUniform1fv(location, 1, v, 0);
			else if (v.length == 2)
				GLES20.glUniform2fv(location, 1, v, 0);
			else
				GLES20.glUniform3fv(location, 1, v, 0);
		}
		for (Map.Entry<String, Integer> entry : ints.entrySet()) {
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, entry.getKey()), entry.getValue());
		}
		for (Map.Entry<String, float[]> entry : matrices.entrySet()) {
			GLES20.glUniformMatrix3fv(GLES20.glGetUniformLocation(program, entry.getKey()), 1,
					false, entry.getValue(), 0);
		}

		int position = GLES20.glGetAttribLocation(program, "aPosition");
		int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
		GLES20.glEnableVertexAttribArray(position);
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, positions);
		GLES20.glEnableVertexAttribArray(coord);
		GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, quadTextureCoords);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		// The arrays are disabled after the draw so they do not stay enabled for draws by other
		// programs.
		GLES20.glDisableVertexAttribArray(position);
		GLES20.glDisableVertexAttribArray(coord);
	}

	/**
	 * Frees the GL program. The stored values stay, and the next prepareDraw builds it again.
	 */
	public void release() {
		if (program != 0) {
			GLES20.glDeleteProgram(program);
			program = 0;
		}
	}
}

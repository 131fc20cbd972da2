/*
 * Draws the frame texture with a logo composited over it. The fragment stage maps each frame
 * coordinate through matWaterMark to a logo coordinate, samples the logo there, and blends as logo
 * + frame * (1 - logo alpha), the premultiplied-alpha over blend. setWatermark uploads the logo,
 * setWatermarkMatrix places it, and prepareDraw binds it before drawing.
 */
package com.melnetor.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.melnetor.gles.GlesProgram;
import com.melnetor.gles.ShaderProgram;

public class WatermarkFilter extends ShaderProgram {
	private GlesProgram watermarkTexture = null;
	private float[] matrixValues = new float[9];
	
	public WatermarkFilter() {
		super("attribute vec4 aPosition;attribute vec2 aTextureCoord;varying vec2 vTextureCoord;void main() {    gl_Position = aPosition;    vTextureCoord = aTextureCoord;}",
				"precision mediump float;" +
				"varying vec2 vTextureCoord;" +
				"uniform sampler2D texture;" +
				"\tuniform sampler2D warterMark; uniform mat3 matWaterMark;" +
				"void main() {   vec2 markCood = (vec3(vTextureCoord, 1.0)*matWaterMark).xy;   vec4 markColor = texture2D(warterMark, markCood);   vec4 color = texture2D(texture, vTextureCoord);   " +
				"color = markColor + color*(1.0-markColor.a);   gl_FragColor = color;}"
				);
	}

	@Override
	public void prepareDraw() {
		// Bound before the parent draws so that the logo sampler is set for this draw; with no
		// logo loaded, it is left unbound.
		if (watermarkTexture != null) {
			bindTexture("warterMark", watermarkTexture);
		}
		
		super.prepareDraw();
	}
	
	/**
	 * One texture is reused, and its contents are reloaded on each call.
	 */
	public void setWatermark(Bitmap image) {
		if (watermarkTexture == null) {
			watermarkTexture = new GlesProgram();
		}
		
		watermarkTexture.loadBitmap(image);
	}
	
	public void setWatermarkMatrix(Matrix transform) {
		transform.getValues(matrixValues);
		setMatrix3("matWaterMark", matrixValues);
	}

	public void setTexture(GlesProgram texture) {
		bindTexture("texture", texture);
	}
	
	@Override
	public void release() {
		super.release();
		
		if (watermarkTexture != null) {
			watermarkTexture.release();
			watermarkTexture = null;
		}
	}
}

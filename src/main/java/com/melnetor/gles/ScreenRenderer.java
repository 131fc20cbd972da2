/*
 * Draws a texture over the whole viewport through pass-through shaders. It reuses ShaderProgram's
 * quad but flips the texture coordinates.
 */
package com.melnetor.gles;

/**
 * Draws a texture into the window's viewport. The texture coordinates are flipped so that texture
 * row 0 (the image's top) appears at the top of the screen.
 */
public class ScreenRenderer extends ShaderProgram {

	public ScreenRenderer() {
		super("attribute vec4 aPosition;attribute vec2 aTextureCoord;varying vec2 vTextureCoord;void main() {    gl_Position = aPosition;    vTextureCoord = aTextureCoord;}",
				"precision mediump float;" +
				"varying vec2 vTextureCoord;" +
				"uniform sampler2D texture;" +
				"void main() {    gl_FragColor = texture2D(texture, vTextureCoord);}");
		// The bottom-left vertex gets v=1, so texture row 0 is drawn at the top rather than at the
		// bottom.
		quadTextureCoords = toBuffer(new float[] {0, 1, 1, 1, 0, 0, 1, 0});
	}

	public void setTexture(GlesProgram texture) {
		bindTexture("texture", texture);
	}
}

/*
 * Holds process-wide shader program definitions and the two filter groups, all built lazily. Each
 * getter builds its FilterConfig on first call, either from inline shader source or from an asset
 * folder, caches it in a static field and returns that same object afterwards. setContext should
 * run before any getter, because each config and group is built with whatever context is stored at
 * that moment, null included. Unlock flags set here are pushed into the locked group on each
 * getGroups call.
 */
package com.melnetor.filter;

import android.content.Context;

public class FilterLibrary {
	/**
	 * These caches are public and non-final; setting one back to null makes its getter build a new
	 * config on the next call.
	 */
	public static FilterConfig passthroughProgram = null;
	public static FilterConfig transformProgram = null;
	public static FilterConfig yuvProgram = null;
	public static FilterConfig vignetteProgram = null;
	public static FilterConfig blurProgram = null;
	public static FilterConfig brightnessProgram = null;
	private static Context context = null;
	private static boolean princessUnlocked = false;
	private static boolean believeUnlocked = false;
	
	/**
	 * The vertex stage passes position and texture coordinate through unchanged and the fragment
	 * stage copies the sampled texel, so drawing with this program copies a texture into the bound
	 * target.
	 */
	public static FilterConfig getPassthroughProgram() {
		if (passthroughProgram == null) {
			passthroughProgram = new FilterConfig(context, 
				"attribute vec4 aPosition;attribute vec2 aTextureCoord;varying vec2 vTextureCoord;void main() {    gl_Position = aPosition;    vTextureCoord = aTextureCoord;}",
				"precision mediump float;" +
				"varying vec2 vTextureCoord;" +
				"uniform sampler2D texture;" +
				"\tvoid main() {    vec4 color = texture2D(texture, vTextureCoord);  gl_FragColor = color;}"
				);
		}
	
		return passthroughProgram;
	}
	
	public static void setContext(Context c) {
		context = c;
	}

	/**
	 * The vertex stage treats the position's xy as the point (x, y, 1), multiplies it on the right
	 * by the 3x3 uMVPMatrix and keeps z, so a 2D affine matrix can move, scale or rotate the quad.
	 * The fragment stage is the same copy as the passthrough.
	 */
	public static FilterConfig getTransformProgram() {
		if (transformProgram == null) {
			transformProgram = new FilterConfig(context,
				"uniform mat3 uMVPMatrix;" +		
		"attribute vec4 aPosition;"
          + "attribute vec2 aTextureCoord;"
          + "varying vec2 vTextureCoord;"
          + "void main() {"
          + "    gl_Position = vec4((vec3(aPosition.xy, 1.0)*uMVPMatrix).xy, aPosition.z, 1.0);"
          + "    vTextureCoord = aTextureCoord;"
          + "}",
          
				"precision mediump float;" +
				"varying vec2 vTextureCoord;" +
				"uniform sampler2D texture;" +
				"\tvoid main() {    vec4 color = texture2D(texture, vTextureCoord);  gl_FragColor = color;}"
				);
		}
		return transformProgram;
	}
	
	/**
	 * Luma comes from sTexY and the chroma pair from sTexVU. V is read from the first channel and
	 * U from the alpha channel, which matches the byte order that YuvFrameFilter uploads. The
	 * standard full-range YCbCr equations then give RGB, with chroma centred on 0.5. For example,
	 * Y=0.5 with U=V=0.5 gives grey (0.5, 0.5, 0.5, 1).
	 */
	public static FilterConfig getYuvProgram() {
		if (yuvProgram == null) {
			yuvProgram = new FilterConfig(context,
					"attribute vec4 aPosition;attribute vec2 aTextureCoord;varying vec2 vTextureCoord;void main() {    gl_Position = aPosition;    vTextureCoord = aTextureCoord;}",
					"varying mediump vec2 vTextureCoord;"
							+ "uniform sampler2D sTexY;"
							+ "uniform sampler2D sTexVU;"
							+ "void main()"
							+ "{"
							+ "\tmediump vec4 vecY = texture2D(sTexY, vTextureCoord);"
							+ "\tmediump vec4 vecVU = texture2D(sTexVU, vTextureCoord);"
							+ "\tmediump float Y = vecY[0];"
							+ "\tmediump float V = vecVU[0];"
							+ "\tmediump float U = vecVU[3];"
							+ "\tgl_FragColor[0] = Y + 1.402*(V-0.5);"
							+ "\tgl_FragColor[1] = Y - 0.34414*(U-0.5) - 0.71414*(V-0.5);"
							+ "\tgl_FragColor[2] = Y + 1.772*(U-0.5);"
							+ "\tgl_FragColor[3] = 1.0;" + "}"
					);
		}
		return yuvProgram;
	}
	
	public static FilterConfig getVignetteProgram() {
		if (vignetteProgram == null) {
			vignetteProgram = new FilterConfig(context, "filters/default/vignette");
		}
		
		return vignetteProgram;
	}
	
	/**
	 * Averages a 3x3 neighbourhood spaced 0.005 apart in texture units, whatever the real image
	 * size, with each sample weighted 0.111. doblur then mixes the sharp and blurred colours by
	 * distance from the centre: pp is smoothstep(0, 0.9, (total-d)/total), with total about 0.707.
	 * At the centre pp is 1, fully sharp; at a corner pp is 0, fully blurred. Finally fpercent
	 * blends that result with the original.
	 */
	public static FilterConfig getBlurProgram() {
		if (blurProgram == null) {
			blurProgram = new FilterConfig(context,
					"attribute vec4 aPosition;attribute vec2 aTextureCoord;varying vec2 vTextureCoord;void main() {    gl_Position = aPosition;    vTextureCoord = aTextureCoord;}",
					"precision mediump float;\n" +
					"varying highp vec2 vTextureCoord;\n" +
					"uniform sampler2D texture;\n" +
					"uniform float fpercent;\n" +
					
					"vec3 doblur (vec3 orig, vec3 blur) {\n" + 
					"\tvec2 center = vec2(0.5);\n" + 
					"\tvec3 rgb;\n" + 
					"\tfloat d=distance(vTextureCoord, center);\n" + 
					"\tfloat total = distance(vec2(0.0),vec2(0.5));\n" + 
					"\tfloat pp = smoothstep(0.0,0.9,(total - d)/total); \n" + 
					"\trgb = pp * orig + blur * (1.0 - pp);\n" + 
					"\treturn rgb;\n" + 
					"}\n" +
					
					"void main() {\n" +
					" vec3 orig = texture2D (texture,vTextureCoord).rgb;\n" + 
					"\tvec3 s  = orig.rgb;\n" + 
					"\tvec2 img_size = vec2(1000.0);\n" + 
					"\tvec3 sample[9];\n" + 
					"\tfloat disy= 5./img_size.x;\n" +
					"\tfloat disx= 5./img_size.y;\n" +
					"\tsample[0] = texture2D(texture, vTextureCoord + vec2(-disx,disy)).rgb;\n" + 
					"\tsample[1] = texture2D(texture, vTextureCoord + vec2(0.0,disy)).rgb;\n" + 
					"\tsample[2] = texture2D(texture, vTextureCoord + vec2(disx,disy)).rgb;\n" + 
					"\tsample[3] = texture2D(texture, vTextureCoord + vec2(-disx,0.0)).rgb;\n" + 
					"\tsample[4] = orig;\n" + 
					"\tsample[5] = texture2D(texture, vTextureCoord + vec2(disx,0.0)).rgb;\n" + 
					"\tsample[6] = texture2D(texture, vTextureCoord + vec2(-disx,-disy)).rgb;\n" + 
					"\tsample[7] = texture2D(texture, vTextureCoord + vec2(0.0,-disy)).rgb;\n" + 
					"\tsample[8] = texture2D(texture, vTextureCoord + vec2(disx,-disy)).rgb;\n" +
					
					"\tvec3 blur = (sample[4] + sample[0] + sample[1] + sample[2] + sample[3]  + \tsample[5] + sample[6] + sample[7] + sample[8]) * 0.111;\n" +
					"\ts = doblur(orig, blur);\n" + 
					
					"\ts = s * fpercent + (1.0 - fpercent) * orig;\n" +
						
					"\tgl_FragColor = vec4(s, 1.0);\n" + 
					"}");
		}
		
		return blurProgram;
	}

	public static FilterConfig getBrightnessProgram() {
		if (brightnessProgram == null) {
			brightnessProgram = new FilterConfig(context, "filters/default/brightness");
		}
		
		return brightnessProgram;
	}
	/**
	 * Nothing here resets these flags, so once set they stay set and are applied on every later
	 * getGroups call.
	 */
	public static void unlockPrincess() {
		princessUnlocked = true;
	}
	
	public static void unlockBelieve() {
		believeUnlocked = true;
	}
	
	
	private static FilterListLoader[] allGroups = null;
	private static FilterListLoader defaultGroup = null;
	private static LockedFilterLibrary lockedGroup = null;
	
	/**
	 * Each group is built only once, but the unlock flags are re-applied and a new array is
	 * returned on each call, with the locked group first and the default group second. A call made
	 * after unlockPrincess therefore lets the locked group's getFilters include Princess.
	 */
	public static FilterListLoader[] getGroups() {
		if (defaultGroup == null){
			defaultGroup = new FilterListLoader(context, "filters/default");
		}
		if (lockedGroup == null) {
			lockedGroup = new LockedFilterLibrary(context, "filters/locked");
		}
		
		if (princessUnlocked) {
			lockedGroup.unlockPrincess();
		}
		if (believeUnlocked) {
			lockedGroup.unlockBelieve();
		}
		allGroups = new FilterListLoader[]{lockedGroup, defaultGroup};
		
		return allGroups;
	}
}

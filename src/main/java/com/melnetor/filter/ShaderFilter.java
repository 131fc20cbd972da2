/*
 * A shader program built from a FilterConfig's vertex and fragment source, plus the extra
 * parameters that config lists. On the first applyUniforms call the params become sampler textures
 * and stored uniform values, and every applyUniforms call re-sends them. Per-frame inputs go
 * through setTexture ("texture"), setPercent ("fpercent") and setMatrix ("uMVPMatrix"). release
 * frees the loaded textures and clears the prepared state, so a later applyUniforms loads them
 * again.
 */
package com.melnetor.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.melnetor.gles.GlesProgram;
import com.melnetor.gles.ShaderProgram;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShaderFilter extends ShaderProgram {
	private FilterConfig definition = null;
	private boolean prepared = false;
	private ArrayList<NamedProgram> samplers = null;
	private ArrayList<ShaderParam> uniforms = null;
	private float[] matrixValues = new float[9];
	
	public ShaderFilter(FilterConfig def) {
		super(def.getVertexShader(), def.getFragmentShader());
		definition = def;
	}
	
	/**
	 * Each param is a JSON object with type, name and value. A sampler2D value is an image path
	 * loaded through the config, a float value is a number, and vec2 and vec3 values are arrays.
	 * Other types are ignored. A param with a missing or malformed field is skipped after its
	 * exception is printed; for example, a vec3 with only two numbers adds nothing.
	 */
	private void initUniforms() {
		if (!prepared) {
			prepared = true;
			samplers = new ArrayList<NamedProgram>();
			uniforms = new ArrayList<ShaderParam>();
			
			int n = definition.getParamCount();
			for (int i=0; i<n; i++) {
				JSONObject var = definition.getParam(i);
				try {
					String type = var.getString("type");
					
					if (type.equals("sampler2D")) {
						String texName = var.getString("name");
						String texPath = var.getString("value");
						Bitmap bmp = definition.loadSampledBitmap(texPath);
						
						GlesProgram tex = new GlesProgram();
						tex.loadBitmap(bmp);
						samplers.add(new NamedProgram(texName, tex));
						
					} else if (type.equals("float")) {
						String paramName = var.getString("name");
						float value = (float)var.getDouble("value");
						
						uniforms.add(new ShaderParam(paramName, new float[] {value}));
						// Float params are sent at once as well as being stored; vectors are only
						// stored.
						setFloat(paramName, value);
						
					} else if (type.equals("vec2")) {
						String paramName = var.getString("name");
						JSONArray value = var.getJSONArray("value");
						float x = (float)value.getDouble(0);
						float y = (float)value.getDouble(1);
						
						uniforms.add(new ShaderParam(paramName, new float[] {x, y}));
						
					} else if (type.equals("vec3")) {
						String paramName = var.getString("name");
						JSONArray value = var.getJSONArray("value");
						float x = (float)value.getDouble(0);
						float y = (float)value.getDouble(1);
						float z = (float)value.getDouble(2);
						
						uniforms.add(new ShaderParam(paramName, new float[] {x, y, z}));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
	
			}
		}
	}
	
	public void setPercent(float value) {
		setFloat("fpercent", value);
	}
	
	public void setIndex(int index) {
		
	}

	public void setMatrix(Matrix transform) {
		// Copies the nine values in Android's row-major order into a reused array.
		transform.getValues(matrixValues);
		setMatrix3("uMVPMatrix", matrixValues);
	}

	public void setTexture(GlesProgram texture) {
		bindTexture("texture", texture);
	}
	
	@Override
	public void release() {
		super.release();
		
		if (samplers != null) {
			for (NamedProgram sampler : samplers) {
				sampler.texture.release();
			}
			samplers = null;
			
		}
		
		uniforms = null;
		prepared = false;
	}
	
	/**
	 * FilterPipeline calls this before setting the texture and percent, so those per-frame values
	 * overwrite any config entry with the same name.
	 */
	public void applyUniforms() {
		initUniforms();
		
		for (NamedProgram sampler : samplers) {
			bindTexture(sampler.name, sampler.texture);
		}
		
		for (ShaderParam param : uniforms) {
			setFloats(param.name, param.values);
		}
	}

	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if (this == obj) {
			ret = true;
		} else if (obj != null && obj instanceof ShaderFilter) {
			ret = definition.equals(((ShaderFilter) obj).definition);
		}
		return ret;
	}
}

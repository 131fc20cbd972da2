/*
 * Holds a uniform's name and its float components as ShaderFilter stores them for re-sending.
 */
package com.melnetor.filter;

class ShaderParam {
	public String name;
	public float[] values;
	
	public ShaderParam(String name, float[] values) {
		this.name = name;
		this.values = values;
	}
}

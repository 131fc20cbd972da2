/*
 * Mutable holder pairing a name with a GlesProgram in public fields.
 */
package com.melnetor.filter;

import com.melnetor.gles.GlesProgram;

class NamedProgram {
	public String name;
	public GlesProgram texture;
	
	public NamedProgram(String name, GlesProgram texture) {
		this.name = name;
		this.texture = texture;
	}
}

package com.melnetor.filter;

import com.melnetor.gles.GlesProgram;

/**
 * Pairs a name with a GlesProgram; both fields are public and can be reassigned after
 * construction.
 */
class NamedProgram {
	public String name;
	public GlesProgram program;
	
	public NamedProgram(String name, GlesProgram p) {
		this.name = name;
		this.program = p;
	}
}

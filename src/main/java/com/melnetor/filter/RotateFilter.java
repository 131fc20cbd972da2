/*
 * Shader filter whose index is a rotation in degrees, passed to the shader as quarter turns.
 */
package com.melnetor.filter;

public class RotateFilter extends ShaderFilter {
	
	public RotateFilter(FilterConfig config) {
		super(config);
	}
	
    @Override
    public void setIndex(int index){
        int rotate = 0;
        // 90, 180 and 270 map to 1, 2 and 3; any other value, such as -90 or 360, maps to 0.
        switch (index) {
        case 90:
            rotate = 1;
            break;
        case 180:
            rotate = 2;
            break;
        case 270:
            rotate = 3;
            break;
        case 0:
        default:
            rotate = 0;
        }
        setParameter("rotate", rotate);
    }

}

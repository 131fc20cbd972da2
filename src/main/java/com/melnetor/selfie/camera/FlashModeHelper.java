/*
 * Lists a camera's supported flash modes with "on" and "off" added when they are missing.
 */
package com.melnetor.selfie.camera;

import android.hardware.Camera;

import java.util.List;

public class FlashModeHelper {

    public List<String> getFlashModes(Camera.Parameters params)
    {
        if (params == null)
            return null;
        List<String> flashModes=params.getSupportedFlashModes();       
         // A null list is returned as null with nothing added. Otherwise the platform's list is
         // extended in place, e.g. ["auto", "torch"] becomes ["auto", "torch", "on", "off"].
         if (flashModes!=null )
         {
   	         if(!flashModes.contains(Camera.Parameters.FLASH_MODE_ON))
                 flashModes.add("on");
   	        if(!flashModes.contains(Camera.Parameters.FLASH_MODE_OFF))
	               flashModes.add("off");
         }
         return   flashModes;
    } 
    
}

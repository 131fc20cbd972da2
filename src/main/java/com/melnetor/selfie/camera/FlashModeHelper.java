package com.melnetor.selfie.camera;

import android.hardware.Camera;

import java.util.List;

public class FlashModeHelper {

    /**
     * Returns null when params or the supported list is null. Otherwise returns the camera's list
     * with "on" and "off" ensured.
     */
    public List<String> getFlashModes(Camera.Parameters params)
    {
        if (params == null)
            return null;
        List<String> sFlashModes=params.getSupportedFlashModes();       
         if (sFlashModes!=null )
         {
   	         // Adds the missing modes to the returned list itself rather than to a copy.
   	         if(!sFlashModes.contains(Camera.Parameters.FLASH_MODE_ON))
                 sFlashModes.add("on");
   	        if(!sFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF))
	               sFlashModes.add("off");
         }
         return   sFlashModes;
    } 
    
}

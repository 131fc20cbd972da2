package com.melnetor.selfie.camera;

//  CallBack  for touch screen  interactions 
public  interface TouchControlListener {
	
	   public  void onSingleTap();   // indicate  the user has tapped the screen

       public  void onTouchDown();
	   
	   /**
	    * -1 for a rightward fling, +1 for a leftward one.
	    */
	   public  void onFlingDirection(int direction);
	   
	   public  void onPreviewScroll(float scrollY, boolean first);

}

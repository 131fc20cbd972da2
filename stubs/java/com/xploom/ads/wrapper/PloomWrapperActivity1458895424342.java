// Stand-in for the xploom ad-wrapper activity: a plain step between the home screen and the app's own base activity that shows no ads; it only hands on the app state as appInfo.
package com.xploom.ads.wrapper;

import com.melnetor.faceeditor.AppState;
import com.melnetor.selfie.BaseActivity;

public class PloomWrapperActivity1458895424342 extends BaseActivity {

    public AppState appInfo = AppState.getInstance();
}

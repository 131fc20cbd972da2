/*
 * Fetches the open-screen configuration with a GET to /app/config and wraps the body in an
 * OpenScreenResponse, which parses it at once.
 */
package com.cydelor.server.openscreen;

import android.content.Context;

import com.melnetor.util.LogUtil;
import com.cydelor.server.ApiServer;
import com.cydelor.server.RequestParam;

import java.util.LinkedList;
import java.util.List;

public class OpenScreenServer extends ApiServer {
    public OpenScreenServer(Context context) {
    }

    public OpenScreenResponse fetchConfig() {
        LogUtil.d("OpenScreenSever", "getConfig <-----");
        List<RequestParam> params = new LinkedList<RequestParam>();
        params.add(new RequestParam("flag", 0));
        String result = httpGet("api.example", "/app/config", params);
        LogUtil.d("OpenScreenSever", "getConfig -----> " + result);
        return new OpenScreenResponse(result);
    }
}

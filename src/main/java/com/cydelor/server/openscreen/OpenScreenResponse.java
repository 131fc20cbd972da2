/*
 * Turns the JSON body of the open-screen config call into a list of OpenScreenItem. The
 * constructor parses at once; parse reads "rc" and, when it is 0, builds one item per element of
 * the "screen" array, URL-decoding each string field and leaving absent keys at the builder
 * defaults. isSuccess from the base class calls parse again, which does nothing once loaded is
 * set.
 */
package com.cydelor.server.openscreen;

import com.melnetor.util.LogUtil;
import com.cydelor.server.BaseResponse;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenScreenResponse extends BaseResponse {

    private List<OpenScreenItem> items = new ArrayList<>();

    protected OpenScreenResponse(String body) {
        super(body);
        parse();
    }

    @Override
    protected void parse() {
        if (!loaded) {
            try {
                JSONObject jObject = new JSONObject(body);
                // A missing or non-int "rc", or a body that is not a JSON object, throws here; the
                // catch below leaves resultCode at -1 and loaded is still set.
                resultCode = jObject.getInt("rc");

                // A nonzero code returns before loaded is set, so every later parse call, such as
                // one from isSuccess, parses the body again and logs the message again.
                if (resultCode != 0) {
                    if (jObject.has("message")) {
                        message = jObject.getString("message");
                        LogUtil.e("OpenScreenConfigResponse", message);
                    }
                    // 出错时不标记为已解析
                    return;
                } else {
                    JSONArray jsonscreens = jObject.getJSONArray("screen");
                    for (int i = 0; i < jsonscreens.length(); i++) {
                        JSONObject screenjson = jsonscreens.getJSONObject(i);
                        OpenScreenItemBuilder b = new OpenScreenItemBuilder();

                        if (screenjson.has("code")) {
                            b.setCode(screenjson.getInt("code"));
                        }
                        if (screenjson.has("title")) {
                            b.setTitle(URLDecoder.decode(screenjson.getString("title")));
                        }
                        if (screenjson.has("flag")) {
                            b.setFlag(screenjson.getInt("flag"));
                        }
                        if (screenjson.has("imgurl")) {
                            b.setImgUrl(URLDecoder.decode(screenjson.getString("imgurl")));
                        }
                        if (screenjson.has("action")) {
                            b.setAction(URLDecoder.decode(screenjson.getString("action")));
                        }
                        // The start date is read from the key "star_date", exactly as spelled
                        // here.
                        if (screenjson.has("star_date")) {
                            b.setStartDate(URLDecoder.decode(screenjson.getString("star_date")));
                        }
                        if (screenjson.has("end_date")) {
                            b.setEndDate(URLDecoder.decode(screenjson.getString("end_date")));
                        }
                        if (screenjson.has("country")) {
                            b.setCountry(URLDecoder.decode(screenjson.getString("country")));
                        }
                        if (screenjson.has("version")) {
                            b.setVersion(screenjson.getInt("version"));
                        }

                        // If an exception stops the loop partway, the items already added stay in
                        // the list and loaded is still set, so a response can hold a partial list.
                        items.add(b.build());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            loaded = true;
        }
    }

    /**
     * Returns the internal list itself; it is empty when rc was nonzero or parsing failed before
     * the first item.
     */
    public List<OpenScreenItem> getItems() {
        return items;
    }
}

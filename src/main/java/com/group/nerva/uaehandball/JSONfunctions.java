package com.group.nerva.uaehandball;

import org.json.JSONObject;

/** Reads a JSON object from an address; null when it can't. The text is decoded as JsonParser does it. */
public class JSONfunctions {

    public static JSONObject getJSONfromURL(String url) {
        return new JsonParser().getJSONFromUrl(url);
    }
}

/*
 * Turns JSON object strings from the Unity side into string maps for the ad SDK. jsonToDict does
 * the parsing and logs anything it cannot use. getExtraParamsFromJson builds on it: it falls back
 * to an empty map so it never returns null, and by default it tags the map with the plugin type.
 */
package com.supersonic;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SupersonicHelper {
	
    /**
     * Returns null, not an empty map, when the input is null, empty or not a JSON object. Callers
     * must therefore check for null.
     */
    protected static Map<String, String> jsonToDict(String userInfoJSON) {
    	if (userInfoJSON == null || userInfoJSON.length() == 0) {
    		return null;
    	}
    	
        Map<String, String> userParams = new HashMap<String, String>();
        JSONObject jObject = null;
		try {
			jObject = new JSONObject(userInfoJSON);
		} catch (JSONException e) {
			Log.i(SupersonicPlugin.TAG,"failed to parse userInfoJSON: "+e.getMessage());
			return null;
		}
		
        // Each key is read on its own, so a key whose value cannot be read as a string is logged
        // and dropped while the other keys are still kept.
        Iterator<String> iter = jObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                String value = jObject.getString(key);
                userParams.put(key, value);
            } catch (JSONException e) {
            	Log.i(SupersonicPlugin.TAG,"failed to extract userInfo paramter for key: "+key+", error: "+e.getMessage());
            }
        }
        
        return userParams;
    }
    
    protected static Map<String, String> getExtraParamsFromJson(
			String additionalParamsJson) {
    	return getExtraParamsFromJson(additionalParamsJson, true);
	}

    /**
     * Example: '{"a":"1"}' with addPluginType true gives {a=1, SDKPluginType=Unity}. Null, empty
     * or unparseable input gives just {SDKPluginType=Unity}.
     */
    protected static Map<String, String> getExtraParamsFromJson(
			String additionalParamsJson, Boolean addPluginType) {
    	Map<String, String> extraParams = new HashMap<String,String>();
    	if ( additionalParamsJson != null && additionalParamsJson.length() > 0) {
    		// Keep the empty map when the JSON can't be parsed
    		Map<String, String> parsedParams = jsonToDict(additionalParamsJson);
    		if (parsedParams != null)
    			extraParams = parsedParams;
    	}

		// Add plugin type
    	if (addPluginType)
    		extraParams.put("SDKPluginType", "Unity");
		return extraParams;
	}
    
}

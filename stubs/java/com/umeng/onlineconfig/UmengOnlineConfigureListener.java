// Stand-in for the Umeng online-config SDK's listener (com.umeng.onlineconfig, not available):
// receives the online parameters, or null when they could not be fetched.
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}

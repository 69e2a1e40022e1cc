/*
 * Applies the JSON object delivered by Umeng's online configuration to static fields of AppConfig
 * and LivePlayer. Each key is read in its own try block. A missing key, for which org.json's
 * getString throws, or a bad value affects only that key and leaves its field as it was. Empty
 * values are skipped. Some values are Base64-decoded, several after a marker substring is removed.
 * Two things send messages to the LivePlayer handler: a new ad URL, and a change to either deleted
 * list.
 */
package com.caltevel.live.ui.componts;

import android.util.Base64;

import com.caltevel.live.player.LivePlayer;
import com.caltevel.live.util.AppConfig;
import com.caltevel.live.util.FileUtil;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

final class OnlineConfigListener implements UmengOnlineConfigureListener {
    /**
     * The AppContext argument is not kept.
     */
    OnlineConfigListener(AppContext appContext) {
    }

    @Override
    public final void onDataReceived(JSONObject json) {
        StringBuilder stringBuilder = new StringBuilder("get data ");
        stringBuilder.append(json);
        // A null object applies nothing.
        if (json == null) {
            return;
        }
        try {
            // Only this key's exception is printed. Failures on every later key are silently
            // ignored.
            String value = json.getString("startshop");
            // An empty value never overwrites the current setting. The same check guards every key
            // below.
            if (!FileUtil.isEmpty(value)) {
                AppConfig.startShop = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String value = json.getString("elist");
            if (!FileUtil.isEmpty(value)) {
                stringBuilder = new StringBuilder();
                // The marker text is stripped before decoding.
                String decoded = new String(Base64.decode(value.replace("BAyutrC", ""), Base64.NO_WRAP));
                if (!FileUtil.isEmpty(decoded)) {
                    stringBuilder.append("http://");
                    stringBuilder.append(decoded);
                }
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("vlist");
            if (!FileUtil.isEmpty(value)) {
                stringBuilder = new StringBuilder();
                String decoded = new String(Base64.decode(value.replace("Frygf", ""), Base64.NO_WRAP));
                if (!FileUtil.isEmpty(decoded)) {
                    stringBuilder.append("http://");
                    stringBuilder.append(decoded);
                }
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("admengcount");
            if (!FileUtil.isEmpty(value)) {
                // The second argument to FileUtil.parseInt differs per key. It is 1 here, then 10,
                // 4, 4 and 0 for the following numeric keys. From tsdecodetype onward it is the
                // field's current value.
                AppConfig.adCount = FileUtil.parseInt(value, 1);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("admengtime");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.adTime = FileUtil.parseInt(value, 10);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("letvwstype");
            if (!FileUtil.isEmpty(value)) {
                // The two "letv" keys set static stream-type fields on LivePlayer rather than
                // AppConfig. letvwstype goes to letvStreamType and letvlbtype goes to
                // defaultStreamType.
                LivePlayer.letvStreamType = FileUtil.parseInt(value, 4);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("letvlbtype");
            if (!FileUtil.isEmpty(value)) {
                LivePlayer.defaultStreamType = FileUtil.parseInt(value, 4);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("videofrom1");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.videoFrom1 = value;
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("videofrom2");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.videoFrom2 = value;
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("videosort");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.videoSort = FileUtil.parseInt(value, 0);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("tsdecodetype");
            if (!FileUtil.isEmpty(value)) {
                // Passing the field's own value as the second argument keeps the field as the
                // value handed back when parsing does not apply.
                AppConfig.tsDecodeType = FileUtil.parseInt(value, AppConfig.tsDecodeType);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("loogd");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.loogd = FileUtil.parseInt(value, AppConfig.loogd);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("adtype");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.adType = FileUtil.parseInt(value, AppConfig.adType);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("pptype");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.ppType = FileUtil.parseInt(value, AppConfig.ppType);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("clickshure");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.clickSure = FileUtil.parseInt(value, AppConfig.clickSure);
            }
        } catch (Exception ignored) {
        }
        try {
            FileUtil.isEmpty(json.getString("hotapp"));
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("secondconfirm");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.secondConfirm = value;
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("hkdel");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.hkDel = value;
            }
        } catch (Exception ignored) {
        }
        // Set when the deleted class or name list differs from the stored one
        boolean isChannelChange = false;
        try {
            String value = json.getString("delclass1");
            if (!FileUtil.isEmpty(value)) {
                // The comparison runs before the assignment, while the old list is still stored.
                // An identical list leaves the flag false.
                isChannelChange = !value.equals(AppConfig.delClass);
                AppConfig.delClass = value;
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("delname");
            if (!FileUtil.isEmpty(value)) {
                // This check can only set the flag, never clear it, so a change in either list is
                // enough to trigger the reload message.
                if (!value.equals(AppConfig.delName)) {
                    isChannelChange = true;
                }
                AppConfig.delName = value;
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("params");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.params = value;
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("delayyy");
            if (!FileUtil.isEmpty(value)) {
                // The "delayyy" key feeds AppConfig.delay.
                AppConfig.delay = FileUtil.parseInt(value, AppConfig.delay);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("lopcount");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.loopCount = FileUtil.parseInt(value, AppConfig.loopCount);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("adflag1");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.adFlag = FileUtil.parseInt(value, AppConfig.adFlag);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("hiddentype");
            if (!FileUtil.isEmpty(value)) {
                // This key is plain Base64 with no marker removed. An empty decoded result leaves
                // hiddenType unchanged.
                String decoded = new String(Base64.decode(value, Base64.NO_WRAP));
                if (!FileUtil.isEmpty(decoded)) {
                    AppConfig.hiddenType = decoded;
                }
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("adurl");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.adUrl = value;
                // Each non-empty ad URL also posts message 107 to the player handler after 100 ms.
                LivePlayer.getInstance().handler.sendEmptyMessageDelayed(107, 100L);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("flagup187");
            if (!FileUtil.isEmpty(value)) {
                // MainHandler reads updateFlag on message 12. A value of 0 there disables both
                // update checks.
                AppConfig.updateFlag = FileUtil.parseInt(value, AppConfig.updateFlag);
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("dbadflag");
            if (!FileUtil.isEmpty(value)) {
                // The "dbadflag" value is stored unchanged as splashChannels.
                AppConfig.splashChannels = value;
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("paramid");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.paramId = value;
            }
        } catch (Exception ignored) {
        }
        try {
            String value = json.getString("liip");
            if (!FileUtil.isEmpty(value)) {
                // Unlike the other keys, liip becomes "error" when decoding yields an empty string
                // or anything throws. That includes the key being absent, since getString throws
                // then. An empty raw value still leaves it untouched.
                String decoded = new String(Base64.decode(value.replace("Kisdwf", ""), Base64.NO_WRAP));
                if (!FileUtil.isEmpty(decoded)) {
                    AppConfig.liip = decoded;
                } else {
                    AppConfig.liip = "error";
                }
            }
        } catch (Exception e) {
            AppConfig.liip = "error";
        }
        try {
            String value = json.getString("hideregion");
            if (!FileUtil.isEmpty(value)) {
                AppConfig.hideRegion = value;
            }
        } catch (Exception ignored) {
        }
        // Sent 1.6 s later and only when delclass1 or delname changed. Failures in sending are
        // ignored.
        if (isChannelChange) {
            try {
                LivePlayer.getInstance().handler.sendEmptyMessageDelayed(106, 1600L);
            } catch (Exception ignored) {
            }
        }
    }
}

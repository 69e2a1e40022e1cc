package com.caltevel.live.ui.componts;

import android.util.Base64;

import com.caltevel.live.player.LivePlayer;
import com.caltevel.live.util.AppConfig;
import com.caltevel.live.util.FileUtil;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

/**
 * Applies online config values to the static settings in AppConfig and LivePlayer. The constructor
 * argument is not kept.
 */
final class OnlineConfigListener implements UmengOnlineConfigureListener {
    OnlineConfigListener(AppContext appContext) {
    }

    @Override
    public final void onDataReceived(JSONObject jSONObject) {
        StringBuilder stringBuilder = new StringBuilder("get data ");
        stringBuilder.append(jSONObject);
        // A null payload changes nothing.
        if (jSONObject == null) {
            return;
        }
        try {
            String string = jSONObject.getString("startshop");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.startShop = string;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            String string = jSONObject.getString("elist");
            if (!FileUtil.isEmpty(string)) {
                stringBuilder = new StringBuilder();
                // The marker text is stripped before decoding.
                String str = new String(Base64.decode(string.replace("BAyutrC", ""), Base64.NO_WRAP));
                if (!FileUtil.isEmpty(str)) {
                    stringBuilder.append("http://");
                    stringBuilder.append(str);
                }
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("vlist");
            if (!FileUtil.isEmpty(string)) {
                stringBuilder = new StringBuilder();
                String str = new String(Base64.decode(string.replace("Frygf", ""), Base64.NO_WRAP));
                if (!FileUtil.isEmpty(str)) {
                    stringBuilder.append("http://");
                    stringBuilder.append(str);
                }
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("admengcount");
            if (!FileUtil.isEmpty(string)) {
                // Unparsable text resets this to the fixed fallback (1), not to the previous
                // value. The same holds for the other fields with a constant fallback.
                AppConfig.adCount = FileUtil.parseInt(string, 1);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("admengtime");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.adTime = FileUtil.parseInt(string, 10);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("letvwstype");
            if (!FileUtil.isEmpty(string)) {
                LivePlayer.letvStreamType = FileUtil.parseInt(string, 4);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("letvlbtype");
            if (!FileUtil.isEmpty(string)) {
                LivePlayer.defaultStreamType = FileUtil.parseInt(string, 4);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("videofrom1");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.videoFrom1 = string;
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("videofrom2");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.videoFrom2 = string;
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("videosort");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.videoSort = FileUtil.parseInt(string, 0);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("tsdecodetype");
            if (!FileUtil.isEmpty(string)) {
                // Using the current value as fallback means unparsable text keeps the existing
                // setting.
                AppConfig.tsDecodeType = FileUtil.parseInt(string, AppConfig.tsDecodeType);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("loogd");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.loogd = FileUtil.parseInt(string, AppConfig.loogd);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("adtype");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.adType = FileUtil.parseInt(string, AppConfig.adType);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("pptype");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.ppType = FileUtil.parseInt(string, AppConfig.ppType);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("clickshure");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.clickSure = FileUtil.parseInt(string, AppConfig.clickSure);
            }
        } catch (Exception ignored) {
        }
        try {
            FileUtil.isEmpty(jSONObject.getString("hotapp"));
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("secondconfirm");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.secondConfirm = string;
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("hkdel");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.hkDel = string;
            }
        } catch (Exception ignored) {
        }
        // Set when the deleted class or name list differs from the stored one
        boolean isChannelChange = false;
        try {
            String string = jSONObject.getString("delclass1");
            if (!FileUtil.isEmpty(string)) {
                // This plain assignment must come before the delname check, which can only set the
                // flag to true. Reordering would let an unchanged delclass1 clear a change found
                // in delname.
                isChannelChange = !string.equals(AppConfig.delClass);
                AppConfig.delClass = string;
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("delname");
            if (!FileUtil.isEmpty(string)) {
                if (!string.equals(AppConfig.delName)) {
                    isChannelChange = true;
                }
                AppConfig.delName = string;
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("params");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.params = string;
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("delayyy");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.delay = FileUtil.parseInt(string, AppConfig.delay);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("lopcount");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.loopCount = FileUtil.parseInt(string, AppConfig.loopCount);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("adflag1");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.adFlag = FileUtil.parseInt(string, AppConfig.adFlag);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("hiddentype");
            if (!FileUtil.isEmpty(string)) {
                // Decoded as-is with NO_WRAP. Unlike the other encoded keys, no marker is stripped
                // first.
                String str = new String(Base64.decode(string, Base64.NO_WRAP));
                if (!FileUtil.isEmpty(str)) {
                    AppConfig.hiddenType = str;
                }
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("adurl");
            if (!FileUtil.isEmpty(string)) {
                // adUrl is assigned before the message is posted, so it stays updated even if the
                // player handler cannot be reached.
                AppConfig.adUrl = string;
                // Message 107 goes to the player handler 100 ms later.
                LivePlayer.getInstance().handler.sendEmptyMessageDelayed(107, 100L);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("flagup187");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.updateFlag = FileUtil.parseInt(string, AppConfig.updateFlag);
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("dbadflag");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.splashChannels = string;
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("paramid");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.paramId = string;
            }
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("liip");
            if (!FileUtil.isEmpty(string)) {
                // Same decoding as elist, with a different marker.
                String str = new String(Base64.decode(string.replace("Kisdwf", ""), Base64.NO_WRAP));
                if (!FileUtil.isEmpty(str)) {
                    AppConfig.liip = str;
                } else {
                    AppConfig.liip = "error";
                }
            }
        } catch (Exception exception6) {
            // A missing key also lands here, because getString throws. An absent "liip" therefore
            // sets "error", while an empty one leaves the value alone.
            AppConfig.liip = "error";
        }
        try {
            String string = jSONObject.getString("hideregion");
            if (!FileUtil.isEmpty(string)) {
                AppConfig.hideRegion = string;
            }
        } catch (Exception ignored) {
        }
        // The channel refresh (106) is posted only when delclass1 or delname differs from the
        // stored value. It runs 1600 ms later.
        if (isChannelChange) {
            try {
                LivePlayer.getInstance().handler.sendEmptyMessageDelayed(106, 1600L);
            } catch (Exception ignored) {
            }
        }
    }
}

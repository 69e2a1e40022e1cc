package com.caltevel.live.ui.componts;

import org.json.JSONException;
import org.json.JSONObject;

import com.caltevel.live.channel.Codec;
import com.caltevel.live.util.FileUtil;
import com.caltevel.live.util.Prefs;
import com.caltevel.live.util.RegionResolver;

// syncRegionID
final class RegionSyncTask implements Runnable {
	RegionSyncTask(AppContext context) {
	}

	@Override
	public final void run() {
		try {
			Codec.loadCodec(AppContext.instance);
			String url = "http://ip.taobao.com/service/getIpInfo.php?ip=myip";
			String data = FileUtil.httpGet(url, "utf-8", 5000);
			if (FileUtil.isBlank(data)) {
				data = FileUtil.httpGet(url, "utf-8", 5000);
			}
			if (FileUtil.isBlank(data)) {
				return;
			}
			try {
				String regionID1 = new RegionResolver().resolve(AppContext.instance,
						Prefs.getInstance().getString("regionid", ""));
				JSONObject jsonObj = new JSONObject(data);
				JSONObject data2 = jsonObj.getJSONObject("data");
				String id = data2.getString("region_id");
				String regionID2 = new RegionResolver().resolve(AppContext.instance, id);
				if (regionID1.isEmpty() && !regionID2.isEmpty()) {
					Prefs.getInstance().putString("regionid", id);
				} else if (!regionID2.isEmpty() && !regionID1.isEmpty()) {
					if (!regionID1.equals(regionID2)) {
						Prefs.getInstance().putString("regionid", id);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
		}
	}
}

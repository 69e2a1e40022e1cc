/*
 * Loads the codec, then asks an IP-location service for this device's region_id, trying twice with
 * a 5 s limit each. The id is saved under regionid when it resolves to a non-empty region and the
 * saved id resolves to nothing or to a different region. A blank reply or any exception leaves the
 * preference unchanged.
 */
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
				String savedRegion = new RegionResolver().resolve(AppContext.instance,
						Prefs.getInstance().getString("regionid", ""));
				JSONObject jsonObj = new JSONObject(data);
				JSONObject info = jsonObj.getJSONObject("data");
				String id = info.getString("region_id");
				String newRegion = new RegionResolver().resolve(AppContext.instance, id);
				// A saved id resolving to empty with a new one resolving to a name gets replaced;
				// two ids resolving to the same name keep the saved id.
				if (savedRegion.isEmpty() && !newRegion.isEmpty()) {
					Prefs.getInstance().putString("regionid", id);
				} else if (!newRegion.isEmpty() && !savedRegion.isEmpty()) {
					if (!savedRegion.equals(newRegion)) {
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

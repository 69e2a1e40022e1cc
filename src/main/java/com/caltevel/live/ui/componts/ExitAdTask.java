/*
 * Waits one second, downloads exitad.json from AppConfig.configUrl and builds an AdList of exit
 * ads that also carries force, check, timeout and loop. The full list goes to
 * AdManager.setExitAds, and only then is ExitAdOverlay asked to fetch its image. An unsuccessful
 * response or any exception ends the task silently with nothing stored.
 */
package com.caltevel.live.ui.componts;

import com.caltevel.live.ui.banner.ExitAdOverlay;
import com.caltevel.live.util.AdInfo;
import com.caltevel.live.util.AdList;
import com.caltevel.live.util.AdManager;
import com.caltevel.live.util.AppConfig;
import com.caltevel.live.util.HttpClientHolder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

// 广告json文件的获取
final class ExitAdTask implements Runnable {
	ExitAdTask(AppContext context) {
	}

	@Override
	public final void run() {
		try {
			// An interrupt during this sleep throws InterruptedException, which the outer handler
			// catches, so the task ends without fetching.
			Thread.sleep(1000); // 延迟1秒执行
			if (!AppConfig.configUrl.contains("http")) {
				return;
			}
			OkHttpClient client = HttpClientHolder.client.newBuilder()
					.connectTimeout(26, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.writeTimeout(30, TimeUnit.SECONDS).build();
			Request request = new Request.Builder()
					.url(AppConfig.configUrl + "exitad.json").build();
			try (Response response = client.newCall(request).execute()) {
				if (response.isSuccessful()) {
					String json = response.body().string();
					JSONObject jsonObject = new JSONObject(json);
					String version = jsonObject.getString("version");
					// getString already throws when version is missing, so that case ends in the
					// outer catch.
					if (version == null) { // 软件配置中获取当前有效广告的版本
						return;
					}
					JSONArray adsArray = jsonObject.getJSONArray("data");
					int length = adsArray.length();
					AdList adsList = new AdList();
					for (int i = 0; i < length; i++) { // 组合广告列表信息
						AdInfo adInfo = adsList.createAd();
						adInfo.id = adsArray.optJSONObject(i).optInt("id");
						adInfo.title = adsArray.optJSONObject(i).optString(
								"title");
						adInfo.subtitle = adsArray.optJSONObject(i).optString(
								"subtitle");
						adInfo.dlTitle = adsArray.optJSONObject(i).optString(
								"dltitle");
						adInfo.dlSubtitle = adsArray.optJSONObject(i)
								.optString("dlsubtitle");
						adInfo.bgUrl = adsArray.optJSONObject(i).optString(
								"bgurl");
						adInfo.apkUrl = adsArray.optJSONObject(i).optString(
								"apkurl");
						adInfo.apkPackage = adsArray.optJSONObject(i)
								.optString("apkpackage");
						adInfo.size = adsArray.optJSONObject(i).optLong("size");
						adsArray.optJSONObject(i).optBoolean("installed");
						adInfo.startTime = adsArray.optJSONObject(i).optLong(
								"start");
						adInfo.endTime = adsArray.optJSONObject(i).optLong(
								"end");
						adInfo.markets = adsArray.optJSONObject(i).optString(
								"markets");
						adInfo.opposed = adsArray.optJSONObject(i).optBoolean(
								"opposed");
						adInfo.force = adsArray.optJSONObject(i).optInt(
								"force");
						adInfo.areas = adsArray.optJSONObject(i).optString(
								"areas");
						adInfo.check = adsArray.optJSONObject(i).optBoolean(
								"check");
						adInfo.timeout = adsArray.optJSONObject(i).optInt(
								"timeout");
						adInfo.loop = adsArray.optJSONObject(i).optInt("loop");
						adsList.addAd(adInfo);
						// An entry with force 2 triggers a pick at once from the list built so
						// far. With force 2 at index 1, pickAd sees entries 0 and 1 only, and a
						// picked ad is scheduled on the overlay.
						if (adInfo.force == 2) {
							AdInfo pickedAd = AdManager.getInstance().pickAd(
									adsList);
							if (pickedAd != null) {
								ExitAdOverlay.getInstance().scheduleShow(
										pickedAd);
							}
						}
					}
					// The complete list is stored after the loop, and fetchImage is called only
					// after that.
					AdManager.getInstance().setExitAds(adsList);
					ExitAdOverlay.getInstance().fetchImage();
					return;
				}
			} catch (IOException e) {
			}
		} catch (Exception e) {

		}
	}
}

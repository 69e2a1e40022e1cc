/*
 * Downloads configapp.json from AppConfig.configUrl and turns each entry of its data array into an
 * AdInfo. The finished AdList goes to AdManager. The task then keeps the current ad's background
 * image cached as file ad1 in the cache directory and records the config version under the
 * preference key adver. An unsuccessful response or any exception ends in deleting that cached
 * image.
 */
package com.caltevel.live.ui.componts;

import com.caltevel.live.util.AdInfo;
import com.caltevel.live.util.AdList;
import com.caltevel.live.util.AdManager;
import com.caltevel.live.util.AppConfig;
import com.caltevel.live.util.FileUtil;
import com.caltevel.live.util.HttpClientHolder;
import com.caltevel.live.util.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/** 广告json文件的获取 */
final class AdConfigTask implements Runnable {
	AdConfigTask(AppContext context) {
	}

	@Override
	public final void run() {
		try {
			// Without an http base URL the task returns here, before the cleanup at the end, so an
			// existing cached image stays.
			if (!AppConfig.configUrl.contains("http")) {
				return;
			}
			// The derived client keeps the shared client's settings but uses longer timeouts: 26 s
			// to connect, 30 s to read and write.
			OkHttpClient client = HttpClientHolder.client.newBuilder()
					.connectTimeout(26, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.writeTimeout(30, TimeUnit.SECONDS).build();
			Request request = new Request.Builder()
					.url(AppConfig.configUrl + "configapp.json").build();
			try (Response response = client.newCall(request).execute()) {
				if (response.isSuccessful()) {
					String json = response.body().string();
					JSONObject jsonObject = new JSONObject(json);
					// getString throws when version is absent, which lands in the outer catch and
					// so in the cache deletion below.
					String version = jsonObject.getString("version");
					Prefs.getInstance().getString("adver", "-1");
					if (version != null) { // 软件配置中获取当前有效广告的版本
						JSONArray adsArray = jsonObject.getJSONArray("data");
						int length = adsArray.length();
						AdList adsList = new AdList();
						for (int i = 0; i < length; i++) { // 组合广告列表信息
							AdInfo adInfo = adsList.createAd();
							// Missing keys fall back to 0, an empty string or false; an element
							// that is not an object makes optJSONObject return null and ends the
							// run in the outer catch.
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
							adInfo.areas = adsArray.optJSONObject(i).optString(
									"areas");
							adInfo.viewTime = adsArray.optJSONObject(i).optInt(
									"viewtime");
							adsList.addAd(adInfo);
						}
						AdManager.getInstance().updateAds(adsList);
						File cacheAd = new File(AppContext.instance.getCacheDir()
								.getAbsolutePath(), "ad1");
						final AdInfo ad = AdManager.getInstance().getCurrentAd();
						if (ad != null) {
							// The image is fetched again when the file is absent, under 2000
							// bytes, or not the size the config gives. With size 50000 and a
							// cached file of 48000 bytes it downloads again, for at most three
							// tries.
							if (!cacheAd.exists() || cacheAd.length() < 2000
									|| cacheAd.length() != ad.size) { // 下载广告图片
								FileUtil.download(ad.bgUrl, cacheAd);
								if (cacheAd.length() != ad.size) {
									cacheAd.delete();
									FileUtil.download(ad.bgUrl, cacheAd);
									if (cacheAd.length() != ad.size) {
										cacheAd.delete();
										FileUtil.download(ad.bgUrl, cacheAd);
									}
								}
							} else {
								// The cached image already matches, so the task returns without
								// rewriting adver.
								FileUtil.download(ad.bgUrl, null);
								return;
							}
							// The version is stored after the tries, whether or not the last one
							// reached ad.size.
							Prefs.getInstance().putString("adver", version);
						} else {
							// With no current ad, the old image is removed and adver is set to 0.
							cacheAd.delete();
							Prefs.getInstance().putString("adver", "0");
						}
						return;
					}
				}
			} catch (IOException e) {
			}
		} catch (Exception e) {

		}
		// Reached only after an unsuccessful response or an exception.
		File cacheAd = new File(
				AppContext.instance.getCacheDir().getAbsolutePath(), "ad1");
		if (cacheAd.exists()) {
			cacheAd.delete();
		}
	}
}

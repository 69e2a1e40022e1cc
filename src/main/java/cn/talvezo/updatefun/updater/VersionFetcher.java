/*
 * Fetches the version information for one app id over HTTP and parses the reply as JSON. When the
 * reply's appid matches, it stores the version code, download URL, change log and file size in
 * UpdateConfig, which UpdateChecker reads after joining this thread. An empty reply or a different
 * id leaves UpdateConfig untouched. Errors are printed and swallowed, and a missing key stops the
 * writes partway through.
 */
package cn.talvezo.updatefun.updater;

import cn.talvezo.updatefun.config.UpdateConfig;

import com.caltevel.live.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载apk相关版本信息
 * 
 * 
 */
public final class VersionFetcher extends Thread {
	private String url = "";
	private int appId = 0;
	private String response;

	public VersionFetcher(int appid) {
		url = "http://api.znds.com/openapi/view.php?id="
				+ appid;
		this.appId = appid;
	}
	
	@Override
	public final void run() {
		try {
			response = FileUtil.httpGet(url, "utf-8", 5000);
			if (FileUtil.isEmpty(response))
				return;
			try {
				JSONObject versionInfoObject = new JSONObject(response);
				// Replies that name a different app id are ignored.
				if (versionInfoObject.getString("appid").equals("" + appId)) {
					UpdateConfig.remoteVersion = FileUtil.parseInt(versionInfoObject.getString("appcode"), 112);
					UpdateConfig.downloadUrl = versionInfoObject.getString("downurl");
					UpdateConfig.changeLog = versionInfoObject.getString("upinfo");
					UpdateConfig.fileSize = versionInfoObject.getLong("bit");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Turns a JSON update-check response into an UpdateInfo by comparing the advertised app version
 * with the running app's version. The public parse accepts either a bare object or one wrapped
 * under "data". The private parse then reads the nested "version" object and fills the download
 * fields only when an update is found.
 */
package foundation.update;

import app.BaseAppContext;

import foundation.util.JSONUtils;
import foundation.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {

    /**
     * 是否有更新
     */
    public boolean hasUpdate = false;
    /**
     * 是否静默
     */
    public boolean isSilent = false;
    /**
     * 是否强制
     */
    public boolean isForce = false;
    /**
     * 是否自动安装
     */
    public boolean isAutoInstall = true;

    /**
     * 是否支持忽略该版本
     */
    public boolean isIgnorable = true;

    public int maxTimes = 0;

    public String updateContent;
    public String url;
    public String md5;
    public String size;
    public String versionName;
    public int versionCode;

    /**
     * Throws JSONException when the text is not a JSON object, or when "data" is present but is
     * not an object.
     */
    public static UpdateInfo parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject data = root.has("data") ? root.getJSONObject("data") : root;
        return parse(data);
    }

    private static UpdateInfo parse(JSONObject jsonObject) {
        UpdateInfo info = new UpdateInfo();
        // The installed version is read before the null check, so it is fetched even when no JSON
        // object is given.
        String currentVersion = VersionManagementUtil.getVersion(BaseAppContext.getInstance());
        String is_must_update;
        String url;
        String latestVersion;
        if (jsonObject == null)
            return info;
        JSONObject versionObj = JSONUtils.getJSONObject(jsonObject, "version", null);
        is_must_update = JSONUtils.getString(versionObj, "is_must_update", "");
        url = JSONUtils.getString(versionObj, "app_download", "");
        latestVersion = JSONUtils.getString(versionObj, "app_version", "");
        // Only a comparison result of exactly 1 counts as an update; any other result leaves url,
        // md5, size and versionName null.
        if (VersionManagementUtil.VersionComparison(latestVersion, currentVersion) == 1) {
            info.hasUpdate = true;
            String app_file_md5 = JSONUtils.getString(versionObj, "app_file_md5", "");
            String app_size = JSONUtils.getString(versionObj, "app_size", "");
            String changelog = JSONUtils.getString(versionObj, "app_update_log", "");
            info.updateContent = changelog;
            info.url = url;
            info.md5 = app_file_md5;
            info.size = app_size;
            info.versionName = latestVersion;
            if (StringUtil.isEmpty(is_must_update)) {
                info.isForce = false;
            } else {
                // Force is set only for the exact string "01"; any other non-empty value, such as
                // "1", leaves it false.
                info.isForce = is_must_update.equals("01");
            }
        } else {
            info.hasUpdate = false;
        }

        return info;
    }

}

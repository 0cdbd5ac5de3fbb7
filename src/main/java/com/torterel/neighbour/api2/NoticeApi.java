/*
 * Fetches one zone's notices a page at a time and posts new ones, both through ApiClient.request.
 * listNotices maps each reply item onto a Banner and turns the stored picture path into a full
 * URL. addNotice reads a Banner's fields back into form params. Any failure becomes null or false.
 */
package com.torterel.neighbour.api2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.model2.Banner;

/**
 * 小区公告接口<br/>
 * A notice is kept in a Banner: title is the content, subtitle the picture URL, type the user id,
 * url the user name, position the time and version the zone id. A notice without a picture has
 * a null subtitle.
 */
public class NoticeApi extends ApiClient {

    /**
     * 获取某小区的一页公告（每页20条）
     * 
     * @return List<Banner>, or null on any failure
     */
    public static List listNotices(int zoneId, int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("zoneId", String.valueOf(zoneId));
        params.put("page", String.valueOf(page));
        try {
            // A failed request returns null, so the getJSONObject call below throws and the catch
            // turns it into a null result.
            JSONObject json = request("notice/get", params);
            List<Banner> notices = new ArrayList<Banner>();
            // Each value: id, userId, userName, content, picUrl ("" for none), createdTime, zoneId.
            for (JSONObject temp : items(json.getJSONObject("notices"))) {
                Banner notice = new Banner();
                notice.setId(temp.getInt("id"));
                notice.setUserId(temp.getInt("userId"));
                notice.setUrl(temp.getString("userName"));
                notice.setContent(temp.getString("content"));
                // A missing or JSON null picUrl counts as empty. A non-blank path gets the image
                // prefix; for example, "a.jpg" becomes ServerUrls.imageUrl + "a.jpg".
                String picUrl = temp.isNull("picUrl") ? "" : temp.getString("picUrl");
                notice.setSubtitle(DateStringUtils.isBlank(picUrl) ? null : ServerUrls.imageUrl + picUrl);
                notice.setPosition(temp.getInt("createdTime"));
                notice.setZoneId(temp.getInt("zoneId"));
                notices.add(notice);
            }
            return notices;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 发布公告: content, userId, zoneId, zoneName and remark.
     */
    public static boolean addNotice(Banner notice) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The content is taken from the Banner's title, the user id from its type and the zone id
        // from its version.
        params.put("content", notice.getTitle());
        params.put("userId", String.valueOf(notice.getType()));
        params.put("zoneId", String.valueOf(notice.getVersion()));
        params.put("zoneName", notice.getZoneName());
        params.put("remark", notice.getRemark());
        try {
            JSONObject json = request("notice/add", params);
            // A null reply, or one without a boolean result, throws here and is reported as false.
            return json.getBoolean("result");
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

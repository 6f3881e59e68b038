/*
 * Represents one notice read from JSON: create makes a new instance and calls populate, which
 * fills all twelve public string fields through optString using the keys listed in the constants.
 * The deletion data (time, deleting aid and status) arrives as text like every other field, so a
 * missing key yields an empty string and a numeric status of 0 yields "0".
 */
package com.syvania.bean;

import org.json.JSONObject;

public class Notice {
    public String noticeId;
    public String title;
    public String aid;
    public String deleteTime;
    public String deleteAid;
    public String noticeVersion;
    public String content;
    public String addTime;
    public String deleteStatus;
    /**
     * Kept as the single string found under uids; populate does not split it into separate values.
     */
    public String uids;
    public String addressId;
    public String adminLevel;
    
    public Notice() {
        
    }
    
    public void populate(JSONObject jsonObject) {
        noticeId = jsonObject.optString(JSON_KEY_NOTICE_ID);
        title = jsonObject.optString(JSON_KEY_TITLE);
        aid = jsonObject.optString(JSON_KEY_AID);
        deleteTime = jsonObject.optString(JSON_KEY_DELETE_TIME);
        deleteAid = jsonObject.optString(JSON_KEY_DELETE_AID);
        // noticeVersion comes from the key notice_banhao.
        noticeVersion = jsonObject.optString(JSON_KEY_NOTICE_VERSION);
        content = jsonObject.optString(JSON_KEY_CONTENT);
        addTime = jsonObject.optString(JSON_KEY_ADD_TIME);
        deleteStatus = jsonObject.optString(JSON_KEY_DELETE_STATUS);
        uids = jsonObject.optString(JSON_KEY_UIDS);
        addressId = jsonObject.optString(JSON_KEY_ADDRESS_ID);
        adminLevel = jsonObject.optString(JSON_KEY_ADMIN_LEVEL);
    }
    
    /**
     * Each call builds and fills a new Notice; a null argument throws NullPointerException from
     * populate.
     */
    public static Notice create(JSONObject jsonObject) {
        Notice notice = new Notice();
        notice.populate(jsonObject);
        return notice;
    }
    
    private static final String JSON_KEY_NOTICE_ID = "notice_id";
    private static final String JSON_KEY_TITLE = "title";
    private static final String JSON_KEY_AID = "aid";
    private static final String JSON_KEY_DELETE_TIME = "del_time";
    private static final String JSON_KEY_DELETE_AID = "del_aid";
    private static final String JSON_KEY_NOTICE_VERSION = "notice_banhao";
    private static final String JSON_KEY_CONTENT = "content";
    private static final String JSON_KEY_ADD_TIME = "add_time";
    private static final String JSON_KEY_DELETE_STATUS = "del_status";
    private static final String JSON_KEY_UIDS = "uids";
    private static final String JSON_KEY_ADDRESS_ID = "address_id";
    private static final String JSON_KEY_ADMIN_LEVEL = "admin_level";
}

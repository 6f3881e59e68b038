/*
 * Holds a compact user card built from JSON: create makes an instance and populate fills eight
 * public string fields with optString, leaving empty strings for absent keys.
 */
package com.syvania.bean;

import org.json.JSONObject;

public class UserCard {
    public String id;
    public String username;
    public String avatar;
    public String areaId;
    /**
     * vipLevel is filled from the member_grade key, not from a key matching its own name.
     */
    public String vipLevel;
    public String phone;
    public String height;
    public String qq;

    public UserCard() {
    }

    /**
     * Fields are null until this runs and non-null strings afterwards.
     */
    public void populate(JSONObject jsonObject) {
        this.id = jsonObject.optString(JSON_KEY_USER_ID);
        this.username = jsonObject.optString(JSON_KEY_USERNAME);
        this.avatar = jsonObject.optString(JSON_KEY_AVATAR);
        this.areaId = jsonObject.optString(JSON_KEY_AREA_ID);
        this.vipLevel = jsonObject.optString(JSON_KEY_MEMBER_GRADE);
        this.phone = jsonObject.optString(JSON_KEY_PHONE);
        this.height = jsonObject.optString(JSON_KEY_HEIGHT);
        this.qq = jsonObject.optString(JSON_KEY_QQ);
    }

    /**
     * Each call yields a separate, fully populated UserCard.
     */
    public static UserCard create(JSONObject jsonObject) {
        UserCard userCard = new UserCard();
        userCard.populate(jsonObject);
        return userCard;
    }

    private static final String JSON_KEY_USER_ID = "id";
    private static final String JSON_KEY_USERNAME = "username";
    private static final String JSON_KEY_AVATAR = "avatar";
    private static final String JSON_KEY_AREA_ID = "area_id";
    private static final String JSON_KEY_MEMBER_GRADE = "member_grade";
    private static final String JSON_KEY_PHONE = "phone";
    private static final String JSON_KEY_HEIGHT = "height";
    private static final String JSON_KEY_QQ = "qq";
}

/*
 * Parses one user entry with a count from JSON: create builds an instance and calls populate,
 * which fills twelve profile strings with optString, the int count with optInt, and status with
 * optString. A missing key gives an empty string for the strings and 0 for count.
 */
package com.syvania.bean;

import org.json.JSONObject;

public class UserCountItem {
    public String userId;
    public String nickname;
    public String username;
    public String age;
    public String height;
    public String monthlyIncome;
    public String education;
    public String marriage;
    public String homeRegistrationArea;
    public String jobRegistrationArea;
    public String avatar;
    public String addTime;

    /**
     * Read with optInt, so "5" and 5 both give 5, while an absent or non-numeric value gives 0,
     * which looks the same as a real zero.
     */
    public int count;
    /**
     * Kept as a string, unlike count, so it is empty rather than 0 when its key is absent.
     */
    public String status;

    /**
     * The constructor sets nothing, so count is 0 and the strings are null until populate runs.
     */
    public UserCountItem() {
    }

    public void populate(JSONObject jsonObject) {
        this.userId = jsonObject.optString(JSON_KEY_USER_ID);
        this.nickname = jsonObject.optString(JSON_KEY_NICKNAME);
        this.username = jsonObject.optString(JSON_KEY_USERNAME);
        this.age = jsonObject.optString(JSON_KEY_AGE);
        this.height = jsonObject.optString(JSON_KEY_HEIGHT);
        this.monthlyIncome = jsonObject.optString(JSON_KEY_MONTHLY_INCOME);
        this.education = jsonObject.optString(JSON_KEY_EDUCATION);
        this.marriage = jsonObject.optString(JSON_KEY_MARRIAGE);
        this.homeRegistrationArea = jsonObject.optString(JSON_KEY_HOME_REGISTRATION_AREA);
        this.jobRegistrationArea = jsonObject.optString(JSON_KEY_JOB_REGISTRATION_AREA);
        this.avatar = jsonObject.optString(JSON_KEY_AVATAR);
        this.addTime = jsonObject.optString(JSON_KEY_ADD_TIME);
        this.count = jsonObject.optInt(JSON_KEY_COUNT);
        this.status = jsonObject.optString(JSON_KEY_STATUS);
    }

    /**
     * Returns a new instance on each call, with populate already run.
     */
    public static UserCountItem create(JSONObject jsonObject) {
        UserCountItem userCountItem = new UserCountItem();
        userCountItem.populate(jsonObject);
        return userCountItem;
    }

    private static final String JSON_KEY_USER_ID = "id";
    private static final String JSON_KEY_NICKNAME = "nickname";
    private static final String JSON_KEY_USERNAME = "username";
    private static final String JSON_KEY_AGE = "age";
    private static final String JSON_KEY_HEIGHT = "height";
    private static final String JSON_KEY_MONTHLY_INCOME = "monthly_income";
    private static final String JSON_KEY_EDUCATION = "education";
    private static final String JSON_KEY_MARRIAGE = "marriage";
    private static final String JSON_KEY_HOME_REGISTRATION_AREA = "h_registration_area";
    private static final String JSON_KEY_JOB_REGISTRATION_AREA = "j_registration_area";
    private static final String JSON_KEY_AVATAR = "avatar";
    private static final String JSON_KEY_ADD_TIME = "add_time";
    private static final String JSON_KEY_COUNT = "count";
    private static final String JSON_KEY_STATUS = "staus";
}

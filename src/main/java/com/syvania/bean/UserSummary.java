/*
 * Holds one user summary from JSON: create builds an instance and calls populate, which reads
 * twelve public string fields with optString under the keys below, giving an empty string for any
 * absent key.
 */
package com.syvania.bean;

import org.json.JSONObject;

public class UserSummary {
    /**
     * The "0" survives only until populate, which sets userId from id, or to an empty string if id
     * is missing.
     */
    public String userId = "0";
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

    public UserSummary() {
    }

    /**
     * Assigns every field on each call, so reusing an instance for a second JSON object leaves
     * nothing from the first; a value such as a height of 170 arrives as "170".
     */
    public void populate(JSONObject jsonObject) {
        userId = jsonObject.optString(JSON_KEY_USER_ID);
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
    }

    /**
     * Each call returns a new, populated instance; a null argument throws NullPointerException
     * inside populate.
     */
    public static UserSummary create(JSONObject jsonObject) {
        UserSummary userSummary = new UserSummary();
        userSummary.populate(jsonObject);
        return userSummary;
    }

    /**
     * Keys are matched exactly, and the id key feeds userId.
     */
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
}

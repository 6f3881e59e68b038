/*
 * Reads a brief user record from JSON into fifteen public string fields. create constructs an
 * instance and calls populate, which takes each value with optString under the keys below, so a
 * missing key leaves an empty string and a number such as an age of 30 arrives as "30".
 */
package com.syvania.bean;

import org.json.JSONObject;

public class UserBrief {
    public String userId;
    /**
     * Holds the raw text of is_avatar_see; populate does not turn it into a boolean, so callers
     * must compare it against the string the JSON supplies.
     */
    public String avatarVisible;
    public String nickname;
    public String username;
    public String sex;
    /**
     * areaId and homeRegistrationArea, like jobAreaId and jobRegistrationArea, are read from
     * separate keys, and populate does not check that they agree.
     */
    public String areaId;
    public String jobAreaId;
    public String homeRegistrationArea;
    public String jobRegistrationArea;
    public String avatar;
    public String education;
    public String marriage;
    public String height;
    public String age;
    public String memberGrade;

    public UserBrief() {
    }

    public void populate(JSONObject jsonObject) {
        this.userId = jsonObject.optString(JSON_KEY_USER_ID);
        this.avatarVisible = jsonObject.optString(JSON_KEY_AVATAR_VISIBLE);
        this.nickname = jsonObject.optString(JSON_KEY_NICKNAME);
        this.username = jsonObject.optString(JSON_KEY_USERNME);
        this.sex = jsonObject.optString(JSON_KEY_SEX);
        this.areaId = jsonObject.optString(JSON_KEY_AREA_ID);
        this.jobAreaId = jsonObject.optString(JSON_KEY_JOB_AREA_ID);
        this.homeRegistrationArea = jsonObject.optString(JSON_KEY_HOME_REGISTRATION_AREA);
        this.jobRegistrationArea = jsonObject.optString(JSON_KEY_JOB_REGISTRATION_AREA);
        this.avatar = jsonObject.optString(JSON_KEY_AVATAR);
        this.education = jsonObject.optString(JSON_KEY_EDUCATION);
        this.marriage = jsonObject.optString(JSON_KEY_MARRIAGE);
        this.height = jsonObject.optString(JSON_KEY_HEIGHT);
        this.age = jsonObject.optString(JSON_KEY_AGE);
        this.memberGrade = jsonObject.optString(JSON_KEY_MEMBER_GRADE);
    }

    /**
     * Returns a new instance filled from jsonObject; a null argument throws NullPointerException
     * inside populate.
     */
    public static UserBrief create(JSONObject jsonObject) {
        UserBrief userBrief = new UserBrief();
        userBrief.populate(jsonObject);
        return userBrief;
    }

    private static final String JSON_KEY_USER_ID = "id";
    private static final String JSON_KEY_AVATAR_VISIBLE = "is_avatar_see";
    private static final String JSON_KEY_NICKNAME = "nickname";
    private static final String JSON_KEY_USERNME = "username";
    private static final String JSON_KEY_SEX = "sex";
    private static final String JSON_KEY_AREA_ID = "area_id";
    private static final String JSON_KEY_JOB_AREA_ID = "j_area_id";
    private static final String JSON_KEY_HOME_REGISTRATION_AREA = "h_registration_area";
    private static final String JSON_KEY_JOB_REGISTRATION_AREA = "j_registration_area";
    private static final String JSON_KEY_AVATAR = "avatar";
    private static final String JSON_KEY_EDUCATION = "education";
    private static final String JSON_KEY_MARRIAGE = "marriage";
    private static final String JSON_KEY_HEIGHT = "height";
    private static final String JSON_KEY_AGE = "age";
    private static final String JSON_KEY_MEMBER_GRADE = "member_grade";
}

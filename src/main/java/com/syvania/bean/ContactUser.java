/*
 * Maps one contact entry from a JSON object into fifteen public string fields: create constructs
 * an instance and calls populate, which reads each field with optString under the key in the
 * constants below. Every field stays a string, including numeric ones such as age and
 * monthly_income, so "28" is kept as text and a missing key becomes an empty string.
 */
package com.syvania.bean;

import org.json.JSONObject;

public class ContactUser {
    public String otherId;
    public String nickname;
    public String username;
    public String age;
    public String avatar;
    public String monthlyIncome;
    public String education;
    public String marriage;
    public String height;
    public String homeRegistrationArea;
    public String jobRegistrationArea;
    public String addTime;
    public String senderUid;
    public String noAll;
    public String memberGrade;
    
    public ContactUser() {
        
    }
    
    /**
     * Assigns all fields in one pass and returns nothing. Any numeric comparison on age or height
     * must parse the string first, and Integer.parseInt throws on the empty string that a missing
     * key leaves.
     */
    public void populate(JSONObject jsonObject) {
        otherId = jsonObject.optString(JSON_KEY_OTHER_ID);
        nickname = jsonObject.optString(JSON_KEY_NICKNAME);
        username = jsonObject.optString(JSON_KEY_USERNAME);
        age = jsonObject.optString(JSON_KEY_AGE);
        avatar = jsonObject.optString(JSON_KEY_AVATAR);
        monthlyIncome = jsonObject.optString(JSON_KEY_MONTHLY_INCOME);
        education = jsonObject.optString(JSON_KEY_EDUCATION);
        marriage = jsonObject.optString(JSON_KEY_MARRIAGE);
        height = jsonObject.optString(JSON_KEY_HEIGHT);
        homeRegistrationArea = jsonObject.optString(JSON_KEY_HOME_REGISTRATION_AREA);
        jobRegistrationArea = jsonObject.optString(JSON_KEY_JOB_REGISTRATION_AREA);
        addTime = jsonObject.optString(JSON_KEY_ADD_TIME);
        senderUid = jsonObject.optString(JSON_KEY_SENDER_UID);
        noAll = jsonObject.optString(JSON_KEY_NO_ALL);
        memberGrade = jsonObject.optString(JSON_KEY_MEMBER_GRADE);
    }
    
    /**
     * Returns a new instance on each call, so entries built from the same JSON object share no
     * state.
     */
    public static ContactUser create(JSONObject jsonObject) {
        ContactUser contactUser = new ContactUser();
        contactUser.populate(jsonObject);
        return contactUser;
    }
    
    /**
     * otherId comes from other_id, not id.
     */
    private static final String JSON_KEY_OTHER_ID = "other_id";
    private static final String JSON_KEY_NICKNAME = "nickname";
    private static final String JSON_KEY_USERNAME = "username";
    private static final String JSON_KEY_AGE = "age";
    private static final String JSON_KEY_AVATAR = "avatar";
    private static final String JSON_KEY_MONTHLY_INCOME = "monthly_income";
    private static final String JSON_KEY_EDUCATION = "education";
    private static final String JSON_KEY_MARRIAGE = "marriage";
    private static final String JSON_KEY_HEIGHT = "height";
    private static final String JSON_KEY_HOME_REGISTRATION_AREA = "h_registration_area";
    private static final String JSON_KEY_JOB_REGISTRATION_AREA = "j_registration_area";
    private static final String JSON_KEY_ADD_TIME = "add_time";
    private static final String JSON_KEY_SENDER_UID = "send_uid";
    private static final String JSON_KEY_NO_ALL = "no_all";
    private static final String JSON_KEY_MEMBER_GRADE = "member_grade";
}

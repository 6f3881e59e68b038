/*
 * Holds a member's full profile parsed from JSON. create builds an instance and calls populate,
 * which sets each of the twenty-nine public string fields from the key in the matching constant
 * using optString, so an absent key leaves an empty string. Some values come in pairs of a field
 * and a _str companion, such as monthlyIncome with monthlyIncomeStr and education with
 * educationStr, each read from its own key.
 */
package com.syvania.bean;

import org.json.JSONObject;

public class UserProfile {
    /**
     * The "0" lasts only until populate, which replaces it with the id value, or an empty string
     * when id is absent.
     */
    public String userId = "0";
    public String nickname;
    public String sex;
    public String birthday;
    public String zodiac;
    /**
     * Filled from the key held in JSON_KEY_CONSTELLATION, which is matched exactly.
     */
    public String constellation;
    public String height;
    /**
     * monthlyIncome and monthlyIncomeStr are independent: populate copies both and never derives
     * one from the other, so either can be empty on its own.
     */
    public String monthlyIncome;
    public String monthlyIncomeStr;
    public String profession;
    public String addressType;
    /**
     * areaId pairs with homeRegistrationArea and jobAreaId with jobRegistrationArea, and each is
     * read from its own key.
     */
    public String areaId;
    public String homeRegistrationArea;
    public String jobAreaId;
    public String jobRegistrationArea;
    public String education;
    public String educationStr;
    public String marriage;
    public String homePurchaseSituation;
    public String children;
    public String zhusu;
    public String carPurchaseSituation;
    public String addressArea;
    /**
     * phone and mobilePhone come from phone and mobile_phone and can hold different values.
     */
    public String phone;
    public String mobilePhone;
    public String qq;
    public String weixin;
    public String introduction;
    /** Non-empty once the member has filled in the information an exchange needs. */
    public String requiredInfo;
    
    public UserProfile() {
        
    }
    
    /**
     * Fields are null before this runs and non-null strings after it, because optString falls back
     * to an empty string; a second call overwrites every field, requiredInfo included.
     */
    public void populate(JSONObject jsonObject) {
        userId = jsonObject.optString(JSON_KEY_USER_ID);
        nickname = jsonObject.optString(JSON_KEY_NICKNAME);
        sex = jsonObject.optString(JSON_KEY_SEX);
        birthday = jsonObject.optString(JSON_KEY_BIRTHDAY);
        zodiac = jsonObject.optString(JSON_KEY_ZODIAC);
        constellation = jsonObject.optString(JSON_KEY_CONSTELLATION);
        height = jsonObject.optString(JSON_KEY_HEIGHT);
        monthlyIncome = jsonObject.optString(JSON_KEY_MONTHLY_INCOME);
        monthlyIncomeStr = jsonObject.optString(JSON_KEY_MONTHLY_INCOME_STR);
        profession = jsonObject.optString(JSON_KEY_PROFESSION);
        addressType = jsonObject.optString(JSON_KEY_ADDRESS_TYPE);
        areaId = jsonObject.optString(JSON_KEY_AREA_ID);
        homeRegistrationArea = jsonObject.optString(JSON_KEY_HOME_REGISTRATION_AREA);
        jobAreaId = jsonObject.optString(JSON_KEY_JOB_AREA_ID);
        jobRegistrationArea = jsonObject.optString(JSON_KEY_JOB_REGISTRATION_AREA);
        education = jsonObject.optString(JSON_KEY_EDUCATION);
        educationStr = jsonObject.optString(JSON_KEY_EDUCATION_STR);
        marriage = jsonObject.optString(JSON_KEY_MARRIAGE);
        homePurchaseSituation = jsonObject.optString(JSON_KEY_HOME_PURCHASE_SITUATION);
        children = jsonObject.optString(JSON_KEY_CHILDREN);
        zhusu = jsonObject.optString(JSON_KEY_ZHUSU);
        carPurchaseSituation = jsonObject.optString(JSON_KEY_CAR_PURCHASE_SITUATION);
        addressArea = jsonObject.optString(JSON_KEY_ADDRESS_AREA);
        phone = jsonObject.optString(JSON_KEY_PHONE);
        mobilePhone = jsonObject.optString(JSON_KEY_MOBILE_PHONE);
        qq = jsonObject.optString(JSON_KEY_QQ);
        weixin = jsonObject.optString(JSON_KEY_WEIXIN);
        introduction = jsonObject.optString(JSON_KEY_INTRODUCTION);
        // Stored as found under required_info; a missing key leaves the empty string, which is
        // also what an explicit "" in the JSON gives.
        requiredInfo = jsonObject.optString(JSON_KEY_REQUIRED_INFO);
    }
    
    /**
     * Returns a separate instance on each call; a null argument throws NullPointerException from
     * populate.
     */
    public static UserProfile create(JSONObject jsonObject) {
        UserProfile userProfile = new UserProfile();
        userProfile.populate(jsonObject);
        return userProfile;
    }
    
    /**
     * Each constant is looked up by exact, case-sensitive match, so editing a string changes which
     * JSON member feeds the field.
     */
    private static final String JSON_KEY_USER_ID = "id";
    private static final String JSON_KEY_NICKNAME = "nickname";
    private static final String JSON_KEY_SEX = "sex";
    private static final String JSON_KEY_BIRTHDAY = "birthday";
    private static final String JSON_KEY_ZODIAC = "zodiac";
    private static final String JSON_KEY_CONSTELLATION = "honstellation";
    private static final String JSON_KEY_HEIGHT = "height";
    private static final String JSON_KEY_MONTHLY_INCOME = "monthly_income";
    private static final String JSON_KEY_MONTHLY_INCOME_STR = "monthly_income_str";
    private static final String JSON_KEY_PROFESSION = "profession";
    private static final String JSON_KEY_ADDRESS_TYPE = "address_type";
    private static final String JSON_KEY_AREA_ID = "area_id";
    private static final String JSON_KEY_HOME_REGISTRATION_AREA = "h_registration_area";
    private static final String JSON_KEY_JOB_AREA_ID = "j_area_id";
    private static final String JSON_KEY_JOB_REGISTRATION_AREA = "j_registration_area";
    private static final String JSON_KEY_EDUCATION = "education";
    private static final String JSON_KEY_EDUCATION_STR = "education_str";
    private static final String JSON_KEY_MARRIAGE = "marriage";
    private static final String JSON_KEY_HOME_PURCHASE_SITUATION = "h_purchase_situation";
    private static final String JSON_KEY_CHILDREN = "children";
    private static final String JSON_KEY_ZHUSU = "zhusu";
    private static final String JSON_KEY_CAR_PURCHASE_SITUATION = "c_purchase_situation";
    private static final String JSON_KEY_ADDRESS_AREA = "address_area";
    private static final String JSON_KEY_PHONE = "phone";
    private static final String JSON_KEY_MOBILE_PHONE = "mobile_phone";
    private static final String JSON_KEY_QQ = "qq";
    private static final String JSON_KEY_WEIXIN = "weixin";
    private static final String JSON_KEY_INTRODUCTION = "introduction";
    private static final String JSON_KEY_REQUIRED_INFO = "required_info";
}

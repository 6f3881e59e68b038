/*
 * Reads a member's family and contact details from a JSON object into public string fields. create
 * builds an instance and calls populate, which looks up each field under the key constants below
 * with optString and trims surrounding whitespace from every field except memberId. A missing key
 * gives an empty string, which trims to itself, so no field is null after populate.
 */
package com.syvania.bean;

import org.json.JSONObject;

/**
 * Fields start null and are assigned only inside populate, so code that reads them before populate
 * runs sees null.
 */
public class FamilyInfo {
    /**
     * Filled from the key id and, unlike every other field here, not trimmed, so " 17" keeps its
     * leading space.
     */
    public String memberId;
    public String homeRanking;
    public String homeRankingDesc;
    public String parents;
    public String fatherWork;
    public String motherWorks;
    public String parentsEconomy;
    public String parentalCare;
    public String hopeValue;
    public String marriedTime;
    public String wantingChild;
    public String cookingSkills;
    public String houseworkDivision;
    public String acceptDifferentPlaces;
    public String liveWithParents;
    public String marriageLiveParents;
    public String marriage;
    public String homePurchaseSituation;
    public String children;
    public String zhusu;
    public String carPurchaseSituation;
    public String addressArea;
    public String phone;
    public String mobilePhone;
    public String qq;
    public String weixin;
    public String introduction;
    
    public FamilyInfo() {
        
    }
    
    /**
     * Each lookup is followed by trim(), which works because optString returns a string and never
     * null; "  teacher  " is stored as "teacher". Calling populate twice replaces every value with
     * what the second object holds.
     */
    public void populate(JSONObject jsonObject) {
        memberId = jsonObject.optString(JSON_KEY_MEMBER_ID);
        // trim removes leading and trailing characters up to and including the space character, so
        // surrounding tabs and newlines go too, while spaces inside the value stay.
        homeRanking = jsonObject.optString(JSON_KEY_HOME_RANKING).trim();
        homeRankingDesc = jsonObject.optString(JSON_KEY_HOME_RANKING_DESC).trim();
        parents = jsonObject.optString(JSON_KEY_PARENTS).trim();
        fatherWork = jsonObject.optString(JSON_KEY_FATHER_WORK).trim();
        motherWorks = jsonObject.optString(JSON_KEY_MOTHER_WORKS).trim();
        parentsEconomy = jsonObject.optString(JSON_KEY_PARENTS_ECONOMY).trim();
        parentalCare = jsonObject.optString(JSON_KEY_PARENTAL_CARE).trim();
        hopeValue = jsonObject.optString(JSON_KEY_HOPE_VALUE).trim();
        marriedTime = jsonObject.optString(JSON_KEY_MARRIED_TIME).trim();
        wantingChild = jsonObject.optString(JSON_KEY_WANTING_CHILD).trim();
        cookingSkills = jsonObject.optString(JSON_KEY_COOKING_SKILLS).trim();
        houseworkDivision = jsonObject.optString(JSON_KEY_HOUSEWORK_DIVISION).trim();
        acceptDifferentPlaces = jsonObject.optString(JSON_KEY_ACCEPT_DIFFERENT_PLACES).trim();
        // liveWithParents is read from live_parents, while marriageLiveParents on the next line
        // uses its own key, marriage_live_parents.
        liveWithParents = jsonObject.optString(JSON_KEY_LIVE_WITH_PARENTS).trim();
        marriageLiveParents = jsonObject.optString(JSON_KEY_MARRIAGE_LIVE_PARENTS).trim();
        marriage = jsonObject.optString(JSON_KEY_MARRIAGE).trim();
        homePurchaseSituation = jsonObject.optString(JSON_KEY_HOME_PURCHASE_SITUATION).trim();
        children = jsonObject.optString(JSON_KEY_CHILDREN).trim();
        zhusu = jsonObject.optString(JSON_KEY_ZHUSU).trim();
        carPurchaseSituation = jsonObject.optString(JSON_KEY_CAR_PURCHASE_SITUATION).trim();
        addressArea = jsonObject.optString(JSON_KEY_ADDRESS_AREA).trim();
        // phone and mobilePhone come from separate keys, so either can be empty while the other
        // holds a value.
        phone = jsonObject.optString(JSON_KEY_PHONE).trim();
        mobilePhone = jsonObject.optString(JSON_KEY_MOBILE_PHONE).trim();
        qq = jsonObject.optString(JSON_KEY_QQ).trim();
        weixin = jsonObject.optString(JSON_KEY_WEIXIN).trim();
        introduction = jsonObject.optString(JSON_KEY_INTRODUCTION).trim();
    }
    
    /**
     * Returns a new, fully populated instance; a null argument fails inside populate with
     * NullPointerException before anything is returned.
     */
    public static FamilyInfo create(JSONObject jsonObject) {
        FamilyInfo familyInfo = new FamilyInfo();
        familyInfo.populate(jsonObject);
        return familyInfo;
    }
    
    private static final String JSON_KEY_MEMBER_ID = "id";
    private static final String JSON_KEY_HOME_RANKING = "home_ranking";
    private static final String JSON_KEY_HOME_RANKING_DESC = "home_ranking_desc";
    private static final String JSON_KEY_PARENTS = "parents";
    private static final String JSON_KEY_FATHER_WORK = "father_work";
    private static final String JSON_KEY_MOTHER_WORKS = "mother_works";
    private static final String JSON_KEY_PARENTS_ECONOMY = "parents_economy";
    private static final String JSON_KEY_PARENTAL_CARE = "parental_care";
    private static final String JSON_KEY_HOPE_VALUE = "hope_value";
    private static final String JSON_KEY_MARRIED_TIME = "married_time";
    private static final String JSON_KEY_WANTING_CHILD = "wanting_child";
    private static final String JSON_KEY_COOKING_SKILLS = "cooking_skills";
    private static final String JSON_KEY_HOUSEWORK_DIVISION = "housework_division";
    private static final String JSON_KEY_ACCEPT_DIFFERENT_PLACES = "accept_different_places";
    private static final String JSON_KEY_LIVE_WITH_PARENTS = "live_parents";
    private static final String JSON_KEY_MARRIAGE_LIVE_PARENTS = "marriage_live_parents";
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
}

/*
 * Holds lifestyle and background details parsed from a JSON object. create constructs an instance
 * and runs populate, which sets each of the sixteen public string fields from the key in the
 * matching constant using optString. An absent key leaves an empty string, and a number such as a
 * weight of 60 is stored as "60".
 */
package com.syvania.bean;

import org.json.JSONObject;

public class LifestyleInfo {
    public String bloodType;
    public String figure;
    public String weight;
    public String nation;
    public String temper;
    public String personalityTraits;
    public String dailyLife;
    public String religiousBelief;
    /**
     * Read from is_smoking as a string, so a flag value in the JSON such as 1 or true becomes the
     * text "1" or "true", and tests against it must compare strings.
     */
    public String smoking;
    public String drinking;
    public String skill;
    public String university;
    public String schoolMajor;
    public String companyProperty;
    public String workingState;
    /**
     * Takes the key master_language_str rather than one matching the field name, so renaming the
     * field does not change the key.
     */
    public String masterLanguage;
    
    public LifestyleInfo() {
        
    }
    
    /**
     * Fields are null before this call and none is null after it, because optString falls back to
     * an empty string for absent keys.
     */
    public void populate(JSONObject jsonObject) {
        bloodType = jsonObject.optString(JSON_KEY_BLOOD_TYPE);
        figure = jsonObject.optString(JSON_KEY_FIGURE);
        weight = jsonObject.optString(JSON_KEY_WEIGHT);
        nation = jsonObject.optString(JSON_KEY_NATION);
        temper = jsonObject.optString(JSON_KEY_TEMPER);
        personalityTraits = jsonObject.optString(JSON_KEY_PERSONALITY_TRAITS);
        dailyLife = jsonObject.optString(JSON_KEY_DAILY_LIFE);
        religiousBelief = jsonObject.optString(JSON_KEY_RELIGIOUS_BELIEF);
        smoking = jsonObject.optString(JSON_KEY_SMOKING);
        drinking = jsonObject.optString(JSON_KEY_DRINKING);
        skill = jsonObject.optString(JSON_KEY_SKILL);
        university = jsonObject.optString(JSON_KEY_UNIVERSITY);
        schoolMajor = jsonObject.optString(JSON_KEY_SCHOOL_MAJOR);
        companyProperty = jsonObject.optString(JSON_KEY_COMPANY_PROPERTY);
        workingState = jsonObject.optString(JSON_KEY_WORKING_STATE);
        masterLanguage = jsonObject.optString(JSON_KEY_MASTER_LANGUAGE);
    }
    
    /**
     * Returns a fresh instance on each call.
     */
    public static LifestyleInfo create(JSONObject jsonObject) {
        LifestyleInfo lifestyleInfo = new LifestyleInfo();
        lifestyleInfo.populate(jsonObject);
        return lifestyleInfo;
    }
    
    private static final String JSON_KEY_BLOOD_TYPE = "blood_type";
    private static final String JSON_KEY_FIGURE = "figure";
    private static final String JSON_KEY_WEIGHT = "weight";
    private static final String JSON_KEY_NATION = "nation";
    private static final String JSON_KEY_TEMPER = "temper";
    private static final String JSON_KEY_PERSONALITY_TRAITS = "personality_traits";
    private static final String JSON_KEY_DAILY_LIFE = "daily_life";
    private static final String JSON_KEY_RELIGIOUS_BELIEF = "religious_belief";
    private static final String JSON_KEY_SMOKING = "is_smoking";
    private static final String JSON_KEY_DRINKING = "is_drinking";
    private static final String JSON_KEY_SKILL = "skill";
    private static final String JSON_KEY_UNIVERSITY = "university";
    private static final String JSON_KEY_SCHOOL_MAJOR = "school_major";
    private static final String JSON_KEY_COMPANY_PROPERTY = "company_property";
    private static final String JSON_KEY_WORKING_STATE = "working_state";
    private static final String JSON_KEY_MASTER_LANGUAGE = "master_language_str";
}

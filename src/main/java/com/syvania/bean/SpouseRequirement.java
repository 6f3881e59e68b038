/*
 * Describes a set of partner requirements parsed from JSON, with thirty-six public string fields
 * covering ranges, areas, lifestyle and display text. create builds an instance and calls
 * populate, which reads every field with optString under the key in the constants at the end, so
 * absent keys give empty strings. toString prints all fields labelled with their JSON key names,
 * giving a readable dump of the whole object.
 */
package com.syvania.bean;

import org.json.JSONObject;

/**
 * No constructor is declared, so the implicit one leaves every field null until populate runs.
 */
public class SpouseRequirement {
    /**
     * The bounds arrive as text in min and max pairs, such as "160" and "175", and populate copies
     * them without parsing them or checking their order.
     */
    public String minHeight;
    public String maxHeight;
    public String minAge;
    public String maxAge;
    public String sex;
    /**
     * monthlyIncome and monthlyIncomeStr come from separate keys, monthly_income and
     * monthly_income_str, and populate never derives one from the other; the same holds for
     * education, hasImages and memberGrade and their _str or _name partners.
     */
    public String monthlyIncome;
    public String education;
    public String homeRegistrationArea;
    public String marriedTime;
    public String wantingChild;
    public String cookingSkills;
    public String houseworkDivision;
    public String areaId;
    public String jobRegistrationArea;
    public String jobAreaId;
    public String marriage;
    public String homePurchaseSituation;
    public String children;
    public String memberGrade;
    public String carPurchaseSituation;
    public String hasImages;
    public String nation;
    public String addressArea;
    public String zhusu;
    public String weixin;
    public String smoking;
    public String drinking;
    public String wantChildren;
    public String figure;
    public String profession;
    /**
     * zodiac and zodiacList are both plain strings; if the JSON holds an array under zodiac_list,
     * optString stores its JSON text, such as ["x","y"], and nothing splits it into items.
     */
    public String zodiac;
    public String memberGradeName;
    public String educationStr;
    public String monthlyIncomeStr;
    public String hasImagesStr;
    public String zodiacList;

    @Override
    public String toString() {
        return "SpouseRrequireBean [min_height=" + minHeight + ", max_height="
                + maxHeight + ", min_age=" + minAge + ", max_age=" + maxAge
                + ", sex=" + sex + ", monthly_income=" + monthlyIncome
                + ", education=" + education + ", h_registration_area="
                + homeRegistrationArea + ", married_time=" + marriedTime
                + ", wanting_child=" + wantingChild + ", cooking_skills="
                + cookingSkills + ", housework_division=" + houseworkDivision
                + ", area_id=" + areaId + ", j_registration_area="
                + jobRegistrationArea + ", j_area_id=" + jobAreaId
                + ", marriage=" + marriage + ", h_purchase_situation="
                + homePurchaseSituation + ", children=" + children
                + ", member_grade=" + memberGrade + ", c_purchase_situation="
                + carPurchaseSituation + ", has_images=" + hasImages
                + ", nation=" + nation + ", address_area=" + addressArea
                + ", zhusu=" + zhusu + ", weixin=" + weixin + ", is_smoking="
                + smoking + ", is_drinking=" + drinking + ", want_children="
                + wantChildren + ", figure=" + figure + ", profession="
                + profession + ", zodiac=" + zodiac + ", member_grade_name="
                + memberGradeName + ", education_str=" + educationStr
                + ", monthly_income_str=" + monthlyIncomeStr
                + ", has_images_str=" + hasImagesStr 
                + ", zodiac_list=" + zodiacList + "]";
    }

    /**
     * Copies all thirty-six fields in one pass. Because optString never returns null, a second
     * call fully replaces the first call's values and blanks every field whose key the new object
     * lacks.
     */
    public void populate(JSONObject jsonObject) {
        this.minHeight = jsonObject.optString(JSON_KEY_MIN_HEIGHT);
        this.maxHeight = jsonObject.optString(JSON_KEY_MAX_HEIGHT);
        this.minAge = jsonObject.optString(JSON_KEY_MIN_AGE);
        this.maxAge = jsonObject.optString(JSON_KEY_MAX_AGE);
        this.sex = jsonObject.optString(JSON_KEY_SEX);
        this.monthlyIncome = jsonObject.optString(JSON_KEY_MONTHLY_INCOME);
        this.education = jsonObject.optString(JSON_KEY_EDUCATION);
        this.homeRegistrationArea = jsonObject.optString(JSON_KEY_HOME_REGISTRATION_AREA);
        this.marriedTime = jsonObject.optString(JSON_KEY_MARRIED_TIME);
        this.wantingChild = jsonObject.optString(JSON_KEY_WANTING_CHILD);
        this.cookingSkills = jsonObject.optString(JSON_KEY_COOKING_SKILLS);
        this.houseworkDivision = jsonObject.optString(JSON_KEY_HOUSEWORK_DIVISION);
        // areaId and jobAreaId are read from area_id and j_area_id, separately from the
        // registration area text fields.
        this.areaId = jsonObject.optString(JSON_KEY_AREA_ID);
        this.jobRegistrationArea = jsonObject.optString(JSON_KEY_JOB_REGISTRATION_AREA);
        this.jobAreaId = jsonObject.optString(JSON_KEY_JOB_AREA_ID);
        this.marriage = jsonObject.optString(JSON_KEY_MARRIAGE);
        this.homePurchaseSituation = jsonObject.optString(JSON_KEY_HOME_PURCHASE_SITUATION);
        this.children = jsonObject.optString(JSON_KEY_CHILDREN);
        this.memberGrade = jsonObject.optString(JSON_KEY_MEMBER_GRADE);
        this.carPurchaseSituation = jsonObject.optString(JSON_KEY_CAR_PURCHASE_SITUATION);
        this.hasImages = jsonObject.optString(JSON_KEY_HAS_IMAGES);
        this.nation = jsonObject.optString(JSON_KEY_NATION);
        this.addressArea = jsonObject.optString(JSON_KEY_ADDRESS_AREA);
        this.zhusu = jsonObject.optString(JSON_KEY_ZHUSU);
        this.weixin = jsonObject.optString(JSON_KEY_WEIXIN);
        // smoking and drinking read the keys is_smoking and is_drinking and keep whatever text
        // they hold, such as "1" for a numeric 1.
        this.smoking = jsonObject.optString(JSON_KEY_SMOKING);
        this.drinking = jsonObject.optString(JSON_KEY_DRINKING);
        this.wantChildren = jsonObject.optString(JSON_KEY_WANT_CHILDREN);
        this.figure = jsonObject.optString(JSON_KEY_FIGURE);
        this.profession = jsonObject.optString(JSON_KEY_PROFESSION);
        this.zodiac = jsonObject.optString(JSON_KEY_ZODIAC);
        this.memberGradeName = jsonObject.optString(JSON_KEY_MEMBER_GRADE_NAME);
        this.educationStr = jsonObject.optString(JSON_KEY_EDUCATION_STR);
        this.monthlyIncomeStr = jsonObject.optString(JSON_KEY_MONTHLY_INCOME_STR);
        this.hasImagesStr = jsonObject.optString(JSON_KEY_HAS_IMAGES_STR);
        this.zodiacList = jsonObject.optString(JSON_KEY_ZODIAC_LIST);
    }

    /**
     * Builds a fresh instance and fills it; a null argument ends in NullPointerException from
     * populate.
     */
    public static SpouseRequirement create(JSONObject jsonObject) {
        SpouseRequirement spouseRequirement = new SpouseRequirement();
        spouseRequirement.populate(jsonObject);
        return spouseRequirement;
    }

    /**
     * JSONObject matches these strings exactly and case-sensitively when populate looks them up.
     */
    private static final String JSON_KEY_MIN_HEIGHT = "min_height";
    private static final String JSON_KEY_MAX_HEIGHT = "max_height";
    private static final String JSON_KEY_MIN_AGE = "min_age";
    private static final String JSON_KEY_MAX_AGE = "max_age";
    private static final String JSON_KEY_SEX = "sex";
    private static final String JSON_KEY_MONTHLY_INCOME = "monthly_income";
    private static final String JSON_KEY_EDUCATION = "education";
    private static final String JSON_KEY_HOME_REGISTRATION_AREA = "h_registration_area";
    private static final String JSON_KEY_MARRIED_TIME = "married_time";
    private static final String JSON_KEY_WANTING_CHILD = "wanting_child";
    private static final String JSON_KEY_COOKING_SKILLS = "cooking_skills";
    private static final String JSON_KEY_HOUSEWORK_DIVISION = "housework_division";
    private static final String JSON_KEY_AREA_ID = "area_id";
    private static final String JSON_KEY_JOB_REGISTRATION_AREA = "j_registration_area";
    private static final String JSON_KEY_JOB_AREA_ID = "j_area_id";
    private static final String JSON_KEY_MARRIAGE = "marriage";
    private static final String JSON_KEY_HOME_PURCHASE_SITUATION = "h_purchase_situation";
    private static final String JSON_KEY_CHILDREN = "children";
    private static final String JSON_KEY_MEMBER_GRADE = "member_grade";
    private static final String JSON_KEY_CAR_PURCHASE_SITUATION = "c_purchase_situation";
    private static final String JSON_KEY_HAS_IMAGES = "has_images";
    private static final String JSON_KEY_NATION = "nation";
    private static final String JSON_KEY_ADDRESS_AREA = "address_area";
    private static final String JSON_KEY_ZHUSU = "zhusu";
    private static final String JSON_KEY_WEIXIN = "weixin";
    private static final String JSON_KEY_SMOKING = "is_smoking";
    private static final String JSON_KEY_DRINKING = "is_drinking";
    private static final String JSON_KEY_WANT_CHILDREN = "want_children";
    private static final String JSON_KEY_FIGURE = "figure";
    private static final String JSON_KEY_PROFESSION = "profession";
    private static final String JSON_KEY_ZODIAC = "zodiac";
    private static final String JSON_KEY_MEMBER_GRADE_NAME = "member_grade_name";
    private static final String JSON_KEY_EDUCATION_STR = "education_str";
    private static final String JSON_KEY_MONTHLY_INCOME_STR = "monthly_income_str";
    private static final String JSON_KEY_HAS_IMAGES_STR = "has_images_str";
    private static final String JSON_KEY_ZODIAC_LIST = "zodiac_list";
}

/*
 * Holds one change entry read from a JSON object: the static create method builds an empty
 * instance and calls populate, which copies each field from the key named in the constants at the
 * bottom, and callers then read values through the getters. Six fields are ints read with optInt
 * and the rest are strings read with optString, so a missing key leaves 0 or an empty string
 * instead of throwing.
 */
package com.syvania.bean;

import org.json.JSONObject;

/**
 * Fields are private and only populate assigns them; there are no setters, so an instance changes
 * only when populate runs again.
 */
public class ChangeRecord {
    private int changeId;
    private String receiveId;
    private String sendId;
    private String addTime;
    private int type;
    private String content;
    private int status;
    private String username;
    /**
     * Filled from the key id, which is separate from changeId; changeId comes from change_id.
     */
    private int recordId;
    private String phone;
    private String birthday;
    private String loginTime;
    private String addressShown;
    private String sex;
    private String memberGrade;
    private String informationVisible;
    private String avatarVisible;
    private String addressType;
    private String height;
    private String education;
    private String nickname;
    /**
     * An int here, unlike the string age in the other beans, so a JSON value of "31" becomes 31
     * and a value that cannot be parsed, such as "n/a", becomes 0.
     */
    private int age;
    private String marriage;
    private String homeRegistrationArea;
    private String jobRegistrationArea;
    private int monthlyIncome;
    private String profession;
    private String avatar;
    private String receivedContent;
    
    public ChangeRecord() {
        
    }
    
    /**
     * Overwrites every field from jsonObject, each under its own key. Calling it again on the same
     * instance replaces all earlier values, and keys the new object lacks become 0 or an empty
     * string. A null jsonObject throws NullPointerException at the first lookup.
     */
    public void populate(JSONObject jsonObject) {
        // optInt gives 0 both for a missing key and for a real change_id of 0, so afterwards the
        // two cases look the same.
        changeId = jsonObject.optInt(JSON_KEY_CHANGE_ID);
        receiveId = jsonObject.optString(JSON_KEY_RECEIVE_ID);
        sendId = jsonObject.optString(JSON_KEY_SEND_ID);
        addTime = jsonObject.optString(JSON_KEY_ADD_TIME);
        type = jsonObject.optInt(JSON_KEY_TYPE);
        content = jsonObject.optString(JSON_KEY_CONTENT);
        status = jsonObject.optInt(JSON_KEY_STATUS);
        username = jsonObject.optString(JSON_KEY_USERNAME);
        recordId = jsonObject.optInt(JSON_KEY_RECORD_ID);
        phone = jsonObject.optString(JSON_KEY_PHONE);
        birthday = jsonObject.optString(JSON_KEY_BIRTHDAY);
        loginTime = jsonObject.optString(JSON_KEY_LOGIN_TIME);
        addressShown = jsonObject.optString(JSON_KEY_ADDRESS_SHOWN);
        sex = jsonObject.optString(JSON_KEY_SEX);
        memberGrade = jsonObject.optString(JSON_KEY_MEMBER_GRADE);
        informationVisible = jsonObject.optString(JSON_KEY_INFORMATION_VISIBLE);
        avatarVisible = jsonObject.optString(JSON_KEY_AVATAR_VISIBLE);
        addressType = jsonObject.optString(JSON_KEY_ADDRESS_TYPE);
        height = jsonObject.optString(JSON_KEY_HEIGHT);
        education = jsonObject.optString(JSON_KEY_EDUCATION);
        nickname = jsonObject.optString(JSON_KEY_NICKNAME);
        age = jsonObject.optInt(JSON_KEY_AGE);
        marriage = jsonObject.optString(JSON_KEY_MARRIAGE);
        homeRegistrationArea = jsonObject.optString(JSON_KEY_HOME_REGISTRATION_AREA);
        jobRegistrationArea = jsonObject.optString(JSON_KEY_JOB_REGISTRATION_AREA);
        monthlyIncome = jsonObject.optInt(JSON_KEY_MONTHLY_INCOME);
        profession = jsonObject.optString(JSON_KEY_PROFESSION);
        avatar = jsonObject.optString(JSON_KEY_AVATAR);
        // Read from content_recive, a different key from content above, so the two text fields are
        // filled independently and one can be empty while the other is set.
        receivedContent = jsonObject.optString(JSON_KEY_RECEIVED_CONTENT);
    }
    
    public int getChangeId() {
        return changeId;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
    
    public int getRecordId() {
        return recordId;
    }
    
    public String getMemberGrade() {
        return memberGrade;
    }
    
    public String getNickname() {
		return nickname;
	}

	public int getAge() {
		return age;
	}

	public String getMarriage() {
		return marriage;
	}

	public String getHomeRegistrationArea() {
		return homeRegistrationArea;
	}

	public int getMonthlyIncome() {
		return monthlyIncome;
	}

	public String getProfession() {
		return profession;
	}

	public String getAvatar() {
        return avatar;
    }
    
    public String getReceivedContent() {
        return receivedContent;
    }

    /**
     * Same as new ChangeRecord() followed by populate. It returns a fresh instance on each call,
     * and any exception from populate passes straight through.
     */
    public static ChangeRecord create(JSONObject jsonObject) {
        ChangeRecord changeRecord = new ChangeRecord();
        changeRecord.populate(jsonObject);
        return changeRecord;
    }
    
    /**
     * JSONObject matches keys exactly and case-sensitively, so changing a constant's string
     * changes which JSON member feeds the field.
     */
    private static final String JSON_KEY_CHANGE_ID = "change_id";
    private static final String JSON_KEY_RECEIVE_ID = "recive_id";
    private static final String JSON_KEY_SEND_ID = "send_id";
    private static final String JSON_KEY_ADD_TIME = "add_time";
    private static final String JSON_KEY_TYPE = "type";
    private static final String JSON_KEY_CONTENT = "content";
    private static final String JSON_KEY_STATUS = "status";
    private static final String JSON_KEY_USERNAME = "username";
    private static final String JSON_KEY_RECORD_ID = "id";
    private static final String JSON_KEY_PHONE = "phone";
    private static final String JSON_KEY_BIRTHDAY = "birthday";
    private static final String JSON_KEY_LOGIN_TIME = "login_time";
    private static final String JSON_KEY_ADDRESS_SHOWN = "is_address_show";
    private static final String JSON_KEY_SEX = "sex";
    private static final String JSON_KEY_MEMBER_GRADE = "member_grade";
    private static final String JSON_KEY_INFORMATION_VISIBLE = "is_information_see";
    private static final String JSON_KEY_AVATAR_VISIBLE = "is_avatar_see";
    private static final String JSON_KEY_ADDRESS_TYPE = "address_type";
    private static final String JSON_KEY_HEIGHT = "height";
    private static final String JSON_KEY_EDUCATION = "education";
    private static final String JSON_KEY_NICKNAME = "nickname";
    private static final String JSON_KEY_AGE = "age";
    private static final String JSON_KEY_MARRIAGE = "marriage";
    private static final String JSON_KEY_HOME_REGISTRATION_AREA = "h_registration_area";
    private static final String JSON_KEY_JOB_REGISTRATION_AREA = "j_registration_area";
    private static final String JSON_KEY_MONTHLY_INCOME = "monthly_income";
    private static final String JSON_KEY_PROFESSION = "profession";
    private static final String JSON_KEY_AVATAR = "avatar";
    private static final String JSON_KEY_RECEIVED_CONTENT = "content_recive";
}

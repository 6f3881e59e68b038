/*
 * Wraps one chat message read from JSON: create makes an instance, and populate fills its eight
 * public string fields with optString, so each missing key gives an empty string.
 */
package com.syvania.bean;

import org.json.JSONObject;

public class ChatMessage {
    public String messageId;
    public String content;
    public String senderUid;
    public String receiverId;
    public String homeRegistrationArea;
    public String jobRegistrationArea;
    public String avatar;
    public String addTime;

    public ChatMessage() {
    }

    /**
     * Fields stay null until this runs and are never null afterwards, because optString falls back
     * to an empty string; a numeric id such as 42 arrives as the string "42".
     */
    public void populate(JSONObject jsonObject) {
        this.messageId = jsonObject.optString(JSON_KEY_ID);
        this.content = jsonObject.optString(JSON_KEY_CONTENT);
        this.senderUid = jsonObject.optString(JSON_KEY_SENDER_UID);
        this.receiverId = jsonObject.optString(JSON_KEY_RECEIVER_ID);
        this.homeRegistrationArea = jsonObject.optString(JSON_KEY_HOME_REGISTRATION_AREA);
        this.jobRegistrationArea = jsonObject.optString(JSON_KEY_JOB_REGISTRATION_AREA);
        this.avatar = jsonObject.optString(JSON_KEY_AVATAR);
        this.addTime = jsonObject.optString(JSON_KEY_ADD_TIME);
    }

    public static ChatMessage create(JSONObject jsonObject) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.populate(jsonObject);
        return chatMessage;
    }

    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_CONTENT = "content";
    private static final String JSON_KEY_SENDER_UID = "send_uid";
    /**
     * The receiver is read from receive_id and the sender from send_uid; the two keys use
     * different suffixes.
     */
    private static final String JSON_KEY_RECEIVER_ID = "receive_id";
    private static final String JSON_KEY_HOME_REGISTRATION_AREA = "h_registration_area";
    private static final String JSON_KEY_JOB_REGISTRATION_AREA = "j_registration_area";
    private static final String JSON_KEY_AVATAR = "avatar";
    private static final String JSON_KEY_ADD_TIME = "add_time";
}

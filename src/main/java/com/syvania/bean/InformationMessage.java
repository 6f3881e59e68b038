/*
 * Turns one information message JSON object into twelve public string fields: create allocates an
 * instance and calls populate, which copies each value with optString under the keys declared at
 * the end. Status, type and the two deletion statuses are kept as text, so a numeric 1 in the JSON
 * is stored as "1" and a missing key as an empty string.
 */
package com.syvania.bean;

import org.json.JSONObject;

public class InformationMessage {
    public String managementStaff;
    public String messageId;
    public String senderUid;
    public String informationStatus;
    public String content;
    public String receiverId;
    public String informationType;
    public String addTime;
    /**
     * Sender and receiver each carry their own deletion status, read from send_del_status and
     * receive_del_status, so one side's value says nothing about the other's.
     */
    public String senderDelStatus;
    public String receiverDelStatus;
    /**
     * makerAvatar and avatar come from different keys, maker_avatar and avatar, and are filled
     * independently.
     */
    public String makerAvatar;
    public String avatar;
    
    public InformationMessage() {
        
    }
    
    public void populate(JSONObject jsonObject) {
        managementStaff = jsonObject.optString(JSON_KEY_MANAGEMENT_STAFF);
        messageId = jsonObject.optString(JSON_KEY_ID);
        senderUid = jsonObject.optString(JSON_KEY_SEND_UID);
        informationStatus = jsonObject.optString(JSON_KEY_INFOMATION_STATUS);
        content = jsonObject.optString(JSON_KEY_CONTENT);
        receiverId = jsonObject.optString(JSON_KEY_RECEIVE_ID);
        informationType = jsonObject.optString(JSON_KEY_INFORMATION_TYPE);
        addTime = jsonObject.optString(JSON_KEY_ADD_TIME);
        senderDelStatus = jsonObject.optString(JSON_KEY_SEND_DEL_STATUS);
        receiverDelStatus = jsonObject.optString(JSON_KEY_RECEIVE_DEL_STATUS);
        makerAvatar = jsonObject.optString(JSON_KEY_MAKER_AVATAR);
        avatar = jsonObject.optString(JSON_KEY_AVATAR);
    }
    
    /**
     * Same as constructing an instance and calling populate; each call returns a separate object.
     */
    public static InformationMessage create(JSONObject jsonObject) {
        InformationMessage informationMessage = new InformationMessage();
        informationMessage.populate(jsonObject);
        return informationMessage;
    }
    
    private static final String JSON_KEY_MANAGEMENT_STAFF = "management_staff";
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_SEND_UID = "send_uid";
    private static final String JSON_KEY_INFOMATION_STATUS = "information_status";
    private static final String JSON_KEY_CONTENT = "content";
    private static final String JSON_KEY_RECEIVE_ID = "receive_id";
    private static final String JSON_KEY_INFORMATION_TYPE = "information_type";
    private static final String JSON_KEY_ADD_TIME = "add_time";
    private static final String JSON_KEY_SEND_DEL_STATUS = "send_del_status";
    private static final String JSON_KEY_RECEIVE_DEL_STATUS = "receive_del_status";
    private static final String JSON_KEY_MAKER_AVATAR = "maker_avatar";
    private static final String JSON_KEY_AVATAR = "avatar";
}

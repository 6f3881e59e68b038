/*
 * Captures service details from a JSON object: create constructs an instance and calls populate,
 * which reads each of the eight public string fields under its key constant with optString,
 * leaving an empty string for any absent key.
 */
package com.syvania.bean;

import org.json.JSONObject;

public class ServiceInfo {
    public String serviceLevel;
    public String creditRating;
    /**
     * managementStaff and manageName are separate fields read from management_staff and
     * manage_name, so one may be set without the other.
     */
    public String managementStaff;
    public String aid;
    public String addressId;
    public String regionName;
    public String serviceTime;
    public String manageName;
    
    public ServiceInfo() {
        
    }
    
    public void populate(JSONObject jsonObject) {
        serviceLevel = jsonObject.optString(JSON_KEY_SERVICE_LEVEL);
        creditRating = jsonObject.optString(JSON_KEY_CREDIT_RATING);
        managementStaff = jsonObject.optString(JSON_KEY_MANAGEMENT_STAFF);
        aid = jsonObject.optString(JSON_KEY_AID);
        addressId = jsonObject.optString(JSON_KEY_ADDRESS_ID);
        regionName = jsonObject.optString(JSON_KEY_REGION_NAME);
        serviceTime = jsonObject.optString(JSON_KEY_SERVICE_TIME);
        manageName = jsonObject.optString(JSON_KEY_MANAGE_NAME);
    }
    
    /**
     * Returns a new populated instance; calling populate again on it replaces every field.
     */
    public static ServiceInfo create(JSONObject jsonObject) {
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.populate(jsonObject);
        return serviceInfo;
    }
    
    private static final String JSON_KEY_SERVICE_LEVEL = "service_level";
    private static final String JSON_KEY_CREDIT_RATING = "credit_rating";
    private static final String JSON_KEY_MANAGEMENT_STAFF = "management_staff";
    private static final String JSON_KEY_AID = "aid";
    private static final String JSON_KEY_ADDRESS_ID = "address_id";
    private static final String JSON_KEY_REGION_NAME = "region_name";
    private static final String JSON_KEY_SERVICE_TIME = "service_time";
    private static final String JSON_KEY_MANAGE_NAME = "manage_name";
}

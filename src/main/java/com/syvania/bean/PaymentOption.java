/*
 * Holds one payment option read from JSON, filled by create through populate, which reads each of
 * its six string fields with optString.
 */
package com.syvania.bean;

import org.json.JSONObject;

public class PaymentOption {
    /**
     * The "0" default lasts only until populate runs, which overwrites money with optString's
     * result: an empty string when the money key is absent.
     */
    public String money = "0";
    public String costType;
    public String img;
    public String text;
    public String title;
    public String buttonText;

    public PaymentOption() {
    }

    public void populate(JSONObject jsonObject) {
        this.money = jsonObject.optString(JSON_KEY_MONEY);
        this.costType = jsonObject.optString(JSON_KEY_COST_TYPE);
        this.img = jsonObject.optString(JSON_KEY_IMG);
        this.text = jsonObject.optString(JSON_KEY_TEXT);
        this.title = jsonObject.optString(JSON_KEY_TITLE);
        this.buttonText = jsonObject.optString(JSON_KEY_BUTTON_TEXT);
    }

    public static PaymentOption create(JSONObject jsonObject) {
        PaymentOption paymentOption = new PaymentOption();
        paymentOption.populate(jsonObject);
        return paymentOption;
    }

    private static final String JSON_KEY_MONEY = "money";
    private static final String JSON_KEY_COST_TYPE = "cost_type";
    private static final String JSON_KEY_IMG = "img";
    private static final String JSON_KEY_TEXT = "text";
    private static final String JSON_KEY_TITLE = "title";
    /**
     * buttonText is read from the key btn.
     */
    private static final String JSON_KEY_BUTTON_TEXT = "btn";
}

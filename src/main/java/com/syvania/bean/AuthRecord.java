/*
 * A plain holder for one verification record, plus a parser that turns a JSON array of such
 * records into a list.
 */
package com.syvania.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One verification record: which proof (identification_name, e.g. 2 ID card, 7 phone), its type
 * text and its status (2 passed).
 */
public class AuthRecord {
	public int identificationName;
	public String identificationType;
	public int identificationStatus;

	public AuthRecord(int identificationName, String identificationType, int identificationStatus) {
		this.identificationName = identificationName;
		this.identificationType = identificationType;
		this.identificationStatus = identificationStatus;
	}

	/** The records of a verification status reply (getIdentityUrl), as 我的 shows them. */
	public static ArrayList<AuthRecord> list(JSONArray records) throws JSONException {
		ArrayList<AuthRecord> list = new ArrayList<AuthRecord>();
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			// getInt throws JSONException when identification_name or identification_status is
			// missing or not a number, which aborts the whole list. A missing identification_type
			// becomes an empty string.
			list.add(new AuthRecord(record.getInt("identification_name"), record.optString("identification_type"),
					record.getInt("identification_status")));
		}
		return list;
	}
}

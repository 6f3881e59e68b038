package com.syvania.bean;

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
}

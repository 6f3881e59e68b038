/*
 * Stand-in for afinal's AjaxParams (afinal is served by no registry here): text and file fields
 * that FinalHttp.post sends as one multipart/form-data body.
 */
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	public final Map<String, String> texts = new LinkedHashMap<String, String>();
	public final Map<String, File> files = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		texts.put(key, value);
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		files.put(key, file);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : texts.entrySet()) {
			sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		}
		for (Map.Entry<String, File> e : files.entrySet()) {
			sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append("=FILE");
		}
		return sb.toString();
	}
}

/*
 * Stand-in for afinal's FinalHttp (afinal is served by no registry here). post sends the request on
 * a worker thread and calls the AjaxCallBack back on the main thread with
 * the reply body as a String, or with onFailure(error, HTTP status or 0, message).
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

public class FinalHttp {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public void post(String url, HttpEntity entity, String contentType, AjaxCallBack<? extends Object> callBack) {
		send(url, entity, contentType, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(Charset.forName("UTF-8"));
		for (Map.Entry<String, String> e : params.texts.entrySet()) {
			builder.addTextBody(e.getKey(), e.getValue(), ContentType.create("text/plain", "UTF-8"));
		}
		for (Map.Entry<String, File> e : params.files.entrySet()) {
			builder.addBinaryBody(e.getKey(), e.getValue(), ContentType.APPLICATION_OCTET_STREAM, e.getValue().getName());
		}
		send(url, builder.build(), null, callBack);
	}

	@SuppressWarnings("unchecked")
	private void send(final String url, final HttpEntity entity, final String contentType,
			AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type",
							contentType != null ? contentType : entity.getContentType().getValue());
					try (OutputStream out = conn.getOutputStream()) {
						entity.writeTo(out);
					}
					status = conn.getResponseCode();
					if (status / 100 != 2) {
						throw new IOException("HTTP " + status);
					}
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try (InputStream in = conn.getInputStream()) {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0;) {
							body.write(buf, 0, n);
						}
					}
					final String text = body.toString("UTF-8");
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							cb.onSuccess(text);
						}
					});
				} catch (final Exception e) {
					final int errorNo = status;
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							cb.onFailure(e, errorNo, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}).start();
	}
}

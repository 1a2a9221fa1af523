// Stand-in for the maker's ad service client: POSTs form parameters and returns the body, or "" on failure.
package com.sytera.webaccess;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class WebAccess {
	public static String sendRequest(WebData[] data, String url) {
		try {
			StringBuilder form = new StringBuilder();
			for (WebData d : data) {
				if (form.length() > 0) form.append('&');
				form.append(URLEncoder.encode(d.name, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(d.value, StandardCharsets.UTF_8));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			return "";
		}
	}
}

/*
 * Builds a MultipartRequest from two text parameters and a small file written to the cache
 * directory, then reads its content type and body the way a server would. parts splits the body on
 * the boundary and maps each part name to its filename and content. attribute pulls quoted values
 * out of a Content-Disposition header for it. The test checks the method, the framing, the number
 * of parts and each part's value.
 */
package com.cytavia.elderia.jobbuzz.listners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A resume or photo upload (registration, profile widget, profile picture) reaches the server as
 * multipart/form-data: every parameter as a text part under its own name, the file under the part
 * name the caller gives, all framed by the boundary named in the content type.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipartRequestTest {

	@Test
	public void bodyHoldsTheTextFieldsAndTheFileUnderTheGivenPartName() throws Exception {
		// The space in the file name checks that the name reaches the filename attribute
		// unchanged.
		File resume = new File(RuntimeEnvironment.getApplication().getCacheDir(), "my resume.txt");
		FileOutputStream out = new FileOutputStream(resume);
		out.write("Java developer, 5 years".getBytes(StandardCharsets.UTF_8));
		out.close();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		params.add(new BasicNameValuePair("emailAdd", "asha@mail.example"));
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
			}
		};
		// No error listener is given; "upfile" is the part name the file must appear under.
		MultipartRequest request = new MultipartRequest("http://127.0.0.1/candidate/registeruser.json",
				listener, null, resume, params, "upfile");

		assertEquals(Request.Method.POST, request.getMethod());
		String contentType = request.getBodyContentType();
		assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
		// The boundary is everything after the fixed prefix, and it must not be empty for the
		// framing checks to mean anything.
		String boundary = contentType.substring("multipart/form-data; boundary=".length());
		assertTrue(boundary.length() > 0);

		String body = new String(request.getBody(), StandardCharsets.UTF_8);
		// No preamble is allowed before the first delimiter, and nothing may follow the closing
		// delimiter and its CRLF.
		assertTrue(body, body.startsWith("--" + boundary + "\r\n"));
		assertTrue(body, body.endsWith("\r\n--" + boundary + "--\r\n"));

		Map<String, String[]> parts = parts(body, boundary);
		// Three parts means two text parameters plus one file and nothing else; a repeated name
		// would overwrite a map entry and lower the count.
		assertEquals(3, parts.size());
		// Text parts carry no filename attribute, so slot 0 of each must be null.
		assertNull(parts.get("source")[0]);
		assertEquals("TJANDRD", parts.get("source")[1]);
		assertNull(parts.get("emailAdd")[0]);
		assertEquals("asha@mail.example", parts.get("emailAdd")[1]);
		String[] file = parts.get("upfile");
		assertNotNull(file);
		assertEquals("my resume.txt", file[0]);
		assertEquals("Java developer, 5 years", file[1]);
	}

	/**
	 * Part name to {filename (null for a text part), content}, read as a server reads the body.
	 */
	private static Map<String, String[]> parts(String body, String boundary) {
		Map<String, String[]> parts = new LinkedHashMap<String, String[]>();
		// The boundary is quoted because it may hold regex metacharacters; for example,
		// "--B\r\nH\r\n\r\nv\r\n--B--\r\n" splits into "", "\r\nH\r\n\r\nv\r\n" and "--\r\n".
		String[] chunks = body.split("--" + java.util.regex.Pattern.quote(boundary));
		// chunks[0] is the empty preamble; the last chunk is the closing "--\r\n".
		for (int i = 1; i < chunks.length - 1; i++) {
			String chunk = chunks[i];
			assertTrue(chunk, chunk.startsWith("\r\n") && chunk.endsWith("\r\n"));
			// Drops the CRLF after the delimiter and the CRLF that belongs to the next one,
			// leaving headers, a blank line and the exact content.
			chunk = chunk.substring(2, chunk.length() - 2);
			int headerEnd = chunk.indexOf("\r\n\r\n");
			// A positive index requires at least one header line before the blank line.
			assertTrue(chunk, headerEnd > 0);
			String headers = chunk.substring(0, headerEnd);
			// Adding 4 skips the CRLFCRLF, so the content starts at its first byte.
			String content = chunk.substring(headerEnd + 4);
			String name = null;
			String fileName = null;
			for (String line : headers.split("\r\n")) {
				if (line.startsWith("Content-Disposition: form-data;")) {
					name = attribute(line, "name");
					// Text parts have no filename, which leaves null here.
					fileName = attribute(line, "filename");
				}
			}
			assertNotNull(headers, name);
			parts.put(name, new String[] {fileName, content});
		}
		// The last chunk must be exactly "--\r\n", which confirms the closing delimiter.
		assertEquals("--\r\n", chunks[chunks.length - 1]);
		return parts;
	}

	/**
	 * Returns the quoted value of the attribute from a header split on semicolons, or null if none
	 * matches. For example, 'Content-Disposition: form-data; name="upfile"; filename="my
	 * resume.txt"' gives "upfile" for name. The filename piece does not match name because it
	 * starts with "filename=".
	 */
	private static String attribute(String header, String attribute) {
		for (String piece : header.split(";")) {
			piece = piece.trim();
			if (piece.startsWith(attribute + "=\"") && piece.endsWith("\"")) {
				// Adding 2 skips the equals sign and the opening quote; the closing quote is cut
				// off the end.
				return piece.substring(attribute.length() + 2, piece.length() - 1);
			}
		}
		return null;
	}
}

package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server alone: a login answers the failure JSON that HttpHandler.parseLogin reads unless the password is right. */
public class LoginChecksPasswordTest {

	@Before
	public void setUp() throws IOException {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void loginAnswersInvalidForAWrongPasswordAndATokenForTheRightOne() throws IOException {
		String email = "ravi" + System.nanoTime() + "@example.com";
		// As the registration screen sends it: '+' in the password as the text %2B.
		JsonObject reg = TestUsers.post("/candidate/registeruser.json", "source=TJANDRD&emailAdd=" + enc(email)
				+ "&password=" + enc("pa%2Bss99") + "&retypePassword=" + enc("pa%2Bss99") + "&mobCountCode=" + enc("%2B91")
				+ "&mobNumber=9876543210&funcArea=1&cboWorkExpYear=2&cboWorkExpMonth=0&curLocation=103&skillSet=Java"
				+ "&highestQualification=4&categorisedDegree=601");
		assertEquals("success", reg.get("registrationStatus").getAsString());

		JsonObject wrong = TestUsers.get("/candidate/userloginsecure.json?userId=" + enc(email) + "&password=" + enc("pass99") + "&source=TJANDRD");
		assertTrue(wrong.has("invalid"));
		assertTrue(wrong.has("userBlocked"));
		assertFalse(wrong.has("basicInfo"));

		JsonObject right = TestUsers.get("/candidate/userloginsecure.json?userId=" + enc(email) + "&password=" + enc("pa+ss99") + "&source=TJANDRD");
		assertFalse(right.has("invalid"));
		assertFalse(right.getAsJsonObject("loginDetails").get("token").getAsString().isEmpty());
		assertEquals("20", right.getAsJsonObject("basicInfo").get("netStatus").getAsString());
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}

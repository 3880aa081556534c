package com.cytavia.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.LoginDTO;
import com.cytavia.model.TokenStatusResponce;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.TestServer;

/**
 * A registration and a login sent by the app's own request code, as RegisterTabFragment and
 * LoginTabFragment send them, reach the replacement server and come back as the parsed DTOs.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationAndLoginThroughStubServerTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void registrationGivesATokenAndTheLoginChecksThePassword() throws Exception {
		String email = "meera" + System.nanoTime() + "@example.com";
		List<NameValuePair> reg = new ArrayList<NameValuePair>();
		reg.add(new BasicNameValuePair("source", "TJANDRD"));
		reg.add(new BasicNameValuePair("emailAdd", email));
		reg.add(new BasicNameValuePair("password", "se%2Bcret1"));
		reg.add(new BasicNameValuePair("retypePassword", "se%2Bcret1"));
		reg.add(new BasicNameValuePair("mobCountCode", "%2B91"));
		reg.add(new BasicNameValuePair("mobNumber", "9812345678"));
		reg.add(new BasicNameValuePair("funcArea", "1"));
		reg.add(new BasicNameValuePair("cboWorkExpYear", "4"));
		reg.add(new BasicNameValuePair("cboWorkExpMonth", "0"));
		reg.add(new BasicNameValuePair("curLocation", "104"));
		reg.add(new BasicNameValuePair("skillSet", "Java, SQL"));
		reg.add(new BasicNameValuePair("keySkills", "Java, SQL"));
		reg.add(new BasicNameValuePair("highestQualification", "4"));
		reg.add(new BasicNameValuePair("categorisedDegree", "601"));
		BaseDTO registered = await(l -> new VollyClient(context, l)
				.perFormRequestPost(false, HttpServiceType.TJ_REGISTRATION, "TJ_REGISTRATION", null, reg, "upfile"));
		assertEquals("success", registered.getStatus());
		assertFalse(((TokenStatusResponce) registered).getToken().isEmpty());

		LoginDTO wrong = (LoginDTO) await(l -> new VollyClient(context, l)
				.perFormRequest(false, HttpServiceType.TJ_LOGIN, "TJ_LOGIN", login(email, "secret1"), false));
		assertTrue(wrong.isError());

		LoginDTO right = (LoginDTO) await(l -> new VollyClient(context, l)
				.perFormRequest(false, HttpServiceType.TJ_LOGIN, "TJ_LOGIN", login(email, "se+cret1"), false));
		assertFalse(right.isError());
		assertFalse(right.getToken().isEmpty());
		assertEquals("20", right.getNetStatus());
		assertEquals("1", right.getFuncationalareaid());
	}

	private static List<NameValuePair> login(String email, String password) {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("userId", email));
		p.add(new BasicNameValuePair("password", password));
		p.add(new BasicNameValuePair("source", "TJANDRD"));
		return p;
	}

	/** Sends through the listener and runs the main looper until Volley delivers (20 s at most). */
	private static BaseDTO await(Consumer<AsyncThreadListener> send) throws InterruptedException {
		AtomicReference<BaseDTO> result = new AtomicReference<BaseDTO>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		send.accept((dto, ex) -> {
			error.set(ex);
			result.set(dto);
		});
		long end = System.currentTimeMillis() + 20000;
		while (result.get() == null && error.get() == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertNull("request failed: " + error.get(), error.get());
		assertTrue("no answer within 20 s", result.get() != null);
		return result.get();
	}
}

package com.cytavia.elderia.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cytavia.elderia.message.dto.Message;
import com.cytavia.elderia.message.ui.MessageGridActivity;
import com.cytavia.elderia.message.ui.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** L12: an older C2DM message becomes a notification that opens the message centre on that message. */
@RunWith(RobolectricTestRunner.class)
public class C2DMReceiverTest {

	@Test
	public void recruiterMessageIsNotifiedAndOpensItsFolder() {
		Context app = RuntimeEnvironment.getApplication();
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.putExtra("payload", "Thank you for applying^m7^j^70001");
		new C2DMReceiver().onReceive(app, push);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MessageGridActivity.class.getName(), open.getComponent().getClassName());
		Message message = (Message) open.getSerializableExtra(C2DMReceiver.INTENT_EXTRA_PAYLOAD);
		assertEquals("m7", message.messageId);
		assertEquals("70001", message.jobId);

		MessageGridActivity grid = Robolectric.buildActivity(MessageGridActivity.class, open).setup().get();
		Intent list = shadowOf(grid).getNextStartedActivity();
		assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("Thank you for applying", ((Message) list.getSerializableExtra("payload")).subject);
	}
}

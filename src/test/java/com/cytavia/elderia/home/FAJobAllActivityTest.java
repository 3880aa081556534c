/*
 * Checks the all-industries list against the stub server, end to end. The activity loads its rows,
 * and the test lays the RecyclerView out so that row views exist. It reads each row's job count
 * from its label and clicks the first row that counts more than one job. The search results screen
 * is then built from the intent that click started, and its heading must settle on the same count.
 */
package com.cytavia.elderia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.R;
import com.cytavia.elderia.SearchResultActivityNew;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J2: "view all" lists every industry with its job count; a row opens that industry's jobs. */
@RunWith(RobolectricTestRunner.class)
public class FAJobAllActivityTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	@Test
	public void anIndustryRowShowsItsCountAndOpensThoseJobs() {
		FAJobAllActivity all = Robolectric.buildActivity(FAJobAllActivity.class).setup().get();
		RecyclerView rows = all.findViewById(R.id.reclrvw_all_jobs);
		TestUsers.idleUntil(() -> rows.getAdapter() != null);
		// RecyclerView creates row views only when it is measured and laid out, so the fixed 800
		// by 6000 size makes rows bind and lets getChildAt below return them.
		rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 800, 6000);
		assertTrue(rows.getChildCount() > 1);

		View row = null;
		int count = 0;
		// Stops at the first row whose label counts more than one job, and every row looked at
		// must carry a label such as "(4 Jobs)". Example: labels "(1 Jobs)" then "(4 Jobs)" leave
		// count at 4 and row at the second child, so the heading must read "4 Jobs".
		for (int i = 0; i < rows.getChildCount() && row == null; i++) {
			Matcher m = Pattern.compile("\\((\\d+) Jobs\\)").matcher(((TextView) rows.getChildAt(i).findViewById(R.id.fa)).getText());
			assertTrue(m.find());
			count = Integer.parseInt(m.group(1));
			row = count > 1 ? rows.getChildAt(i) : null;
		}
		row.findViewById(R.id.cell).performClick();
		Intent results = shadowOf(all).getNextStartedActivity();
		assertEquals(SearchResultActivityNew.class.getName(), results.getComponent().getClassName());
		SearchResultActivityNew srp = Robolectric.buildActivity(SearchResultActivityNew.class, results).setup().get();
		TextView header = srp.findViewById(R.id.heading_text);
		// The wait ends on any "N Jobs" heading, and the equality below then pins N to the count
		// read from the clicked row.
		TestUsers.idleUntil(() -> header.getText().toString().matches("\\d+ Jobs"));
		assertEquals(count + " Jobs", header.getText().toString());
	}
}

/*
 * Exercises the career insights list and its article screen against the stub server. A logged-in
 * user opens the list, taps a row and sees that article with its banner and recommended jobs. A
 * prebuilt news item with no image is shared before any banner loads. A guest reaches the list
 * from the landing drawer once the industry counts have arrived.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cytavia.model.tjcontent.Response;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J50: career insights from the drawer: IT and non-IT news, an article, the recommended jobs beside it. */
@RunWith(RobolectricTestRunner.class)
public class CareerInsightsActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void loggedInUserReadsTheNewsListsAndOpensAnArticle() throws Exception {
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "x" + System.nanoTime() + "@example.com");
		Intent drawer = new Intent(RuntimeEnvironment.getApplication(), CareerInsightsActivity.class);
		// An empty bundle under the Bundle key is enough for the screen to load its tabs.
		drawer.putExtra("Bundle", new android.os.Bundle());
		CareerInsightsActivity insights = Robolectric.buildActivity(CareerInsightsActivity.class, drawer).setup().get();
		TabLayout tabs = insights.findViewById(R.id.tab_layout);
		TestUsers.idleUntil(() -> tabs.getTabCount() == 2);
		ViewPager pager = insights.findViewById(R.id.pager);
		// The second tab, index 1, is the one shown first.
		assertEquals(1, pager.getCurrentItem());
		RecyclerView list = pager.findViewById(R.id.rclvwit_insight);
		TestUsers.idleUntil(() -> list.getAdapter().getItemCount() > 2);
		// Robolectric lays nothing out by itself, so the list is measured and laid out at 480 by
		// 2000 pixels to create its row views.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		// The heading of the second row is kept to compare with the article's title.
		String tapped = ((TextView) list.getChildAt(1).findViewById(R.id.txtcarr_insgt_heading)).getText().toString();
		list.getChildAt(1).performClick();
		Intent detail = shadowOf(insights).getNextStartedActivity();
		assertEquals(CareerInsightsDetailActivity.class.getName(), detail.getComponent().getClassName());
		CareerInsightsDetailActivity article = Robolectric.buildActivity(CareerInsightsDetailActivity.class, detail).setup().get();
		TextView title = article.findViewById(R.id.txtcarr_insgt_title);
		TestUsers.idleUntil(() -> !"Title".contentEquals(title.getText())); // the layout's own text until the answer
		assertEquals(tapped, title.getText().toString());
		ImageView banner = article.findViewById(R.id.bannerImage);
		// The banner arrives after the text, so the test waits for it separately.
		TestUsers.idleUntil(() -> banner.getDrawable() != null);
		ViewPager jobs = article.findViewById(R.id.horizontalPager);
		// There must be more than one recommended job page, and the first must have a non-empty
		// heading.
		assertTrue(jobs.getAdapter().getCount() > 1);
		TextView job = jobs.findViewById(R.id.sub_head_text);
		assertTrue(job.getText().length() > 0);
	}

	@Test
	public void sharingAnArticleBeforeItsBannerHasLoadedSharesItsText() {
		// A news item with an id, a title and a link but no image, so no banner can have loaded
		// when share is tapped.
		Response news = new Gson().fromJson("{\"news_id\":\"9100001\",\"title\":\"Cloud skills lead hiring\","
				+ "\"news_url\":\"https://content.example/9100001\"}", Response.class);
		ArrayList<Response> list = new ArrayList<>();
		list.add(news);
		Bundle bundle = new Bundle();
		// The article screen reads its list under newslist and its source under comefrom, both
		// inside the bundle extra.
		bundle.putSerializable("newslist", list);
		bundle.putString("comefrom", "IT");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CareerInsightsDetailActivity.class).putExtra("bundle", bundle);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		CareerInsightsDetailActivity article = Robolectric.buildActivity(CareerInsightsDetailActivity.class, open).setup().get();
		article.findViewById(R.id.fab_share).performClick();
		// The started intent is a chooser, so the actual share intent sits in its EXTRA_INTENT.
		Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text starts with the article title even though no image exists.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Cloud skills lead hiring"));
	}

	@Test
	public void guestOpensItFromTheLandingDrawerWithTheIndustryCounts() {
		LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
		// The landing's industry counts must be loaded before the drawer row is tapped.
		TestUsers.idleUntil(() -> landing.getmTOPIndustryCountDTO() != null);
		landing.findViewById(R.id.carr_insgt_menu_btn).performClick();
		Intent drawer = shadowOf(landing).getNextStartedActivity();
		assertEquals(CareerInsightsActivity.class.getName(), drawer.getComponent().getClassName());
		CareerInsightsActivity insights = Robolectric.buildActivity(CareerInsightsActivity.class, drawer).setup().get();
		TabLayout tabs = insights.findViewById(R.id.tab_layout);
		TestUsers.idleUntil(() -> tabs.getTabCount() == 2);
		assertEquals(1, ((ViewPager) insights.findViewById(R.id.pager)).getCurrentItem());
		RecyclerView list = insights.findViewById(R.id.rclvwit_insight);
		// A guest must get more than five rows.
		TestUsers.idleUntil(() -> list.getAdapter().getItemCount() > 5);
	}
}

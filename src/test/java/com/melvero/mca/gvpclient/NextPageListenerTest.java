/*
 * Checks that later pages of a paginated list are merged into the first page by offset. The first
 * page holds items 0 and 1 with a count of 8, and pages at offsets 6, 4 and 2 arrive in that
 * reverse order. Each page goes to a new NextPageListener, all sharing the same first page and the
 * same result listener. The single expected delivery shows the listener is called once, with all
 * eight items in order.
 */
package com.melvero.mca.gvpclient;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.request.uniapi.epg.GetPersonalLiveChannelsRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages of a paginated list arriving out of order are merged at their offsets: the list handed to the
 * listener holds the items in the server's order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NextPageListenerTest {

	/**
	 * Wraps the items in an ArrayList so the page's list can grow, unlike the fixed-size list that
	 * Arrays.asList returns.
	 */
	private static GVPPaginatedList<Integer> page(int offset, Integer... items) {
		GVPPaginatedList<Integer> page = new GVPPaginatedList<>();
		page.offset = offset;
		page.list = new ArrayList<>(Arrays.asList(items));
		return page;
	}

	@Test
	public void pagesArrivingInReverseKeepTheServersOrder() {
		GVPPaginatedList<Integer> first = page(0, 0, 1);
		// A count of 8 with two items per page means three more pages, at offsets 2, 4 and 6,
		// complete the list.
		first.count = 8;
		first.paginatedCount = 2;
		final List<List<Integer>> done = new ArrayList<>();
		GVPRequestListener<GVPPaginatedList<Integer>> listener = new GVPRequestListener<GVPPaginatedList<Integer>>() {
			@Override
			public void onGvpRequestSuccess(GVPPaginatedList<Integer> result) {
				// Records a copy, so any later change to the merged list cannot alter what was
				// delivered.
				done.add(new ArrayList<>(result.list));
			}
		};

		for (GVPPaginatedList<Integer> page : Arrays.asList(page(6, 6, 7), page(4, 4, 5), page(2, 2, 3))) {
			new NextPageListener(new GetPersonalLiveChannelsRequest(), null, "key", listener, 0, first, true, "list")
					.onNextPage(page);
		}

		// Exactly one delivery is expected. Items 6 and 7, which arrived first, still end up after
		// 4 and 5.
		assertEquals(Arrays.asList(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7)), done);
	}
}

/*
 * Robolectric tests checking that each slot of a list row opens its detail screen. A row comes
 * from the list's own adapter. A tap clicks one view in the row and takes the next started intent.
 * assertOpens then checks the target class, the "id" extra and one more string extra: "title" for
 * certificates and "max" for the love forms.
 */
package com.eltalor.gxphoto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eltalor.gxphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListTest {

	static View row(Activity a, int list, int pos, View recycled) {
		ListView lv = a.findViewById(list);
		// Passing the row from the previous call as the recycled view lets the test check that the
		// slots point at the new position's items even when the adapter reuses a view.
		return lv.getAdapter().getView(pos, recycled, lv);
	}

	static Intent tap(Activity a, View row, int slot) {
		row.findViewById(slot).performClick();
		// getNextStartedActivity removes the intent from Robolectric's queue. It gives null when
		// the click started nothing, and assertOpens then fails on it.
		return shadowOf(a).getNextStartedActivity();
	}

	static void assertOpens(Intent it, Class<?> screen, String id, String key, String value) {
		assertEquals(screen.getName(), it.getComponent().getClassName());
		assertEquals(id, it.getStringExtra("id"));
		assertEquals(value, it.getStringExtra(key));
	}

	@Test
	public void aCertificateSlotOpensItsForm() {
		Activity a = Robolectric.buildActivity(ListGxzjAct.class, new Intent().putExtra("title", "搞笑证件")).setup().get();
		View row = row(a, R.id.gxzj_list, 1, null);
		assertOpens(tap(a, row, R.id.but2), DetailGxzjAct.class, "17", "title", "世界首富证");
		row = row(a, R.id.gxzj_list, 2, row);
		assertOpens(tap(a, row, R.id.img3), DetailGxzjAct.class, "61", "title", "吹牛证");
		assertOpens(tap(a, row, R.id.but1), DetailGxzjAct.class, "58", "title", "傻B证");
	}

	@Test
	public void aLoveSlotOpensItsFormWithItsLength() {
		Activity a = Robolectric.buildActivity(ListLoveAct.class, new Intent().putExtra("title", "爱的祝福")).setup().get();
		View row = row(a, R.id.love_list, 0, null);
		assertOpens(tap(a, row, R.id.img1), DetailLoveAct.class, "10", "max", "15");
		row = row(a, R.id.love_list, 2, row);
		assertOpens(tap(a, row, R.id.but3), DetailLoveAct.class, "18", "max", "8");
		assertOpens(tap(a, row, R.id.img2), DetailLoveAct.class, "17", "max", "1");
	}
}

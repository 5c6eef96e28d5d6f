package model.kapian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.example.schoolfortongbaoyujie.R;

import entity.TuPianLujing;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import support.SchoolTest;

public class KaPianXiangQingTest extends SchoolTest {

	/** Taps the card type's image on 卡片收集 and opens the detail screen it starts. */
	private static KaPianXiangQing openType(String account, String password, int position) {
		KaPianShouJi cards = KaPianShouJiTest.openCards(account, password).get();
		cards.navigationView.gridView.getChildAt(position).findViewById(R.id.img).performClick();
		return start(KaPianXiangQing.class, shadowOf(cards).getNextStartedActivity());
	}

	@Test
	public void showsTheOwnedCardsAndFlipsACardBetweenItsFaces() {
		KaPianXiangQing detail = openType("zhangsan", "111111", 0);
		assertEquals("动物", detail.text.getText().toString());
		waitFor(() -> detail.gridview.getChildCount() == 1);
		assertEquals(1, detail.gridview.getAdapter().getCount());
		assertEquals("upload/card/tiger.png", ((TuPianLujing) detail.gridview.getAdapter().getItem(0)).getCardImgPathA());
		View card = detail.gridview.getChildAt(0);
		waitFor(() -> ((ImageView) card.findViewById(R.id.img)).getDrawable() != null);

		detail.gridview.performItemClick(card, 0, 0);
		assertTrue(detail.popupWindow.isShowing());
		waitFor(() -> detail.picture.getDrawable() != null && detail.picture1.getDrawable() != null);
		assertEquals(View.VISIBLE, detail.picture.getVisibility());
		assertEquals(View.GONE, detail.picture1.getVisibility());

		detail.picture.performClick();
		assertTrue(detail.rel.getAnimation() instanceof Rotate3dAnimation);
		waitFor(() -> detail.picture1.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, detail.picture.getVisibility());
		detail.picture1.performClick();
		waitFor(() -> detail.picture.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, detail.picture1.getVisibility());

		detail.popupWindow.getContentView().findViewById(R.id.duichi).performClick();
		assertFalse(detail.popupWindow.isShowing());
	}

	@Test
	public void aTypeWithoutOwnedCardsSaysSo() {
		KaPianXiangQing detail = openType("lisi", "222222", 0);
		waitFor(() -> "暂无卡片！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(detail.gridview.getAdapter());
	}
}

/*
 * Robolectric tests of the card detail screen (KaPianXiangQing), which a card-type image on the
 * collection screen starts. typeIntent opens the collection through KaPianShouJiTest.openCards,
 * clicks the image and takes the started Intent; the tests then start that Intent themselves or
 * build it with a controller. The tests check the owned cards of a type and the popup that flips a
 * card between its two faces. They also check the toast for a type with no cards, and that no
 * loading dialog stays up or comes back when offline or after a reply that is not JSON or is
 * empty.
 */
package model.kapian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.schoolfortongbaoyujie.R;

import entity.TuPianLujing;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.SchoolTest;

public class KaPianXiangQingTest extends SchoolTest {

	/** Taps the card type's image on 卡片收集 and opens the detail screen it starts. */
	private static KaPianXiangQing openType(String account, String password, int position) {
		return start(KaPianXiangQing.class, typeIntent(account, password, position));
	}

	private static Intent typeIntent(String account, String password, int position) {
		KaPianShouJi cards = KaPianShouJiTest.openCards(account, password).get();
		cards.navigationView.gridView.getChildAt(position).findViewById(R.id.img).performClick();
		return shadowOf(cards).getNextStartedActivity();
	}

	private static void assertNoDialogShows() {
		// Robolectric keeps every dialog shown during the test, so each one is checked, not only
		// the latest.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing());
		}
	}

	@Test
	public void showsTheOwnedCardsAndFlipsACardBetweenItsFaces() {
		KaPianXiangQing detail = openType("zhangsan", "111111", 0);
		assertEquals("动物", detail.text.getText().toString());
		// zhangsan owns one card of this type, so the grid has one child once the reply is in.
		waitFor(() -> detail.gridview.getChildCount() == 1);
		assertEquals(1, detail.gridview.getAdapter().getCount());
		// The adapter's item is a TuPianLujing, and its A-side path is the tiger image.
		assertEquals("upload/card/tiger.png", ((TuPianLujing) detail.gridview.getAdapter().getItem(0)).getCardImgPathA());
		View card = detail.gridview.getChildAt(0);
		waitFor(() -> ((ImageView) card.findViewById(R.id.img)).getDrawable() != null);

		// Clicking the card opens the popup; picture is the face shown first and picture1 the
		// other face, which starts hidden.
		detail.gridview.performItemClick(card, 0, 0);
		assertTrue(detail.popupWindow.isShowing());
		waitFor(() -> detail.picture.getDrawable() != null && detail.picture1.getDrawable() != null);
		assertEquals(View.VISIBLE, detail.picture.getVisibility());
		assertEquals(View.GONE, detail.picture1.getVisibility());

		detail.picture.performClick();
		// The flip runs a Rotate3dAnimation on rel, and the faces swap visibility only as it runs,
		// hence the wait.
		assertTrue(detail.rel.getAnimation() instanceof Rotate3dAnimation);
		waitFor(() -> detail.picture1.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, detail.picture.getVisibility());
		// Clicking the second face turns the card back to the first.
		detail.picture1.performClick();
		waitFor(() -> detail.picture.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, detail.picture1.getVisibility());

		// The duichi view in the popup closes it.
		detail.popupWindow.getContentView().findViewById(R.id.duichi).performClick();
		assertFalse(detail.popupWindow.isShowing());
	}

	@Test
	public void aTypeWithoutOwnedCardsSaysSo() {
		KaPianXiangQing detail = openType("lisi", "222222", 0);
		waitFor(() -> "暂无卡片！".equals(ShadowToast.getTextOfLatestToast()));
		// No adapter is set when the type has no owned cards.
		assertNull(detail.gridview.getAdapter());
	}

	@Test
	public void withoutNetworkNoLoadingDialogStaysNorComesBack() {
		// The Intent is taken while online, since opening the collection needs the server.
		Intent intent = typeIntent("zhangsan", "111111", 0);
		goOffline();
		ActivityController<KaPianXiangQing> detail = Robolectric.buildActivity(KaPianXiangQing.class, intent).setup();
		assertNoDialogShows();
		// Going through stop, restart and resume runs the screen's lifecycle again, and no dialog
		// may come back then either.
		detail.pause().stop().restart().resume();
		assertNoDialogShows();
		assertEquals("网络已断开，请重新连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReplyThatIsNoJsonOrEmptySaysSoAndDropsTheDialog() {
		Intent intent = typeIntent("zhangsan", "111111", 0);
		// The server answers this path with plain text instead of JSON.
		server.register("/mobile/mycardInfo", p -> "Service Unavailable");
		KaPianXiangQing detail = start(KaPianXiangQing.class, intent);
		waitFor(() -> "数据请求失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(detail.dialog.isShowing());
		// Next the server answers with null, and the toast is reset so the wait needs a fresh
		// toast from the second screen.
		server.register("/mobile/mycardInfo", p -> null);
		ShadowToast.reset();
		start(KaPianXiangQing.class, intent);
		waitFor(() -> "数据请求失败！".equals(ShadowToast.getTextOfLatestToast()));
		// Every dialog, including those of the first screen, must be closed.
		assertNoDialogShows();
	}
}

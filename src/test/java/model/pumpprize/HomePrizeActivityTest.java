/*
 * Robolectric tests of the lottery screen (HomePrizeActivity), started from the card collection.
 * openLottery fixes the server's dealing, puts most card images in the download folder, clicks the
 * lottery button and starts the screen from its Intent. drawOn then finds the wanted card's cell
 * and looks up its index in LotteryView's private BORDER array. It makes the view's random return
 * that index, so a tap in the middle stops there. The tests check that a won card is shown,
 * recorded at the server and counted on the collection screen, and that a no-prize draw spends a
 * draw and records nothing.
 */
package model.pumpprize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.example.schoolfortongbaoyujie.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Random;

import model.kapian.KaPianShouJi;
import model.kapian.KaPianShouJiTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;
import support.SchoolTest;

public class HomePrizeActivityTest extends SchoolTest {
	/**
	 * Folder of the server's card images, used both as copy sources and as the expected pictures.
	 */
	private static final String CARDS = SchoolServer.FILES + "/upload/card/";

	/**
	 * Opens 抽奖 from 卡片收集. The stand-in deals its eight cards unshuffled (tiger, panda, rabbit,
	 * eagle, bamboo, lotus, pine, xiexiecanyu) and all but panda are already in the download folder,
	 * so panda is the last file ready though the second one asked for.
	 */
	private HomePrizeActivity openLottery(ActivityController<KaPianShouJi> cards) throws Exception {
		// Answering bound - 1 to every call fixes each pick the server makes, so the card order is
		// the same on every run.
		server.data.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return bound - 1;
			}
		};
		File dir = new File(Environment.getExternalStorageDirectory(), "myTBDownLoad");
		dir.mkdirs();
		for (String name : new String[] { "tiger", "rabbit", "eagle", "bamboo", "lotus", "pine", "xiexiecanyu" }) {
			// Files.copy without REPLACE_EXISTING fails if the target already exists, so this
			// needs an empty download folder at the start of each test.
			Files.copy(new File(CARDS + name + ".png").toPath(), new File(dir, name + ".png").toPath());
		}
		cards.get().findViewById(R.id.choujiang).performClick();
		Intent intent = shadowOf(cards.get()).getNextStartedActivity();
		// The extra carries zhangsan's draw count, 2, as a string.
		assertEquals("2", intent.getStringExtra("str"));
		// The collection is stopped as it would be under a new screen, so the first test can
		// restart and resume it later.
		cards.pause().stop();
		HomePrizeActivity lottery = start(HomePrizeActivity.class, intent);
		// Nine cells and a laid-out nl are needed, because drawOn taps the middle of nl.
		waitFor(() -> lottery.prizes.size() == 9 && lottery.nl.getWidth() > 0);
		return lottery;
	}

	/** Makes the next draw stop on the cell of the named card, starts it and answers the cell. */
	private static int drawOn(HomePrizeActivity lottery, String name) throws Exception {
		int cell = 0;
		// Walks prizes until the name matches; a name not among them would run past the list and
		// throw.
		while (!name.equals(lottery.prizes.get(cell).getName())) {
			cell++;
		}
		Field border = LotteryView.class.getDeclaredField("BORDER");
		border.setAccessible(true);
		int stop = 0;
		// Finds the first stop index whose BORDER entry is the wanted cell; the view's random then
		// returns that index for any bound.
		while (((int[]) border.get(null))[stop] != cell) {
			stop++;
		}
		final int at = stop;
		Field random = LotteryView.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(lottery.nl, new Random() {
			@Override
			public int nextInt(int bound) {
				return at;
			}
		});
		// A down and an up at the centre of the view start the draw.
		float x = lottery.nl.getWidth() / 2f, y = lottery.nl.getHeight() / 2f;
		lottery.nl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		lottery.nl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		return cell;
	}

	private static boolean looksLike(Bitmap bitmap, String card) {
		// The expected picture is decoded through the screen's own getSmallBitmap, so both sides
		// are scaled the same way.
		return bitmap.sameAs(HomePrizeActivity.getSmallBitmap(CARDS + card + ".png"));
	}

	private JSONArray ownedByZhangsan() {
		// The owned-card paths of the student with id 12 (zhangsan) on the server.
		return server.data.root.getJSONObject("ownedCards").getJSONArray("12");
	}

	@Test
	public void aDrawEndsOnACardThatIsShownRecordedAndCounted() throws Exception {
		ActivityController<KaPianShouJi> cards = KaPianShouJiTest.openCards("zhangsan", "111111");
		HomePrizeActivity lottery = openLottery(cards);
		// panda is the file fetched last, so this draw checks that its icon is in place all the
		// same.
		int cell = drawOn(lottery, "panda");
		assertTrue(looksLike(lottery.prizes.get(cell).getIcon(), "panda"));
		waitFor(() -> lottery.popupWindow != null);
		assertTrue(lottery.popupWindow.isShowing());
		assertTrue(looksLike(((BitmapDrawable) lottery.picture.getDrawable()).getBitmap(), "panda"));
		// After the draw the count falls from 2 to 1, and the screen again holds nine prizes.
		waitFor(() -> "1".equals(lottery.luckDrawCan) && lottery.prizes.size() == 9);
		assertTrue(ownedByZhangsan().contains("upload/card/panda.png"));

		// The exit button finishes the lottery screen.
		lottery.findViewById(R.id.iv_center_dialog_loyyery_exit).performClick();
		assertTrue(lottery.isFinishing());
		// Restarting the collection makes it ask again: the first type now reads 2/4, the second
		// stays 1/4, and the badge shows one draw.
		cards.restart().resume();
		KaPianShouJi screen = cards.get();
		TextView badge = (TextView) screen.findViewById(R.id.choujiangshu);
		waitFor(() -> "2/4".equals(KaPianShouJiTest.cell(screen, 0, R.id.yongyou)) && "1".equals(badge.getText().toString()));
		assertEquals("1/4", KaPianShouJiTest.cell(screen, 1, R.id.yongyou));
	}

	@Test
	public void aNoPrizeDrawUsesADrawAndRecordsNothing() throws Exception {
		HomePrizeActivity lottery = openLottery(KaPianShouJiTest.openCards("zhangsan", "111111"));
		int cell = drawOn(lottery, "xiexiecanyu");
		assertTrue(looksLike(lottery.prizes.get(cell).getIcon(), "xiexiecanyu"));
		// A no-prize draw shows this toast and opens no popup.
		waitFor(() -> "很遗憾您没有抽中，请再接再厉！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(lottery.popupWindow);
		waitFor(() -> "1".equals(lottery.luckDrawCan));
		// zhangsan still owns two cards, and his draw count at the server has gone from 2 to 1.
		assertEquals(2, ownedByZhangsan().size());
		assertEquals(1, server.data.root.getJSONObject("draws").getIntValue("12"));
	}
}

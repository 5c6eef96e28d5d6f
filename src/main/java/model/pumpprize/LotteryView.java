/*
 * Draws a 3x3 prize grid and runs a spin when the center cell is tapped. start picks a random
 * target on the outer ring and counts the single steps needed to reach it after ROUNDS full laps.
 * The step Runnable then moves the highlight on a main-thread Handler, slows down over the last
 * steps, and reports the cell it stops on to the listener. A spin needs exactly nine prizes and a
 * positive draw count, and the running flag blocks a second spin until the first one ends.
 */
package model.pumpprize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Random;

import utils.Toasts;

/**
 * 九宫格抽奖：中间一格（下标4）是开始按钮，点击后高亮沿外圈顺时针转动，停在随机的一格上并回调中奖的格子下标
 */
public class LotteryView extends View {
	/**
	 * 外圈格子按顺时针排列的下标
	 */
	private static final int[] BORDER = { 0, 1, 2, 5, 8, 7, 6, 3 };
	/**
	 * Grid index is row*3+column, so 4 is the center cell, the only one that starts a spin.
	 */
	private static final int START = 4;
	/**
	 * 停下之前至少转的圈数
	 */
	private static final int ROUNDS = 3;
	/**
	 * Base delay in milliseconds between highlight moves.
	 */
	private static final int STEP_DELAY = 80;
	/**
	 * 最后几步逐渐变慢，每步多等 SLOW_DELAY 毫秒
	 */
	private static final int SLOW_STEPS = 6;
	/**
	 * With SLOW_STEPS 6, stepsLeft 5 adds 60 ms for a 140 ms wait, and stepsLeft 1 adds 300 ms for
	 * a 380 ms wait.
	 */
	private static final int SLOW_DELAY = 60;
	/**
	 * Drawn over the cell after its icon, so its alpha decides how much of the cell shows through.
	 */
	private static final int COLOR_SELECTED = Color.parseColor("#99FFC107");

	/**
	 * 调用方的奖品列表（重新加载时会被清空再填满），只有9个时才画和抽
	 */
	private List<Prize> prizes;
	/**
	 * 剩余的抽奖次数
	 */
	private int drawCount;
	private OnTransferWinningListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Random random = new Random();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	/**
	 * 当前高亮的外圈位置（BORDER 的下标），-1 表示没有
	 */
	private int current = -1;
	/**
	 * Moves still to make in the current spin; reaching 0 ends it.
	 */
	private int stepsLeft;
	/**
	 * True from start until the last step, and while it is set, taps on the center are ignored.
	 */
	private boolean running;

	public interface OnTransferWinningListener {
		/**
		 * @param position 中奖格子在九宫格中的下标（不会是4）
		 */
		void onWinning(int position);
	}

	public LotteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTransferWinningListener(OnTransferWinningListener listener) {
		this.listener = listener;
	}

	/**
	 * @param drawCount 剩余抽奖次数，不是大于0的数字时不能抽奖
	 */
	public void setPrizes(List<Prize> prizes, String drawCount) {
		this.prizes = prizes;
		try {
			// A null or non-numeric string sets the count to 0, which blocks start.
			this.drawCount = Integer.parseInt(drawCount);
		} catch (NumberFormatException e) {
			this.drawCount = 0;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn unless there are exactly nine prizes, matching the nine cells indexed
		// below.
		if (prizes == null || prizes.size() != 9) {
			return;
		}
		float w = getWidth() / 3f;
		float h = getHeight() / 3f;
		for (int i = 0; i < 9; i++) {
			Prize prize = prizes.get(i);
			// For example, i=5 gives column 2 and row 1, so the cell's left edge is 2w and its top
			// is h.
			float left = (i % 3) * w;
			float top = (i / 3) * h;
			rect.set(left, top, left + w, top + h);
			paint.setColor(prize.getBgColor());
			canvas.drawRect(rect, paint);
			Bitmap icon = prize.getIcon();
			if (icon != null) {
				// 按比例缩放到格子中间
				float scale = Math.min(w / icon.getWidth(), h / icon.getHeight());
				float iw = icon.getWidth() * scale;
				float ih = icon.getHeight() * scale;
				rect.set(left + (w - iw) / 2, top + (h - ih) / 2,
						left + (w + iw) / 2, top + (h + ih) / 2);
				canvas.drawBitmap(icon, null, rect, null);
			}
			// current indexes BORDER, so the highlighted grid cell is BORDER[current]; -1 before
			// the first spin means nothing is highlighted.
			if (current >= 0 && BORDER[current] == i) {
				rect.set(left, top, left + w, top + h);
				paint.setColor(COLOR_SELECTED);
				canvas.drawRect(rect, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Consuming ACTION_DOWN is needed for the view to receive the matching ACTION_UP.
			return true;
		case MotionEvent.ACTION_UP:
			// Maps the touch point to a cell; for example, x at 70% of the width gives 2.1, which
			// truncates to column 2.
			int column = (int) (event.getX() * 3 / getWidth());
			int row = (int) (event.getY() * 3 / getHeight());
			if (row * 3 + column == START) {
				start();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 开始一次抽奖：先定下停在哪一格，再一步步转过去
	 */
	private void start() {
		if (running || prizes == null || prizes.size() != 9) {
			return;
		}
		if (drawCount <= 0) {
			Toasts.showShort(getContext(), "您没有抽奖的次数！");
			return;
		}
		running = true;
		// target is a position on the ring, that is, an index into BORDER, not a grid index.
		int target = random.nextInt(BORDER.length);
		// The double modulo keeps Java's negative remainder in range. With current 5 and target 2,
		// (2-5-1) is -4, which becomes 4, plus 1 gives 5, for 24+5=29 steps, and (5+29)%8 lands on
		// 2. From -1, the same formula gives exactly enough steps to land on the target, and a
		// target equal to current adds one extra full lap.
		stepsLeft = ROUNDS * BORDER.length
				+ ((target - current - 1) % BORDER.length + BORDER.length) % BORDER.length + 1;
		handler.postDelayed(step, STEP_DELAY);
	}

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			// Wraps around the ring, so -1 moves to 0 on the first step.
			current = (current + 1) % BORDER.length;
			stepsLeft--;
			invalidate();
			if (stepsLeft > 0) {
				int delay = STEP_DELAY;
				if (stepsLeft < SLOW_STEPS) {
					delay += (SLOW_STEPS - stepsLeft) * SLOW_DELAY;
				}
				handler.postDelayed(this, delay);
			} else {
				// Cleared before the callback so the next tap on the center can start a new spin.
				running = false;
				// 转动期间奖品列表被清空（重新加载）时，这次不算
				if (prizes.size() == 9) {
					if (listener != null) {
						// BORDER[current] turns the ring position back into a grid index, which is
						// why the listener never receives 4.
						listener.onWinning(BORDER[current]);
					}
				}
			}
		}
	};
}

/*
 * Runs a prize-draw screen. It asks the server for eight random card images and downloads each one
 * into the myTBDownLoad folder on external storage, reusing files that already exist there. Local
 * paths go into MyApplication.cardList and server paths into cardList2, always appended as a pair.
 * When the eighth card arrives, a handler message triggers refresh, which fills a nine-slot grid
 * for LotteryView whose centre slot is fixed. On a win, submit posts the card to the server, and a
 * successful reply updates the draw count and reloads a new set of cards, while a popup shows the
 * won card. Grid slots 0–3 map to cards 0–3 and slots 5–8 map to cards 4–7.
 */
package model.pumpprize;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.SPUserInfo;
import utils.Toasts;
import utils.XutilsTask;
import utils.frame.MyApplication;
import utils.frame.MyCallBack;

public class HomePrizeActivity extends Activity {

	private ImageView ivExit;
	LotteryView nl;
	RelativeLayout re;
	ImageView picture;
	ImageView picture1;
	RelativeLayout rel;
	ImageView jiangbei;
	/**
	 * Handles for the two POST requests; each one is cancelled in its own onFinished.
	 */
	private Callback.Cancelable cancelable2, cancelable3;
	/**
	 * Draw count as a string: first taken from the launching intent's "str" extra, then updated
	 * from the submit reply and passed to LotteryView in refresh.
	 */
	String luckDrawCan;

	/**
	 * Nine prizes in grid order; index 4 is the centre draw button.
	 */
	final List<Prize> prizes = new ArrayList<Prize>();
	PopupWindow popupWindow;

	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				// 八张卡片准备好后刷新奖品
				System.out.println("=====================");
				refresh();
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home);
		// This is null if the intent carries no "str" extra.
		luckDrawCan = getIntent().getStringExtra("str");
		ivExit = (ImageView) findViewById(R.id.iv_center_dialog_loyyery_exit);
		// 退出界面
		ivExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The card lists are static and shared, so they are emptied before leaving.
				MyApplication.cardList.clear();
				MyApplication.cardList2.clear();
				finish();
			}
		});
		re = (RelativeLayout) findViewById(R.id.re);
		nl = (LotteryView) findViewById(R.id.nl);
		getCardInfo();
		nl.setOnTransferWinningListener(new LotteryView.OnTransferWinningListener() {
			@Override
			public void onWinning(int position) {
				// submit runs for every reported position, including non-winning ones. Position 4
				// matches neither branch below, so it shows no toast and no popup.
				submit(position);

				if (position < 4) {
					// The name is the card file's base name set in refresh; a card named
					// "xiexiecanyu" gets a toast instead of a popup.
					if (prizes.get(position).getName()
							.equals("xiexiecanyu")) {
						Toast.makeText(getApplicationContext(),
								"很遗憾您没有抽中，请再接再厉！", Toast.LENGTH_SHORT)
								.show();
					} else {
						showPopwindow(position);
					}
				} else if (position > 4) {
					if (prizes.get(position)
							.getName().equals("xiexiecanyu")) {
						Toast.makeText(getApplicationContext(),
								"很遗憾您没有抽中，请再接再厉！", Toast.LENGTH_SHORT)
								.show();
					} else {
						// prizes has nine entries and is indexed by grid slot, but cardList has
						// eight, so slot 7 shows card 6.
						showPopwindow(position - 1);
					}
				}
			}

		});
	}

	/**
	 * position is a card index into cardList (0–7), not a grid slot. The image is decoded
	 * down-sampled, shown in a full-screen popup centred on re, and closed by tapping duichi.
	 */
	protected void showPopwindow(int position) {

		popupWindow = new PopupWindow();
		View view = getLayoutInflater().inflate(R.layout.pop, null);
		ImageView duichi = (ImageView) view.findViewById(R.id.duichi);
		picture = (ImageView) view.findViewById(R.id.picture);
		picture.setImageBitmap(getSmallBitmap(MyApplication.cardList
				.get(position)));

		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(false);
		popupWindow.setContentView(view);
		popupWindow.showAtLocation(re, Gravity.CENTER, 0, 0);
		duichi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Sends user_id and the card's server path as card_url, mapping the grid slot to a card index
	 * as in onWinning. On success the reply's luck_draw_can replaces luckDrawCan and getCardInfo
	 * reloads new cards. On a failed reply the count becomes "0".
	 */
	protected void submit(int position) {

		if (new XutilsTask().isNetworkAvailable(HomePrizeActivity.this)) {

			String url = Constant.STATE_HOST + Constant.ad_mycard;
			RequestParams params = new RequestParams(url);

			params.addParameter("user_id",
					SPUserInfo.getInstance(this).getUserId());
			if (position < 4) {
				params.addParameter("card_url",
						MyApplication.cardList2.get(position));
			} else {
				params.addParameter("card_url",
						MyApplication.cardList2.get(position - 1));
			}
			System.out.println(params.getQueryStringParams());
			cancelable3 = x.http().post(params,
					new Callback.CommonCallback<String>() {
						@Override
						public void onCancelled(Callback.CancelledException cex) {
							System.out.println("===========请求被取消的原因是："
									+ cex.getMessage());
							Toasts.showShort(HomePrizeActivity.this, "请求被取消！");
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							System.out.println("=============请求失败的原因是："
									+ ex.toString());
							Toasts.showShort(HomePrizeActivity.this, "请求失败!");
						}

						@Override
						public void onFinished() {
							cancelable3.cancel();
						}

						@Override
						public void onSuccess(String result) {
							if (!TextUtils.isEmpty(result)) {
								System.out.println(result);
								try {
									JSONObject json = new JSONObject(result);
									if (json.optBoolean("success")) {
										JSONObject jsonData = json
												.optJSONObject("data");
										luckDrawCan = jsonData
												.optString("luck_draw_can");
										getCardInfo();
									} else {
										Toasts.showShort(HomePrizeActivity.this,
												json.optString("msg"));
										luckDrawCan = "0";
									}
								} catch (JSONException ex) {
									System.out.println(ex.toString());
									ex.printStackTrace();
								}
							} else {
								Toasts.showShort(HomePrizeActivity.this, "修改密码失败,请重试");
							}
						}
					});
		} else {
			Toasts.showShort(HomePrizeActivity.this, "网络已断开，请重新连接");
		}
	}

	@Override
	protected void onResume() {
		// Any orientation other than an explicit landscape request is forced to portrait.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}

	private void getCardInfo() {

		// Clearing all three lists resets the count that DownLoadfile checks, so the next batch of
		// eight triggers refresh again.
		prizes.clear();
		MyApplication.cardList.clear();
		MyApplication.cardList2.clear();
		if (new XutilsTask().isNetworkAvailable(HomePrizeActivity.this)) {
			String url = Constant.STATE_HOST + Constant.CardInfo;
			RequestParams params = new RequestParams(url);
			params.addParameter("user_id",
					SPUserInfo.getInstance(this).getUserId());
			cancelable2 = x.http().post(params,
					new Callback.CommonCallback<String>() {

						@Override
						public void onCancelled(Callback.CancelledException cex) {
							System.out.println("===========请求被取消的原因是："
									+ cex.getMessage());
							Toasts.showShort(HomePrizeActivity.this, "请求被取消！");
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							System.out.println("=============请求失败的原因是："
									+ ex.toString());
							Toasts.showShort(HomePrizeActivity.this, "请求失败!");
						}

						@Override
						public void onFinished() {
							cancelable2.cancel();
						}

						@Override
						public void onSuccess(String result) {
							if (!TextUtils.isEmpty(result)) {
								System.out.println(result);
								try {
									JSONObject json = new JSONObject(result);
									if (json.optBoolean("success")) {
										JSONObject jsonData = json
												.optJSONObject("data");
										if (jsonData != null) {
											// Expects data.randomEightCard to be an array of
											// server-relative image paths, each passed to
											// DownLoadfile.
											JSONArray array = jsonData
													.optJSONArray("randomEightCard");
											if (array != null) {
												for (int i = 0; i < array
														.length(); i++) {
													DownLoadfile(array.get(i)
															.toString());
												}
											}

										} else {
											return;
										}
									} else {
										Toasts.showShort(HomePrizeActivity.this,
												json.optString("msg"));
									}
								} catch (JSONException ex) {
									System.out.println(ex.toString());
									ex.printStackTrace();
								}
							} else {
								Toasts.showShort(HomePrizeActivity.this, "修改密码失败,请重试");
							}
						}
					});
		} else {
			Toasts.showShort(HomePrizeActivity.this, "网络已断开，请重新连接");
		}
	}

	/**
	 * For "img/card/a.png", the local file is myTBDownLoad/a.png. Files already stored are added
	 * at once and downloads are added when they finish, so the list order follows completion
	 * order. The refresh message is sent only when the count reaches exactly eight, so if a
	 * download fails no refresh happens.
	 */
	private void DownLoadfile(String url) {

		// The relative path from the server is joined to the host with a slash.
		final String FileUrl = Constant.STATE_HOST + "/" + url;
		// 获得存储卡的路径
		File filePath = Environment.getExternalStorageDirectory();
		// 创建子目录
		File myDir = new File(filePath, "myTBDownLoad");
		// 创建子目录
		if (!myDir.exists()) {
			myDir.mkdirs();
		}
		String fileName = FileUrl.substring(FileUrl.lastIndexOf("/") + 1,
				FileUrl.length());
		final File file = new File(myDir, fileName);
		if (file.exists()) {
			MyApplication.cardList.add(file.getAbsolutePath());
			MyApplication.cardList2.add(url);
			System.out.println("===" + MyApplication.cardList.size());
			if (MyApplication.cardList.size() == 8) {
				mHandler.sendEmptyMessage(1);
			}
		} else {
			if (new XutilsTask().isNetworkAvailable(HomePrizeActivity.this)) {
				DownLoadFile(FileUrl, file.getAbsolutePath(),
						new MyCallBack<File>() {
							@Override
							public void onSuccess(File result) {
								super.onSuccess(result);
								System.out.println(file.getAbsolutePath());
								System.out.println("===" + MyApplication.cardList.size());
								MyApplication.cardList.add(file.getAbsolutePath());
								MyApplication.cardList2.add(url);
								if (MyApplication.cardList.size() == 8){
									mHandler.sendEmptyMessage(1);
									}
							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								super.onError(ex, isOnCallback);
								Toasts.showShort(HomePrizeActivity.this,
										"下载图片失败！");
								System.out.println("=============请求失败的原因是："
										+ ex.toString());
							}
						});
			} else {
				Toasts.showShort(HomePrizeActivity.this, "当前网络不可用！");
			}
		}
	}

	/**
	 * Downloads by GET into filepath with resume enabled and a cache age of 60 000 ms (one
	 * minute), and returns the request's Cancelable.
	 */
	public static <T> Callback.Cancelable DownLoadFile(String url,
			String filepath, final Callback.CommonCallback<T> callback) {

		RequestParams params = new RequestParams(url);
		params.setAutoResume(true);
		params.setCacheMaxAge(1000 * 60);
		params.setSaveFilePath(filepath);
		Callback.Cancelable cancelable = x.http().get(params, callback);
		return cancelable;
	}

	/**
	 * Example with a 480×360 image and a 120×120 target: the height ratio is 3 and the width ratio
	 * is 4, so the result is 3 and the image decodes at 160×120. An image within the target in
	 * both dimensions keeps a sample size of 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	public static Bitmap getSmallBitmap(String filePath) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the dimensions without allocating pixels; the second decode,
		// with the sample size set, returns the bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, 120, 120);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	@Override
	protected void onDestroy() {
		System.out.println("onDestroy()");
		super.onDestroy();
		
	}

	/**
	 * Runs only when cardList is non-empty, but reads indices 0–7, so it needs all eight cards. It
	 * builds prizes with ids 1–9, and the centre slot uses the choujiangs drawable. A name is the
	 * server path between the last slash and the last dot, so "img/xiexiecanyu.png" becomes
	 * "xiexiecanyu".
	 */
	private void refresh() {
		if (MyApplication.cardList.size() > 0) {

			for (int x = 0; x < 9; x++) {
				Prize lottery = new Prize();
				lottery.setId(x + 1);
				Bitmap bitmap = null;
				if (x == 4) {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.choujiangs);
				} else if (x < 4) {
					bitmap = getSmallBitmap(MyApplication.cardList.get(x));

					String name = MyApplication.cardList2.get(x);
					name = name.substring(name.lastIndexOf("/") + 1,
							name.lastIndexOf("."));

					lottery.setName(name);
				} else if (x > 4) {
					bitmap = getSmallBitmap(MyApplication.cardList.get(x - 1));
					String name = MyApplication.cardList2.get(x - 1);
					name = name.substring(name.lastIndexOf("/") + 1,
							name.lastIndexOf("."));

					lottery.setName(name);
				}

				lottery.setIcon(bitmap);
				if ((x + 1) % 2 == 0) {
					lottery.setBgColor(Color.parseColor("#00000000"));
				} else {
					if (x == 4) {
						lottery.setBgColor(Color.parseColor("#00000000"));
					} else {

						lottery.setBgColor(Color.parseColor("#00000000"));
					}
				}
				prizes.add(lottery);
			}

			System.out.println(prizes.size() + "kkkkkkk");
			// The same prizes list object is reused each time, because getCardInfo clears it
			// before the next batch.
			nl.setPrizes(prizes, luckDrawCan);
		}
	}
}

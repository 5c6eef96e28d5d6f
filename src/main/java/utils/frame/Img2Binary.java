/*
 * Converts between Bitmaps, byte arrays and Base64 strings. Outgoing images are shrunk by
 * compressImage, re-encoded as JPEG at quality 60 and Base64-encoded. Incoming strings are
 * Base64-decoded and turned into a Bitmap, with null returned when decoding fails.
 */
package utils.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * <p>
 * Bitmap与String、Byte[]互转的方法
 * </p>
 */
public class Img2Binary
{

	public static String getBitmapByte(Bitmap bitmap)
	{
		System.out.println("图片转String");
		Bitmap bitmap1 = compressImage(bitmap);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap1.compress(Bitmap.CompressFormat.JPEG, 60, out);
		try
		{
			out.flush();
			out.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// DEFAULT inserts line breaks into the Base64 text, so whoever reads it must accept them;
		// the decoders below also use DEFAULT.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 从byte数组中获取bitmap
	 * 
	 * @param temp
	 * @return
	 */
	public static Bitmap getBitmapFromByte(byte[] temp)
	{
		if (temp != null)
		{
			return BitmapFactory.decodeByteArray(temp, 0, temp.length);

		} else
		{
			return null;
		}
	}

	public static Bitmap convertStringToIcon(String st)
	{
		Bitmap bitmap = null;
		try
		{
			byte[] bitmapArray;
			bitmapArray = Base64.decode(st, Base64.DEFAULT);
			// If the bytes are not an image, decodeByteArray returns null, the compress call below
			// throws, and the catch returns null.
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 30, out);
			if (bitmap == null)
			{
				System.out.println("---------+++++====头像为空");
			}
			return bitmap;
		} catch (Exception e)
		{
			return null;
		}

	}

	public static Bitmap convertStringToImage(String st)
	{
		Bitmap bitmap = null;
		try
		{
			byte[] bitmapArray;
			bitmapArray = Base64.decode(st, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Same steps as convertStringToIcon apart from the PNG quality; the bytes written to
			// out are not returned.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			if (bitmap == null)
			{
				System.out.println("---------+++++====头像为空");
			}
			return bitmap;
		} catch (Exception e)
		{
			return null;
		}

	}

	private static Bitmap compressImage(Bitmap image)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality value, so this first pass only measures the
		// size.
		image.compress(Bitmap.CompressFormat.PNG, 20, baos);
		int options = 100;
		// While the image is over 1024 KB it is re-encoded as JPEG at a quality lowered by 10 each
		// pass (PNG would ignore the quality and never shrink).
		while (baos.toByteArray().length / 1024 > 1024)
		{
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		System.out.println("---SIZE:" + baos.toByteArray().length / 1024);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// The final bytes are decoded into a new Bitmap, so the caller's JPEG 60 encode works on
		// the reduced image.
		return BitmapFactory.decodeStream(isBm, null, null);
	}

}

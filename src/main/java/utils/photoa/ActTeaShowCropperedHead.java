/*
 * Displays the image at the intent's path, turns it 90 degrees per press of one button, and on the
 * other writes the current bitmap back to that path as JPEG. It then opens PortraitActivity with
 * the path and finishes. Turns accumulate in the bitmap field, so what is saved matches what is on
 * screen.
 */
package utils.photoa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.schoolfortongbaoyujie.R;

import java.io.FileOutputStream;
import java.io.IOException;

import model.teacher.fragment.PortraitActivity;

public class ActTeaShowCropperedHead extends Activity implements View.OnClickListener {
	ImageView imageView,button1,button2;
	Bitmap bitmap;//定义图片

	String path;//图片路径
	private String teachername,subjectId,gradeId,sendDate,et_title,et_ti,strListId,appointUserId,cloudid;
	private int position1;
	private String score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_croppered);

		Intent intent = getIntent();
		et_title = intent.getStringExtra("et_title");
		et_ti = intent.getStringExtra("et_ti");
		subjectId = intent.getStringExtra("subjectId");
		strListId = intent.getStringExtra("strListId");
		// If the extra is absent, the field keeps its current value, which is 0 at this point.
		position1 = intent.getIntExtra("position1",position1);

		button1 = (ImageView) findViewById(R.id.button1);
		button1.setOnClickListener(this);
		button2 = (ImageView) findViewById(R.id.button2);
		button2.setOnClickListener(this);

		imageView = (ImageView) findViewById(R.id.image);

		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		
		// Kept in a field because the confirm click writes the image back to this same location.
		path = getIntent().getStringExtra("path");
		
		imageView.setImageBitmap(bitmap);
		
	}
	
	/**
	 * 让头像旋转90度
	 */
	public static Bitmap toturn(Bitmap img) {  
        Matrix matrix = new Matrix();  
        // Width and height swap under a quarter turn, so a 640x480 source comes out 480x640.
        matrix.postRotate(90); /*翻转90度*/  
        int width = img.getWidth();  
        int height = img.getHeight();  
       img = Bitmap.createBitmap(img, 0, 0, width, height, matrix, true);  
       return img;  
    } 
	

	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		case R.id.button1:

			// Replacing the field with the turned copy makes presses add up: two presses give a
			// half turn.
			bitmap = toturn(bitmap);
			imageView.setImageBitmap(bitmap);
			
			break;
		case R.id.button2:

			// The photo as shown (turned) replaces the file at path, the app's cached copy.
			try {
				// The file is truncated before writing, so the new JPEG replaces the old content;
				// if writing fails, the error is printed and PortraitActivity still opens.
				FileOutputStream out = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			imageView.setDrawingCacheEnabled(true);
			bitmap = imageView.getDrawingCache();

			Intent intent = new Intent(this,PortraitActivity.class);
			// Only the path goes to PortraitActivity; the file there holds the photo as shown.
			intent.putExtra("path", path);
			startActivity(intent);
			// Finishing here means going back from PortraitActivity does not return to this
			// preview.
			finish();
			
			break;
		default:
			break;
		}
	}
	

}

/*
 * Shows the image stored at the path given in the launching intent and lets the user turn it a
 * quarter turn per press of one button. Pressing the other button writes the current bitmap back
 * over that file, opens UpdateStuHeadPhoto with the same path and closes this screen. The bitmap
 * field carries the orientation between clicks, so the saved file holds every turn made so far.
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

import model.student.UpdateStuHeadPhoto;

public class ActShowCropperedHead extends Activity implements View.OnClickListener {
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
		// The default is the field's own value, still 0 here, so a missing extra leaves it at 0.
		position1 = intent.getIntExtra("position1",position1);

		button1 = (ImageView) findViewById(R.id.button1);
		button1.setOnClickListener(this);
		button2 = (ImageView) findViewById(R.id.button2);
		button2.setOnClickListener(this);

		imageView = (ImageView) findViewById(R.id.image);

		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		
		path = getIntent().getStringExtra("path");
		
		imageView.setImageBitmap(bitmap);
		
	}
	
	/**
	 * 让头像旋转90度
	 */
	public static Bitmap toturn(Bitmap img) {  
        Matrix matrix = new Matrix();  
        // A positive angle turns clockwise, and createBitmap over the full source size applies it,
        // so a 300x400 image comes back as 400x300.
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

			// Each press turns the previous result again, so four presses bring the photo back to
			// where it started.
			bitmap = toturn(bitmap);
			imageView.setImageBitmap(bitmap);
			
			break;
		case R.id.button2:

			// The photo as shown (turned) replaces the file at path, the app's cached copy.
			try {
				// Opening the stream truncates the file, so the quality-100 JPEG fully replaces
				// its contents; an IOException is only printed, and the next screen opens anyway.
				FileOutputStream out = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			imageView.setDrawingCacheEnabled(true);
			bitmap = imageView.getDrawingCache();

		
			Intent intent = new Intent(this,UpdateStuHeadPhoto.class);
			// Only the file path is passed on; the file there holds the photo as shown.
			intent.putExtra("path", path);
			startActivity(intent);
			finish();
			
			break;
		default:
			break;
		}
	}
	

}

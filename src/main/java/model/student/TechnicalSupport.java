/*
 * Shows a support dialog screen whose four stroke-text views all take the application's shared
 * pingTypeface, and which closes itself when the exit image is tapped. On each resume it requests
 * portrait unless landscape was already requested.
 */
package model.student;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.schoolfortongbaoyujie.R;

import utils.StrokeTextView;
import utils.frame.MyApplication;

public class TechnicalSupport extends Activity {
    private  StrokeTextView tv1,tv2,tv3,tv4;
    private  ImageView ivExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_technical_support);
        initView();
    }

    private void initView(){
        tv1  = (StrokeTextView) findViewById(R.id.tv_technical_support_url);
        tv2  = (StrokeTextView) findViewById(R.id.tv_technical_support_phone);
        tv3  = (StrokeTextView) findViewById(R.id.tv_technical_support_product);
        tv4  = (StrokeTextView) findViewById(R.id.tv_technical_support_address);
        // The typeface comes from a static field on MyApplication, so the same typeface object is
        // applied to all four views.
        tv1.setTypeface(MyApplication.pingTypeface);
        tv2.setTypeface(MyApplication.pingTypeface);
        tv3.setTypeface(MyApplication.pingTypeface);
        tv4.setTypeface(MyApplication.pingTypeface);
        ivExit =(ImageView)findViewById(R.id.iv_technical_dialog_exit);
        ivExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {//非横屏时设为竖屏
        // Same orientation rule as the ranking screen: only a landscape request is kept, and
        // anything else becomes portrait before super.onResume.
        if(getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onResume();
    }
}

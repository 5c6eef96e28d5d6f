/*
 * Lets a teacher change their password. Pressing the confirm button runs the checks in order: all
 * three fields are non-empty, the digest of the old password equals the stored digest, and the two
 * new entries match. The first check that fails shows a toast and stops. When every check passes,
 * the new password is kept in content and sumbit posts it to the server. Only a "true" success
 * reply stores the digest of the new password locally and clears the fields; any other reply just
 * shows the server's msg.
 */
package model.teacher.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.SPUserInfo;
import utils.SharePreferenceUtil;
import utils.Toasts;
import utils.XutilsTask;
import utils.frame.TopBar;

public class PasswordActivity extends Activity {
    private TopBar topBar;
    private EditText olg;
    private EditText news;
    private Button queren;
    private EditText newss;
    /**
     * Handle of the request in flight, used by the callbacks.
     */
    private Callback.Cancelable cancelable;
    /**
     * New password as captured at click time; it is digested and stored only after the server
     * confirms the change.
     */
    private String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passward);
        initView();
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.passward_topbar);
        topBar.getLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        olg = (EditText) findViewById(R.id.passward_jiu);
        news = (EditText) findViewById(R.id.passward_new);
        newss = (EditText) findViewById(R.id.passward_newss);
        queren = (Button) findViewById(R.id.queren);
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is trimmed before it is checked, so input made only of spaces counts
                // as empty.
                if (TextUtils.isEmpty(olg.getText().toString().trim())) {
                    Toasts.showShort(PasswordActivity.this,"请输入原密码");
                    return;
                } else if (TextUtils.isEmpty(news.getText().toString().trim())){
                    Toasts.showShort(PasswordActivity.this,"请输入新密码");
                    return;
                } else if (TextUtils.isEmpty(newss.getText().toString().trim())){
                    Toasts.showShort(PasswordActivity.this,"请再次输入新密码");
                    return;
                } else if (!SPUserInfo.getInstance(PasswordActivity.this).digest(olg.getText().toString().trim()).equals(SPUserInfo.getInstance(PasswordActivity.this).getUserPwd())){
                    Toasts.showShort(PasswordActivity.this,"原密码输入不正确");
                    return;
                }
                else if (!news.getText().toString().trim().equals(newss.getText().toString().trim())){
                    Toasts.showShort(PasswordActivity.this,"两次输入密码不一致");
                    return;
                }
                // Capturing the value here means the success callback saves exactly the password
                // that passed the checks above.
                content = news.getText().toString().trim();
                sumbit();
            }
        });
    }

    private void sumbit() {
        // With no network a toast is shown and no request is made.
        if (!new XutilsTask().isNetworkAvailable(PasswordActivity.this)) {
            Toasts.showShort(PasswordActivity.this, "请检查网络连接!");
            return;
        }
        String url = Constant.STATE_HOST + Constant.TEA_PASSWORD;
        RequestParams params = new RequestParams(url);

        // The server receives the user id plus the trimmed old and new passwords as plain text,
        // not as digests.
        params.addBodyParameter("user_id",SPUserInfo.getInstance(PasswordActivity.this).getUserId());
        params.addBodyParameter("old_password",olg.getText().toString().trim());
        params.addBodyParameter("new_password",news.getText().toString().trim());
        System.out.println("请求地址--------" + url);
        cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
                System.out.println("=============请求被取消：" + arg0.toString());
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                System.out.println("=================请求失败：" + arg0.toString());
                Toasts.showShort(PasswordActivity.this, "请求失败!");
            }

            @Override
            public void onFinished() {
                cancelable.cancel();
            }

            @Override
            public void onSuccess(String result) {
                // Releases the request handle before the reply is parsed.
                cancelable.cancel();
                System.out.println("返回的数据：" + result);
                if(!TextUtils.isEmpty(result)){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws if success or msg is missing; the catch only prints the
                        // stack trace, so the user sees no message.
                        String success = jsonObject.getString("success");
                        String msg = jsonObject.getString("msg");
                        // success is compared as the string "true", so the JSON boolean and the
                        // string both match.
                        if(success.equals("true")){
                            Toasts.showShort(PasswordActivity.this, msg);
                            // Updating the stored digest makes the next old-password check at
                            // confirm compare against the new password.
                            SharePreferenceUtil.put(PasswordActivity.this,"userPwd",SPUserInfo.getInstance(PasswordActivity.this).digest(content));
                            olg.getText().clear();
                            news.getText().clear();
                            newss.getText().clear();
                        } else {
                            Toasts.showShort(PasswordActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}

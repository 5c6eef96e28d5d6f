/*
 * Shows the teacher's profile: their name from SPUserInfo, an avatar fetched from the server, and
 * rows that open the avatar, password and technical-support screens, plus a logout button. The
 * root view is cached and detached in the same way as on the home screen. The avatar is requested
 * when the view is first built and again on every onResume, so returning from another screen shows
 * a refreshed image. A successful fetch loads the image with Picasso and saves its full URL under
 * "photo".
 */
package model.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;
import com.squareup.picasso.Picasso;

import config.Constant;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import model.student.TechnicalSupport;

import utils.CircleImageView;
import utils.SPUserInfo;
import utils.SharePreferenceUtil;
import utils.Toasts;
import utils.XutilsTask;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends Fragment {
    private View view;
    private TextView text1;
    private CircleImageView imageView;
    private RelativeLayout touxiang, password, jishu;
    private Button exit;
    /**
     * Sent to PortraitActivity as the "path" extra.
     */
    private String path = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only once; later calls reuse the cached view, so the click listeners are not set
        // twice.
        if (view == null){
            view = inflater.inflate(R.layout.activity_personal, null);
            initView();
            getQueryPhoto();
            return view;
        }else {
            return view;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetches the avatar on each resume, so a change made on the avatar screen shows up
        // after returning.
        getQueryPhoto();
    }

    @Override
    public void onDestroyView() {
        ((ViewGroup)view.getParent()).removeView(view);
        super.onDestroyView();
    }

    private void initView() {
        imageView = (CircleImageView) view.findViewById(R.id.image1);
        touxiang = (RelativeLayout) view.findViewById(R.id.layout2);
        password = (RelativeLayout) view.findViewById(R.id.layout3);
        jishu = (RelativeLayout) view.findViewById(R.id.layoiut4);

        text1 = (TextView) view.findViewById(R.id.text1);
        text1.setText(SPUserInfo.getInstance(getActivity()).getUserName());
        exit = (Button) view.findViewById(R.id.exti);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears both SPUserInfo and the shared preferences, then finishes the host
                // activity.
                SPUserInfo.getInstance(getActivity()).clear();
                SharePreferenceUtil.clear(getActivity());
                getActivity().finish();
            }
        });
        touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PortraitActivity.class);
                intent.putExtra("path",path);
                startActivity(intent);
            }
        });
        password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PasswordActivity.class);
                startActivity(intent);
            }
        });
        jishu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),TechnicalSupport.class);
                startActivity(intent);
            }
        });
    }

    private Callback.Cancelable cancelable2;
    private void getQueryPhoto() {
        // Offline: show a toast and skip the request, so the avatar keeps whatever it already
        // shows.
        if (!new XutilsTask().isNetworkAvailable(getActivity())) {
            Toasts.showShort(getActivity(), "网络已断开，请重新连接");
            return;
        }
        String url = Constant.STATE_HOST + Constant.Stufind_head_img;
        // 设置参数
        RequestParams params = new RequestParams(url);

        // User id sent as the "userid" parameter.
        params.addParameter("userid",
                SPUserInfo.getInstance(getActivity()).getUserId());
        System.out.println("请求地址--------" + url);
        System.out.println("请求参数--------" + params.getQueryStringParams());
        cancelable2 = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                cancelable2.cancel();
            }

            @Override
            public void onSuccess(String result) {
                cancelable2.cancel();
                if (!TextUtils.isEmpty(result)) {
                    System.out.println(result);
                    JSONObject json;
                    try {
                        json = new JSONObject(result);
                        // optBoolean returns false when success is missing or not a boolean, and
                        // in that case nothing is updated.
                        if (json.optBoolean("success")) {
                            // The image URL is the host, then "/", then the server's data path;
                            // the default teacher avatar is shown while loading and on a load
                            // error.
                            Picasso.with(getActivity())
                                    .load(Constant.STATE_HOST + "/" + json.optString("data"))
                                    .placeholder(R.drawable.jiaoshitouxiang)
                                    .error(R.drawable.jiaoshitouxiang)
                                    .into(imageView);
                            // Stores the same full URL so that other screens can read it under
                            // "photo".
                            SharePreferenceUtil.put(getActivity(),"photo",Constant.STATE_HOST + "/" + json.optString("data"));
                        }
                    } catch (JSONException e) {
                        System.out.println(e.toString());
                        e.printStackTrace();
                    }

                } else {
                    // An empty response body shows a retry toast.
                    Toasts.showShort(getActivity(), "网络连接,请重试");
                }

            }
        });
    }
}

/*
 * Inflates fragment_person once and returns that cached view on later onCreateView calls. initView
 * sets nothing, so the screen shows only the layout as inflated.
 */
package model.teacher.look;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.schoolfortongbaoyujie.R;

import java.util.List;

import utils.GridViewScroll;

public class FragmentPerson extends Fragment {

	private ClasslistviewAdapter adapter;
	private View view;
	private GridViewScroll gridview;
	private List<String> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_person, null);
			initView();
		}
		return view;
	}

	private void initView() {
	}
}

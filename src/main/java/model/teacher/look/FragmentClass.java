/*
 * Shows a scrolling list of five fixed entries, "1" to "5", through ClasslistviewAdapter. The
 * layout is inflated and filled once, and later onCreateView calls return that same view.
 */
package model.teacher.look;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.schoolfortongbaoyujie.R;

import java.util.ArrayList;
import java.util.List;

import utils.ListViewScroll;

public class FragmentClass extends Fragment {

	private ClasslistviewAdapter adapter;
	private View view;
	private ListViewScroll listview;
	private List<String> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Rebuilding the list only when the view is null keeps later calls from adding a second
		// adapter.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_class, null);
			initView();
		}
		return view;
	}

	private void initView() {
		listview = (ListViewScroll) view.findViewById(R.id.listview);
		list = new ArrayList<String>();
		list.add("1");
		list.add("2");
		list.add("3");
		list.add("4");
		list.add("5");
		adapter = new ClasslistviewAdapter(getActivity(), list);
		listview.setAdapter(adapter);
	}
}

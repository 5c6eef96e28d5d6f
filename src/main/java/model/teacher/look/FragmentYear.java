/*
 * Shows five fixed entries ("1" to "5") in a ListViewScroll through a YearlistviewAdapter, and
 * listens for local broadcasts with action "123", printing the "key" extra each one carries. The
 * view is inflated once and kept in a field, so later onCreateView calls return that same view
 * without inflating or registering again. The receiver is registered on first creation and removed
 * in onDestroy, so each fragment instance holds exactly one registration.
 */
package model.teacher.look;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.schoolfortongbaoyujie.R;

import java.util.ArrayList;
import java.util.List;

import utils.ListViewScroll;

public class FragmentYear extends Fragment {
	
	private YearlistviewAdapter adapter;
	private List<String> list;
	private ListViewScroll listview;
	
	private View view;
	private MyBroadcastReciver myBroadcastReciver;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registration sits inside this branch so that a repeated onCreateView does not add a
		// second receiver that the single unregister in onDestroy would leave behind.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_year, null);
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
	        IntentFilter filter = new IntentFilter();
	        filter.addAction("123");
	        myBroadcastReciver = new MyBroadcastReciver();
	        localBroadcastManager.registerReceiver(myBroadcastReciver, filter);
			initView();
			return view;
		} else {
			return view;
		}
	}

	@Override
	public void onDestroy() {
		// The receiver lives as long as the fragment; it goes with it.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myBroadcastReciver);
		super.onDestroy();
	}

	private void initView() {
		listview = (ListViewScroll) view.findViewById(R.id.listview);
		list = new ArrayList<String>();
		list.add("1");
		list.add("2");
		list.add("3");
		list.add("4");
		list.add("5");
		adapter = new YearlistviewAdapter(getActivity(), list);
		listview.setAdapter(adapter);
	}
	 
	private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already admits only "123"; this check repeats that test inside the
            // receiver.
            if(intent.getAction().equals("123")){
                String key = intent.getStringExtra("key");
              
                System.out.println("======="+key);
            }

        }

    }
	
	 

}

/*
 * Builds a home screen with a banner gallery and a row of indicator dots, a two-series line chart
 * and a three-item list. The root view is inflated once, kept in a field and returned on every
 * later onCreateView, so initView and its listeners run only once per fragment instance.
 * InitFocusIndicatorContainer creates one dot per entry in mlist and gives each dot its banner
 * index as its id. The gallery's selection listener relies on those ids to swap the dot drawables.
 */
package model.teacher.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.schoolfortongbaoyujie.R;

import java.util.ArrayList;
import java.util.List;

import utils.ListViewScroll;
import utils.TopBar;
import utils.lineChart.ChartData;
import utils.lineChart.FancyChart;

public class FragmentShouYe extends Fragment {
    /**
     * Index of the dot that is currently highlighted. It starts at 0 to match the first dot, and
     * the selection listener blanks this dot before it highlights the new one.
     */
    private int preSelImgIndex = 0;
    private View view;
    private LinearLayout point = null;
    private MyGallery gallery = null;
    private TopBar topbar;
    private ListviewAdapter adapter;
    private ListViewScroll listView;
    private FancyChart fancyChart;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and wire up only on the first call; later calls reuse the cached view, so
        // listeners and chart data are not added twice.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_shouye, null);
            initView();
            return view;
        }else {
            return view;
        }
    }

    @Override
    public void onDestroyView() {
        ((ViewGroup)view.getParent()).removeView(view);
        super.onDestroyView();
    }

    /**
     * Banner drawables; the size of this list sets the number of dots and the modulus used by the
     * selection listener.
     */
    private ArrayList<Drawable> mlist = new ArrayList<Drawable>();
    private void initView(){
        listView = (ListViewScroll) view.findViewById(R.id.listview);
        topbar = (TopBar) view.findViewById(R.id.tea_topbar);
        topbar.getLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        point = (LinearLayout)view.findViewById(R.id.point);
        // The banners must be added before InitFocusIndicatorContainer runs, since the dot count
        // is read from this list; two entries give two dots with ids 0 and 1.
        mlist.add(getResources().getDrawable(R.drawable.banner1));
        mlist.add(getResources().getDrawable(R.drawable.banner2));
        // The dots must exist before the gallery can report a selection, because the listener
        // looks them up by id.
        InitFocusIndicatorContainer();
        gallery =  (MyGallery)view.findViewById(R.id.banner_gallery);
        gallery.setAdapter(new BannerAdapter(getActivity(), mlist));
        gallery.setFocusable(true);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int selIndex, long id) {
                // Maps the gallery position to a banner index, for example with 2 banners position
                // 5 gives 5 % 2 = 1, which is the second dot.
                int i = selIndex % mlist.size();
                // The lookup is made inside the dot container, and each dot's id equals its banner
                // index.
                ImageView preSelImg = (ImageView) point.findViewById(preSelImgIndex);
                preSelImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.point_blank));
                ImageView curSelImg = (ImageView) point.findViewById(i);
                curSelImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.point_match));
                preSelImgIndex = i;
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        fancyChart = (FancyChart) view.findViewById(R.id.chart);

        // Data
        ChartData data = new ChartData("#00be3a");
        // First series plotted at x = 1..7, giving points (1,20), (2,60), … (7,80), with each x
        // labelled by its own number.
        int[] yValues = {20, 60, 40, 80, 100, 80, 80};
        // The loop is 1-based for x while reading yValues[i - 1], so i = 1 pairs with the value
        // 20.
        for (int i = 1; i < yValues.length + 1; i++) {
            data.addPoint(i, yValues[i - 1]);
            data.addXValue(i, i + "");
        }

        fancyChart.addData(data);

        // Second series on the same x positions 1..7, drawn in a different colour.
        ChartData data2 = new ChartData("#f4d236");
        int[] yValues2 = {20, 40, 60, 40, 80, 60, 100};
        for (int i = 1; i < yValues2.length + 1; i++) {
            data2.addPoint(i, yValues2[i - 1]);
            data2.addXValue(i, i + "");
        }

        fancyChart.addData(data2);
        // Three fixed strings handed to ListviewAdapter as the list content.
        List<String> li = new ArrayList<>();
        li.add("1");
        li.add("2");
        li.add("3");
        adapter = new ListviewAdapter(getActivity(), li);

        listView.setAdapter(adapter);
    }

    // One indicator dot per banner image; the dot's id is its banner index.
    private void InitFocusIndicatorContainer() {
        int i = 0;
        while (i < mlist.size()) {

            ImageView dot = new ImageView(getActivity());
            dot.setId(i);
            // Each dot is 30×30 px with 5 px padding on every side and starts with the blank
            // drawable until a banner is selected.
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
            dot.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
            dot.setPadding(5,5, 5, 5);
            dot.setImageResource(R.drawable.point_blank);
            point.addView(dot);
            i++;
        }
    }
}

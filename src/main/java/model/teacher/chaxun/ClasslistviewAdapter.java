package model.teacher.chaxun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.util.List;

/**
 * Backs a ranking list of StuEntity rows. The first three positions show a medal image in place of
 * the rank text.
 */
public class ClasslistviewAdapter extends BaseAdapter {

	private List<StuEntity> mlist;
	private Context _context;

	public ClasslistviewAdapter(Context _context, List<StuEntity> mlist) {
		this._context = _context;
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_class, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.mingci = (TextView) convertView
					.findViewById(R.id.mingci);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.score = (TextView) convertView.findViewById(R.id.score);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			viewHolder.re_img = (RelativeLayout) convertView
					.findViewById(R.id.re_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Positions 0, 1 and 2 show re_img with a medal and hide mingci; later positions hide re_img
		// and show mingci again, since a recycled view may come from a top-three row.
		if (position == 0) {
			viewHolder.re_img.setVisibility(View.VISIBLE);
			viewHolder.img.setBackgroundResource(R.drawable.first);
			viewHolder.mingci.setVisibility(View.GONE);
		}
		if (position == 1) {
			viewHolder.re_img.setVisibility(View.VISIBLE);
			viewHolder.img.setBackgroundResource(R.drawable.second);
			viewHolder.mingci.setVisibility(View.GONE);
		}
		if (position == 2) {
			viewHolder.re_img.setVisibility(View.VISIBLE);
			viewHolder.img.setBackgroundResource(R.drawable.third);
			viewHolder.mingci.setVisibility(View.GONE);
		}
		if (position > 2) {
			viewHolder.re_img.setVisibility(View.GONE);
			viewHolder.mingci.setVisibility(View.VISIBLE);
		}
		
		viewHolder.mingci.setText(mlist.get(position).getRanking());
		viewHolder.name.setText(mlist.get(position).getStuName());
		// The score is shown with the suffix "分" appended, for example "95" becomes "95分".
		viewHolder.score.setText(mlist.get(position).getScore() + "分");

		String gameGrade = mlist.get(position).getGameGrade();
		String dan = mlist.get(position).getDan();

		// Both fields go through toStr. A value outside "1".."9" prints as it is, for example
		// "10级". A null field throws NullPointerException in toStr.
		viewHolder.tv2.setText(toStr(gameGrade) + "级 - " + toStr(dan) + "段");
		
		System.out.println("==========================");
		
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView mingci;
		private TextView name;
		private TextView score;
		private TextView tv2;
		private RelativeLayout re_img;
	}

	/**
	 * Maps the single digits "1".."9" to Chinese numerals. Any other string, including "10" or "",
	 * is returned as it is. A null argument throws NullPointerException on equals.
	 */
	public String toStr(String str) {
		String st = str;
		if (str.equals("1")) {
			st = "一";
		} else if (str.equals("2")) {
			st = "二";
		} else if (str.equals("3")) {
			st = "三";
		} else if (str.equals("4")) {
			st = "四";
		} else if (str.equals("5")) {
			st = "五";
		} else if (str.equals("6")) {
			st = "六";
		} else if (str.equals("7")) {
			st = "七";
		} else if (str.equals("8")) {
			st = "八";
		} else if (str.equals("9")) {
			st = "九";
		}
		return st;
	}
}

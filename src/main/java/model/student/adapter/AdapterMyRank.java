/*
 * Binds a list of RankInfo rows to a ranking ListView and reuses inflated rows through a
 * ViewHolder kept in each row's tag. getView fills in the rank, name, score and level text, and it
 * swaps medal images in for the rank numbers of the first three positions. updataView later turns
 * one on-screen row orange when its name equals the stored user name, and getView resets that
 * colour whenever the row is bound again.
 */
package model.student.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import entity.RankInfo;

import utils.SPUserInfo;

import java.util.List;

public class AdapterMyRank extends BaseAdapter {

	private Context context;
	private List<RankInfo> list;

	public AdapterMyRank(Context context, List<RankInfo> objects) {
		super();
		this.list = objects;
		this.context = context;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		if (convertview == null) {
			holder = new ViewHolder();
			convertview = LayoutInflater.from(context).inflate(R.layout.item_my_stu_rank, null);
			holder.tv_num = (TextView) convertview.findViewById(R.id.tv_item_rank_num);
			holder.tv_name = (TextView) convertview.findViewById(R.id.tv_item_rank_name);
			holder.tv_sorce = (TextView) convertview.findViewById(R.id.tv_item_rank_sorce);
			holder.tv_level = (TextView) convertview.findViewById(R.id.tv_item_rank_level);
			// Captures the layout's own text colours once per inflated row, so the reset loop
			// below can restore all four fields after an orange highlight.
			holder.colors = holder.tv_name.getTextColors();
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		// Only the first three list positions are checked for medal ranks, by substring on the
		// ranking text: a ranking "2" at position 1 shows the second-place image with empty text.
		if (position < 3) {
			/**
			 * 前三名特殊处理
			 * */
			if (list.get(position).getRanking().contains("1")) {
				holder.tv_num.setText("");
				holder.tv_num.setBackgroundResource(R.drawable.guanjun);
			} else if (list.get(position).getRanking().contains("2")) {
				holder.tv_num.setText("");
				holder.tv_num.setBackgroundResource(R.drawable.yajun);
			} else if (list.get(position).getRanking().contains("3")) {
				holder.tv_num.setText("");
				holder.tv_num.setBackgroundResource(R.drawable.jijun);
			}
		} else {
			holder.tv_num.setText(list.get(position).getRanking());
			// Resource id 0 removes any medal background that a recycled top-three row still
			// carries.
			holder.tv_num.setBackgroundResource(0);
		}

		// A reused row drops the highlight that updataView may have given it.
		for (TextView tv : new TextView[] { holder.tv_num, holder.tv_name, holder.tv_sorce, holder.tv_level }) {
			tv.setTextColor(holder.colors);
		}
		holder.tv_name.setText(list.get(position).getStu_name());
		holder.tv_sorce.setText(list.get(position).getSum_score());

		// Shows the grade and then the segment: game_grade 3 and dan 2 give "3级-2段".
		holder.tv_level.setText(list.get(position).getGame_grade()+"级-"+list.get(position).getDan()+"段");

		return convertview;
	}

	public void updataView(int posi, ListView listView) {
		System.out.println(posi);
		// 得到第一个可显示控件的位置，
		int visiblePosition = listView.getFirstVisiblePosition();
		int visibleLastPosi = listView.getLastVisiblePosition();
		// 只有在可见区域才更新
		if (posi >= visiblePosition && posi <= visibleLastPosi) {
			// Child indexes count from the first visible row: position 12 with first visible
			// position 10 is child 2.
			View view = listView.getChildAt(posi - visiblePosition);// 页面位置

			System.out.println(posi - visiblePosition);

			ViewHolder viewHolder = (ViewHolder) view.getTag();

			// Compares the displayed name, trimmed, with the user name kept in preferences.
			if (viewHolder.tv_name.getText().toString().trim().equals(SPUserInfo.getInstance(context).getUserName())) {
				viewHolder.tv_num.setTextColor(Color.parseColor("#f67600"));
				viewHolder.tv_name.setTextColor(Color.parseColor("#f67600"));
				viewHolder.tv_sorce.setTextColor(Color.parseColor("#f67600"));
				viewHolder.tv_level.setTextColor(Color.parseColor("#f67600"));

			}

		}

	}

	public class ViewHolder {
		public TextView tv_num;
		public TextView tv_name;
		public TextView tv_sorce;
		public TextView tv_level;
		public ColorStateList colors;
	}

}

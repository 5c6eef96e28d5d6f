/*
 * Shows a student's credit records as a list, one row per CreditDetailInfo with time, type, name,
 * content and score. Rows are grouped under date headers: getPositionForSection finds the first
 * row carrying a given date, and getView shows the date header only on that row. A score
 * containing a minus sign gets a minus icon and loses its first character; any other score gets a
 * plus icon.
 */
package model.credit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import entity.CreditDetailInfo;

import java.util.List;

import utils.frame.MyApplication;
import utils.textview.StrokeTextViewDFP;
import utils.textview.StrokeTextViewDFW;

public class AdapterStuCreditDetail extends BaseAdapter {
	private Context context;
	private List<CreditDetailInfo> list;

	public AdapterStuCreditDetail(Context context, List<CreditDetailInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Linear scan that returns the first index whose date equals catalog ignoring case, or -1 if
	 * there is none. catalog must be non-null, since it is the receiver of equalsIgnoreCase. Each
	 * getView call runs this scan, so binding cost grows with the list length.
	 */
	public int getPositionForSection(String catalog) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getDate();
			if (catalog.equalsIgnoreCase(sortStr)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		if (convertview == null) {
			holder = new ViewHolder();
			convertview = LayoutInflater.from(context).inflate(
					R.layout.item_credit_my_detail, null);
			holder.date = (TextView) convertview
					.findViewById(R.id.tv_item_credit_detail_date);
			holder.name = (StrokeTextViewDFW) convertview
					.findViewById(R.id.tv_item_credit_detail_name);
			holder.time = (StrokeTextViewDFW) convertview
					.findViewById(R.id.tv_item_credit_detail_time);
			holder.type = (StrokeTextViewDFW) convertview
					.findViewById(R.id.tv_item_credit_detail_type);
			holder.content = (StrokeTextViewDFP) convertview
					.findViewById(R.id.tv_item_credit_detail_content);
			holder.sorce = (TextView) convertview
					.findViewById(R.id.tv_item_credit_detail_sorce);
			holder.iv = (ImageView) convertview
					.findViewById(R.id.iv_item_credit_detail_jiahao);
			holder.time.setTypeface(MyApplication.dfwTypeface);
			holder.type.setTypeface(MyApplication.dfwTypeface);
			holder.name.setTypeface(MyApplication.dfwTypeface);
			holder.content.setTypeface(MyApplication.dfpTypeface);
			holder.date.setTypeface(MyApplication.pmTypeface);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		String str = list.get(position).getDate();
		// Only the first row of a date shows the header: with dates A, A, B, rows 0 and 2 show A
		// and B and row 1 hides it. This relies on rows of one date being adjacent; a later repeat
		// of an earlier date stays hidden.
		if (position == getPositionForSection(str)) {
			holder.date.setVisibility(View.VISIBLE);
			holder.date.setText(list.get(position).getDate());
		} else {
			holder.date.setVisibility(View.GONE);
		}
		holder.time.setText(list.get(position).getTime());
		holder.type.setText(list.get(position).getType());
		holder.name.setText(list.get(position).getName());
		holder.content.setText(list.get(position).getContent());
		holder.iv.setImageResource(R.drawable.mingxijiahao);
		// Any "-" in the score picks the minus icon, and the first character is cut off on the
		// assumption that the sign leads: "-5" shows as 5 with the minus icon, while "3" shows as
		// 3 with the plus icon.
		if (list.get(position).getSorce().contains("-")) {
			holder.iv.setImageResource(R.drawable.mingxijianhao);
			holder.sorce.setText(list.get(position).getSorce()
					.subSequence(1, list.get(position).getSorce().length()));
		} else {
			holder.iv.setImageResource(R.drawable.mingxijiahao);
			holder.sorce.setText(list.get(position).getSorce());
		}
		return convertview;
	}

	private class ViewHolder {
		TextView date;
		StrokeTextViewDFW name;
		StrokeTextViewDFW time;
		StrokeTextViewDFW type;
		StrokeTextViewDFP content;
		TextView sorce;
		ImageView iv;
	}

}

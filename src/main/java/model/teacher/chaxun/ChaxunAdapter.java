/*
 * Builds the rows of a list widget from a list of ClassEntity objects. Each new row is inflated
 * from item_chaxun, and its four child views are cached in a ViewHolder stored as the row's tag,
 * so reused rows skip the view lookups. The flag passed to the constructor picks the row icon: 0
 * shows the school drawable and hides the score, and 1 shows the xuanxiuke drawable. Every row
 * then shows the class name, the student count and the weekly average score with "分" appended.
 */
package model.teacher.chaxun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;

import java.util.List;

public class ChaxunAdapter extends BaseAdapter {
	private Context _context;
	private List<ClassEntity> mlist; 
	private int flag;
	/**
	 * The list reference is kept as given, so later changes to it show only after the widget
	 * redraws.
	 */
	public ChaxunAdapter(Context context,List<ClassEntity> list,int flag){
		_context=context;
		mlist=list;
		this.flag=flag;
	}
	@Override
	public int getCount() {
		System.out.println("-------+"+mlist.size());
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The else branch can cast getTag() only because every newly inflated row has its holder
		// set as its tag here.
		if(convertView == null){
			viewHolder =new ViewHolder();
			convertView=LayoutInflater.from(_context).inflate(R.layout.item_chaxun,null);
			viewHolder.img=(ImageView) convertView.findViewById(R.id.img);
			viewHolder.classname=(TextView) convertView.findViewById(R.id.classname);
			viewHolder.num=(TextView) convertView.findViewById(R.id.num);
			viewHolder.fenshu=(TextView) convertView.findViewById(R.id.fenshu);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// Any flag other than 0 or 1 leaves the image and the score visibility as the layout sets
		// them.
		if(flag==0){
			viewHolder.img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.school));
			viewHolder.fenshu.setVisibility(View.GONE);
		}
		if(flag==1){
			System.out.println("------------------");
			viewHolder.img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.xuanxiuke));
		}
	viewHolder.classname.setText(mlist.get(position).getGrade_class_name());
	viewHolder.num.setText(mlist.get(position).getClass_stude_number());
	// A null score shows as "null分".
	viewHolder.fenshu.setText(mlist.get(position).getClass_week_aver_score()+"分");
	return convertView;
	}

	class ViewHolder{
		private ImageView img;
		private TextView classname;
		private TextView num;
		private TextView fenshu;
	}
}

/*
 * Renders a checkable student grid for multi-select evaluation. The constructor rebuilds a static
 * position-to-Boolean map with every entry false. getView reads each checkbox's state from that
 * map, and outside code reads and changes the same map through getIsSelected. Because the map is
 * static, building another adapter replaces the map that getIsSelected returns.
 */
package model.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import config.Constant;

import entity.TeamStudents;

import java.util.HashMap;
import java.util.List;

import utils.frame.AdapterBase;

/**
 * 多选评价的班级学生格子（头像、姓名、分数、勾选框）；勾选状态按位置记在静态的 isSelected 中，建表时全部未选
 */
public class EvaluateTeaAdapter extends AdapterBase {
	private LayoutInflater inflater = null;
	/**
	 * Static, so it is shared by all instances and subclasses, and only the state of the most
	 * recently built adapter is kept.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private List<? extends TeamStudents> list;
	private String str = Constant.STATE_HOST + "/";
	private Context context;

	public EvaluateTeaAdapter(Context context, List<? extends TeamStudents> list) {
		super(context, list);
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		// Keys run from 0 to size-1; an empty list leaves the map empty.
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Goes through newHolder so a subclass can supply its own holder type as the tag.
			viewHolder = newHolder();
			convertView = inflater.inflate(R.layout.check_item, null);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.my_image);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.chec_stu_name);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check_box);
			viewHolder.sorce = (TextView) convertView
					.findViewById(R.id.check_sorce);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (list.get(position).getHeard_img() != null)
			Picasso.with(context).load(str + list.get(position).getHeard_img())
					.memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.stu_image)
					.into(viewHolder.image);
		viewHolder.name.setText(list.get(position).getName());
		viewHolder.sorce.setText(list.get(position).getScore() + "");
		// The map has entries only for positions that existed at construction, so a position added
		// later has none, and unboxing its null would throw.
		viewHolder.checkBox.setChecked(isSelected.get(position));
		return convertView;
	}

	/** 行的 tag；选修课的子类换成自己的 ViewHolders */
	protected ViewHolder newHolder() {
		return new ViewHolder();
	}

	public static class ViewHolder {
		ImageView image;
		TextView name, sorce;
		public CheckBox checkBox;
	}

	/**
	 * Returns the live map, not a copy, so changes made through it show on the next getView.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
}

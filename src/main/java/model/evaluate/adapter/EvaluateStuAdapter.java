/*
 * Fills a student grid where positions 0 and 1 are fixed entries, 全班 and 多选, with built-in icons
 * and no score. Every later position shows that student's avatar, name and score. Avatars load
 * through Picasso from the host plus a relative path, skipping the memory-cache lookup.
 */
package model.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.schoolfortongbaoyujie.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import config.Constant;

import entity.TeamStudents;

import java.util.List;

import utils.frame.AdapterBase;

/**
 * 班级评价的学生格子（头像、姓名、分数）；前两格是占位：0 全班评价，1 多选评价
 */
public class EvaluateStuAdapter extends AdapterBase {

	private Context context;
	private List<? extends TeamStudents> list;
	/**
	 * Prefix for relative avatar paths: a path a.png loads from STATE_HOST followed by /a.png.
	 */
	private String str = Constant.STATE_HOST + "/";

	public EvaluateStuAdapter(Context context, List<? extends TeamStudents> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.evaluate_stu_item, null);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.item_stu_iamge);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_stu_name);
			viewHolder.sorce = (TextView) convertView
					.findViewById(R.id.item_stu_sorce);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Fetched for every position, so the list needs entries at indexes 0 and 1 even though
		// they are never read.
		TeamStudents stu = list.get(position);
		// Students without an avatar path fall to the else branch and get the default image.
		if (position > 1 && stu.getHeard_img() != null) {
			// NO_CACHE skips the memory-cache lookup, so each bind loads the avatar afresh, and
			// stu_image is shown if the load fails.
			Picasso.with(context).load(str + stu.getHeard_img())
					.memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.stu_image)
					.into(viewHolder.image);
		} else {
			// 复用的格子可能还在加载别的头像，先取消再放本格的图
			Picasso.with(context).cancelRequest(viewHolder.image);
			if (position == 0) {
				viewHolder.image.setImageResource(R.drawable.allclass);
			} else if (position == 1) {
				viewHolder.image.setImageResource(R.drawable.xz);
			} else {
				viewHolder.image.setImageResource(R.drawable.stu_image);
			}
		}
		// The two fixed cells clear the score text, because a recycled view may still hold a
		// student's score.
		if (position == 0) {
			viewHolder.name.setText("全班");
			viewHolder.sorce.setText("");
		} else if (position == 1) {
			viewHolder.name.setText("多选");
			viewHolder.sorce.setText("");
		} else {
			viewHolder.name.setText(stu.getName());
			viewHolder.sorce.setText(stu.getScore() + "");
		}
		return convertView;
	}

	public class ViewHolder {
		private ImageView image;
		private TextView name, sorce;
	}
}

package entity;

/**
 * 评价用的班级学生（find_class_member 的一行）：与小组成员 TeamStudents 是同一种学生记录
 * （id、name、score、heard_img），故直接沿用其字段
 */
public class StuInfoPJ extends TeamStudents {
	/**
	 * Adds no fields. Every value comes from TeamStudents.
	 */
	private static final long serialVersionUID = 1L;
}

/*
 * Reads a signed-in user's saved profile fields from one SharedPreferences file, obtained through
 * SharePreferenceUtil on the first getInstance call and shared by every later caller. Each getter
 * returns a fixed default when its key is absent: an empty string, or false for rememberPwd. The
 * password is kept only as a digest salted with the saved account, so getUserAccount must already
 * return the right account when digest runs for a comparison.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * SharePreferences工具类，用于读取保存的用户登录信息
 */
public class SPUserInfo {
	private static SPUserInfo instance = null;
	private static SharedPreferences sp = null;

	private SPUserInfo() {
	}

	/**
	 * 清空保存的数据
	 */
	public void clear() {
		SharedPreferences.Editor editor = sp.edit();
		// commit writes synchronously and removes every key, so all getters return their defaults
		// afterward.
		editor.clear().commit();
	}

	public static SPUserInfo getInstance(Context pContext) {
		// Only the first call sets sp; the context passed on any later call is ignored.
		if (instance == null) {
			if (pContext == null) {
				System.out.println("-----------------------------------------------------------------");
			}
			sp = new SharePreferenceUtil(pContext).getSP();
			instance = new SPUserInfo();
		}
		return instance;
	}

	/**
	 * 获取保存的用户Account
	 * 
	 * @return
	 */
	public String getUserAccount() {
		return sp.getString("userAccount", "");
	}

	/**
	 * 获取保存的用户Id
	 * 
	 * @return
	 */
	public String getUserId() {
		return sp.getString("userId", "");
	}

	/**
	 * 获取保存的用户Name
	 * 
	 * @return
	 */
	public String getUserName() {
		return sp.getString("userName", "");
	}

	/**
	 * 获取是否保存密码
	 * 
	 * @return
	 */
	public Boolean getRememberPwd() {
		return sp.getBoolean("rememberPwd", false);
	}

	/**
	 * 获取保存的密码摘要(见 digest)
	 * 
	 * @return
	 */
	public String getUserPwd() {
		return sp.getString("userPwd", "");
	}

	/**
	 * 密码的保存形式：以保存的账号为盐的 PBKDF2 摘要，不保存密码本身
	 */
	public String digest(String pwd) {
		try {
			// The salt is "userPwd:" plus the saved account, so the same password under another
			// account gives a different digest; the key spec asks for 10000 iterations and a
			// 256-bit key.
			PBEKeySpec spec = new PBEKeySpec(pwd.toCharArray(), ("userPwd:" + getUserAccount()).getBytes("UTF-8"), 10000, 256);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
			// The 32 key bytes encode with NO_WRAP to 44 characters (eleven 4-character groups,
			// the last ending in one '=') with no line breaks, so the result compares directly
			// with getUserPwd as a plain string.
			return Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (Exception e) {
			// A missing algorithm or charset is rethrown unchecked, so callers need no try block.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 得到保存用户的积分数
	 * 
	 * @return
	 */
	public String getSumscore() {
		return sp.getString("sumscore", "");
	}

	/**
	 * 得到保存用户的学校Id
	 * 
	 * @return
	 */
	public String getSchoolId() {
		return sp.getString("schoolId", "");
	}

	/**
	 * 得到保存用户的类型
	 * 
	 * @return
	 */
	public String getUserType() {
		return sp.getString("userType", "");
	}

	/**
	 * 得到保存用户的性别
	 * 
	 * @return
	 */
	public String getUserSex() {
		return sp.getString("userSex", "");
	}

	/**
	 * 得到用户选择的学生的Id 家长登陆状态下
	 * 
	 * @return
	 */
	public String getChildUserId() {
		return sp.getString("ChildUserId", "");
	}

	public String getChildIdcardNo() {
		return sp.getString("ChildIdcardNo", "");
	}

	/**
	 * 得到用户保存的头像
	 * 
	 * @return
	 */
	public String getPhoto() {
		return sp.getString("photo", "");
	}

	/**
	 * 得到用户保存的注册手机号码
	 * 
	 * @return
	 */
	public String getPhone() {
		return sp.getString("phone", "");
	}

	/**
	 * 获取保存的Classid
	 * 
	 * @return
	 */
	public String getClassId() {
		return sp.getString("ClassId", "");
	}

	/**
	 * 获取保存的学生年级ID
	 * 
	 * @return
	 */
	public String getStuGradeId() {
		// The stored key is "gradeId", not the getter's name, and getStuNum likewise reads
		// "stunumber"; whatever writes these values must use the exact keys.
		return sp.getString("gradeId", "");
	}

	/**
	 * 获取保存的学生年级名
	 * 
	 * @return
	 */
	public String getStuGradeName() {
		return sp.getString("gradeName", "");
	}

	/**
	 * 获取保存的学年Id
	 * 
	 * @return
	 */
	public String getYearId() {
		return sp.getString("yearId", "");
	}

	/**
	 * 获取保存的身份证号
	 * 
	 * @return
	 */
	public String getIdcardNo() {
		return sp.getString("idcardNo", "");
	}

	/**
	 * 得到用户保存的学号
	 * 
	 * @return
	 */
	public String getStuNum() {
		return sp.getString("stunumber", "");
	}

	/**
	 * 获取保存的班级名称
	 * 
	 * @return
	 */
	public String getClassName() {
		return sp.getString("className", "");
	}

	/**
	 * 获取保存的地址
	 * 
	 * @return
	 */
	public String getAddress() {
		return sp.getString("address", "");
	}
	
	/**
	 * 获取保存的部门名称ID
	 * 
	 * @return
	 */
	public String getDepartmentNameId() {
		return sp.getString("departmentNameId", "");
	}
	/**
	 * 获取保存的组织ID
	 * 
	 * @return
	 */
	public String getOrganizationId() {
		return sp.getString("organizationId", "");
	}
	/**
	 * 获取保存的用户类型信息
	 * 
	 * @return
	 */
	public String getUserTypeInfo() {
		return sp.getString("userTypeInfo", "");
	}

}

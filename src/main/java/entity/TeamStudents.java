/*
 * A serializable data holder for one student record, where each private field has a plain getter
 * and setter with no checks, conversion or derived state, so values come back exactly as they were
 * set. Several fields look alike (id, stu_id, stuid, class_stu_id, stuclassid, tsid) but each is
 * its own slot. Setting one never updates another, so callers must fill whichever ones they later
 * read.
 */
package entity;

import java.io.Serializable;

public class TeamStudents implements Serializable {

	/**
	 * With this held at 1L, serialized instances can still be read after compatible edits, but
	 * changing a field's type still makes older streams fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * score:200 modifyuserid:本班级科目id—缩影
	 * modifyusername:'科目—缩影' sex:男或者女
	 */
	private String id;
	private String name;
	private String sc_id;
	/**
	 * createdate and modifydate are plain ints with no unit or format enforced here, while
	 * joinschtime keeps its time as a String.
	 */
	private int createdate;
	private String idcardno;
	private int tsid;
	private String tAccount;
	private String tid;
	private int stu_id;
	private String joinschtime;
	private int modifydate;
	private String spellname;
	private int score;
	private String modifyuserid;
	private int class_stu_id;
	private int stuid;
	
	/**
	 * These accessors sit above the heard_img declaration, which Java allows, and they behave like
	 * every other pair.
	 */
	public String getHeard_img() {
		return heard_img;
	}

	public void setHeard_img(String heard_img) {
		this.heard_img = heard_img;
	}

	private int stuclassid;
	private String modifyusername;
	private String sex;
	private String stu_name;
	private String heard_img;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getClass_stu_id() {
		return class_stu_id;
	}

	public void setClass_stu_id(int class_stu_id) {
		this.class_stu_id = class_stu_id;
	}

	public String getModifyuserid() {
		return modifyuserid;
	}

	public void setModifyuserid(String modifyuserid) {
		this.modifyuserid = modifyuserid;
	}

	public int getStuid() {
		return stuid;
	}

	public void setStuid(int stuid) {
		this.stuid = stuid;
	}

	public String getModifyusername() {
		return modifyusername;
	}

	public void setModifyusername(String modifyusername) {
		this.modifyusername = modifyusername;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSc_id() {
		return sc_id;
	}

	public void setSc_id(String sc_id) {
		this.sc_id = sc_id;
	}

	public int getCreatedate() {
		return createdate;
	}

	public void setCreatedate(int createdate) {
		this.createdate = createdate;
	}

	public String getIdcardno() {
		return idcardno;
	}

	public void setIdcardno(String idcardno) {
		this.idcardno = idcardno;
	}

	public int getTsid() {
		return tsid;
	}

	public void setTsid(int tsid) {
		this.tsid = tsid;
	}

	/**
	 * Because a lowercase t follows get, reflection-based bean tools derive the property name
	 * tAccount from these accessors, so renaming them to getTAccount changes that derived name.
	 */
	public String gettAccount() {
		return tAccount;
	}

	public void settAccount(String tAccount) {
		this.tAccount = tAccount;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public int getStu_id() {
		return stu_id;
	}

	public void setStu_id(int stu_id) {
		this.stu_id = stu_id;
	}

	public String getJoinschtime() {
		return joinschtime;
	}

	public void setJoinschtime(String joinschtime) {
		this.joinschtime = joinschtime;
	}

	public int getModifydate() {
		return modifydate;
	}

	public void setModifydate(int modifydate) {
		this.modifydate = modifydate;
	}

	public String getSpellname() {
		return spellname;
	}

	public void setSpellname(String spellname) {
		this.spellname = spellname;
	}

	public int getStuclassid() {
		return stuclassid;
	}

	public void setStuclassid(int stuclassid) {
		this.stuclassid = stuclassid;
	}

	public String getStu_name() {
		return stu_name;
	}

	public void setStu_name(String stu_name) {
		this.stu_name = stu_name;
	}

}

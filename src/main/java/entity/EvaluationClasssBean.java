/*
 * Plain data holder: an outer record plus nested records, built only from private fields with
 * matching getters and setters and no logic of its own. An EvaluationClasssBean owns one
 * ClassinfoBean and one TeacherInfoBean, and the ClassinfoBean in turn owns one GradeBean and one
 * SyearBean, so a full record is a tree of the outer class and four static nested classes. Every
 * class in the tree implements Serializable with its own fixed serialVersionUID, so the whole tree
 * can be written and read back through Java object serialization as one object graph.
 */
package entity;

import java.io.Serializable;

/**
 * Getters hand back the stored references themselves, so changing a nested bean obtained from
 * getClassinfo or getTeacherInfo changes this object too. Setters store the argument as given,
 * null included, with no checks.
 */
public class EvaluationClasssBean implements Serializable {

	/**
	 * Java serialization compares this value with the one recorded in the stream. Changing it
	 * makes instances written earlier fail to load with InvalidClassException. Adding or removing
	 * fields while keeping the same value is tolerated, and fields missing from the stream are
	 * left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * An int, so a record whose cctid was never set reads as 0 rather than null, and callers
	 * cannot tell a missing value from a real 0.
	 */
	private int cctid;
	private String classId;
	/**
	 * Held as a nested object and not as an id. Its class must stay Serializable, because writing
	 * this bean while it holds a non-serializable field value throws NotSerializableException.
	 */
	private ClassinfoBean classinfo;
	/**
	 * Dates are kept as text and never parsed in this file, so whatever format was set comes back
	 * unchanged, and an empty or malformed value is not rejected.
	 */
	private String createDate;
	private String createUser;
	/**
	 * A plain String here, while ClassinfoBean keeps its own grade as a GradeBean. The two are
	 * separate fields, and this code keeps no link between them.
	 */
	private String grade;
	private String gradeId;
	private String tchId;
	/**
	 * Typed TeacherInfoBean, unlike the String field of the same name inside ClassinfoBean.
	 */
	private TeacherInfoBean teacherInfo;
	/**
	 * year and yearId are strings set independently of the SyearBean held by ClassinfoBean, and
	 * nothing here keeps the two in step.
	 */
	private String year;
	private String yearId;

	public int getCctid() {
		return cctid;
	}

	public String getClassId() {
		return classId;
	}

	public ClassinfoBean getClassinfo() {
		return classinfo;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getCreateUser() {
		return createUser;
	}

	public String getGrade() {
		return grade;
	}

	public String getGradeId() {
		return gradeId;
	}

	public String getTchId() {
		return tchId;
	}

	public TeacherInfoBean getTeacherInfo() {
		return teacherInfo;
	}

	public String getYear() {
		return year;
	}

	public String getYearId() {
		return yearId;
	}

	public void setCctid(int cctid) {
		this.cctid = cctid;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	/**
	 * Replaces the whole nested object. After a null is passed, getClassinfo returns null, so
	 * callers reaching into it must check first.
	 */
	public void setClassinfo(ClassinfoBean classinfo) {
		this.classinfo = classinfo;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public void setTchId(String tchId) {
		this.tchId = tchId;
	}

	public void setTeacherInfo(TeacherInfoBean teacherInfo) {
		this.teacherInfo = teacherInfo;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setYearId(String yearId) {
		this.yearId = yearId;
	}

	/**
	 * A static nested class, so its instances carry no hidden reference to an outer
	 * EvaluationClasssBean and can be created, stored and serialized on their own.
	 */
	public static class ClassinfoBean implements Serializable {

		/**
		 * Checked only against the serialized form of ClassinfoBean objects, separately from the
		 * outer class's value.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * An int like cctid, so it defaults to 0 when unset, whereas classno and the other values
		 * in this class are strings.
		 */
		private int classid;
		private String classname;
		private String classno;
		private String classtype;
		private String createtime;
		private String createuser;
		/**
		 * The only field of type GradeBean in the file. Any GradeBean reaches the outer bean only
		 * through here.
		 */
		private GradeBean grade;
		private String graduate;
		private String headteacher;
		private String isup;
		private String schoolgrade;
		private String schoolyear;
		private SyearBean syear;
		/**
		 * A String even though it shares its name with the outer bean's TeacherInfoBean field, so
		 * values cannot be assigned from one to the other directly.
		 */
		private String teacherInfo;

		public int getClassid() {
			return classid;
		}

		public String getClassname() {
			return classname;
		}

		public String getClassno() {
			return classno;
		}

		public String getClasstype() {
			return classtype;
		}

		public String getCreatetime() {
			return createtime;
		}

		public String getCreateuser() {
			return createuser;
		}

		public GradeBean getGrade() {
			return grade;
		}

		public String getGraduate() {
			return graduate;
		}

		public String getHeadteacher() {
			return headteacher;
		}

		public String getIsup() {
			return isup;
		}

		public String getSchoolgrade() {
			return schoolgrade;
		}

		public String getSchoolyear() {
			return schoolyear;
		}

		public SyearBean getSyear() {
			return syear;
		}

		public String getTeacherInfo() {
			return teacherInfo;
		}

		public void setClassid(int classid) {
			this.classid = classid;
		}

		public void setClassname(String classname) {
			this.classname = classname;
		}

		public void setClassno(String classno) {
			this.classno = classno;
		}

		public void setClasstype(String classtype) {
			this.classtype = classtype;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public void setCreateuser(String createuser) {
			this.createuser = createuser;
		}

		public void setGrade(GradeBean grade) {
			this.grade = grade;
		}

		public void setGraduate(String graduate) {
			this.graduate = graduate;
		}

		public void setHeadteacher(String headteacher) {
			this.headteacher = headteacher;
		}

		public void setIsup(String isup) {
			this.isup = isup;
		}

		public void setSchoolgrade(String schoolgrade) {
			this.schoolgrade = schoolgrade;
		}

		public void setSchoolyear(String schoolyear) {
			this.schoolyear = schoolyear;
		}

		/**
		 * Stores the given SyearBean reference itself, so later edits to that object show through
		 * this bean.
		 */
		public void setSyear(SyearBean syear) {
			this.syear = syear;
		}

		public void setTeacherInfo(String teacherInfo) {
			this.teacherInfo = teacherInfo;
		}

		/**
		 * Every field is a String, so any numeric reading of values such as cid or cnumber is left
		 * to the caller. Static like its siblings, so it serializes without an enclosing instance.
		 */
		public static class GradeBean implements Serializable {

			private static final long serialVersionUID = 1L;
			private String addId;
			private String addTime;
			private String cgraduate;
			private String cid;
			private String cname;
			private String cnumber;
			private String csection;
			private String dic;
			private String up;
			private String user;
			/**
			 * All eleven fields start as null and stay null until their setter is called.
			 */
			private String value;

			public String getAddId() {
				return addId;
			}

			public String getAddTime() {
				return addTime;
			}

			public String getCgraduate() {
				return cgraduate;
			}

			public String getCid() {
				return cid;
			}

			public String getCname() {
				return cname;
			}

			public String getCnumber() {
				return cnumber;
			}

			public String getCsection() {
				return csection;
			}

			public String getDic() {
				return dic;
			}

			public String getUp() {
				return up;
			}

			public String getUser() {
				return user;
			}

			public String getValue() {
				return value;
			}

			public void setAddId(String addId) {
				this.addId = addId;
			}

			public void setAddTime(String addTime) {
				this.addTime = addTime;
			}

			public void setCgraduate(String cgraduate) {
				this.cgraduate = cgraduate;
			}

			public void setCid(String cid) {
				this.cid = cid;
			}

			public void setCname(String cname) {
				this.cname = cname;
			}

			public void setCnumber(String cnumber) {
				this.cnumber = cnumber;
			}

			public void setCsection(String csection) {
				this.csection = csection;
			}

			public void setDic(String dic) {
				this.dic = dic;
			}

			public void setUp(String up) {
				this.up = up;
			}

			public void setUser(String user) {
				this.user = user;
			}

			public void setValue(String value) {
				this.value = value;
			}

		}

		/**
		 * The start and end times for the year and both terms are separate strings. Nothing checks
		 * that a start comes before its end, or that the terms fall inside the year.
		 */
		public static class SyearBean implements Serializable {

			private static final long serialVersionUID = 1L;
			/**
			 * Free text, with no fixed set of allowed values enforced here.
			 */
			private String currentState;
			private String currentTerm;
			private String firstTermEndTime;
			private String firstTermStartTime;
			private String secondTermEndTime;
			private String secondTermStartTime;
			private String yearEndTime;
			private String yearId;
			private String yearName;
			/**
			 * All ten fields default to null.
			 */
			private String yearStartTime;

			public String getCurrentState() {
				return currentState;
			}

			public String getCurrentTerm() {
				return currentTerm;
			}

			public String getFirstTermEndTime() {
				return firstTermEndTime;
			}

			public String getFirstTermStartTime() {
				return firstTermStartTime;
			}

			public String getSecondTermEndTime() {
				return secondTermEndTime;
			}

			public String getSecondTermStartTime() {
				return secondTermStartTime;
			}

			public String getYearEndTime() {
				return yearEndTime;
			}

			/**
			 * This yearId belongs to SyearBean and is independent of the outer bean's yearId, even
			 * though the names match.
			 */
			public String getYearId() {
				return yearId;
			}

			public String getYearName() {
				return yearName;
			}

			public String getYearStartTime() {
				return yearStartTime;
			}

			public void setCurrentState(String currentState) {
				this.currentState = currentState;
			}

			public void setCurrentTerm(String currentTerm) {
				this.currentTerm = currentTerm;
			}

			public void setFirstTermEndTime(String firstTermEndTime) {
				this.firstTermEndTime = firstTermEndTime;
			}

			public void setFirstTermStartTime(String firstTermStartTime) {
				this.firstTermStartTime = firstTermStartTime;
			}

			public void setSecondTermEndTime(String secondTermEndTime) {
				this.secondTermEndTime = secondTermEndTime;
			}

			public void setSecondTermStartTime(String secondTermStartTime) {
				this.secondTermStartTime = secondTermStartTime;
			}

			public void setYearEndTime(String yearEndTime) {
				this.yearEndTime = yearEndTime;
			}

			public void setYearId(String yearId) {
				this.yearId = yearId;
			}

			public void setYearName(String yearName) {
				this.yearName = yearName;
			}

			public void setYearStartTime(String yearStartTime) {
				this.yearStartTime = yearStartTime;
			}

		}
	}

	/**
	 * Used only by the outer bean's teacherInfo field. It has no tie to ClassinfoBean.teacherInfo,
	 * which is a String.
	 */
	public static class TeacherInfoBean implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * All forty-six fields are Strings and start as null, so every value, whatever it names,
		 * is text whose interpretation is left to the caller.
		 */
		private String isAccount;
		private String tacademy;
		private String taddress;
		private String tadministrativeId;
		private String tbloodType;
		private String tbornDate;
		private String tcertificationId;
		private String tcode;
		private String tcollege;
		private String tcountry;
		private String tcourseId;
		private String tdegree;
		private String tdepartId;
		private String tdormId;
		private String temail;
		private String tfaithId;
		private String thealthStatusId;
		private String tid;
		private String tidcardNo;
		private String tidentityType;
		private String tisContract;
		private String tisFree;
		private String tisNormal;
		private String tisPermanent;
		private String tisSpecial;
		private String tmandarinId;
		private String tmaritalStatus;
		private String tnationId;
		private String tphone;
		private String tphoto;
		private String tpoliticalId;
		private String tpostId;
		private String tpostLevel;
		private String tpreviousEducation;
		private String tprofessionalId;
		private String traceId;
		private String tsalary;
		private String tschoolId;
		private String tsex;
		private String tstage;
		private String tteachWorkDate;
		private String tteacherName;
		private String ttechnicalId;
		private String ttrainningExperience;
		private String twalfare;
		private String tworkDate;

		public String getIsAccount() {
			return isAccount;
		}

		public String getTacademy() {
			return tacademy;
		}

		public String getTaddress() {
			return taddress;
		}

		public String getTadministrativeId() {
			return tadministrativeId;
		}

		public String getTbloodType() {
			return tbloodType;
		}

		public String getTbornDate() {
			return tbornDate;
		}

		public String getTcertificationId() {
			return tcertificationId;
		}

		public String getTcode() {
			return tcode;
		}

		public String getTcollege() {
			return tcollege;
		}

		public String getTcountry() {
			return tcountry;
		}

		public String getTcourseId() {
			return tcourseId;
		}

		public String getTdegree() {
			return tdegree;
		}

		public String getTdepartId() {
			return tdepartId;
		}

		public String getTdormId() {
			return tdormId;
		}

		public String getTemail() {
			return temail;
		}

		public String getTfaithId() {
			return tfaithId;
		}

		public String getThealthStatusId() {
			return thealthStatusId;
		}

		public String getTid() {
			return tid;
		}

		public String getTidcardNo() {
			return tidcardNo;
		}

		public String getTidentityType() {
			return tidentityType;
		}

		public String getTisContract() {
			return tisContract;
		}

		public String getTisFree() {
			return tisFree;
		}

		public String getTisNormal() {
			return tisNormal;
		}

		public String getTisPermanent() {
			return tisPermanent;
		}

		public String getTisSpecial() {
			return tisSpecial;
		}

		public String getTmandarinId() {
			return tmandarinId;
		}

		public String getTmaritalStatus() {
			return tmaritalStatus;
		}

		public String getTnationId() {
			return tnationId;
		}

		public String getTphone() {
			return tphone;
		}

		public String getTphoto() {
			return tphoto;
		}

		public String getTpoliticalId() {
			return tpoliticalId;
		}

		public String getTpostId() {
			return tpostId;
		}

		public String getTpostLevel() {
			return tpostLevel;
		}

		public String getTpreviousEducation() {
			return tpreviousEducation;
		}

		public String getTprofessionalId() {
			return tprofessionalId;
		}

		public String getTraceId() {
			return traceId;
		}

		public String getTsalary() {
			return tsalary;
		}

		public String getTschoolId() {
			return tschoolId;
		}

		public String getTsex() {
			return tsex;
		}

		public String getTstage() {
			return tstage;
		}

		public String getTteachWorkDate() {
			return tteachWorkDate;
		}

		public String getTteacherName() {
			return tteacherName;
		}

		public String getTtechnicalId() {
			return ttechnicalId;
		}

		public String getTtrainningExperience() {
			return ttrainningExperience;
		}

		public String getTwalfare() {
			return twalfare;
		}

		public String getTworkDate() {
			return tworkDate;
		}

		/**
		 * Like every setter in the file, assigns directly with no trimming or validation, so empty
		 * strings and null are stored as given.
		 */
		public void setIsAccount(String isAccount) {
			this.isAccount = isAccount;
		}

		public void setTacademy(String tacademy) {
			this.tacademy = tacademy;
		}

		public void setTaddress(String taddress) {
			this.taddress = taddress;
		}

		public void setTadministrativeId(String tadministrativeId) {
			this.tadministrativeId = tadministrativeId;
		}

		public void setTbloodType(String tbloodType) {
			this.tbloodType = tbloodType;
		}

		public void setTbornDate(String tbornDate) {
			this.tbornDate = tbornDate;
		}

		public void setTcertificationId(String tcertificationId) {
			this.tcertificationId = tcertificationId;
		}

		public void setTcode(String tcode) {
			this.tcode = tcode;
		}

		public void setTcollege(String tcollege) {
			this.tcollege = tcollege;
		}

		public void setTcountry(String tcountry) {
			this.tcountry = tcountry;
		}

		public void setTcourseId(String tcourseId) {
			this.tcourseId = tcourseId;
		}

		public void setTdegree(String tdegree) {
			this.tdegree = tdegree;
		}

		public void setTdepartId(String tdepartId) {
			this.tdepartId = tdepartId;
		}

		public void setTdormId(String tdormId) {
			this.tdormId = tdormId;
		}

		public void setTemail(String temail) {
			this.temail = temail;
		}

		public void setTfaithId(String tfaithId) {
			this.tfaithId = tfaithId;
		}

		public void setThealthStatusId(String thealthStatusId) {
			this.thealthStatusId = thealthStatusId;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setTidcardNo(String tidcardNo) {
			this.tidcardNo = tidcardNo;
		}

		public void setTidentityType(String tidentityType) {
			this.tidentityType = tidentityType;
		}

		public void setTisContract(String tisContract) {
			this.tisContract = tisContract;
		}

		public void setTisFree(String tisFree) {
			this.tisFree = tisFree;
		}

		public void setTisNormal(String tisNormal) {
			this.tisNormal = tisNormal;
		}

		public void setTisPermanent(String tisPermanent) {
			this.tisPermanent = tisPermanent;
		}

		public void setTisSpecial(String tisSpecial) {
			this.tisSpecial = tisSpecial;
		}

		public void setTmandarinId(String tmandarinId) {
			this.tmandarinId = tmandarinId;
		}

		public void setTmaritalStatus(String tmaritalStatus) {
			this.tmaritalStatus = tmaritalStatus;
		}

		public void setTnationId(String tnationId) {
			this.tnationId = tnationId;
		}

		public void setTphone(String tphone) {
			this.tphone = tphone;
		}

		/**
		 * Stores whatever text is passed, and no format is assumed or checked.
		 */
		public void setTphoto(String tphoto) {
			this.tphoto = tphoto;
		}

		public void setTpoliticalId(String tpoliticalId) {
			this.tpoliticalId = tpoliticalId;
		}

		public void setTpostId(String tpostId) {
			this.tpostId = tpostId;
		}

		public void setTpostLevel(String tpostLevel) {
			this.tpostLevel = tpostLevel;
		}

		public void setTpreviousEducation(String tpreviousEducation) {
			this.tpreviousEducation = tpreviousEducation;
		}

		public void setTprofessionalId(String tprofessionalId) {
			this.tprofessionalId = tprofessionalId;
		}

		public void setTraceId(String traceId) {
			this.traceId = traceId;
		}

		public void setTsalary(String tsalary) {
			this.tsalary = tsalary;
		}

		public void setTschoolId(String tschoolId) {
			this.tschoolId = tschoolId;
		}

		public void setTsex(String tsex) {
			this.tsex = tsex;
		}

		public void setTstage(String tstage) {
			this.tstage = tstage;
		}

		public void setTteachWorkDate(String tteachWorkDate) {
			this.tteachWorkDate = tteachWorkDate;
		}

		public void setTteacherName(String tteacherName) {
			this.tteacherName = tteacherName;
		}

		public void setTtechnicalId(String ttechnicalId) {
			this.ttechnicalId = ttechnicalId;
		}

		public void setTtrainningExperience(String ttrainningExperience) {
			this.ttrainningExperience = ttrainningExperience;
		}

		public void setTwalfare(String twalfare) {
			this.twalfare = twalfare;
		}

		/**
		 * A field added to any class here is picked up by Java serialization under the same
		 * serialVersionUID, and objects read from streams written before the addition see it as
		 * null or 0.
		 */
		public void setTworkDate(String tworkDate) {
			this.tworkDate = tworkDate;
		}

	}
}

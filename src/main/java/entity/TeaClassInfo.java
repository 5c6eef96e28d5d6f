/*
 * Holds the data a teacher's own-class view is built from. A TeaClassInfo carries the teacher's
 * user, teacher and year ids, a list of class entries and a list of evaluation settings. Each
 * class entry nests a ClassinfoBean, which in turn nests a GradeBean and a SyearBean, and it also
 * nests a TeacherInfoBean with the teacher's profile. Every type is a Serializable bean whose
 * getters and setters only read or write one field, with no validation, copying or derived values,
 * so no call order is required. Most leaf values, including numeric-looking codes and times, are
 * kept as text and must be parsed by callers before arithmetic or date comparison.
 */
package entity;

import java.io.Serializable;
import java.util.List;

/**
 * 教师查看自己班级信息
 */
public class TeaClassInfo implements Serializable {
  /**
   * Fixed at 1 so that data serialized before fields are added or removed can still be read
   * afterwards. Changing the number makes existing serialized forms fail to load with
   * InvalidClassException. The nested beans each declare their own constant with the same effect.
   */
  private static final long serialVersionUID = 1L;
  /**
   * A primitive int, so an unset id reads as 0 rather than null, and callers cannot tell a missing
   * id from an id of 0.
   */
  private int userId;// 用户编号
  private String tchId;// 教师Id
  /**
   * Kept as int here, while the nested class entries hold yearId as a String. Matching this value
   * against MyEvaluationClasssBean.getYearId() therefore needs a conversion first, e.g.
   * String.valueOf(37).equals("37") is true, but comparing 37 with "37" directly is not.
   */
  private int yearId;// 年份Id
  /**
   * The field name starts with a capital letter while its accessors are getUserType and
   * setUserType. A mapper that reads fields sees the name UserType, and one that reads accessors
   * sees userType, so renaming either side changes what such mappers bind.
   */
  private String UserType;// 用户类型
  /**
   * Null until setMyEvaluationClasss is called. The getter hands back the stored list itself, so
   * adding or removing entries through the returned list changes this object.
   */
  private List<MyEvaluationClasssBean> MyEvaluationClasss;// 教师所带班级
  /**
   * Shares its list the same way as the class list: later changes to the list passed in show
   * through getMyEvaluationSettings().
   */
  private List<MyEvaluationSettingsBean> MyEvaluationSettings;// 评教信息

  public List<MyEvaluationClasssBean> getMyEvaluationClasss() {
    return MyEvaluationClasss;
  }

  public List<MyEvaluationSettingsBean> getMyEvaluationSettings() {
    return MyEvaluationSettings;
  }

  public String getTchId() {
    return tchId;
  }

  public int getUserId() {
    return userId;
  }

  public String getUserType() {
    return UserType;
  }

  public int getYearId() {
    return yearId;
  }

  /**
   * Stores the reference as given, with no null check or copy. After passing null, the getter
   * returns null, so callers that iterate must guard for it.
   */
  public void setMyEvaluationClasss(List<MyEvaluationClasssBean> myEvaluationClasss) {
    MyEvaluationClasss = myEvaluationClasss;
  }

  public void setMyEvaluationSettings(List<MyEvaluationSettingsBean> myEvaluationSettings) {
    MyEvaluationSettings = myEvaluationSettings;
  }

  public void setTchId(String tchId) {
    this.tchId = tchId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public void setUserType(String userType) {
    UserType = userType;
  }

  public void setYearId(int yearId) {
    this.yearId = yearId;
  }

  /**
   * One class the teacher is linked to, keyed by cctid. It carries flat text ids (classId,
   * gradeId, yearId) alongside the nested classinfo and teacherInfo objects. The hiding
   * suppression tells tools that honour that token not to warn that names such as tchId and yearId
   * repeat fields of the enclosing TeaClassInfo.
   */
  @SuppressWarnings("hiding")
  public static class MyEvaluationClasssBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Holds the dictionary value as text only. Turning it into a display name needs a lookup
     * against the gradetype dictionary, which this bean does not perform.
     */
    private String grade;// 年级类型(dictionary{typeName="gradetype"})
    private String createDate;// 创建日期
    private String createUser;// 创建者
    /**
     * An unset cctid reads as 0, because the field is a primitive int.
     */
    private int cctid;// 主键ID
    private String year;// 学年
    private String tchId;// 教师Id
    private String gradeId;// 年级Id
    /**
     * A String here, unlike the int yearId of TeaClassInfo, so compare it as text or parse it
     * before matching.
     */
    private String yearId;// 年份Id
    private TeacherInfoBean teacherInfo;// 老师信息
    /**
     * The text form of a class id, while ClassinfoBean.getClassid() returns an int. To compare the
     * two, parse first: Integer.parseInt("56") == 56 holds, while "56".equals(56) is false because
     * the Integer is boxed and never equals a String.
     */
    private String classId;// 班级Id

    public int getCctid() {
      return cctid;
    }

    public String getClassId() {
      return classId;
    }

    /**
     * Reads the classinfo field, which is declared further down. Java lets methods use a field
     * declared later in the class body, so the position of that declaration has no effect on
     * behaviour.
     */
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

    /**
     * Returns the structured TeacherInfoBean, unlike ClassinfoBean.getTeacherInfo(), which returns
     * a plain String under the same name.
     */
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
     * Stores the nested record by reference, so later changes made through the passed
     * ClassinfoBean are visible via getClassinfo().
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
     * Null until setClassinfo is called. For an entry built without class details, a chained call
     * such as getClassinfo().getClassname() throws NullPointerException.
     */
    private ClassinfoBean classinfo;// 班级信息

    /**
     * The class record itself: name, number, type, head teacher, and the nested grade and
     * school-year objects. In its javadoc sample, the grade and syear keys hold whole objects,
     * which matches those two fields being typed GradeBean and SyearBean while the other fields
     * are scalars.
     */
    @SuppressWarnings("hiding")
    public static class ClassinfoBean implements Serializable {
      private static final long serialVersionUID = 1L;
      /**
       * classid : 56
       * classname : 16届(1)班
       * classno : 4
       * classtype : 3
       * grade : {"cgraduate":"4","user":"超级管理员","value":"1","cnumber":"1","addId":"admin","cname":"2016届","up":"0","csection":"2","cid":"e82661fd91f25008019225446a4cd492","dic":"gradeinfo","addTime":"2016-10-20 00:00:00"}
       * isup : 2
       * createtime : 2017-02-18
       * syear : {"yearId":"37","yearName":"2016-2017","yearStartTime":"2016-09-02 00:00:00","currentState":"0","yearEndTime":"2017-07-02 00:00:00","currentTerm":"1","firstTermStartTime":"2016-09-02 00:00:00","firstTermEndTime":"2017-01-02 00:00:00","secondTermStartTime":"2017-02-20 00:00:00","secondTermEndTime":"2017-07-02 00:00:00"}
       * schoolgrade : 1
       * graduate : 2017-03-01 00:00:00
       * schoolyear : 2016-2017
       */
      private GradeBean grade;// 班级年级信息

      private String classname;

      /**
       * One grade dictionary row. Every field is text, even those the sample shows as digits
       * (value, cnumber, csection), so sorting or summing them needs parsing. For example,
       * comparing "10" and "9" as strings puts "10" first, while comparing them as ints puts 9
       * first.
       */
      @SuppressWarnings("hiding")
      public static class GradeBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * cgraduate : 4
         * user : 超级管理员
         * value : 1
         * cnumber : 1
         * addId : admin
         * cname : 2016届
         * up : 0
         * csection : 2
         * cid : e82661fd91f25008019225446a4cd492
         * dic : gradeinfo
         * addTime : 2016-10-20 00:00:00
         */
        private String cgraduate;// 毕业年级
        /**
         * Both user and addId hold a user reference as text. In the sample, user carries a
         * name-like value and addId an account-like code, so check which one a screen needs before
         * displaying it.
         */
        private String user;// userid
        private String value;// 该年级范围值
        private String cnumber;// 该年级编号
        private String addId;// userid
        private String cname;// 该年级名称
        private String up;
        private String csection;// 该年级学阶
        /**
         * A text key rather than a number, so match it with equals and do not parse it.
         */
        private String cid;// 该年级主键id
        /**
         * Names the dictionary table this row comes from, as text. Nothing in this bean uses it to
         * look anything up.
         */
        private String dic;// 字典英文表名
        private String addTime;// 创建时间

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
       * Stored as text, so a check must compare string codes with equals, e.g.
       * "2".equals(getIsup()). Using == on strings compares references and can be false even for
       * equal contents.
       */
      private String isup;// 是否被逻辑删除
      private String createtime;// 创建时间

      /**
       * Reads the primitive int field declared right after this method, so an unset id reads as 0.
       */
      public int getClassid() {
        return classid;
      }

      private int classid;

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

      /**
       * Returns the nested grade row, or null if none was set, so callers should check it before
       * reading fields such as getCname().
       */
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

      /**
       * Returns the nested school-year record, or null if none was set; term boundaries are read
       * from it rather than from this class.
       */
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

      /**
       * Keeps the GradeBean reference as given, with no copy, so the same grade object may be
       * shared by several class records.
       */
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

      public void setSyear(SyearBean syear) {
        this.syear = syear;
      }

      public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
      }

      private String classno;// 班级编号
      private String classtype;
      private String createuser;// 创建人
      private String graduate;
      private String headteacher;// 班主任老师
      /**
       * A numeric grade level kept as text, so it must be parsed before arithmetic, e.g.
       * Integer.parseInt("1") + 1 gives 2, while "1" + 1 gives "11".
       */
      private String schoolgrade;// 年级数字
      /**
       * Free text for the school year, separate from the structured syear object; the two are not
       * kept in step by this class.
       */
      private String schoolyear;// 学年文字描述
      private SyearBean syear;
      /**
       * Has the same name as MyEvaluationClasssBean.teacherInfo but is a String here, so it holds
       * raw text rather than TeacherInfoBean fields. Code moving between the two levels must not
       * assume the same type.
       */
      private String teacherInfo;// 老师信息

      /**
       * School-year record. All times are kept as text, so deciding which term a moment falls in
       * means parsing firstTermStartTime, firstTermEndTime, secondTermStartTime and
       * secondTermEndTime and then comparing them; nothing in this bean does that.
       */
      @SuppressWarnings("hiding")
      public static class SyearBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * yearId : 37
         * yearName : 2016-2017
         * yearStartTime : 2016-09-02 00:00:00
         * currentState : 0
         * yearEndTime : 2017-07-02 00:00:00
         * currentTerm : 1
         * firstTermStartTime : 2016-09-02 00:00:00
         * firstTermEndTime : 2017-01-02 00:00:00
         * secondTermStartTime : 2017-02-20 00:00:00
         * secondTermEndTime : 2017-07-02 00:00:00
         */
        private String currentState;// 当前状态（1表示当前学年）
        /**
         * The term number as text, so compare it with equals, e.g. "1".equals(getCurrentTerm()),
         * rather than parsing it each time.
         */
        private String currentTerm;// 当前学期
        private String firstTermEndTime;// 第一学期结束时间
        private String firstTermStartTime;// 第一学期开始时间
        private String secondTermEndTime;// 第二学期结束时间
        private String secondTermStartTime;// 第二学期开始时间
        private String yearEndTime;// 学年结束时间
        /**
         * A String yearId, to be matched against TeaClassInfo's int yearId only after converting
         * one side.
         */
        private String yearId;// 学年编号
        private String yearName;// 学年名称
        private String yearStartTime;// 学年开始时间

        /**
         * Returns the raw state code. "1".equals(getCurrentState()) is false for null, so a
         * missing state counts as not current.
         */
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
     * Teacher profile attached to a class entry. Every field is a String, including coded values
     * such as tsex, tbloodType and the dictionary ids. Tests therefore use string equality, e.g.
     * "2".equals(getTsex()), and code-to-label mapping is left to callers.
     */
    @SuppressWarnings("hiding")
    public static class TeacherInfoBean implements Serializable {
      private static final long serialVersionUID = 1L;
      private String tteachWorkDate;
      private String tpreviousEducation;// 先前教育情况
      private String tid;
      private String tmaritalStatus;// 婚姻状况(dictionary{typeName="marital-statut"})
      private String twalfare;
      private String traceId;// 民族Id(dictionary{typeName="race"})
      private String tschoolId;// 学校id
      private String ttechnicalId;
      private String tdormId;// 宿舍Id
      private String tpoliticalId;// 政治面貌Id(dictionary{typeName="political"})
      private String tstage;// 教师所处教育阶段Id
      private String ttrainningExperience;
      private String tnationId;// 国家Id(country)
      private String tsex;// 性别(0:未知, 1:男, 2:女)
      private String tteacherName;// 教师姓名
      private String tworkDate;
      private String tidentityType;// 证件类型(dictionary{typeName="identity"})
      private String tcountry;// 出生地点(dictionary{typeName="country"})
      private String tbloodType;// 血型(0:其他, 1:A型, 2:B型, 3:O型, 4:AB型)
      private String tdepartId;// 部门Id
      private String tpostId;// 职务Id(dictionary{typeName="postType"})
      private String thealthStatusId;// 健康状况Id
      /**
       * Like tisContract and tisPermanent, this is a 0/1 flag kept as text.
       * "1".equals(getTisFree()) is the true test, and because "1".equals(null) is false, an unset
       * flag counts as not set.
       */
      private String tisFree;// 是否下岗(0:否, 1:是)
      private String temail;// 电子邮件
      private String tadministrativeId;
      private String tisContract;// 是否合同制职工(0:否, 1:是)
      private String tcertificationId;// 资格证书Id(dictionary{typeName="certification"})
      private String tcode;// 编号
      private String tmandarinId;// 普通话等级Id(dictionary{typeName="mandarin"})
      private String tcollege;// 毕业院校
      private String tpostLevel;// 职务级
      private String tcourseId;
      /**
       * The birth date is kept as unparsed text, so any age calculation must parse it first.
       */
      private String tbornDate;
      private String tdegree;// 学位Id(dictionary{typeName="degree"})
      private String tisNormal;// 是否在工作
      private String tisSpecial;
      private String tphoto;
      private String tacademy;
      private String tprofessionalId;// 专业Id(dictionary{typeName="eduprofession"})
      private String tisPermanent;// 是否长期在乡任教(0:否, 1:是)
      private String tphone;// 移动电话
      private String taddress;// 联系地址

      private String tidcardNo;// 身份证号

      /**
       * A 0/1 flag as text, tested like the other flags with "1".equals(getIsAccount()).
       */
      private String isAccount;// 是否生成账户（0：否，1：是）
      private String tfaithId;
      /**
       * A monthly amount held as a String, so summing salaries needs parsing first, e.g. new
       * BigDecimal(getTsalary()).
       */
      private String tsalary;// 月工资额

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

      /**
       * Returns the teacher id as text. Nothing here ties it to the tchId fields of the enclosing
       * beans, so keep them consistent when building entries.
       */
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

      /**
       * Returns the raw sex code text, which may be null if it was never set.
       */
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

      public void setTworkDate(String tworkDate) {
        this.tworkDate = tworkDate;
      }
    }
  }
  /**
   * One evaluation-scheme row with the teachers it recognises, keyed by an int id with an int
   * parentId link. In the sample, teacherIds is one comma-joined string rather than a list.
   */
  @SuppressWarnings("hiding")
  public static class MyEvaluationSettingsBean implements Serializable {
    /**
     * id : 12
     * level : 全校优秀
     * teacherIds : 118,164,343,1014,1040,1048,1349,2341,2344,1014
     * total : 1
     * parentId : 1
     * createTime : 2017-04-01 14:33:42
     * evaluationName : 创新杯
     */
    private static final long serialVersionUID = 1L;
    private int id;// 主键
    private String level;
    /**
     * To test whether a teacher is listed, split on commas and compare whole entries. With
     * "118,164,343", contains("34") is true because of 343, while
     * Arrays.asList(s.split(",")).contains("34") is false. Nothing here removes repeated ids, so
     * counting entries may not count distinct teachers.
     */
    private String teacherIds;// 受表彰的老师ids（用逗号隔开）
    private String createUser;// 创建者
    /**
     * Text, so parse it before any numeric comparison, e.g. Integer.parseInt(getTotal()) > 0.
     */
    private String total;// 最大值
    /**
     * A primitive int, so an entry whose parent was never set reads the same as one whose parent
     * id is 0.
     */
    private int parentId;
    private String createTime;// 创建时间
    private String evaluationName;// 方案名称

    public String getCreateTime() {
      return createTime;
    }

    public String getCreateUser() {
      return createUser;
    }

    public String getEvaluationName() {
      return evaluationName;
    }

    public int getId() {
      return id;
    }

    public String getLevel() {
      return level;
    }

    public int getParentId() {
      return parentId;
    }

    /**
     * Returns the raw comma-joined string, or null if unset, so split only after a null check.
     */
    public String getTeacherIds() {
      return teacherIds;
    }

    public String getTotal() {
      return total;
    }

    public void setCreateTime(String createTime) {
      this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
      this.createUser = createUser;
    }

    public void setEvaluationName(String evaluationName) {
      this.evaluationName = evaluationName;
    }

    public void setId(int id) {
      this.id = id;
    }

    public void setLevel(String level) {
      this.level = level;
    }

    public void setParentId(int parentId) {
      this.parentId = parentId;
    }

    /**
     * Stores the string as given, with no trimming, so "118, 164" keeps the space and split(",")
     * then yields " 164".
     */
    public void setTeacherIds(String teacherIds) {
      this.teacherIds = teacherIds;
    }

    public void setTotal(String total) {
      this.total = total;
    }
  }
}

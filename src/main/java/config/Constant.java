/*
 * Holds the server base address and the relative request paths the program sends to it, all as
 * public static strings read straight from this class. A request address is formed by joining
 * STATE_HOST with one of the paths, and nothing here builds or checks the joined string.
 * STATE_HOST reads the school.host property once, when the class is first initialised, so setting
 * the property after that leaves it unchanged. None of the fields is final, so an assignment
 * anywhere changes the value for every later reader.
 */
package config;

/**
 * 保存静态使用的常量
 */

public class Constant {
    /**
     * Base address that every path below is appended to, so each path starts with a slash and this
     * value ends without one. The JVM property school.host replaces it (runs and tests point it at
     * the school stand-in on this machine).
     */
    public static String STATE_HOST = System.getProperty("school.host", "http://203.0.113.10:8001/school");
    /**
     * Like every path here, this is a bare path with a leading slash and no query string, so any
     * parameters have to come from the caller.
     */
    public static String Login = "/mobile/dologin";
    /**
     * Same text as STU_LIST and TEA_PJ_CLASS_MEMBER, but each is a separate field, so editing one
     * leaves the other two on the old path.
     */
    public static String EVALUATE_CLASS = "/mobile/find_class_member";
    public static String YEAR_CLASS_LIST = "/mobile/get_find_menu_mess";
    public static String STU_LIST = "/mobile/find_class_member";
    /**
     * Same text as TEA_PJ_CLASS, and likewise held separately.
     */
    public static String CLASS_LIST = "/mobile/find_teacher_class";
    public static String PERSON_LIST = "/mobile/loadClasseStuRanking";
    public static String CLASS_SCROR_LIST = "/mobile/GradeAndClassStaticAny";
    public static String Gread_ranking = "/mobile/gread_ranking";
    public static String Class_ranking = "/mobile/class_ranking";
    /**
     * Same text as STU_HOME_MAKE, and likewise held separately.
     */
    public static String MyRanking = "/mobile/ranking";
    public static String StuUpload = "/mobile/upload";
    public static String Stufind_head_img = "/mobile/find_head_img";
    /**
     * Same text as TEA_PASSWORD, and likewise held separately.
     */
    public static String Stumodify_password = "/mobile/modify_password";
    public static String LoadStuClassAndPerData = "/mobile/loadStuClassAndPerData";
    /**
     * Differs from PERSON_SCROR_DETAIL only by the trailing 1, so the two reach different paths.
     */
    public static String LoadStuScore = "/mobile/loadStuScore1";
    public static String LoadEvalSettingOption = "/mobile/loadEvalSettingOption";
    public static String PERSON_SCROR_LIST = "/mobile/ClassAndPersonStaticAny";
    public static String PERSON_SCROR_DETAIL = "/mobile/loadStuScore";
    public static String CardInfo = "/mobile/cardInfo";
    //教师上传评价数据部分
    public static String TEA_PJ_CLASS = "/mobile/find_teacher_class";
    public static String TEA_PJ_CLASS_MEMBER = "/mobile/find_class_member";
    public static String TEA_PJ_CLASS_XUAN = "/mobile/find_selective_course_stud_info";
    public static String TEA_PJ_SETTUBG = "/mobile/find_teacher_evaluationSettings";
    public static String TEA_PJ_XUAN_SETTUBG = "/mobile/find_teacher_seleCoures";
    public static String TEA_PJ_PRESONAL = "/mobile/find_personal_eval";
    public static String TEA_PJ_HISTORY = "/mobile/get_class_newest_eval";
    public static String TEA_PJ_SUMBIT = "/mobile/saveEvalScore";
    public static String TEA_PASSWORD = "/mobile/modify_password";
    public static String cardTypeInfo = "/mobile/cardTypeInfo";
    public static String mycardInfo = "/mobile/mycardInfo";
    public static String luck_draw_number= "/mobile/luck_draw_number";
    
    public static String STU_HOME_MAKE= "/mobile/ranking";
    public static String STU_HOME_MAKE_DUANWEI= "/mobile/findMyGradeInfo";
    public static String ad_mycard= "/mobile/ad_mycard";
    public static String STU_YANHUA= "/mobile/reward";

    /*推广部分*/
    public static String TEA_PJ_XIAO = "/mobile/find_class_team";

    public static String GetVersion = "/mobile/getVersion";
    public static String DENGJI_UPDATE = "/mobile/judge_upgrade";


}

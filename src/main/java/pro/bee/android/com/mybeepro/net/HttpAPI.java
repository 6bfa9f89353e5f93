package pro.bee.android.com.mybeepro.net;

public class HttpAPI {

  /**
   * The server's base address; the system property honeybee.url points it elsewhere (for example at
   * a stand-in server on this machine).
   */
  public static final String HOME_URL = System.getProperty("honeybee.url", "http://203.0.113.10:8081/honeybee-client/");

  /**
   * 用户登录
   */
  public static final String USER_LOGIN = "user.do?p=login";

  /**
   * 用户修改密码
   */
  public static final String USER_FIX_PASSWORD = "user.do?p=reSetPassword";

  /**
   * 搜索关键词
   */
  public static final String QUERY_KEYWORD = "clciknumber.do?p=queryKeywordList";

  /**
   * 活动列表
   */
  public static final String ACTIVE_QUERY_ACTIVE_LIST = "active.do?p=queryActiveList";

  /**
   * 客户详情
   */
  public static final String ACTIVE_QUERY_CUSTOMER_DETAIL = "active.do?p=queryClientIndexDetial";

  /**
   * 400预约列表
   */
  public static final String QUERY_FOUR_HUNDRED_ONLINE = "fourHundred.do?p=queryFourHundBookingList";


  /**
   * 活动报表
   */
  public static final String ACTIVITY_REPORTS = "active.do?p=getActivityReports";

  /**
   * 浏览数据
   */
  public static final String ACTIVE_QUERY_LOOK_LIST = "clciknumber.do?p=queryclickPageDate";


  /**
   * 查询全部属性名称
   */
  public static final String PROPERTIES_QUERY_PROP_NAME_ALL = "properties.do?p=queryPropNameAll";
}

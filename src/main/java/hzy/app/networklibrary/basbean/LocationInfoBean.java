package hzy.app.networklibrary.basbean;

/**
 * Description :定位信息bean
 */
public class LocationInfoBean {
}

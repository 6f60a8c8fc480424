package hzy.app.networklibrary.basbean;

/**
 * Description :推送bean
 */
public class JPushBean extends BaseDataBean {
}

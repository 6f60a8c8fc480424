package hzy.app.networklibrary.basbean;

/**
 * Description :通知列表bean
 */
public class NotifyListInfoBean extends BaseDataBean {
}

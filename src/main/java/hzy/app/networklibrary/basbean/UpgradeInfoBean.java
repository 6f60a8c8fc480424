package hzy.app.networklibrary.basbean;

/**
 * Description :版本更新bean
 */
public class UpgradeInfoBean extends BaseDataBean {
}

package hzy.app.networklibrary.bean;

import hzy.app.networklibrary.basbean.BaseDataBean;

/**
 * Description :实名认证bean
 */
public class CardInfoBean extends BaseDataBean {
}

package hzy.app.networklibrary.basbean;

/**
 * Description :支付成功事件
 */
public class PaySuccessEvent {
}

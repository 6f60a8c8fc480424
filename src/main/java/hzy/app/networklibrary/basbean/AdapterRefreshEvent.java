/*
 * Mutable event that holds a type string, an id, an operation code and a result bean.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :列表刷新事件
 */
public class AdapterRefreshEvent {
    private String eventType;
    private int operateId;
    private int operateType;
    private ResultBean resultBean;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public ResultBean getResultBean() {
        // Creates and keeps an empty ResultBean on first access, even after setResultBean(null),
        // so this getter never returns null.
        if (resultBean == null) {
            resultBean = new ResultBean();
        }
        return resultBean;
    }

    public void setResultBean(ResultBean resultBean) {
        this.resultBean = resultBean;
    }
}

/*
 * Plain Gson-mapped envelope for each API reply, made of a status code, a message, a generic
 * payload and a list total.
 */
package hzy.app.networklibrary.base;

/**
 * 接口返回的统一外层 {status, msg, data, total}
 */
public class BaseResponse<T> {
    /**
     * 0 and 200 count as success. For other statuses, CustomGsonConverterFactory may drop data
     * that does not fit T, so data can be null.
     */
    private int status;
    private String msg;
    private T data;
    //分页列表的总条数
    private int total;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

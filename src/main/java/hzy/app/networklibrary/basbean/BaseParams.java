/*
 * Carries a request type fixed at construction, plus a list of values of any type; there is no
 * no-argument constructor.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

/**
 * Description :点击参数bean
 */
public class BaseParams {
    private int requestType;
    private ArrayList<Object> valueDataList;

    public BaseParams(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public ArrayList<Object> getValueDataList() {
        // Creates the list on first access and keeps it, so values added to the returned list stay
        // with this object.
        if (valueDataList == null) {
            valueDataList = new ArrayList<>();
        }
        return valueDataList;
    }

    public void setValueDataList(ArrayList<Object> valueDataList) {
        this.valueDataList = valueDataList;
    }
}

/*
 * Holds the result of a login: a token string and three int fields for phone binding, profile
 * completion and password setup. Each field has a plain getter and setter, and none of them is
 * checked.
 */
package hzy.app.networklibrary.basbean;

/**
 * Description :登录bean
 */
public class LoginInfoBean extends BaseDataBean {
    private int isBindingPhone;
    private int isPerfectInfo;
    private int isSetPassword;
    /**
     * Starts null and is returned as stored, so an empty or absent token is not told apart here.
     */
    private String token;

    public int getIsBindingPhone() {
        return isBindingPhone;
    }

    public void setIsBindingPhone(int isBindingPhone) {
        this.isBindingPhone = isBindingPhone;
    }

    public int getIsPerfectInfo() {
        return isPerfectInfo;
    }

    public void setIsPerfectInfo(int isPerfectInfo) {
        this.isPerfectInfo = isPerfectInfo;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

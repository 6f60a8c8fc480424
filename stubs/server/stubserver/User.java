// Stands in for the app backend's user record (in-memory, see Store).
package stubserver;

public class User {
    public final int id;
    public final String phone;
    public String nickname;
    public String headIcon = "";
    /** 0 until the user completes the profile form; login sends it as isPerfectInfo. */
    public int isPerfectInfo = 0;
    /** null while no password was set; login sends isSetPassword 0/1 from it. */
    public String password;

    User(int id, String phone) {
        this.id = id;
        this.phone = phone;
        this.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
    }
}

// Stands in for the app backend's user record (in-memory, see Store).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Fields carry PersonInfoBean's keys, so Gson writes the user as the app reads it; transient ones stay on the server. */
public class User {
    public final int id;
    public String phone;
    public String nickname;
    public String headIcon = "";
    /** 0 男, 1 女, -1 not set (PersonInfoBean's default). */
    public int sex = -1;
    /** "yyyy-MM-dd" (the app sends "yyyy-MM-dd 00:00:00"). */
    public String birthday = "";
    public String industry = "";
    public String company = "";
    public String companyPosition = "";
    public String compellation = "";
    public String contactInformation = "";
    public String wxCode = "";
    public String educationalBackground = "";
    public String nativePlace = "";
    /** 所在城市 "省-市" (updateChengshi). */
    public String location = "";
    public String industryPerformance = "";
    /** This user's own invite code, random on creation. */
    public final String recodeCode;
    /** The inviter's user id (0 = none, or a seed code). */
    public int recodeUserId;
    /** 0 until the user completes the profile form; login sends it as isPerfectInfo. */
    public int isPerfectInfo = 0;
    /** Tag names (updateBiaoqian). */
    public List<String> hobbiesList = new ArrayList<>();
    /** Entries {id (String), industry, yearContent, company, ...} as ZhiyeJingliInfoBean reads them. */
    public List<JsonObject> professionalExperienceList = new ArrayList<>();
    /** Bound WeChat account (bindWx): openId, name, avatar; thirdType 4. */
    public String thirdId;
    public String thirdName;
    public String thirdAvatar;
    public int thirdType;
    /** null while no password was set; login sends isSetPassword 0/1 from it. */
    public transient String password;
    /** The invite code this user entered (an inviter's or a seed code). */
    public transient String bindRecodeCode;

    User(int id, String phone, String recodeCode) {
        this.id = id;
        this.phone = phone;
        this.recodeCode = recodeCode;
        this.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
    }
}

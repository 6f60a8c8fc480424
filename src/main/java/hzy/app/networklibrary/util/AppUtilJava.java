package hzy.app.networklibrary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppUtilJava {

    /**
     * 去掉换行符
     */
    public static String removeHuanhangfu(String content) {
        return content.replace("\r", "").replace("\n", "");
    }

    /**
     * 根据生日 yyyy-MM-dd 计算周岁，无法解析时为0
     */
    public static int getAgeByBirthTime(String birthday) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 打印当前内存使用情况（MB）
     */
    public static void memoryData() {
        Runtime runtime = Runtime.getRuntime();
        long mb = 1024 * 1024;
        LogUtil.INSTANCE.show("最大内存:" + runtime.maxMemory() / mb + "M 已分配:" + runtime.totalMemory() / mb
                + "M 剩余:" + runtime.freeMemory() / mb + "M", "memory");
    }
}

package app.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户个人信息
 */
public class UserProfile implements Serializable {

    /*** 用户姓名 */
    @SerializedName("name")
    private String name;

    /*** 用户生日 */
    @SerializedName("birthDay")
    private long birthDay;

    /*** 用户性别是否为男 */
    @SerializedName("genderMale")
    private boolean genderMale;

    /*** 用户生日是否为公历 */
    @SerializedName("birthGregorian")
    private boolean birthGregorian;

    /**
     * Leaves name null, birthDay 0 and both flags false until setters run.
     */
    public UserProfile() {
    }

    /**
     * 用户生日
     * @return 生日
     */
    public long getBirthDay() {
        return birthDay;
    }

    /**
     * 用户历法
     * @return 是否为公历
     */
    public boolean getBirthGregorian() {
        return this.birthGregorian;
    }

    /**
     * 用户性别
     * @return 是否为男性
     */
    public boolean getGenderMale() {
        return genderMale;
    }

    /**
     * 设置生日
     *
     * @param birthDay 生日
     */
    public void setBirthDay(long birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * 设置历法
     *
     * @param birthGregorian 是否为公历
     */
    public void setBirthGregorian(boolean birthGregorian) {
        this.birthGregorian = birthGregorian;
    }

    /**
     * 设置性别
     *
     * @param genderMale 是否为男性
     */
    public void setGenderMale(boolean genderMale) {
        this.genderMale = genderMale;
    }

    /**
     * 设置姓名
     *
     * @param name 用户姓名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 用户姓名（去除空格和换行）
     *
     * @return name 字符串
     */
    public String getName() {
        // Null and empty names come back unchanged. Otherwise every space and newline is stripped,
        // so "Li Ming\n" becomes "LiMing". Tabs and carriage returns stay. The field keeps the raw
        // value, and Gson serializes that.
        if (TextUtils.isEmpty(name)) {
            return name;
        }

        return name.replace(" ", "").replace("\n", "");
    }

    /**
     * 构造函数
     * @param name 姓名
     * @param birthDay 生日
     * @param genderMale 性别是否为男
     * @param birthGregorian 生日是否为公历
     */
    public UserProfile(String name, long birthDay, boolean genderMale, boolean birthGregorian) {
        // Stores name as given; trimming happens only in getName.
        this.name = name;
        this.birthDay = birthDay;
        this.genderMale = genderMale;
        this.birthGregorian = birthGregorian;
    }

}

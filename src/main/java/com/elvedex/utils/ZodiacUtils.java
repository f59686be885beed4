package com.elvedex.utils;

/** Western zodiac signs by birthday. */
public class ZodiacUtils {

    /** First day (in its month) of each sign, for the sign starting in January..December. */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /** Sign starting in January..December: 11 水瓶, 12 双鱼, 1 白羊 ... 10 摩羯. */
    private static final int[] SIGNS = {11, 12, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * @param month 1..12
     * @return 1 白羊, 2 金牛, 3 双子, 4 巨蟹, 5 狮子, 6 处女, 7 天秤, 8 天蝎, 9 射手, 10 摩羯, 11 水瓶, 12 双鱼
     */
    public static int getZodiacIndex(int month, int day) {
        int i = month - 1;
        if (day >= START_DAYS[i]) {
            return SIGNS[i];
        }
        return SIGNS[(i + 11) % 12];
    }
}

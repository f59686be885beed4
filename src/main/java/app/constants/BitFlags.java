/*
 * Four int flags sit at bits 0, 10, 20 and 30, so they never overlap and can be OR-ed. BitFlagDef
 * is kept in source only.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class BitFlags {

    public static final int FLAG_LOW = 1;

    public static final int FLAG_MID = 1 << 10;

    public static final int FLAG_HIGH = 1 << 20;

    public static final int FLAG_TOP = 1 << 30;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BitFlagDef {
    }

}

/*
 * Fixed set of mode constants, each pairing an ordinal with enabled and strict flags; LEGACY is
 * the only strict one and DISABLED the only one not enabled.
 */
package model.flags;

public class ModeFlags {

  public static final ModeFlags DEFAULT = new ModeFlags(0, true, false);
  @Deprecated
  public static final ModeFlags LEGACY = new ModeFlags(1, true, true);
  public static final ModeFlags DISABLED = new ModeFlags(2, false, false);
  public static final ModeFlags ENABLED = new ModeFlags(3, true, false);
  public static final ModeFlags ENABLED_ALT = new ModeFlags(4, true, false);

  /**
   * Listed in ordinal order, so VALUES[m.ordinal] returns m.
   */
  public static final ModeFlags[] VALUES = {DEFAULT, LEGACY, DISABLED, ENABLED, ENABLED_ALT};

  public final int ordinal;
  public final boolean enabled;
  public final boolean strict;

  private ModeFlags(int ordinal, boolean enabled, boolean strict) {
    this.ordinal = ordinal;
    this.enabled = enabled;
    this.strict = strict;
  }

}

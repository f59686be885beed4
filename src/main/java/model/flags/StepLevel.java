/*
 * Ordered levels 0 to 10, each with a plain and a flagged (steppable) variant placed next to each
 * other in VALUES; covers compares two levels, and next and previous move between a plain value
 * and its flagged partner.
 */
package model.flags;

import java.util.Arrays;

public class StepLevel {

  public static final StepLevel MIN = new StepLevel(0, false);
  public static final StepLevel MIN_FLAGGED = new StepLevel(1, true);
  public static final StepLevel LOW = new StepLevel(2, false);
  public static final StepLevel LOW_FLAGGED = new StepLevel(3, true);
  public static final StepLevel MID = new StepLevel(4, false);
  public static final StepLevel MID_FLAGGED = new StepLevel(5, true);
  public static final StepLevel HIGH = new StepLevel(6, false);
  public static final StepLevel HIGH_FLAGGED = new StepLevel(7, true);
  public static final StepLevel TOP = new StepLevel(8, false);
  public static final StepLevel TOP_FLAGGED = new StepLevel(9, true);
  public static final StepLevel MAX = new StepLevel(10, false);
  /**
   * Shares level 10 with MAX, so its position in VALUES (11) differs from its level.
   */
  public static final StepLevel MAX_FLAGGED = new StepLevel(10, true);

  public static final StepLevel[] VALUES = {
          MIN, MIN_FLAGGED, LOW, LOW_FLAGGED, MID, MID_FLAGGED, HIGH, HIGH_FLAGGED, TOP, TOP_FLAGGED,
          MAX, MAX_FLAGGED
  };

  public final int level;
  public final boolean steppable;

  private StepLevel(int level, boolean steppable) {
    this.level = level;
    this.steppable = steppable;
  }

  /**
   * True when this level is lower, or equal and this is not steppable or is TOP_FLAGGED: MAX
   * covers MAX_FLAGGED, MID_FLAGGED does not cover itself.
   */
  public boolean covers(StepLevel that) {
    return this.level < that.level
            || ((!this.steppable || this == TOP_FLAGGED) && this.level == that.level);
  }

  public StepLevel next() {
    // For plain values the level equals the index, so the partner sits at level + 1: LOW (2) gives
    // LOW_FLAGGED, MAX (10) gives MAX_FLAGGED at index 11.
    return (steppable) ? this : VALUES[level + 1];
  }

  public StepLevel previous() {
    // Steppable values drop one index, e.g. LOW_FLAGGED (3) to LOW (2) and MAX_FLAGGED (index 11)
    // to MAX. If that lands on another steppable value, MIN is returned; the lowest steppable
    // index is 1, so the index never goes negative.
    if (steppable) {
      // Position is found with indexOf rather than level, since level would give 10 for
      // MAX_FLAGGED; with no equals override the match is by identity.
      StepLevel previous = VALUES[Arrays.asList(VALUES).indexOf(this) - 1];
      return (previous.steppable) ? MIN : previous;
    } else {
      return this;
    }
  }

}

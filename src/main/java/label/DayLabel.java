package label;

/**
 * One text label drawn under a calendar day, with the colour it is drawn in.
 */
public class DayLabel {

    private final String text;
    private final int color;

    private DayLabel(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public static DayLabel create(String text, int color) {
        return new DayLabel(text, color);
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}

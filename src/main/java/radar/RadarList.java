package radar;

import java.util.List;

/** Radar images of the radar map: one frame per time. */
public class RadarList {
    private List<Frame> list;

    public List<Frame> getList() {
        return list;
    }

    public static class Frame {
        private String time;
        private String url;

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }
    }
}

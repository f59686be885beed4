package adconfig;

import java.io.Serializable;
import java.util.List;

/** The floating-icon ("fb") config: status ("open" shows it) and its items (image + link). */
public class AdConfig implements Serializable {
    private String status;
    private List<AdItem> items;

    public String getStatus() {
        return status;
    }

    public List<AdItem> getItems() {
        return items;
    }

    public static class AdItem implements Serializable {
        private String imageUrl;
        private String link;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLink() {
            return link;
        }
    }
}

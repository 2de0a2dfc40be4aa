package unnamed;

import java.util.List;

/** Reply of getGoodsImages: a load's image files. */
public class GoodsImagesResponse {
    /**
     * Null when the reply has no images key; ImageAdapter counts that as no images.
     */
    private List<FreeGoodFile> images;

    public List<FreeGoodFile> getImages() {
        return images;
    }
}

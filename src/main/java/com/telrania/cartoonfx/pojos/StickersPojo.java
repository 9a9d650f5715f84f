/*
 * Pairs one image URL with a list of SingleStickerPojo items, both given to the constructor, and
 * keeps a per-instance map for any extra named values.
 */
package com.telrania.cartoonfx.pojos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickersPojo {

    private String imageUrl;
    private List<SingleStickerPojo> singleStickerPojos = null;

    /**
     * Created fresh for each instance; getAdditionalProperties hands out this same map, not a
     * copy.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public StickersPojo(String imageUrl, List<SingleStickerPojo> singleStickerPojos){
        this.imageUrl = imageUrl;
        // The list is stored by reference, so changes to the caller's list show here.
        this.singleStickerPojos = singleStickerPojos;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<SingleStickerPojo> getSingleStickerPojos() {
        return singleStickerPojos;
    }

    public void setSingleStickerPojos(List<SingleStickerPojo> singleStickerPojos) {
        this.singleStickerPojos = singleStickerPojos;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated name replaces the earlier value, as HashMap.put does.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}

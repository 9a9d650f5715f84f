/*
 * Pairs one image URL with a list of category entries, both given to the constructor, and keeps a
 * per-instance map for any extra named values.
 */
package com.telrania.cartoonfx.pojos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComicCategoryMainPojo {

    private List<ComicCategoryPojo> categories = null;
    /**
     * Created fresh for each instance; getAdditionalProperties returns this same map, so callers
     * can change it directly.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    private String imageUrl;

    public ComicCategoryMainPojo(String imageUrl, List<ComicCategoryPojo> categories){
        this.imageUrl = imageUrl;
        // The list is stored by reference, not copied, so later changes to the caller's list show
        // here.
        this.categories = categories;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<ComicCategoryPojo> getCategories() {
        return categories;
    }

    public void setCategories(List<ComicCategoryPojo> categories) {
        this.categories = categories;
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

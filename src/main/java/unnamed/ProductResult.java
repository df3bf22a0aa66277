/*
 * Immutable ZXing parsed result for a scanned product, holding its identifiers, descriptive
 * attributes, unit, currency and an extras map exactly as passed in. The display text comes from
 * the normalized id alone, while equals and hashCode look at the other fields. As a result, two
 * results that compare equal can still display differently. The KG and LB constants are offered
 * for the unit field, but the constructor stores unit as given without checking it against them.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

import java.util.Map;

public final class ProductResult extends ParsedResult {

    public static final String UNIT_KG = "KG";
    public static final String UNIT_LB = "LB";

    private final String normalizedProductId;
    private final String productId;
    private final String brand;
    private final String description;
    private final String category;
    private final String weight;
    private final String unit;
    private final String currency;
    private final String model;
    private final String color;
    private final String thumbnail;
    private final String imageUrl;
    private final String ingredients;
    private final String url;
    /**
     * Stored by reference, so later changes the caller makes to this map show through getExtras
     * and alter equals and hashCode.
     */
    private final Map<String, String> extras;

    public ProductResult(String normalizedProductID,
                         String productID,
                         String brand,
                         String description,
                         String category,
                         String weight,
                         String unit,
                         String currency,
                         String model,
                         String color,
                         String thumbnail,
                         String imageUrl,
                         String ingredients,
                         String url,
                         Map<String, String> extras) {
        // Fixing the type to PRODUCT means code that dispatches on ParsedResultType sees every
        // instance as a product.
        super(ParsedResultType.PRODUCT);
        this.normalizedProductId = normalizedProductID;
        this.productId = productID;
        this.brand = brand;
        this.description = description;
        this.category = category;
        this.weight = weight;
        this.unit = unit;
        this.currency = currency;
        this.model = model;
        this.color = color;
        this.thumbnail = thumbnail;
        this.imageUrl = imageUrl;
        this.ingredients = ingredients;
        this.url = url;
        this.extras = extras;
    }

    public String getNormalizedProductId() {
        return normalizedProductId;
    }

    public String getProductId() {
        return productId;
    }

    public String getBrand() {
        return brand;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getWeight() {
        return weight;
    }

    public String getUnit() {
        return unit;
    }

    public String getCurrency() {
        return currency;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public String getDisplayResult() {
        // String.valueOf turns a null id into the text "null" rather than throwing.
        return String.valueOf(normalizedProductId);
    }

    /**
     * Two nulls are equal, and a null never equals a non-null; otherwise the first value's equals
     * decides.
     */
    private static boolean equalsNullSafe(Object o1, Object o2) {
        if (o1 == null) {
            return o2 == null;
        } else {
            return o1.equals(o2);
        }
    }

    /**
     * Null contributes 0, which leaves the XOR accumulator in hashCode unchanged.
     */
    private static int hashNullSafe(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    // normalizedProductId and weight take no part in equality
    @Override
    public boolean equals(Object obj) {
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if (!(obj instanceof ProductResult)) {
            return false;
        }
        ProductResult other = (ProductResult) obj;
        return equalsNullSafe(productId, other.productId) &&
                equalsNullSafe(brand, other.brand) &&
                equalsNullSafe(description, other.description) &&
                equalsNullSafe(category, other.category) &&
                equalsNullSafe(unit, other.unit) &&
                equalsNullSafe(currency, other.currency) &&
                equalsNullSafe(model, other.model) &&
                equalsNullSafe(color, other.color) &&
                equalsNullSafe(thumbnail, other.thumbnail) &&
                equalsNullSafe(imageUrl, other.imageUrl) &&
                equalsNullSafe(ingredients, other.ingredients) &&
                equalsNullSafe(url, other.url) &&
                equalsNullSafe(extras, other.extras);
    }

    @Override
    public int hashCode() {
        // XOR uses exactly the fields equals compares, so equal objects get equal hashes. It is
        // order-independent, though: brand "A" with model "B" hashes the same as brand "B" with
        // model "A". Two identical strings in different fields also cancel each other, since h ^ h
        // = 0.
        int hash = 0;
        hash ^= hashNullSafe(productId);
        hash ^= hashNullSafe(brand);
        hash ^= hashNullSafe(description);
        hash ^= hashNullSafe(category);
        hash ^= hashNullSafe(unit);
        hash ^= hashNullSafe(currency);
        hash ^= hashNullSafe(model);
        hash ^= hashNullSafe(color);
        hash ^= hashNullSafe(thumbnail);
        hash ^= hashNullSafe(imageUrl);
        hash ^= hashNullSafe(ingredients);
        hash ^= hashNullSafe(url);
        hash ^= hashNullSafe(extras);
        return hash;
    }

}

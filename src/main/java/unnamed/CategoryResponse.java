/*
 * Gson target for the server's answer. getCategories is null when the "categories" key is missing.
 */
package unnamed;

import java.util.List;

/** The category server's answer: {"categories": [...]}. */
public class CategoryResponse {

    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}

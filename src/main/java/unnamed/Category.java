/*
 * Plain bean that Gson fills from each category JSON object, matching the field names name, id and
 * image to keys. A missing id stays 0 and a missing string stays null.
 */
package unnamed;

/** One category of the home grid: its name, id and the URL of its picture. */
public class Category {

    private String name;
    private int id;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

/*
 * Declares the category server's single GET request, which Retrofit turns into a call returning
 * the parsed category list.
 */
package pic.bodyshape.makemeperfect;

import retrofit2.Call;
import retrofit2.http.GET;

import unnamed.CategoryResponse;

public interface ApiInterface {

    @GET("categories")
    Call<CategoryResponse> getCategory();
}

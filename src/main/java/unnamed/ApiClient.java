/*
 * Builds a Retrofit client for the category server, whose JSON Gson maps into CategoryResponse.
 * Callbacks are delivered on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the category server. Its base URL is the setting "api.base.url" (a
 * system property); the README's start and the tests point it at the stand-in server.
 */
public class ApiClient {

    public static Retrofit getClient() {
        // Callbacks are posted to the main looper so that enqueue callbacks can update views. This
        // is why tests have to run that looper before results appear.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // A new client is built on every call, and the property is read each time, so a changed
        // "api.base.url" applies from the next call. When the property is unset, localhost port
        // 8080 is used.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}

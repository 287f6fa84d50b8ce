package com.telbeza.testzapp.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.telbeza.testzapp.inapp.roomdb.DBPurchase;
import com.telbeza.testzapp.models.ReceiptApiResponse;
import com.telbeza.testzapp.repository.config.ServerURLConfig;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * The app's one HTTP client for the vendor's servers. When the system property
 * {@code testzapp.server.url} is set (for example {@code http://127.0.0.1:8080/}), every request
 * goes to that scheme, host and port instead, with its path, query and headers kept; a request
 * without its own Host header names the host it was meant for.
 */
public enum WebServiceManager {
    INSTANCE;

    public static final String SERVER_URL_PROPERTY = "testzapp.server.url";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Gson gson = new Gson();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
            .build();
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ServerURLConfig.BASE_TITLE_SERVER_URL)
            .client(client)
            .build();

    private static Request redirect(Request request) {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (server == null || server.isEmpty()) {
            return request;
        }
        HttpUrl target = HttpUrl.get(server);
        Request.Builder builder = request.newBuilder().url(request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build());
        if (request.header("Host") == null) {
            builder.header("Host", request.url().host());
        }
        return builder.build();
    }

    /** A client of RetrofitInterfaces on the shared OkHttp client; baseUrl must end with "/". */
    RetrofitInterfaces api(String baseUrl) {
        return retrofit.newBuilder().baseUrl(baseUrl).build().create(RetrofitInterfaces.class);
    }

    /** Fetches {@code baseUrl + name} on the calling thread, which must not be the main one. */
    public retrofit2.Response<ResponseBody> downloadManifestAPITask(String baseUrl, String name) throws IOException {
        return api(baseUrl).downloadTitleManifest(name).execute();
    }

    /**
     * Posts the purchases as JSON to the receipt server. Its parsed answer, or the reason it could
     * not be had, reaches one of the callbacks on the main thread.
     */
    public void postReceiptDataToServer(List<DBPurchase> purchases,
                                        Function1<ReceiptApiResponse, Unit> onSuccess,
                                        Function1<String, Unit> onFailure) {
        Request request = new Request.Builder()
                .url(ServerURLConfig.VERIFY_RECEIPT_URL)
                .post(RequestBody.create(gson.toJson(purchases), JSON))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    ReceiptApiResponse parsed = response.isSuccessful() ? gson.fromJson(text, ReceiptApiResponse.class) : null;
                    if (parsed == null) {
                        fail("HTTP " + response.code() + " " + response.message());
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> onSuccess.invoke(parsed));
                    }
                } catch (Exception e) {
                    fail(String.valueOf(e.getMessage()));
                }
            }

            private void fail(String message) {
                new Handler(Looper.getMainLooper()).post(() -> onFailure.invoke(message));
            }
        });
    }
}

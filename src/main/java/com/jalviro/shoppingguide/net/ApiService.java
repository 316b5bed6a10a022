/*
 * Declares the API's routes as Retrofit calls that return RxJava Observables. Every route is the
 * same GET to the base URL, and what each call does depends on its query parameters. create builds
 * a new Retrofit and OkHttpClient on each call, with a Gson converter that turns the JSON body
 * into the return type. Nothing is sent until the Observable is subscribed to.
 */
package com.jalviro.shoppingguide.net;

import com.jalviro.shoppingguide.model.RushBuyRoundBean;
import com.jalviro.shoppingguide.model.db.Goods_Search_Hot_New;
import com.jalviro.shoppingguide.model.db.Today_Classify;
import com.jalviro.shoppingguide.model.response.ResponseData;
import com.jalviro.shoppingguide.model.response.ResponseGoods;
import com.jalviro.shoppingguide.model.response.ResponseVersion;
import com.jalviro.shoppingguide.ui.index.category.bean.ResponseCategoryPro;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The goods API: every request is a GET to the host's root with the parameters as a query map,
 * "r" naming the route.
 */
public interface ApiService {

    /**
     * "." resolves to the base URL itself, so the query map alone chooses the route.
     */
    @GET(".")
    Observable<ResponseGoods> getGoodsList(@QueryMap Map<String, String> params);

    /**
     * Each method differs only in the type Gson parses the answer into.
     */
    @GET(".")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap Map<String, String> params);

    @GET(".")
    Observable<ResponseData<List<Goods_Search_Hot_New>>> getHotWords(@QueryMap Map<String, String> params);

    @GET(".")
    Observable<ResponseData<List<Today_Classify>>> getClassifyList(@QueryMap Map<String, String> params);

    @GET(".")
    Observable<ResponseData<List<RushBuyRoundBean>>> getRounds(@QueryMap Map<String, String> params);

    /**
     * The answer's data is one object here, the old and pro versions, not a list.
     */
    @GET(".")
    Observable<ResponseData<ResponseVersion>> getVersion(@QueryMap Map<String, String> params);

    /**
     * The data here is a plain list of strings, the related words.
     */
    @GET(".")
    Observable<ResponseData<List<String>>> getWords(@QueryMap Map<String, String> params);

    /**
     * baseUrl, or the system property shoppingguide.api where that is set.
     */
    static String host(String baseUrl) {
        // A system property set to a non-null value replaces baseUrl; otherwise baseUrl is used.
        return System.getProperty("shoppingguide.api", baseUrl);
    }

    /**
     * Builds the service for the host of baseUrl.
     */
    static ApiService create(String baseUrl) {
        // Retrofit needs the base URL to end with "/" and throws IllegalArgumentException
        // otherwise; a fresh client each time means calls share no connection pool.
        return new Retrofit.Builder()
                .baseUrl(host(baseUrl))
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}

/*
 * Declares the Retrofit calls for short-video playback, thumbnails, background sound lists and
 * likes. Each method posts a JSON RequestBody built by the caller to a path under
 * broadcast/broadcast and sends the token as the user_token query parameter. Each returns an
 * unexecuted Call that the caller must enqueue or execute.
 */
package com.torleren.eatshow.shortvideo.http;

import com.torleren.eatshow.shortvideo.model.LikeModel;
import com.torleren.eatshow.shortvideo.model.MusicModel;
import com.torleren.eatshow.shortvideo.model.PlayShortFabulousModel;
import com.torleren.eatshow.shortvideo.model.PlayShortVideoModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MusicService {

    @Headers({"Content-Type: application/json", "Accept: application/json"}) //添加头注解
    @POST("broadcast/broadcast/getVodThumbUrl")
    Call<PlayShortFabulousModel> playImageDetails(@Query("user_token") String userToken, @Body RequestBody body);

    /**
     * The parameters come in a different order here than in the other methods, but Retrofit places
     * them by their annotations, so the token still goes into the query string.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"}) //添加头注解
    @POST("broadcast/broadcast/vodSoundList")
    Call<MusicModel> getMusicData(@Body RequestBody body, @Query("user_token") String userToken);

    @Headers({"Content-Type: application/json", "Accept: application/json"}) //添加头注解
    @POST("broadcast/broadcast/getVodUrl")
    Call<PlayShortVideoModel> playShortVideo(@Query("user_token") String userToken, @Body RequestBody body);


    @Headers({"Content-Type: application/json", "Accept: application/json"}) //添加头注解
    @POST("broadcast/broadcast/vodAdmire")
    Call<LikeModel> getLikeCount(@Query("user_token") String userToken,@Body RequestBody body);



}

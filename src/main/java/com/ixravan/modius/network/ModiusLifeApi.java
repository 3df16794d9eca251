/*
 * Wraps the community backend's REST endpoints behind one process-wide instance: profiles, posts,
 * comments, likes, follows, blocks, notifications and signed file uploads. Each request method
 * builds a URL from a format constant, adds a JSON body or a parameter map where one is needed,
 * attaches a token Authorization header from getAuthHeaders, and enqueues an ApiJsonRequest or
 * ApiStringRequest on the shared ApiRequestQueue, usually under a caller tag that cancelCalls can
 * later target. Success callbacks hand the caller's ApiResponseListener the raw JSONObject, a
 * Gson-parsed model or true. Volley error callbacks go through getApiErrorFromResponse, which also
 * broadcasts a logout intent on HTTP 401; the ignored ones in registerDeviceForNotifications are
 * the exception. The cached userProfile is filled by getUserDetails for the signed-in user and is
 * then read by setUpProfile, updateProfile and signUpload, so those calls depend on an earlier
 * successful fetch for the right pk and fields.
 */
package com.ixravan.modius.network;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.ixravan.modius.R;
import com.ixravan.modius.models.NVChoice;
import com.ixravan.modius.models.modiuslife.NVNewsfeedPost;
import com.ixravan.modius.models.modiuslife.NVNotificationPreferences;
import com.ixravan.modius.models.modiuslife.NVUserComment;
import com.ixravan.modius.models.modiuslife.NVUserProfile;
import com.ixravan.modius.models.serialization.GsonFactory;
import com.ixravan.modius.network.s3.OkHttpUploader;
import com.ixravan.modius.network.s3.S3Data;
import com.ixravan.modius.utils.NVUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state apart from the cached profile. Concurrent callers therefore share
 * that profile, and any successful signed-in fetch can replace it while other requests are being
 * built.
 */
public class ModiusLifeApi {
    /**
     * Keys used in JSON request bodies and in parameter maps. They have to match the server's
     * field names exactly, because the bodies are built by string key and not by a model class.
     */
    private static final String DISPLAY_NAME_FIELD = "display_name";
    private static final String PROFILE_IMAGE_URL = "profile_image_url";
    private static final String S3_IMAGE_URL = "s3_profile_image_url";
    private static final String CITY = "city";
    private static final String COUNTRY = "country";
    private static final String BIO = "bio";
    private static final String IS_BANNED = "is_banned";
    private static final String PK_FIELD = "pk";
    private static final String USER_FIELD = "user";
    private static final String AUTHOR_TZ = "author_tz";
    private static final String AUTHOR = "author";
    private static final String SEARCH = "search";
    private static final String DATE_JOINED = "date_joined";
    private static final String USER_ID_FIELD = "core_user_id";
    private static final String ROLE = "role";
    private static final String KEY = "key";
    private static final String BAN_EXPIRES = "ban_expires";
    private static final String REGISTRATION_ID = "registration_id";
    private static final String TYPE = "type";
    private static final String PAGE = "page";
    /**
     * Page size published for callers of getPostsByPage and getUserPostsByPage. Those methods send
     * only the page number, so the server decides how many items a page really holds.
     */
    public static final int ITEMS_PER_PAGE = 10;
    private static final String ANDROID = "android";
    /**
     * Created lazily on the first getInstance call. It is guarded only by that method's
     * synchronization.
     */
    private static ModiusLifeApi mInstance;
    private static final String TAG = "MODIUS_LIFE_API";
    /**
     * Shared queue wrapper. Every request method enqueues here, and both cancel methods act on it.
     */
    private final ApiRequestQueue mRequestQueue;
    /**
     * Used to resolve error strings and to send the logout broadcast. It is the Context passed to
     * the first getInstance call and is kept for the life of the singleton.
     */
    private final Context mContext;
    /**
     * Cached profile of the signed-in user. Until getUserDetails succeeds with the -1 sentinel, it
     * is whatever a freshly constructed NVUserProfile holds, and that is what upload keys and
     * profile PUT bodies are built from.
     */
    private NVUserProfile userProfile = new NVUserProfile();
    /**
     * The auth/user endpoint serves the signed-in user for GET, PUT and OPTIONS. The per-user
     * format below takes a numeric pk through %d.
     */
    private static final String USER_URL = "https://community.example/api/auth/user/";
    private static final String USER_DETAIL_URL = "https://community.example/api/users/%d/";
    /**
     * Codes put into ApiErrorResponse so callers can tell failure kinds apart. FIELD_ERROR carries
     * a server validation message, NETWORK_ERROR means no response arrived, PARSE_ERROR means an
     * unreadable body, and UNKNOWN_ERROR means an error object with no keys.
     */
    public static final String FIELD_ERROR = "field_error";
    public static final String NETWORK_ERROR = "network_error";
    public static final String UNKNOWN_ERROR = "unknown_error";
    public static final String PARSE_ERROR = "parse_error";
    public static final String LOGIN_FAILED = "login_failed";
    /**
     * Returns an upload target for a key: a url plus the form fields that signUpload passes on to
     * OkHttpUploader.
     */
    private static final String S3_SIGN_UPLOAD = "https://community.example/api/sign_upload/";
    /**
     * Post and comment formats use %s, so both String and numeric pks format through them. The
     * user formats further down use %d and need an integral type such as long; a String there
     * would throw IllegalFormatConversionException.
     */
    private static final String POST_URL = "https://community.example/api/posts/";
    private static final String GET_POSTS_DETAIL_URL = "https://community.example/api/posts/%s/";
    private static final String ARCHIVE_POST_URL = "https://community.example/api/posts/%s/archive/";
    private static final String UNARCHIVE_POST_URL = "https://community.example/api/posts/%s/unarchive/";
    private static final String PIN_POST_URL = "https://community.example/api/posts/%s/pin/";
    private static final String UNPIN_POST_URL = "https://community.example/api/posts/%s/unpin/";
    private static final String REPORT_POST_URL = "https://community.example/api/posts/%s/report/";
    private static final String UNREPORT_POST_URL = "https://community.example/api/posts/%s/unreport/";
    private static final String COMMENTS_URL = "https://community.example/api/posts/%s/comments/";
    private static final String LIKE_POST_URL = "https://community.example/api/posts/%s/like/";
    private static final String LIKE_COMMENT_URL = "https://community.example/api/posts/%s/comments/%s/like/";
    private static final String UNLIKE_COMMENT_URL = "https://community.example/api/posts/%s/comments/%s/unlike/";
    private static final String UNLIKE_POST_URL = "https://community.example/api/posts/%s/unlike/";
    private static final String POST_LIKES_URL = "https://community.example/api/posts/%s/likes/";
    private static final String FOLLOWER_URL = "https://community.example/api/users/%d/followers/";
    private static final String FOLLOWING_URL = "https://community.example/api/users/%d/following/";
    private static final String BLOCKED_URL = "https://community.example/api/users/%d/blocked/";
    private static final String BLOCK_URL = "https://community.example/api/users/%d/block/";
    private static final String UNBLOCK_URL = "https://community.example/api/users/%d/unblock/";
    private static final String FOLLOW_URL = "https://community.example/api/users/%d/follow/";
    private static final String UNFOLLOW_URL = "https://community.example/api/users/%d/unfollow/";
    private static final String GET_COMMENT_URL = "https://community.example/api/posts/%s/comments/%s/";
    /**
     * Query suffix that getComments appends for newest-first ordering. It begins with '?', so it
     * only works on a comments URL that carries no query of its own.
     */
    private static final String NEWEST_CREATED_ORDER = "?ordering=-created";
    /**
     * Notification list, per-notification read action, bulk read action, preferences, and
     * push-device registration endpoints.
     */
    private static final String NOTIFICATIONS_URL = "https://community.example/api/notifications/";
    private static final String READ_NOTIFICATION_URL = "https://community.example/api/notifications/%s/read/";
    private static final String READ_ALL_NOTIFICATIONS_URL = "https://community.example/api/notifications/read_all/";
    private static final String NOTIFICATIONS_PREFERENCES_URL = "https://community.example/api/notifications/preferences/";
    private static final String DEVICE_URL = "https://community.example/api/notifications/devices/";

    /**
     * Private, so instances come only from getInstance. The queue wrapper is fetched from its own
     * singleton accessor with the same context.
     */
    private ModiusLifeApi(Context context) {
        mContext = context;
        mRequestQueue = ApiRequestQueue.getInstance(context);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Later calls ignore
     * their context argument and get the instance built from the first one.
     */
    public static synchronized com.ixravan.modius.network.ModiusLifeApi getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new com.ixravan.modius.network.ModiusLifeApi(context);
        }
        return mInstance;
    }

    /**
     * Returns the live cached object, not a copy. Changes a caller makes to it show up in later
     * PUT bodies and upload keys.
     */
    public NVUserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * Delegates with the -1 sentinel, so this form also refreshes the cached profile on success.
     */
    public void getUserDetails(String authToken, ApiResponseListener<NVUserProfile> listener, String tag) {
        getUserDetails(authToken, -1, listener, tag);
    }

    /**
     * A userPk of -1 selects the signed-in user's endpoint; any other value is formatted into the
     * per-user URL. Only a successful response for the signed-in user replaces the cached profile,
     * which upload keys and profile PUT bodies read; lookups of other users leave it as it is.
     */
    public void getUserDetails(String authToken, long userPk, ApiResponseListener<NVUserProfile> listener, String tag) {
        // Held in a local so the anonymous callbacks below can reach it.
        final ApiResponseListener<NVUserProfile> internalListener = listener;
        Gson gson = GsonFactory.getGson();
        JSONObject jsonObject;
        try {
            // The cached profile is serialized and passed as the body argument of the GET. If the
            // Gson-to-JSONObject round trip fails, the listener gets onError(null) and nothing is
            // queued.
            jsonObject = new JSONObject(gson.toJson(userProfile));
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(null);
            return;
        }

        int method = Request.Method.GET;
        // Example: userPk 42 selects the per-user format and yields a path ending in users/42/.
        // The sentinel -1 yields the auth/user endpoint instead.
        String url = userPk == -1 ? USER_URL : String.format(Locale.getDefault(), USER_DETAIL_URL, userPk);

        ApiJsonRequest userDetails = new ApiJsonRequest(method, url, jsonObject, getAuthHeaders(authToken),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = GsonFactory.getGson();
                        // The whole response is parsed into a new NVUserProfile. For the signed-in
                        // case the cache is replaced before the listener runs, so getUserProfile
                        // already returns the new object inside onSuccess.
                        NVUserProfile profile = gson.fromJson(response.toString(), NVUserProfile.class);
                        if (userPk == -1) userProfile = profile;
                        internalListener.onSuccess(profile);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                internalListener.onError(getApiErrorFromResponse(error));
            }
        });

        // Queued under the caller's tag so cancelCalls(tag) can drop it before it completes.
        mRequestQueue.addToRequestQueue(userDetails, tag);
    }


    /**
     * Starts from the cached profile's JSON and overrides display name, image URL, city, country
     * and bio before PUTting it, so every other cached field is sent back unchanged. profileUrl is
     * stored exactly as given; signUpload passes the S3 key here. The raw response goes to the
     * listener, and the cache is not updated.
     */
    public void setUpProfile(String profileUrl, String displayName, String bio,
                             String city, String country, String token,
                             final ApiResponseListener<JSONObject> listener, String tag) {
        Gson gson = GsonFactory.getGson();
        JSONObject object;
        try {
            object = new JSONObject(gson.toJson(userProfile));
            // org.json's put removes the key when the value is null, so a null argument drops that
            // field from the body instead of sending a JSON null.
            object.put(DISPLAY_NAME_FIELD, displayName);
            object.put(PROFILE_IMAGE_URL, profileUrl);
            object.put(CITY, city);
            object.put(COUNTRY, country);
            object.put(BIO, bio);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(null);
            return;
        }

        int method = Request.Method.PUT;
        String url = USER_URL;

        ApiJsonRequest request = new ApiJsonRequest(method, url, object,
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiErrorResponse apiErrorResponse = getApiErrorFromResponse(error);

                listener.onError(apiErrorResponse);
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * The same PUT as setUpProfile, but the response is parsed into an NVUserProfile, the image
     * field is only touched when profileImage is non-empty, and it is prefixed with the cached pk.
     * Example: pk 7 and "/avatar.jpg" become "7/avatar.jpg". The cache is not replaced with the
     * result. Because the request uses the untagged addToRequestQueue overload, the caller has no
     * tag of its own to cancel it by.
     */
    public void updateProfile(String displayName, String authToken, String city, String country,
            String bio, String profileImage,
            final ApiResponseListener<NVUserProfile> listener) {
        Gson gson = GsonFactory.getGson();
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(gson.toJson(userProfile));
            jsonObject.put(DISPLAY_NAME_FIELD, displayName);
            jsonObject.put(CITY, city);
            jsonObject.put(COUNTRY, country);
            jsonObject.put(BIO, bio);

            // With a null or empty profileImage, the image URL copied from the cached profile goes
            // out as it is.
            if (!NVUtil.isNullOrEmpty(profileImage)) {
                jsonObject.put(PROFILE_IMAGE_URL,
                        userProfile.getPk() + profileImage);
            }
        } catch (JSONException exception) {
            listener.onError(null);
        }

        int method = Request.Method.PUT;
        String url = USER_URL;

        ApiJsonRequest request = new ApiJsonRequest(
                method, url, jsonObject, getAuthHeaders(authToken),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = GsonFactory.getGson();
                        NVUserProfile profile = gson.fromJson(response.toString(),
                                NVUserProfile.class);
                        listener.onSuccess(profile);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiErrorResponse apiErrorResponse = getApiErrorFromResponse(error);
                listener.onError(apiErrorResponse);
            }
        });

        mRequestQueue.addToRequestQueue(request);
    }

    /**
     * Sends OPTIONS to the user endpoint and reads the allowed country values from the metadata at
     * actions.PUT.country.choices. Each array item becomes an NVChoice, and the list keeps the
     * server's order.
     */
    public void getCountries(String authToken, final ApiResponseListener<List<NVChoice>> listener) {

        int method = Request.Method.OPTIONS;
        String url = USER_URL;

        ApiJsonRequest request = new ApiJsonRequest(method, url, new JSONObject(),
                getAuthHeaders(authToken),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = GsonFactory.getGson();

                        try {
                            // get throws JSONException when a key on this path is absent, which
                            // lands in the PARSE_ERROR branch below.
                            JSONObject actions = (JSONObject) response.get("actions");
                            JSONObject put = (JSONObject) actions.get("PUT");
                            JSONObject country = (JSONObject) put.get(COUNTRY);
                            JSONArray choice = (JSONArray) country.get("choices");

                            List<NVChoice> countries = new ArrayList<>();
                            // An empty choices array produces an empty list, which is still
                            // reported through onSuccess.
                            for (int i = 0; i < choice.length(); i++) {
                                NVChoice choiceCountry = gson
                                        .fromJson(choice.get(i).toString(), NVChoice.class);
                                countries.add(choiceCountry);
                            }

                            listener.onSuccess(countries);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onError(new ApiErrorResponse(PARSE_ERROR,
                                    mContext.getString(R.string.parse_error)));
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiErrorResponse apiErrorResponse = getApiErrorFromResponse(error);
                listener.onError(apiErrorResponse);
            }

        });

        mRequestQueue.addToRequestQueue(request);
    }

    /**
     * The body is an NVUserComment holding only the content, serialized by the shared Gson, with
     * author_tz added to the JSON afterwards. The created comment in the response is parsed back
     * into an NVUserComment for the listener.
     */
    public void sendComment(String comment, String postPk,
                            String authorTimeZone, String token,
                            final ApiResponseListener<NVUserComment> listener) {
        // postPk fills the %s slot; for example "15" gives posts/15/comments/.
        String url = String.format(COMMENTS_URL, postPk);
        final Gson gson = GsonFactory.getGson();
        NVUserComment userComment = new NVUserComment();
        JSONObject object = null;
        userComment.setContent(comment);

        try {
            object = new JSONObject(gson.toJson(userComment));
        } catch (JSONException exception) {
            exception.printStackTrace();
            listener.onError(null);
        }

        try {
            object.put(AUTHOR_TZ, authorTimeZone);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(null);
        }

        int method = Request.Method.POST;

        ApiJsonRequest request = new ApiJsonRequest(method, url, object,
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        NVUserComment comment = gson
                                .fromJson(response.toString(), NVUserComment.class);
                        listener.onSuccess(comment);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request);
    }

    /**
     * Builds an NVNewsfeedPost from content, author time zone and attachment maps, serializes it
     * as the POST body, and hands back the raw created-post JSON. The attachments are generic
     * LinkedTreeMaps, so Gson writes them as plain JSON objects.
     */
    public void sendPost(String content, String authorTz,
                         List<LinkedTreeMap<Object, Object>> listMap, String token,
                         final ApiResponseListener<JSONObject> listener) {
        Gson gson = GsonFactory.getGson();
        NVNewsfeedPost post = new NVNewsfeedPost();
        JSONObject object = null;

        post.setContent(content);
        post.setAuthorTimeZone(authorTz);
        post.setAttachments(listMap);

        try {
            object = new JSONObject(gson.toJson(post));
        } catch (JSONException exception) {
            exception.printStackTrace();
            listener.onError(null);
        }

        int method = Request.Method.POST;
        String url = POST_URL;

        ApiJsonRequest request = new ApiJsonRequest(method, url, object,
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request);
    }

    /**
     * Replaces a post via PUT with a freshly built NVNewsfeedPost carrying content, time zone,
     * attachments and the archived flag. Fields not set here go out with whatever a new
     * NVNewsfeedPost holds.
     */
    public void updatePost(long pk, String content, boolean archived,
                           String authorTz, List<LinkedTreeMap<Object, Object>> listMap,
                           String token, final ApiResponseListener<JSONObject> listener) {
        Gson gson = GsonFactory.getGson();
        NVNewsfeedPost post = new NVNewsfeedPost();
        JSONObject object = null;

        post.setContent(content);
        post.setAuthorTimeZone(authorTz);
        post.setAttachments(listMap);
        post.setArchived(archived);

        try {
            object = new JSONObject(gson.toJson(post));
        } catch (JSONException exception) {
            exception.printStackTrace();
            listener.onError(null);
        }

        int method = Request.Method.PUT;
        // The long pk formats through %s as its decimal text; for example 15 gives posts/15/.
        String url = String.format(GET_POSTS_DETAIL_URL, pk);

        ApiJsonRequest request = new ApiJsonRequest(method, url, object,
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request);
    }

    /**
     * Upload-only form. The empty profile strings make the full overload skip setUpProfile and
     * pass the upload response straight to the listener.
     */
    public void signUpload(String token, String filename, String filePath,
                           final ApiResponseListener<JSONObject> listener, String tag) {
        signUpload(token, filename, "", "", "", "", filePath, listener, tag);
    }

    /**
     * Three steps chained by callbacks. First it POSTs a key to the sign endpoint. Then it uploads
     * the file to the returned url with the returned form fields through OkHttpUploader. Finally,
     * only when displayName is non-empty, it calls setUpProfile with the S3 key as the image URL.
     * The listener hears the outcome of the last step reached, and a failure at any step ends the
     * chain there.
     */
    public void signUpload(String token, String filename,
                           final String displayName, final String bio,
                           final String city, final String country,
                           final String filePath,
                           final ApiResponseListener<JSONObject> listener, final String tag) {
        GsonFactory.getGson();
        JSONObject object = null;
        final String authToken = token;

        try {
            object = new JSONObject();
            // The key is the cached pk and the filename joined with no separator. Example: pk 7
            // and "avatar.jpg" give "7avatar.jpg", so any separator must already be at the start
            // of filename.
            object.put(KEY, userProfile.getPk() + filename);
        } catch (JSONException e) {
            listener.onError(new ApiErrorResponse(null, "Upload failed. Please try again."));
            e.printStackTrace();
            return;
        }

        int method = Request.Method.POST;

        ApiJsonRequest request = new ApiJsonRequest(method, S3_SIGN_UPLOAD, object,
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString turns the nested fields object into its JSON text, which a
                            // plain Gson instance, not GsonFactory's, then maps onto S3Data.
                            final S3Data s3Data = new Gson()
                                    .fromJson(response.getString("fields"),
                                            S3Data.class);
                            OkHttpUploader s3Uploader =
                                    new OkHttpUploader(
                                            response.getString("url"),
                                            s3Data,
                                            new OkHttpUploader.ResponseCallback() {
                                                @Override
                                                public void onSuccess(JSONObject response) {
                                                    // Upload-only callers finish here with the
                                                    // uploader's response. Otherwise setUpProfile gets
                                                    // the key from the signed fields, and the same tag
                                                    // is reused, so cancelCalls(tag) also reaches that
                                                    // second request.
                                                    if (NVUtil.isNullOrEmpty(displayName)) {
                                                        listener.onSuccess(response);
                                                    } else {
                                                        // first call is upload one, second is to update
                                                        // profile with the rest of the data
                                                        setUpProfile(
                                                                s3Data.getKey(), displayName, bio,
                                                                city, country, authToken,
                                                                new ApiResponseListener<JSONObject>() {
                                                            @Override
                                                            public void onSuccess(
                                                                    JSONObject response) {
                                                                listener.onSuccess(response);
                                                            }

                                                            @Override
                                                            public void onError(
                                                                    ApiErrorResponse error) {
                                                                listener.onError(error);
                                                            }
                                                        }, tag);
                                                    }
                                                }

                                                @Override
                                                public void onError(String error) {
                                                    // Both uploader error paths wrap the message in an
                                                    // ApiErrorResponse with a null code, unlike Volley
                                                    // failures, which carry one of the code constants.
                                                    ApiErrorResponse errorResponse =
                                                            new ApiErrorResponse(null, error);
                                                    listener.onError(errorResponse);
                                                }

                                                @Override
                                                public void onFailure(String message) {
                                                    ApiErrorResponse errorResponse =
                                                            new ApiErrorResponse(null,
                                                                    message);
                                                    listener.onError(errorResponse);
                                                    Log.e(TAG, message);
                                                }
                                            });
                            // Starts the upload of the local file; its result arrives through the
                            // callbacks above.
                            s3Uploader.upload(filePath);
                        } catch (JSONException e) {
                            // A sign response without "fields" or "url" gets the same generic
                            // upload-failed message as a failure to build the request body.
                            e.printStackTrace();
                            listener.onError(new ApiErrorResponse(null, "Upload failed. Please try again."));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiErrorResponse apiErrorResponse = getApiErrorFromResponse(error);
                listener.onError(apiErrorResponse);
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Cursor-style paging. With no nextUrl the first page of the posts endpoint is fetched;
     * otherwise the caller's nextUrl is requested verbatim, so it must be a complete absolute URL.
     */
    public void getPosts(String nextUrl, String authToken,
                         final ApiResponseListener<JSONObject> listener, String tag) {
        ApiJsonRequest request;

        int method = Request.Method.GET;
        String url = NVUtil.isNullOrEmpty(nextUrl) ? POST_URL : nextUrl;

        request = new ApiJsonRequest(method, url, new JSONObject(), getAuthHeaders(authToken),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Page-number paging over the same endpoint. The page number goes into the parameter map under
     * "page" (page 3 maps to "3"), and ApiJsonRequest's map constructor decides how it is sent.
     */
    public void getPostsByPage(int page, String authToken,
                         final ApiResponseListener<JSONObject> listener, String tag) {
        ApiJsonRequest request;

        Map<String, String> extraParams = new HashMap<>();
        extraParams.put(PAGE, Integer.toString(page));
        int method = Request.Method.GET;
        String url =  POST_URL;

        request = new ApiJsonRequest(method, url, extraParams, getAuthHeaders(authToken),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Posts by one author. On the first call the author filter is put in the map along with the
     * base URL. When nextUrl is set the map stays empty, so the filter has to be carried by
     * nextUrl itself.
     */
    public void getUserPosts(long userPk, String nextUrl,
                             String authToken, final ApiResponseListener<JSONObject> listener, String tag) {
        Map<String, String> extraParams = new HashMap<>();
        String url = nextUrl;

        if (NVUtil.isNullOrEmpty(nextUrl)) {
            extraParams.put(AUTHOR, Long.toString(userPk));
            url =  POST_URL;
        }

        ApiJsonRequest request;

        int method = Request.Method.GET;

        request = new ApiJsonRequest(method, url, extraParams,
                getAuthHeaders(authToken),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Page-number variant that sends both filters on every call; for example user 42, page 2 maps
     * author to "42" and page to "2".
     */
    public void getUserPostsByPage(long userPk, int page, String authToken,
                                   final ApiResponseListener<JSONObject> listener, String tag) {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put(AUTHOR, Long.toString(userPk));
        extraParams.put(PAGE, Integer.toString(page));

        String url = POST_URL;

        ApiJsonRequest request;

        int method = Request.Method.GET;

        request = new ApiJsonRequest(method, url, extraParams,
                getAuthHeaders(authToken),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Fetches one post and returns its raw JSON to the listener.
     */
    public void getPost(String postPk, String authToken,
                        final ApiResponseListener<JSONObject> listener, String tag) {
        int method = Request.Method.GET;
        String url = String.format(GET_POSTS_DETAIL_URL, postPk);

        ApiJsonRequest request = new ApiJsonRequest(method, url, new JSONObject(),
                getAuthHeaders(authToken),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * A string request, so the response text is never parsed. Any success callback is reported as
     * true, whatever the body holds.
     */
    public void deletePost(String postPk, String token,
                           final ApiResponseListener<Boolean> listener, String tag) {
        int method = Request.Method.DELETE;
        String url = String.format(GET_POSTS_DETAIL_URL, postPk);

        ApiStringRequest request = new ApiStringRequest(
                method, url, getAuthHeaders(token), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onSuccess(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiErrorResponse apiErrorResponse = getApiErrorFromResponse(error);
                listener.onError(apiErrorResponse);
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * isReport chooses between the report and unreport actions. Both are bodiless POSTs whose
     * success is reported as true, and the archive and pin toggles below follow the same pattern.
     */
    public void toggleReportPost(String postPk, String token, boolean isReport,
                                 final ApiResponseListener<Boolean> listener, String tag) {
        String urlFormat = isReport ? REPORT_POST_URL : UNREPORT_POST_URL;
        String url = String.format(urlFormat, postPk);

        int method = Request.Method.POST;

        ApiStringRequest request = new ApiStringRequest(
                method, url, getAuthHeaders(token), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onSuccess(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiErrorResponse apiErrorResponse = getApiErrorFromResponse(error);
                listener.onError(apiErrorResponse);
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * isArchive chooses between the archive and unarchive actions on the post.
     */
    public void toggleHidePost(String postPk, String token, boolean isArchive,
                               final ApiResponseListener<Boolean> listener, String tag) {
        String urlFormat = isArchive ? ARCHIVE_POST_URL : UNARCHIVE_POST_URL;
        String url = String.format(urlFormat, postPk);

        int method = Request.Method.POST;

        ApiStringRequest request = new ApiStringRequest(
                method, url, getAuthHeaders(token), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onSuccess(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiErrorResponse apiErrorResponse = getApiErrorFromResponse(error);
                listener.onError(apiErrorResponse);
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * isPin chooses between the pin and unpin actions on the post.
     */
    public void togglePinPost(String postPk, String token, boolean isPin,
                              final ApiResponseListener<Boolean> listener, String tag) {
        String urlFormat = isPin ? PIN_POST_URL : UNPIN_POST_URL;
        String url = String.format(urlFormat, postPk);

        int method = Request.Method.POST;

        ApiStringRequest request = new ApiStringRequest(
                method, url, getAuthHeaders(token), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onSuccess(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiErrorResponse apiErrorResponse = getApiErrorFromResponse(error);
                listener.onError(apiErrorResponse);
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * The ordering suffix is only added to the first-page URL. When nextUrl is given it replaces
     * the built URL entirely, so the order of later pages depends on what nextUrl contains.
     * Example: post "15" with newest-first gives posts/15/comments/?ordering=-created.
     */
    public void getComments(String nextUrl,
                            String postPk, String authToken, boolean isNewestFirst,
                            final ApiResponseListener<JSONObject> listener, String tag) {

        String orderStr = isNewestFirst ? NEWEST_CREATED_ORDER : "";
        String url = String.format(COMMENTS_URL, postPk) + orderStr;
        ApiJsonRequest request;

        int method = Request.Method.GET;

        request = new ApiJsonRequest(method, NVUtil.isNullOrEmpty(nextUrl) ? url : nextUrl,
                new JSONObject(),
                getAuthHeaders(authToken),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Both pks fill the two %s slots in order, post first and then comment.
     */
    public void getComment(String postPk, String commentPk, String authToken,
                           final ApiResponseListener<JSONObject> listener, String tag) {
        int method = Request.Method.GET;
        String url = String.format(GET_COMMENT_URL, postPk, commentPk);

        ApiJsonRequest request = new ApiJsonRequest(method, url, new JSONObject(),
                getAuthHeaders(authToken),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Deletes one comment. As with deletePost, the response text is ignored and success reports
     * true.
     */
    public void deleteComment(String postPk, String commentPk, String token,
                              final ApiResponseListener<Boolean> listener, String tag) {
        int method = Request.Method.DELETE;
        String url = String.format(GET_COMMENT_URL, postPk, commentPk);

        ApiStringRequest request = new ApiStringRequest(
                method, url, getAuthHeaders(token), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onSuccess(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiErrorResponse apiErrorResponse = getApiErrorFromResponse(error);
                listener.onError(apiErrorResponse);
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * The whole comment model is serialized as the PUT body, and its own pk supplies the second
     * URL slot. The long postPk formats through %s.
     */
    public void editComment(long postPk, NVUserComment comment, String token,
                            final ApiResponseListener<JSONObject> listener, String tag) {
        int method = Request.Method.PUT;

        Gson gson = GsonFactory.getGson();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(gson.toJson(comment));
        } catch (JSONException exception) {
            exception.printStackTrace();
            listener.onError(null);
            jsonObject = null;
        }

        String url = String.format(GET_COMMENT_URL, postPk, comment.getPk());

        ApiJsonRequest request = new ApiJsonRequest(method, url, jsonObject,
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * like chooses the like or unlike action. The post pk is passed as text, for example 15
     * becomes "15". The JSON response is ignored and success reports true.
     */
    public void toggleLikePost(String token,
                               NVNewsfeedPost post,
                               boolean like,
                               final ApiResponseListener<Boolean> listener, String tag) {
        int method = Request.Method.POST;
        String urlFormat = like ? LIKE_POST_URL : UNLIKE_POST_URL;
        String url = String.format(urlFormat, Long.valueOf(post.getPk()).toString());

        ApiJsonRequest request = new ApiJsonRequest(method, url, new JSONObject(),
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * The url parameter doubles as a cursor. When it is empty, the likes URL is built from postId
     * and a non-empty search term is added. When it is set, it is used verbatim and no search
     * parameter is added, so the term must already be inside it.
     */
    public void getPostLikes(String token, long postId, String search, String url,
            final ApiResponseListener<JSONObject> listener, String tag) {
        Map<String, String> extraParams = new HashMap<>();

        if (NVUtil.isNullOrEmpty(url)) {
            url = String.format(Locale.getDefault(), POST_LIKES_URL, postId);

            if (!NVUtil.isNullOrEmpty(search)) {
                extraParams.put(SEARCH, search);
            }
        }

        int method = Request.Method.GET;

        ApiJsonRequest request = new ApiJsonRequest(method, url, extraParams,
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Same cursor and search rules as getPostLikes. isFollowers chooses the followers list, and
     * false chooses the following list.
     */
    public void getFollowersOrFollowing(String token, long userPk,
            String search, String url,
            final ApiResponseListener<JSONObject> listener,
            boolean isFollowers, String tag) {
        Map<String, String> extraParams = new HashMap<>();

        if (NVUtil.isNullOrEmpty(url)) {
            String urlF = isFollowers
                    ? FOLLOWER_URL
                    : FOLLOWING_URL;

            url = String.format(Locale.getDefault(), urlF, userPk);

            if (!NVUtil.isNullOrEmpty(search)) {
                extraParams.put(SEARCH, search);
            }
        }

        int method = Request.Method.GET;

        ApiJsonRequest request = new ApiJsonRequest(method, url, extraParams,
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Same cursor and search rules as getPostLikes, applied to the user's blocked list.
     */
    public void getBlockedUsers(String token, long userPk,
            String search, String url,
            final ApiResponseListener<JSONObject> listener, String tag) {
        Map<String, String> extraParams = new HashMap<>();

        if (NVUtil.isNullOrEmpty(url)) {
            url = String.format(Locale.getDefault(), BLOCKED_URL, userPk);

            if (!NVUtil.isNullOrEmpty(search)) {
                extraParams.put(SEARCH, search);
            }
        }

        int method = Request.Method.GET;

        ApiJsonRequest request = new ApiJsonRequest(method, url, extraParams,
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * follow chooses the follow or unfollow action. userPk is a long, which matches the %d format.
     */
    public void toggleFollowUser(String token, long userPk, boolean follow,
            final ApiResponseListener<Boolean> listener, String tag) {
        int method = Request.Method.POST;
        String urlFormat = follow ? FOLLOW_URL : UNFOLLOW_URL;
        String url = String.format(urlFormat, userPk);

        ApiJsonRequest request = new ApiJsonRequest(method, url, new JSONObject(),
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * block chooses the block or unblock action. Success reports true without reading the
     * response.
     */
    public void toggleBlockUser(String token, long userPk, boolean block,
            final ApiResponseListener<Boolean> listener, String tag) {
        int method = Request.Method.POST;
        String urlFormat = block ? BLOCK_URL : UNBLOCK_URL;
        String url = String.format(urlFormat, userPk);

        ApiJsonRequest request = new ApiJsonRequest(method, url, new JSONObject(),
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * postId fills the first slot and the comment pk the second. Example: post 15 and comment 8
     * give posts/15/comments/8/like/. Success reports true.
     */
    public void toggleLikeComment(String token, long postId,
                               NVUserComment comment,
                               boolean like,
                               final ApiResponseListener<Boolean> listener, String tag) {
        int method = Request.Method.POST;
        String urlFormat = like ? LIKE_COMMENT_URL : UNLIKE_COMMENT_URL;
        String url = String.format(urlFormat, postId,
                Integer.valueOf(comment.getPk()).toString());

        ApiJsonRequest request = new ApiJsonRequest(method, url, new JSONObject(),
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Same cursor paging as getPosts, on the notifications endpoint.
     */
    public void getNotifications(String nextUrl, String authToken,
            final ApiResponseListener<JSONObject> listener, String tag) {
        ApiJsonRequest request;

        int method = Request.Method.GET;
        String url = NVUtil.isNullOrEmpty(nextUrl) ? NOTIFICATIONS_URL : nextUrl;

        request = new ApiJsonRequest(method, url, new JSONObject(), getAuthHeaders(authToken),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Marks a single notification read. It posts an empty JSON object and reports true on success.
     */
    public void markNotificationRead(String token, String notificationPk,
                                     final ApiResponseListener<Boolean> listener, String tag) {
        int method = Request.Method.POST;
        String url = String.format(READ_NOTIFICATION_URL, notificationPk);

        ApiJsonRequest request = new ApiJsonRequest(method, url, new JSONObject(),
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Marks every notification read in one bodiless call and reports true on success.
     */
    public void markAllNotificationsRead(String token,
                                         final ApiResponseListener<Boolean> listener, String tag) {
        int method = Request.Method.POST;
        String url = READ_ALL_NOTIFICATIONS_URL;

        ApiJsonRequest request = new ApiJsonRequest(method, url, new JSONObject(),
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Registers a push token with a body holding the registration id and the type "android". There
     * is no listener parameter, so callers cannot observe the outcome, and a body-building failure
     * simply returns without queuing anything.
     */
    public void registerDeviceForNotifications(String token, String registrationId, String tag) {
        int method = Request.Method.POST;
        String url = DEVICE_URL;

        JSONObject body = new JSONObject();

        try {
            body.put(REGISTRATION_ID, registrationId);
            body.put(TYPE, ANDROID);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        ApiJsonRequest request = new ApiJsonRequest(method, url, body,
                getAuthHeaders(token),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // result is ignored
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // errors are ignored
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Fetches the preferences and returns the raw JSON for the caller to map.
     */
    public void getNotificationPreferences(String authToken, final ApiResponseListener<JSONObject> listener, String tag) {
        int method = Request.Method.GET;
        String url = NOTIFICATIONS_PREFERENCES_URL;

        ApiJsonRequest request = new ApiJsonRequest(method, url, new JSONObject(), getAuthHeaders(authToken),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Serializes the whole preferences model as the PUT body and returns the server's raw response
     * JSON.
     */
    public void putNotificationPreferences(String authToken, NVNotificationPreferences newPreferences,
                                           final ApiResponseListener<JSONObject> listener, String tag) {
        int method = Request.Method.PUT;
        String url = NOTIFICATIONS_PREFERENCES_URL;

        Gson gson = GsonFactory.getGson();

        JSONObject body = null;

        try {
            body = new JSONObject(gson.toJson(newPreferences));
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(null);
        }

        ApiJsonRequest request = new ApiJsonRequest(method, url, body,
                getAuthHeaders(authToken),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(getApiErrorFromResponse(error));
            }
        });

        mRequestQueue.addToRequestQueue(request, tag);
    }

    /**
     * Cancels through the wrapper's own cancelAll, regardless of tag.
     */
    public void cancelAllRequests() {
        mRequestQueue.cancelAll();
    }

    /**
     * Cancels only requests queued under this tag. The requests queued through the untagged
     * overload (updateProfile, getCountries, sendComment, sendPost, updatePost) were not given a
     * caller tag to match.
     */
    public void cancelCalls(String tag) {
        mRequestQueue.getRequestQueue().cancelAll(tag);
    }

    /**
     * Turns a Volley error into an ApiErrorResponse. No network response gives NETWORK_ERROR with
     * the offline text. A JSON body gives FIELD_ERROR with the first element of the array under
     * the first key the iterator yields; for example {"bio":["Too long."]} gives "Too long.". A
     * non-JSON body, a non-array first value or an empty array gives PARSE_ERROR, and an object
     * with no keys gives UNKNOWN_ERROR.
     */
    private ApiErrorResponse getApiErrorFromResponse(VolleyError error) {
        // Missing network connection
        if (error.networkResponse == null) {
            return new ApiErrorResponse(NETWORK_ERROR, mContext.getString(R.string.error_occurred)
                    + ". " + mContext.getString(R.string.connection_offline));
        }

        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        String data = new String(error.networkResponse.data);
        Log.d(TAG, "ERROR -> " + data);

        // There is no return here, so a 401 still produces a parsed error for the listener after
        // the broadcast has gone out.
        if (error.networkResponse.statusCode == 401) {
            // ask the main activity to log out
            Log.d(TAG, "User is not authenticated!");

            // The action string must match whatever receiver listens for the logout. It is sent
            // through the context stored at construction.
            Intent intent = new Intent("main_activity_log_out");
            mContext.sendBroadcast(intent);
        }

        data = new String(error.networkResponse.data);

        try {
            Log.d(TAG, data);
            JSONObject object = new JSONObject(data);
            Iterator<String> iterator = object.keys();

            // only the first error is returned
            if (iterator.hasNext()) {
                String key = iterator.next();
                JSONArray jsonArray = object.getJSONArray(key);

                String errorMessage = jsonArray.getString(0);

                return new ApiErrorResponse(FIELD_ERROR, errorMessage);
            }
        } catch (JSONException e) {
            return new ApiErrorResponse(PARSE_ERROR, mContext.getString(R.string.parse_error));
        }

        return new ApiErrorResponse(UNKNOWN_ERROR, mContext.getString(R.string.error_occurred));
    }

    /**
     * Uses the Token scheme; for example the token "abc" gives "Token abc". A null token is
     * concatenated as the text "null".
     */
    private Map<String, String> getAuthHeaders(String authToken) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Token " + authToken);
        return headers;
    }
}

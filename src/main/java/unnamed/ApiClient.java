/*
 * Sends form and multipart POSTs to the configured server with OkHttp, parses each JSON answer
 * with Gson and hands the outcome to a callback on the main thread. Every request passes through
 * send, which builds the URL from the base URL and adds the signed-in user header. Depending on
 * the callback's type, send then hands on the whole answer, only its data, or a failure, and
 * deliver posts that result to the main looper. postInto writes the data back into a request
 * object, upload sorts success from refusal itself, and the endpoint methods only choose a path,
 * parameters and result type.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.model.LivePkRankListBean;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.mm.michat.liveroom.model.LiveRemoveMemberReqParam;
import com.mm.michat.personal.entity.JifenExchangeBean;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.model.EnvelopesDetailEntity;
import com.mm.michat.zego.model.LevelExplainEntity;
import com.mm.michat.zego.model.LiveGuardDetailEntity;
import com.mm.michat.zego.model.MineGradeEntity;
import com.mm.michat.zego.model.MineMedalEntity;
import com.mm.michat.zego.model.MineMountsEntity;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;
import com.mm.michat.zego.model.SendRedEnvelopesEntity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The client of the app's server. Each request is a form POST to the base URL plus a path; the
 * server answers {"errno":0,"content":"message","data":...}. The data is parsed into what the
 * callback takes; a failed request (code -1), an unreadable answer (code -2), an HTTP error (its
 * status) or a refusal (its errno) reaches onFail. A callback that takes a whole answer (a class
 * with the errno, or with the data as an object or list) gets the whole answer; one with the
 * errno, as ActionResult, gets it whatever the errno. Callbacks run on the main thread.
 * <p>
 * The base URL is a setting: {@link #setBaseUrl(String)} or the system property
 * {@value #BASE_URL_PROPERTY}.
 */
public class ApiClient {

    /**
     * Read by getBaseUrl only when setBaseUrl has not set a value; if neither gives one, send
     * reports code -1.
     */
    public static final String BASE_URL_PROPERTY = "michat.api.url";

    private static final ApiClient INSTANCE = new ApiClient();
    private static final Gson GSON = new Gson();
    /**
     * Read again on each send, so a change applies only to requests sent after it.
     */
    private static String baseUrl;

    /**
     * One client serves every call, so its connection pool and dispatcher threads are shared.
     */
    private final OkHttpClient http = new OkHttpClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        // The explicit value wins over the system property. With neither set, send builds
        // "null/live/list", the request builder rejects that URL and the caller sees code -1.
        return baseUrl != null ? baseUrl : System.getProperty(BASE_URL_PROPERTY);
    }

    /**
     * Whether a web page is the server's own, the one place that the account's headers
     * (X-API-PASSWORD, X-API-USERID) go: the base URL's host, over https or the base URL's scheme.
     */
    public static boolean isOwnPage(String url) {
        // A null URL on either side is parsed as an empty string, whose host is null, so the check
        // fails instead of throwing.
        android.net.Uri page = android.net.Uri.parse(url == null ? "" : url);
        android.net.Uri base = android.net.Uri.parse(getBaseUrl() == null ? "" : getBaseUrl());
        // Hosts are compared without case. The page then passes if it is https or has the base's
        // scheme: with an https base, an https page on that host passes but an http page on it
        // does not.
        return page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && ("https".equalsIgnoreCase(page.getScheme()) || page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme()));
    }

    /**
     * Keys and values in turn; a null value is left out.
     */
    public static Map<String, String> params(Object... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // Walks the arguments in pairs; a trailing key with no value is dropped because i + 1 must
        // be in range. For example params("a", 1, "b", null, "c") gives {a=1}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                // Both sides go through String.valueOf, so numbers are sent as text. The
                // LinkedHashMap keeps insertion order; a repeated key keeps its first position but
                // takes the later value.
                map.put(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
            }
        }
        return map;
    }

    /**
     * Posts the form and hands the answer's data, parsed as type, to the callback (may be null).
     */
    public <T> void post(String path, Map<String, String> params, Type type, HttpCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        // params must not be null; an empty map posts an empty form.
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        send(path, form.build(), type, callback);
    }

    /**
     * Posts the simple fields of param with the extra params, and writes the fields that the
     * answer's data names back into param, which then reaches the callback.
     */
    public <P> void postInto(String path, final P param, Map<String, String> extra, final HttpCallback<P> callback) {
        // The extra params are added last, so a key found both in the object and in extra is sent
        // with the extra value.
        Map<String, String> form = fieldsOf(param);
        form.putAll(extra);
        post(path, form, JsonElement.class, new HttpCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                try {
                    // Data that is not a JSON object leaves param unchanged and still counts as
                    // success. A value that cannot become its field's type throws, and the answer
                    // becomes code -2.
                    mergeInto(data, param);
                } catch (RuntimeException | IllegalAccessException e) {
                    callback.onFail(-2, "bad answer: " + e.getMessage());
                    return;
                }
                // The caller's own object is handed back, holding both its request fields and the
                // merged answer.
                callback.onSuccess(param);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * Posts the params with a file part, answering through a ReqCallback.
     */
    @SuppressWarnings("unchecked")
    public <T> void upload(String path, Map<String, String> params, String fileKey, File file, final Class<T> type, final ReqCallback<T> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        if (file != null) {
            // The file goes as a generic binary part under fileKey with the file's own name;
            // without a file only the text fields are sent.
            body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        // ActionResult holds the errno, so send passes refusals to onSuccess as well, and the
        // errno check below decides between onSuccess and onFail.
        send(path, body.build(), ActionResult.class, new HttpCallback<ActionResult>() {
            @Override
            public void onSuccess(ActionResult result) {
                T data;
                try {
                    // Converted before the errno check, so a refusal's data also reaches onFail;
                    // if conversion fails, the caller gets -2 and no data.
                    data = (T) convert(result.getData(), type);
                } catch (RuntimeException e) {
                    callback.onFail(-2, "bad answer: " + e.getMessage(), null);
                    return;
                }
                if (result.getCode() == 0) {
                    callback.onSuccess(result.getMessage(), data);
                } else {
                    callback.onFail(result.getCode(), result.getMessage(), data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message, null);
            }
        });
    }

    private <T> void send(String path, RequestBody body, final Type type, final HttpCallback<T> callback) {
        String base = getBaseUrl();
        Request request;
        try {
            // The signed-in account goes with each request, so that a switched account is the server's user.
            request = new Request.Builder().url(base + "/" + path).post(body)
                    .header("userid", com.mm.michat.login.entity.UserSession.getInstance().getUserid()).build();
        } catch (RuntimeException e) {
            // The request builder throws on a URL it cannot parse, such as one built from a null
            // or scheme-less base, and on a header value it rejects. The caller then gets code -1,
            // as for a network failure, and nothing is enqueued.
            deliver(callback, false, null, -1, "no server address: " + base);
            return;
        }
        // enqueue runs the call on OkHttp's dispatcher threads, so both methods below run off the
        // main thread and hand their results to deliver.
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancellations all come here, as code -1 with
                // the exception's message.
                deliver(callback, false, null, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ActionResult result = null;
                String text = null;
                try {
                    // The body is read as text once because it is parsed twice: first as
                    // ActionResult to check the errno, then possibly as the caller's whole answer
                    // type.
                    text = response.body().string();
                    result = GSON.fromJson(text, ActionResult.class);
                } catch (Exception ignored) {
                    // not the server's answer
                } finally {
                    // Closing in finally frees the connection even when reading or parsing fails;
                    // the status and code stay readable afterwards.
                    response.close();
                }
                if (!response.isSuccessful() || result == null) {
                    String message = result != null ? result.getMessage() : response.message();
                    // An HTTP error reports its status code, with the server's content if the body
                    // still parsed. A 2xx body that is not an answer reports -2. For example a 500
                    // with an HTML page gives (500, reason phrase), and a 200 with an HTML page
                    // gives (-2, reason phrase).
                    deliver(callback, false, null, response.isSuccessful() ? -2 : response.code(), message);
                    return;
                }
                try {
                    // A whole-answer type gets the full text parsed as that type, when the errno
                    // is 0 or whenever the type has an errno field. Otherwise a nonzero errno
                    // becomes onFail(errno, content), and an errno of 0 has only its data
                    // converted. For example errno 3 with type String gives onFail(3, content).
                    if (isAnswer(type) && (result.getCode() == 0 || hasErrno(type))) {
                        // Callers of a whole answer with its errno read the errno themselves.
                        deliver(callback, true, GSON.fromJson(text, type), 0, null);
                    } else if (result.getCode() != 0) {
                        deliver(callback, false, null, result.getCode(), result.getMessage());
                    } else {
                        deliver(callback, true, convert(result.getData(), type), 0, null);
                    }
                } catch (RuntimeException e) {
                    // When the data does not fit the requested type, the Gson error is caught here
                    // and becomes -2 instead of escaping on the OkHttp thread.
                    deliver(callback, false, null, -2, "bad answer: " + e.getMessage());
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(final HttpCallback<T> callback, final boolean ok, final Object data, final int code, final String message) {
        // With a null callback the request is fire-and-forget, as quitLiveRoom and
        // ApiRequest.report use it.
        if (callback == null) {
            return;
        }
        // On the main thread after the next frame, as on a device, where the page that asked is
        // laid out (its list headers bound) before any answer comes.
        final Handler main = new Handler(Looper.getMainLooper());
        // Choreographer.getInstance needs a Looper thread, so the first post to the main looper
        // lets the frame callback be requested from the OkHttp thread. The last post runs the
        // callback after that frame's callback has returned, not inside it.
        main.post(() -> android.view.Choreographer.getInstance().postFrameCallback(frame -> main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess((T) data);
                } else {
                    callback.onFail(code, message);
                }
            }
        })));
    }

    private static Object convert(JsonElement data, Type type) {
        // JsonElement callers get the raw data, which may be null or JsonNull.
        if (type == JsonElement.class) {
            return data;
        }
        if (type == String.class) {
            if (data == null || data.isJsonNull()) {
                // String callers never get null. Missing or null data becomes an empty string, a
                // primitive becomes its text, and an object or array becomes its JSON; for example
                // data {"a":1} gives the text {"a":1}.
                return "";
            }
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        // Every other type gets null for missing data, so onSuccess may receive null.
        return data == null || data.isJsonNull() ? null : GSON.fromJson(data, type);
    }

    /**
     * The type that an anonymous callback's onSuccess takes.
     */
    static Type answerType(HttpCallback<?> callback) {
        // Looks at the callback class's generic superclass: if it is parameterized, its first type
        // argument is returned, otherwise Object.class.
        Type type = callback.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }

    private static boolean hasErrno(Type type) {
        return field(type, "errno") != null;
    }

    /**
     * Whether a type is a whole answer: it has the errno, or the data as an object or list.
     */
    private static boolean isAnswer(Type type) {
        Field data = field(type, "data");
        // A type with an errno field always counts. Otherwise it counts only if it has a data
        // field of a reference type other than String: a class whose data is a List counts, one
        // whose data is an int or a String does not.
        return hasErrno(type) || data != null && !data.getType().isPrimitive() && data.getType() != String.class;
    }

    private static Field field(Type type, String jsonName) {
        // Only a plain Class is searched; a parameterized type such as List<Foo> is not one, so no
        // field is found for it. Superclasses are walked too, and the first match, starting from
        // the most derived class, is returned.
        for (Class<?> c = type instanceof Class ? (Class<?>) type : null; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (jsonName.equals(jsonName(field))) {
                    return field;
                }
            }
        }
        return null;
    }

    private static String jsonName(Field field) {
        SerializedName name = field.getAnnotation(SerializedName.class);
        // The @SerializedName value, if present, is the JSON name; otherwise the Java field name
        // is used, as in Gson's default naming.
        return name != null ? name.value() : field.getName();
    }

    /**
     * The non-null String, number and boolean fields of a request object.
     */
    static Map<String, String> fieldsOf(Object param) {
        Map<String, String> map = new LinkedHashMap<>();
        // Subclass fields are visited first, and the containsKey check keeps their value when a
        // superclass declares the same JSON name.
        for (Class<?> c = param.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> t = field.getType();
                // Only primitives, String, the numeric wrappers and Boolean are sent; a Character
                // wrapper and nested objects or lists are skipped.
                boolean simple = t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class;
                if (!simple || Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    // setAccessible makes private fields readable; if the platform refuses, the
                    // exception is caught below and the field is not sent.
                    field.setAccessible(true);
                    Object value = field.get(param);
                    if (value != null && !map.containsKey(jsonName(field))) {
                        // Primitive fields are never null, so their defaults are always sent; an
                        // unset int field goes as "0".
                        map.put(jsonName(field), String.valueOf(value));
                    }
                } catch (IllegalAccessException | RuntimeException ignored) {
                    // a field that can't be read is not sent
                }
            }
        }
        return map;
    }

    private static void mergeInto(JsonElement data, Object target) throws IllegalAccessException {
        // Data that is an array, a primitive, null or JsonNull is ignored.
        if (data == null || !data.isJsonObject()) {
            return;
        }
        JsonObject object = data.getAsJsonObject();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonElement value = object.get(jsonName(field));
                // Fields the answer does not name keep their current values, and static or final
                // fields are never written.
                if (value == null || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                // Each value is parsed to the field's generic type, so a List<Foo> field gets Foo
                // elements. A JSON null sets a reference field to null; on a primitive field it
                // throws, postInto reports -2, and fields merged before that stay written.
                field.set(target, GSON.fromJson(value, field.getGenericType()));
            }
        }
    }

    // ---- the live room, its members and ranks ----

    public void getLiveList(String key, LiveListReqParam param, int type, HttpCallback<LiveListReqParam> callback) {
        // The object's simple fields are sent together with key and listtype; type goes as its
        // decimal text.
        postInto("live/list", param, params("key", key, "listtype", type), callback);
    }

    public void getLiveRankList(LiveRankReqParam param, HttpCallback<LiveRankReqParam> callback) {
        postInto("live/rank", param, params(), callback);
    }

    public void getLiveOnlineMemberList(LiveOnlineMemberEntityReqParam param, String type, String userid, String roomId, HttpCallback<LiveOnlineMemberEntityReqParam> callback) {
        postInto("live/members", param, params("type", type, "anchor", userid, "room_id", roomId), callback);
    }

    /**
     * The room's muted (type "1") or removed (type "2") members.
     */
    public void getLiveManagerMemberList(LiveRemoveMemberReqParam param, String anchorId, String roomId, String type, HttpCallback<LiveRemoveMemberReqParam> callback) {
        // Same path and parameters as getLiveRemoveMemberList; only type picks the list.
        postInto("live/managed", param, params("anchor", anchorId, "room_id", roomId, "type", type), callback);
    }

    public void getLiveRemoveMemberList(LiveRemoveMemberReqParam param, String anchorId, String roomId, String type, HttpCallback<LiveRemoveMemberReqParam> callback) {
        postInto("live/managed", param, params("anchor", anchorId, "room_id", roomId, "type", type), callback);
    }

    public void revokeLiveManagerMember(String anchorId, String roomId, String type, String userid, HttpCallback<String> callback) {
        // The String result is the answer's data as text, empty when the server sends none.
        post("live/revoke", params("anchor", anchorId, "room_id", roomId, "type", type, "userid", userid), String.class, callback);
    }

    public void revokeLiveRemoveMember(String anchorId, String roomId, String type, String userid, HttpCallback<String> callback) {
        post("live/revoke", params("anchor", anchorId, "room_id", roomId, "type", type, "userid", userid), String.class, callback);
    }

    public void operateAdmin(String toUserid, String roomId, String type, HttpCallback<ActionResult> callback) {
        // With ActionResult, refusals also reach onSuccess, so the caller has to check its code.
        post("live/admin", params("userid", toUserid, "room_id", roomId, "type", type), ActionResult.class, callback);
    }

    public void reportRemoveMember(String reportUserid, String roomId, String streamId, String toUserid, String reason, HttpCallback<ActionResult> callback) {
        post("live/remove", params("report_userid", reportUserid, "room_id", roomId, "stream_id", streamId, "userid", toUserid, "reason", reason), ActionResult.class, callback);
    }

    public void anchorPkStart(String roomId, String streamId, String toRoomId, String toStreamId, String beInvite, HttpCallback<String> callback) {
        post("live/pk/start", params("room_id", roomId, "stream_id", streamId, "to_room_id", toRoomId, "to_stream_id", toStreamId, "be_invite", beInvite), String.class, callback);
    }

    public void audienceLinkStart(String roomId, String streamId, String anchor, HttpCallback<String> callback) {
        post("live/link/start", params("room_id", roomId, "stream_id", streamId, "anchor", anchor), String.class, callback);
    }

    public void getPkRankList(String anchorId, String roomId, int page, String type, HttpCallback<LivePkRankListBean> callback) {
        // page is sent as pagenum, as decimal text.
        post("live/pk/rank", params("anchor", anchorId, "room_id", roomId, "pagenum", page, "type", type), LivePkRankListBean.class, callback);
    }

    public void getDevoteTopMemberList(DevoteTopMemberInfoReqParam param, String anchorId, String roomId, HttpCallback<DevoteTopMemberInfoReqParam> callback) {
        postInto("live/devote", param, params("anchor", anchorId, "room_id", roomId), callback);
    }

    public void getDevoteTopMemberInfo(DevoteTopMemberInfoReqParam param, String anchorId, String roomId, HttpCallback<DevoteTopMemberInfoReqParam> callback) {
        // Sends exactly the same request as getDevoteTopMemberList, as does
        // fetchMoreDevoteTopMembers.
        getDevoteTopMemberList(param, anchorId, roomId, callback);
    }

    public void fetchMoreDevoteTopMembers(DevoteTopMemberInfoReqParam param, String anchorId, String roomId, HttpCallback<DevoteTopMemberInfoReqParam> callback) {
        getDevoteTopMemberList(param, anchorId, roomId, callback);
    }

    /**
     * The star rank of all rooms.
     */
    public void fetchDevoteTopMembers(DevoteTopMemberInfoReqParam param, HttpCallback<DevoteTopMemberInfoReqParam> callback) {
        // Sent with neither anchor nor room_id, only the object's own fields.
        postInto("live/devote", param, params(), callback);
    }

    public void getGuardDetail(String anchorId, String roomId, String userid, HttpCallback<LiveGuardDetailEntity> callback) {
        post("guard/detail", params("anchor", anchorId, "room_id", roomId, "userid", userid), LiveGuardDetailEntity.class, callback);
    }

    public void getOpenGuardInfo(String anchorId, String userid, String source, HttpCallback<OpenGuardEntity> callback) {
        post("guard/open", params("anchor", anchorId, "userid", userid, "source", source), OpenGuardEntity.class, callback);
    }

    public void sendRedEnvelopes(SendRedEnvelopesEntity entity, HttpCallback<SendRedEnvelopesEntity> callback) {
        // Every simple non-null field of the entity becomes a form field. The answer's data is
        // parsed into a new SendRedEnvelopesEntity; nothing is written back into the one that was
        // sent.
        post("envelopes/send", fieldsOf(entity), SendRedEnvelopesEntity.class, callback);
    }

    public void getEnvelopesDetail(String roomId, String userid, String envelopesId, HttpCallback<EnvelopesDetailEntity> callback) {
        post("envelopes/detail", params("room_id", roomId, "userid", userid, "envelopes_id", envelopesId), EnvelopesDetailEntity.class, callback);
    }

    public void openOnLineBox(String chestId, HttpCallback<OpenOnLineBoxEntity> callback) {
        post("box/open", params("chest_id", chestId), OpenOnLineBoxEntity.class, callback);
    }

    public void openPropBag(String userid, HttpCallback<String> callback) {
        // Shares its path with openFansPropBag; only the fixed type value differs.
        post("bag/open", params("userid", userid, "type", "prop"), String.class, callback);
    }

    public void openFansPropBag(String userid, HttpCallback<String> callback) {
        post("bag/open", params("userid", userid, "type", "fans"), String.class, callback);
    }

    // ---- medals, grades and mounts ----

    public void getMedalList(HttpCallback<MineMedalEntity> callback) {
        post("medal/list", params(), MineMedalEntity.class, callback);
    }

    public void wearMedal(String watchmanId, String flag, HttpCallback<ActionResult> callback) {
        post("medal/wear", params("watchmanid", watchmanId, "flag", flag), ActionResult.class, callback);
    }

    public void setAutoWearMedal(HttpCallback<ActionResult> callback) {
        post("medal/autowear", params(), ActionResult.class, callback);
    }

    public void setFansMedalName(String name, String userid, HttpCallback<ActionResult> callback) {
        post("medal/name", params("name", name, "userid", userid), ActionResult.class, callback);
    }

    public void getGradeInfo(HttpCallback<MineGradeEntity> callback) {
        post("grade/info", params(), MineGradeEntity.class, callback);
    }

    public void getLevelExplain(HttpCallback<LevelExplainEntity> callback) {
        post("grade/explain", params(), LevelExplainEntity.class, callback);
    }

    public void getMineMounts(HttpCallback<MineMountsEntity> callback) {
        post("mount/mine", params(), MineMountsEntity.class, callback);
    }

    public void getMountShop(String productId, HttpCallback<MountShopEntity> callback) {
        post("mount/shop", params("product_id", productId), MountShopEntity.class, callback);
    }

    public void wearMount(String mountId, String status, String type, HttpCallback<ActionResult> callback) {
        post("mount/wear", params("mount_id", mountId, "status", status, "type", type), ActionResult.class, callback);
    }

    public void deleteMount(String mountId, String type, HttpCallback<ActionResult> callback) {
        post("mount/delete", params("mount_id", mountId, "type", type), ActionResult.class, callback);
    }

    public void exchangeJifen(String productId, String priceId, String anotherId, HttpCallback<JifenExchangeBean> callback) {
        post("mount/exchange", params("product_id", productId, "priceid", priceId, "another_id", anotherId), JifenExchangeBean.class, callback);
    }

    public void createOrder(String productId, String priceId, String anotherId, String payType, HttpCallback<PayInfo> callback) {
        post("pay/order", params("product_id", productId, "priceid", priceId, "another_id", anotherId, "paytype", payType), PayInfo.class, callback);
    }

    // ---- settings ----

    public void getKeywordList(String version, HttpCallback<String> callback) {
        post("config/keywords", params("version", version), String.class, callback);
    }

    /**
     * The system parameters (the configuration, the rank, live and blind-date menus, the gift
     * counts), kept as their JSON under ApiParams.ConfigKeys.sysParamKey where the screens read them.
     */
    public void getSysParam(final HttpCallback<SysParamBean> callback) {
        post("config/sysparam", params(), JsonElement.class, new HttpCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                // Stored before any parsing, so the raw JSON is kept even if turning it into
                // SysParamBean fails afterwards.
                new PreferenceStore(StoreConfig.DEFAULT_STORE_NAME).putString2(ApiParams.ConfigKeys.sysParamKey, data.toString());
                // The configuration's switches and links ("pay_help", "JIFENSHOP" ...) are read
                // from the common store.
                JsonElement config = data.isJsonObject() ? data.getAsJsonObject().get("config") : null;
                if (config != null && config.isJsonObject()) {
                    for (java.util.Map.Entry<String, JsonElement> e : config.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            // Only primitive entries are copied, each as its string form, so a
                            // numeric switch 1 is stored as "1"; nested objects and arrays remain
                            // only in the full JSON.
                            new PreferenceStore(PreferenceStore.COMMON).putString2(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
                SysParamBean param = GSON.fromJson(data, SysParamBean.class);
                // The balances name their currency as the configuration's goldName calls it.
                if (param.config != null && !android.text.TextUtils.isEmpty(param.config.goldName)) {
                    // A missing or empty goldName leaves the current names as they are.
                    MiChatApplication.moneyName = MiChatApplication.coinName = MiChatApplication.currencyName = param.config.goldName;
                }
                callback.onSuccess(param);
            }

            @Override
            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * A live room's activities (red envelope settings, online box) as their JSON, which the room
     * keeps under LiveUtils.liveActivityJson.
     */
    public void getLiveActivity(String roomId, HttpCallback<String> callback) {
        // Asking for a String turns the answer's data object into its JSON text through convert.
        post("live/activity", params("room_id", roomId), String.class, callback);
    }

    /** The user leaves the room's members. */
    public void quitLiveRoom(String roomId) {
        // With no callback, the result and any failure are dropped.
        post("live/quit", params("room_id", roomId), JsonElement.class, null);
    }

    /** An anchor's wish list: each wished gift with how many are wanted and how many came. */
    public void getWishlist(String anchorId, String roomId, HttpCallback<JsonElement> callback) {
        post("live/wishlist", params("anchor_id", anchorId, "room_id", roomId), JsonElement.class, callback);
    }

    /** Sets how many of a gift the signed-in anchor wishes for. */
    public void setWish(String giftId, String need, HttpCallback<String> callback) {
        post("live/wishlist/set", params("giftid", giftId, "need", need), String.class, callback);
    }

    /** One spin of a room's turntable: its price leaves the balance and the prize joins it. */
    public void spinTurntable(String anchorId, String roomId, HttpCallback<JsonElement> callback) {
        // The caller receives the raw data and reads the prize fields out of it.
        post("live/turntable", params("anchor_id", anchorId, "room_id", roomId), JsonElement.class, callback);
    }
}

// Part of the backend stand-in (see BackendServer): a WeChat login. WeChat's own sign-in server (its open platform's
// sns/oauth2/access_token and sns/userinfo, answered in WeChat's format, not the gateway's envelope) and the gateway's
// paths that bind a WeChat user to a login, which the login screen calls before it has a token (OPEN). From the store:
//   wechatUser  WeChat's users: {openid, unionid, nickname, sex, city, headimgurl, code}; "code" is the one the WeChat
//               app hands the app when that user agrees to sign in (there is no WeChat app here); access_token is
//               kept on the user when it is issued
//   wechatBind  {openId, unionId, userId (the login's username), nickname, avatar, gender, location, username}
// A bound openId logs in through BackendServer (wechatOpen/getBind issues the token as auth/login does).
// user/checkUser counts a login's wrong passwords on it ("wrongPasswords"): the answer gives the tries left ("loginNum"),
// and "frozen" once there are none; a right password before that clears the count, and so does a new password set on
// the login (Me's user/updatePassword).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class WeChat {
    /** The gateway paths the WeChat login calls before it has a token. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("gateway/user/wechatOpen/getBind", "gateway/user/checkUser",
            "gateway/user/wechatOpen/getBindByUserId", "gateway/user/wechatOpen/bind", "gateway/user/wechatOpen/unbind"));

    /** The wrong passwords that freeze a login. */
    private static final int TRIES = 5;

    private WeChat() {
    }

    /** WeChat's sign-in server: the answer to an sns/... path. */
    static JsonObject sns(Store store, String path, Map<String, JsonElement> params) {
        synchronized (store) {
            JsonObject out = new JsonObject();
            for (JsonObject user : store.records("wechatUser")) {
                if (path.equals("sns/oauth2/access_token") && param(params, "code").equals(Store.text(user.get("code")))) {
                    user.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
                    out.add("access_token", user.get("access_token"));
                    out.addProperty("expires_in", 7200);
                    out.add("openid", user.get("openid"));
                    out.add("unionid", user.get("unionid"));
                    out.addProperty("scope", "snsapi_userinfo");
                    return out;
                }
                if (path.equals("sns/userinfo") && param(params, "openid").equals(Store.text(user.get("openid")))
                        && param(params, "access_token").equals(Store.text(user.get("access_token")))) {
                    for (String f : new String[]{"openid", "unionid", "nickname", "sex", "city", "headimgurl"}) out.add(f, user.get(f));
                    return out;
                }
            }
            out.addProperty("errcode", 40029);
            out.addProperty("errmsg", "invalid code");
            return out;
        }
    }

    /** The login a bound openId signs in as, or null. */
    static JsonObject boundLogin(Store store, String openId) {
        synchronized (store) {
            JsonObject bind = bindOf(store, "openId", openId);
            return bind == null ? null : login(store, Store.text(bind.get("userId")));
        }
    }

    /** The answer for a gateway binding path (not getBind), or null when the path is not one of them. */
    static JsonElement handle(Store store, String path, Map<String, JsonElement> params) {
        synchronized (store) {
            String userId = param(params, "userId");
            switch (path.replaceFirst("^gateway/", "")) {
                case "user/checkUser": {
                    JsonObject login = login(store, userId);
                    JsonObject out = new JsonObject();
                    int wrong = login != null && login.has("wrongPasswords") ? login.get("wrongPasswords").getAsInt() : 0;
                    boolean right = login != null && wrong < TRIES && Store.text(login.get("password")).equals(param(params, "password"));
                    out.addProperty("checkUser", right);
                    if (right) login.remove("wrongPasswords");
                    if (login != null && !right) {
                        if (wrong < TRIES) login.addProperty("wrongPasswords", ++wrong);
                        if (wrong < TRIES) out.addProperty("loginNum", TRIES - wrong);
                        else out.addProperty("frozen", true);
                    }
                    return out;
                }
                case "user/wechatOpen/getBindByUserId": {
                    JsonObject out = new JsonObject();
                    JsonObject bind = bindOf(store, "userId", userId);
                    if (bind != null) out.add("wechat", bind);
                    return out;
                }
                case "user/wechatOpen/bind": {
                    if (login(store, userId) == null) throw new Tasks.Refusal("账号不存在");
                    store.records("wechatBind").removeIf(b -> param(params, "openId").equals(Store.text(b.get("openId"))));
                    JsonObject bind = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : params.entrySet()) bind.add(e.getKey(), e.getValue());
                    store.records("wechatBind").add(bind);
                    return new JsonPrimitive("绑定成功");
                }
                case "user/wechatOpen/unbind": {
                    store.records("wechatBind").removeIf(b -> userId.equals(Store.text(b.get("userId")))
                            && param(params, "openId").equals(Store.text(b.get("openId"))));
                    return new JsonPrimitive("解绑成功");
                }
                default: return null;
            }
        }
    }

    private static JsonObject bindOf(Store store, String field, String value) {
        for (JsonObject b : store.records("wechatBind")) if (value.equals(Store.text(b.get(field)))) return b;
        return null;
    }

    private static JsonObject login(Store store, String username) {
        for (JsonObject login : store.records("login")) if (username.equals(Store.text(login.get("username")))) return login;
        return null;
    }

    private static String param(Map<String, JsonElement> params, String key) {
        return params.containsKey(key) ? Store.text(params.get(key)) : "";
    }
}

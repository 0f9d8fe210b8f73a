// Part of the backend stand-in (see BackendServer): the Me tab's account paths that the generic Store routes can't
// give, because they check or change the account records themselves:
//   user/updatePassword         {userId, oldPassword, newPassword, type}: the login behind the account (account.loginId
//                               = login.userId) takes the new password; type 1 (changed from the Me tab) first checks
//                               the old one, type 0 (after the SMS code) does not
//   user/updateUserPushMessage  {userId, pushPunch, losePoint, receiveComment}: the account's push switches
//   user/updateSingle           {userId, avatar}: the account's head image
// The account's fields so changed are what gateway/user/getUserById answers with it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Map;

final class Me {
    private Me() {
    }

    /** The answer for one of these paths, or null when the path is not one of them. */
    static JsonElement handle(Store store, String path, Map<String, JsonElement> params, JsonElement body) {
        synchronized (store) {
            switch (path.replaceFirst("^gateway/", "")) {
                case "user/updatePassword": return updatePassword(store, params);
                case "user/updateUserPushMessage":
                case "user/updateSingle": return updateAccount(store, params);
                default: return null;
            }
        }
    }

    private static JsonElement updatePassword(Store store, Map<String, JsonElement> params) {
        String userId = param(params, "userId");
        String loginId = userId;
        for (JsonObject account : store.records("account")) {
            if (userId.equals(Store.text(account.get("userId"))) && account.has("loginId")) loginId = Store.text(account.get("loginId"));
        }
        for (JsonObject login : store.records("login")) {
            if (!loginId.equals(Store.text(login.get("userId")))) continue;
            if ("1".equals(param(params, "type")) && !Store.text(login.get("password")).equals(param(params, "oldPassword"))) {
                throw new Tasks.Refusal("原密码错误");
            }
            login.addProperty("password", param(params, "newPassword"));
            return new JsonPrimitive("密码修改成功，请重新登录");
        }
        throw new Tasks.Refusal("用户不存在");
    }

    private static JsonElement updateAccount(Store store, Map<String, JsonElement> params) {
        String userId = param(params, "userId");
        for (JsonObject account : store.records("account")) {
            if (!userId.equals(Store.text(account.get("userId")))) continue;
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                if (!e.getKey().equals("userId")) account.add(e.getKey(), e.getValue());
            }
            return new JsonPrimitive("修改成功");
        }
        throw new Tasks.Refusal("用户不存在");
    }

    private static String param(Map<String, JsonElement> params, String key) {
        return params.containsKey(key) ? Store.text(params.get(key)) : "";
    }
}

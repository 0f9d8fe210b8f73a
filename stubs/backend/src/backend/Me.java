// Part of the backend stand-in (see BackendServer): the Me tab's account paths that the generic Store routes can't
// give, because they check or change the account records themselves:
//   user/updatePassword         {userId, oldPassword, newPassword, type}: the login behind the account (account.loginId
//                               = login.userId) takes the new password; type 1 (changed from the Me tab) first checks
//                               the old one; type 0 (forgotten password) names the login by the account typed on the
//                               login screen (login.username) and needs a code checked for it; the new password ends
//                               the login's WeChat bind freeze (WeChat)
//   user/sendSmsV2              {userId, phone, type}: the account typed (login.username) and its phone; a new code is
//                               "sent" to the phone: kept in "sms" {userId, phone, code, checked}; changing the bound
//                               phone sends no userId: type 1 to an account's phone, type 2 to the new one
//   user/checkCode              {phone, code}: the last code sent to the phone; a right one is marked checked
// The paths of the login screen (before a token is had) are named in OPEN.
//   user/updateUserPushMessage  {userId, pushPunch, losePoint, receiveComment}: the account's push switches
//   user/updateSingle           {userId, avatar}: the account's head image; {userId, code, newPhone}: the phone of the
//                               account's login, once its old phone's code was checked and the code sent to newPhone is right
//   corpChat/information/statistics  {id, type, status}: the news record's views (type 1) or its like (type 2)
//   integral/news/pointsSave, integral/birthday/pointsSave  {userId}: the points the seed gives (newsPoints,
//                               birthdayPoints), added to the user's integral record (total and balance)
// The account's fields so changed are what gateway/user/getUserById answers with it: {userId} names a login (the
// launcher sends login.userId, and gets all its accounts) or one account (the Me screens send account.userId); one with
// no account answers his user record (a colleague's member detail).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Me {
    /** The paths the app calls before it has a token (forgotten password). */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "gateway/user/sendSmsV2", "gateway/user/checkCode", "gateway/user/updatePassword"));

    private static final Random RANDOM = new Random();

    private Me() {
    }

    /** The answer for one of these paths, or null when the path is not one of them. */
    static JsonElement handle(Store store, String path, Map<String, JsonElement> params, JsonElement body) {
        synchronized (store) {
            switch (path.replaceFirst("^gateway/", "")) {
                case "user/updatePassword": return updatePassword(store, params);
                case "user/sendSmsV2": return sendSms(store, params);
                case "user/checkCode": return checkCode(store, params);
                case "user/updateUserPushMessage":
                case "user/updateSingle": return params.containsKey("newPhone") ? updatePhone(store, params) : updateAccount(store, params);
                case "corpChat/information/statistics": return statistics(store, params);
                case "user/getUserById": return accounts(store, param(params, "userId"));
                case "integral/news/pointsSave":
                case "integral/birthday/pointsSave": return addPoints(store, path, params);
                default: return null;
            }
        }
    }

    private static JsonElement updatePassword(Store store, Map<String, JsonElement> params) {
        String userId = param(params, "userId");
        boolean byCode = "0".equals(param(params, "type"));
        String loginId = userId;
        for (JsonObject account : store.records("account")) {
            if (userId.equals(Store.text(account.get("userId"))) && account.has("loginId")) loginId = Store.text(account.get("loginId"));
        }
        for (JsonObject login : store.records("login")) {
            if (byCode ? !userId.equals(Store.text(login.get("username"))) : !loginId.equals(Store.text(login.get("userId")))) continue;
            if (byCode && store.records("sms").stream().noneMatch(m -> userId.equals(Store.text(m.get("userId")))
                    && m.has("checked") && m.get("checked").getAsBoolean())) {
                throw new Tasks.Refusal("请先验证手机号");
            }
            if ("1".equals(param(params, "type")) && !Store.text(login.get("password")).equals(param(params, "oldPassword"))) {
                throw new Tasks.Refusal("原密码错误");
            }
            login.addProperty("password", param(params, "newPassword"));
            login.remove("wrongPasswords");
            return new JsonPrimitive("密码修改成功，请重新登录");
        }
        throw new Tasks.Refusal("用户不存在");
    }

    private static JsonElement sendSms(Store store, Map<String, JsonElement> params) {
        String userId = param(params, "userId");
        String phone = param(params, "phone");
        if (!params.containsKey("userId")) {
            if (!"2".equals(param(params, "type")) && store.records("account").stream().noneMatch(a -> phone.equals(Store.text(a.get("phone"))))) {
                throw new Tasks.Refusal("手机号未绑定账号");
            }
            return sent(store, "", phone);
        }
        for (JsonObject login : store.records("login")) {
            if (!userId.equals(Store.text(login.get("username")))) continue;
            for (JsonObject account : store.records("account")) {
                if (!Store.text(login.get("userId")).equals(Store.text(account.get("loginId")))
                        || !phone.equals(Store.text(account.get("phone")))) continue;
                return sent(store, userId, phone);
            }
            throw new Tasks.Refusal("手机号与账号不符");
        }
        throw new Tasks.Refusal("账号不存在");
    }

    private static JsonElement sent(Store store, String userId, String phone) {
        JsonObject sms = new JsonObject();
        sms.addProperty("userId", userId);
        sms.addProperty("phone", phone);
        sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        sms.addProperty("checked", false);
        store.records("sms").add(sms);
        return new JsonPrimitive("验证码已发送");
    }

    private static JsonElement checkCode(Store store, Map<String, JsonElement> params) {
        JsonObject last = lastSms(store, param(params, "phone"));
        if (last == null || !Store.text(last.get("code")).equals(param(params, "code"))) throw new Tasks.Refusal("验证码错误");
        last.addProperty("checked", true);
        return new JsonPrimitive("验证成功");
    }

    /** The last code sent to the phone, or null. */
    static JsonObject lastSms(Store store, String phone) {
        synchronized (store) {
            JsonObject last = null;
            for (JsonObject m : store.records("sms")) if (phone.equals(Store.text(m.get("phone")))) last = m;
            return last;
        }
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

    private static JsonElement updatePhone(Store store, Map<String, JsonElement> params) {
        for (JsonObject account : store.records("account")) {
            if (!param(params, "userId").equals(Store.text(account.get("userId")))) continue;
            JsonObject old = lastSms(store, Store.text(account.get("phone")));
            if (old == null || !old.get("checked").getAsBoolean()) throw new Tasks.Refusal("请先验证原手机号");
            JsonObject sms = lastSms(store, param(params, "newPhone"));
            if (sms == null || !Store.text(sms.get("code")).equals(param(params, "code"))) throw new Tasks.Refusal("验证码错误");
            for (JsonObject a : store.records("account")) {
                if (a == account || account.has("loginId") && Store.text(account.get("loginId")).equals(Store.text(a.get("loginId")))) {
                    a.add("phone", params.get("newPhone"));
                }
            }
            return new JsonPrimitive("手机号修改成功");
        }
        throw new Tasks.Refusal("用户不存在");
    }

    private static JsonElement accounts(Store store, String userId) {
        JsonArray out = new JsonArray();
        for (JsonObject account : store.records("account")) {
            if (userId.equals(Store.text(account.get("loginId"))) || userId.equals(Store.text(account.get("userId")))) out.add(account);
        }
        if (out.size() == 0) for (JsonObject u : store.records("user")) if (userId.equals(Store.text(u.get("userId")))) out.add(u);
        return out;
    }

    private static JsonElement addPoints(Store store, String path, Map<String, JsonElement> params) {
        JsonElement points = store.apply(store.route(path), params, null);
        for (JsonObject integral : store.records("integral")) {
            if (!points.isJsonPrimitive() || !param(params, "userId").equals(Store.text(integral.get("userId")))) continue;
            integral.addProperty("total", integral.get("total").getAsBigDecimal().add(points.getAsBigDecimal()));
            integral.addProperty("balance", integral.get("balance").getAsBigDecimal().add(points.getAsBigDecimal()).toPlainString());
        }
        return points;
    }

    private static JsonElement statistics(Store store, Map<String, JsonElement> params) {
        JsonObject n = store.records("information").stream().filter(r -> param(params, "id").equals(Store.text(r.get("id"))))
                .findFirst().orElseThrow(() -> new Tasks.Refusal("资讯不存在"));
        if ("1".equals(param(params, "type"))) {
            n.addProperty("browseNum", n.get("browseNum").getAsInt() + 1);
        } else if (n.get("isThumb").getAsBoolean() != "true".equals(param(params, "status"))) {
            n.addProperty("isThumb", "true".equals(param(params, "status")));
            n.addProperty("thumbUserNum", n.get("thumbUserNum").getAsInt() + (n.get("isThumb").getAsBoolean() ? 1 : -1));
        }
        return new JsonPrimitive("");
    }

    private static String param(Map<String, JsonElement> params, String key) {
        return params.containsKey(key) ? Store.text(params.get(key)) : "";
    }
}

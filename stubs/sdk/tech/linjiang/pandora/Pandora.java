// Stand-in for the Pandora debug tool (tech.linjiang.pandora, not served). Its network inspector is an
// OkHttp interceptor; here the interceptor hands every request on unchanged and returns the response.
package tech.linjiang.pandora;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class Pandora {
    private static final Pandora INSTANCE = new Pandora();

    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    };

    public static Pandora get() {
        return INSTANCE;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }
}

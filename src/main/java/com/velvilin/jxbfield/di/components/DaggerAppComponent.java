/*
 * Implements AppComponent: builder() yields a Builder that must be seeded with the application,
 * and build() runs initialize to wire the network providers and four activity subcomponent
 * builders. inject(JXBApplication) gives the application five dispatching injectors and a cached
 * Retrofit.Builder. The activity injector maps ApplyActivity, TagsActivity, RecordsActivity and
 * StatisticsActivity to providers that each return a fresh subcomponent builder. Once seeded with
 * its activity, each subcomponent creates a new repository over a new RetrofitService and a new
 * presenter on every inject call. Providers wrapped in DoubleCheck build their value once and
 * share it with all later callers.
 */
package com.velvilin.jxbfield.di.components;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;

import com.google.gson.Gson;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.JXBApplication_MembersInjector;
import com.velvilin.jxbfield.apis.BasicHeaderInterceptor_Factory;
import com.velvilin.jxbfield.apis.HostChangeInterceptor_Factory;
import com.velvilin.jxbfield.apis.RetrofitService;
import com.velvilin.jxbfield.di.modules.AllActivitysModule_ContributeApplyActivityInjector;
import com.velvilin.jxbfield.di.modules.AllActivitysModule_ContributeRecordsActivityInjector;
import com.velvilin.jxbfield.di.modules.AllActivitysModule_ContributeStatisticsActivityInjector;
import com.velvilin.jxbfield.di.modules.AllActivitysModule_ContributeTagsActivityInjector;
import com.velvilin.jxbfield.di.modules.AppModule;
import com.velvilin.jxbfield.di.modules.AppModule_ProvideGsonFactory;
import com.velvilin.jxbfield.di.modules.AppModule_ProvideOkHttpClientFactory;
import com.velvilin.jxbfield.di.modules.AppModule_ProvideRetrofitBuilderFactory;
import com.velvilin.jxbfield.di.modules.AppModule_ProvideSSLSocketFactoryFactory;
import com.velvilin.jxbfield.repo.impl.AttendanceRepoImpl;
import com.velvilin.jxbfield.repo.impl.ClientRepoImpl;
import com.velvilin.jxbfield.repo.impl.FlowRepoImpl;
import com.velvilin.jxbfield.repo.impl.SysRepoImpl_Factory;
import com.velvilin.jxbfield.ui.attendance.statistic.StatisticsActivity;
import com.velvilin.jxbfield.ui.attendance.statistic.StatisticsPresenter;
import com.velvilin.jxbfield.ui.attendance.vacation.RecordsActivity;
import com.velvilin.jxbfield.ui.attendance.vacation.RecordsPresenter;
import com.velvilin.jxbfield.ui.client.tag.TagsActivity;
import com.velvilin.jxbfield.ui.client.tag.TagsPresenter;
import com.velvilin.jxbfield.ui.flow.branch.ApplyActivity;
import com.velvilin.jxbfield.ui.flow.branch.ApplyPresenter;
import com.elvaren.support.mvp.MVPBaseActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Yields exactly the application passed to Builder.seedInstance; it also backs contextProvider.
   */
  private Provider<JXBApplication> seedInstanceProvider;

  /**
   * Like the three fields below it, this provider returns a new builder on every get(), so no
   * builder is reused across injections.
   */
  private Provider<AllActivitysModule_ContributeApplyActivityInjector.ApplyActivitySubcomponent.Builder> applyActivitySubcomponentBuilderProvider;

  private Provider<AllActivitysModule_ContributeTagsActivityInjector.TagsActivitySubcomponent.Builder> tagsActivitySubcomponentBuilderProvider;

  private Provider<AllActivitysModule_ContributeRecordsActivityInjector.RecordsActivitySubcomponent.Builder> recordsActivitySubcomponentBuilderProvider;

  private Provider<AllActivitysModule_ContributeStatisticsActivityInjector.StatisticsActivitySubcomponent.Builder> statisticsActivitySubcomponentBuilderProvider;

  /**
   * Backed by the application object itself, cast to Context in initialize.
   */
  private Provider<Context> contextProvider;

  private Provider<SSLSocketFactory> provideSSLSocketFactoryProvider;

  /**
   * These three are kept as concrete factory types and are not wrapped in DoubleCheck, so nothing
   * here caches what they return.
   */
  private SysRepoImpl_Factory sysRepoImplProvider;

  private HostChangeInterceptor_Factory hostChangeInterceptorProvider;

  private BasicHeaderInterceptor_Factory basicHeaderInterceptorProvider;

  /**
   * The four DoubleCheck-wrapped providers (SSL factory, client, Gson, Retrofit.Builder) each
   * build their value at most once per component.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked the seed and
   * supplied an AppModule.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point: seed the returned builder with the application, then call build().
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Keys are the four activity classes handled by subcomponents; the raw Provider casts are needed
   * because Provider<XBuilder> is not a subtype of Provider<AndroidInjector.Factory<? extends
   * Activity>> under Java's invariant generics.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(4)
        .put(ApplyActivity.class, ((Provider) applyActivitySubcomponentBuilderProvider))
        .put(TagsActivity.class, ((Provider) tagsActivitySubcomponentBuilderProvider))
        .put(RecordsActivity.class, ((Provider) recordsActivitySubcomponentBuilderProvider))
        .put(StatisticsActivity.class, ((Provider) statisticsActivitySubcomponentBuilderProvider))
        .build();
  }

  /**
   * A new DispatchingAndroidInjector and map are built on every call; nothing is cached.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Empty map: no broadcast receiver has a registered factory; the same holds for the fragment,
   * service and content-provider injectors below.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
  }

  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
  }

  /**
   * Order matters: each create() receives the provider field as it stands at that moment, so a
   * field must be assigned before any line that passes it on, or a still-null field would be
   * captured.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.applyActivitySubcomponentBuilderProvider = new Provider<AllActivitysModule_ContributeApplyActivityInjector.ApplyActivitySubcomponent.Builder>() {
      @Override
      public AllActivitysModule_ContributeApplyActivityInjector.ApplyActivitySubcomponent.Builder get() {
        return new ApplyActivitySubcomponentBuilder();
      }
    };
    this.tagsActivitySubcomponentBuilderProvider = new Provider<AllActivitysModule_ContributeTagsActivityInjector.TagsActivitySubcomponent.Builder>() {
      @Override
      public AllActivitysModule_ContributeTagsActivityInjector.TagsActivitySubcomponent.Builder get() {
        return new TagsActivitySubcomponentBuilder();
      }
    };
    this.recordsActivitySubcomponentBuilderProvider = new Provider<AllActivitysModule_ContributeRecordsActivityInjector.RecordsActivitySubcomponent.Builder>() {
      @Override
      public AllActivitysModule_ContributeRecordsActivityInjector.RecordsActivitySubcomponent.Builder get() {
        return new RecordsActivitySubcomponentBuilder();
      }
    };
    this.statisticsActivitySubcomponentBuilderProvider = new Provider<AllActivitysModule_ContributeStatisticsActivityInjector.StatisticsActivitySubcomponent.Builder>() {
      @Override
      public AllActivitysModule_ContributeStatisticsActivityInjector.StatisticsActivitySubcomponent.Builder get() {
        return new StatisticsActivitySubcomponentBuilder();
      }
    };
    this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
    // The application serves as the Context; DoubleCheck only memoizes it, since it is already a
    // single instance.
    this.contextProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
    // The SSL factory depends on the context, so contextProvider must already be set.
    this.provideSSLSocketFactoryProvider = DoubleCheck.provider(AppModule_ProvideSSLSocketFactoryFactory.create(builder.appModule, contextProvider));
    this.sysRepoImplProvider = SysRepoImpl_Factory.create(contextProvider);
    // The host-change interceptor draws on SysRepoImpl, which draws on the context; both are
    // unscoped.
    this.hostChangeInterceptorProvider = HostChangeInterceptor_Factory.create((Provider) sysRepoImplProvider);
    this.basicHeaderInterceptorProvider = BasicHeaderInterceptor_Factory.create(contextProvider);
    // The client combines the cached SSL factory with both interceptors; DoubleCheck makes one
    // client shared by every Retrofit.Builder request.
    this.provideOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvideOkHttpClientFactory.create(builder.appModule, provideSSLSocketFactoryProvider, (Provider) hostChangeInterceptorProvider, basicHeaderInterceptorProvider));
    this.provideGsonProvider = DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));
    // Assigned last because it needs both the client and Gson providers above.
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(AppModule_ProvideRetrofitBuilderFactory.create(builder.appModule, provideOkHttpClientProvider, provideGsonProvider));
  }

  @Override
  public void inject(JXBApplication application) {
    injectJXBApplication(application);
  }

  /**
   * The five framework injectors are set first and injectSetInjected runs after them, before the
   * Retrofit.Builder is added.
   */
  private JXBApplication injectJXBApplication(JXBApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, getDispatchingAndroidInjectorOfContentProvider());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    // The first get() triggers the whole chain: Retrofit.Builder needs the client and Gson, and
    // the client needs the SSL factory and both interceptors; later calls return the cached
    // builder.
    JXBApplication_MembersInjector.injectRetrofitBuilder(instance, provideRetrofitBuilderProvider.get());
    return instance;
  }

  /**
   * Produced anew by applyActivitySubcomponentBuilderProvider; the activity must be seeded before
   * build().
   */
  private final class ApplyActivitySubcomponentBuilder extends AllActivitysModule_ContributeApplyActivityInjector.ApplyActivitySubcomponent.Builder {
    private ApplyActivity seedInstance;

    @Override
    public AllActivitysModule_ContributeApplyActivityInjector.ApplyActivitySubcomponent build() {
      // Fails when seedInstance was never called, e.g. build() straight after creation.
      if (seedInstance == null) {
        throw new IllegalStateException(ApplyActivity.class.getCanonicalName() + " must be set");
      }
      return new ApplyActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ApplyActivity seedInstance) {
      // Null is rejected here, so build() only sees null when seedInstance was skipped.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class ApplyActivitySubcomponentImpl implements AllActivitysModule_ContributeApplyActivityInjector.ApplyActivitySubcomponent {
    /**
     * The builder and its seeded activity are not read; the impl holds no state.
     */
    private ApplyActivitySubcomponentImpl(ApplyActivitySubcomponentBuilder builder) {

    }

    /**
     * Each call makes a new FlowRepoImpl over a new RetrofitService; nothing is shared between
     * injections.
     */
    private FlowRepoImpl getFlowRepoImpl() {
      return new FlowRepoImpl(new RetrofitService());
    }

    private ApplyPresenter getApplyPresenter() {
      return new ApplyPresenter(getFlowRepoImpl());
    }

    /**
     * Holds androidx fragments with an empty map, so no support fragment has a factory here.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public void inject(ApplyActivity activity) {
      injectApplyActivity(activity);
    }

    private ApplyActivity injectApplyActivity(ApplyActivity instance) {
      // A fresh presenter and repository are built for every inject call on this subcomponent.
      MVPBaseActivity_MembersInjector.injectPresenter(instance, getApplyPresenter());
      MVPBaseActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // The outer component's framework-Fragment injector, reached via DaggerAppComponent.this
      // because the inner method of the same name shadows it.
      MVPBaseActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * Same contract as ApplyActivitySubcomponentBuilder: seed the activity, then build().
   */
  private final class TagsActivitySubcomponentBuilder extends AllActivitysModule_ContributeTagsActivityInjector.TagsActivitySubcomponent.Builder {
    private TagsActivity seedInstance;

    @Override
    public AllActivitysModule_ContributeTagsActivityInjector.TagsActivitySubcomponent build() {
      // Thrown when build() runs without a prior seedInstance call.
      if (seedInstance == null) {
        throw new IllegalStateException(TagsActivity.class.getCanonicalName() + " must be set");
      }
      return new TagsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TagsActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Stateless like the Apply impl; the builder argument is ignored.
   */
  private final class TagsActivitySubcomponentImpl implements AllActivitysModule_ContributeTagsActivityInjector.TagsActivitySubcomponent {
    private TagsActivitySubcomponentImpl(TagsActivitySubcomponentBuilder builder) {

    }

    /**
     * Each injection gets its own ClientRepoImpl and RetrofitService.
     */
    private ClientRepoImpl getClientRepoImpl() {
      return new ClientRepoImpl(new RetrofitService());
    }

    private TagsPresenter getTagsPresenter() {
      return new TagsPresenter(getClientRepoImpl());
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public void inject(TagsActivity activity) {
      injectTagsActivity(activity);
    }

    /**
     * The same three-step injection as ApplyActivity, with TagsPresenter over ClientRepoImpl.
     */
    private TagsActivity injectTagsActivity(TagsActivity instance) {
      MVPBaseActivity_MembersInjector.injectPresenter(instance, getTagsPresenter());
      MVPBaseActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      MVPBaseActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * Same seeding contract as the other activity builders.
   */
  private final class RecordsActivitySubcomponentBuilder extends AllActivitysModule_ContributeRecordsActivityInjector.RecordsActivitySubcomponent.Builder {
    private RecordsActivity seedInstance;

    @Override
    public AllActivitysModule_ContributeRecordsActivityInjector.RecordsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RecordsActivity.class.getCanonicalName() + " must be set");
      }
      return new RecordsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecordsActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Stateless; every inject call builds its dependencies from scratch.
   */
  private final class RecordsActivitySubcomponentImpl implements AllActivitysModule_ContributeRecordsActivityInjector.RecordsActivitySubcomponent {
    private RecordsActivitySubcomponentImpl(RecordsActivitySubcomponentBuilder builder) {

    }

    /**
     * RecordsActivity and StatisticsActivity both use AttendanceRepoImpl, but each call here
     * creates a separate one.
     */
    private AttendanceRepoImpl getAttendanceRepoImpl() {
      return new AttendanceRepoImpl(new RetrofitService());
    }

    private RecordsPresenter getRecordsPresenter() {
      return new RecordsPresenter(getAttendanceRepoImpl());
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public void inject(RecordsActivity activity) {
      injectRecordsActivity(activity);
    }

    /**
     * The support-fragment injector again comes from the outer component, while the fragment
     * injector is this subcomponent's empty androidx one.
     */
    private RecordsActivity injectRecordsActivity(RecordsActivity instance) {
      MVPBaseActivity_MembersInjector.injectPresenter(instance, getRecordsPresenter());
      MVPBaseActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      MVPBaseActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * Seed the StatisticsActivity first, or build() throws.
   */
  private final class StatisticsActivitySubcomponentBuilder extends AllActivitysModule_ContributeStatisticsActivityInjector.StatisticsActivitySubcomponent.Builder {
    private StatisticsActivity seedInstance;

    @Override
    public AllActivitysModule_ContributeStatisticsActivityInjector.StatisticsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(StatisticsActivity.class.getCanonicalName() + " must be set");
      }
      return new StatisticsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StatisticsActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Stateless; the builder argument is ignored.
   */
  private final class StatisticsActivitySubcomponentImpl implements AllActivitysModule_ContributeStatisticsActivityInjector.StatisticsActivitySubcomponent {
    private StatisticsActivitySubcomponentImpl(StatisticsActivitySubcomponentBuilder builder) {

    }

    /**
     * A separate AttendanceRepoImpl from any built for RecordsActivity; nothing links the two.
     */
    private AttendanceRepoImpl getAttendanceRepoImpl() {
      return new AttendanceRepoImpl(new RetrofitService());
    }

    private StatisticsPresenter getStatisticsPresenter() {
      return new StatisticsPresenter(getAttendanceRepoImpl());
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    @Override
    public void inject(StatisticsActivity activity) {
      injectStatisticsActivity(activity);
    }

    /**
     * Presenter, then both fragment injectors, matching the other three activities.
     */
    private StatisticsActivity injectStatisticsActivity(StatisticsActivity instance) {
      MVPBaseActivity_MembersInjector.injectPresenter(instance, getStatisticsPresenter());
      MVPBaseActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      MVPBaseActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      return instance;
    }
  }

  /**
   * Collects the module and seed that initialize reads through the builder parameter.
   */
  private static final class Builder extends AppComponent.Builder {
    private AppModule appModule;

    private JXBApplication seedInstance;

    @Override
    public AppComponent build() {
      // No setter for the module appears here, so a default AppModule is always created at this
      // point.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // The application seed is the one mandatory input; without it, construction stops with
      // IllegalStateException.
      if (seedInstance == null) {
        throw new IllegalStateException(JXBApplication.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public void seedInstance(JXBApplication seedInstance) {
      // Null is rejected at once, so a missing seed surfaces only in build().
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }
}

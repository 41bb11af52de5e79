/*
 * Makes IdentificationInterceptor objects, which need no dependencies. create() always returns the
 * single factory held by the lazily initialised InstanceHolder, while get() constructs a new
 * interceptor on every call.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.interceptor;

import dagger.internal.Factory;

public final class IdentificationInterceptor_Factory implements Factory<IdentificationInterceptor> {
  @Override
  public IdentificationInterceptor get() {
    return newInstance();
  }

  public static IdentificationInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IdentificationInterceptor newInstance() {
    return new IdentificationInterceptor();
  }

  private static final class InstanceHolder {
    private static final IdentificationInterceptor_Factory INSTANCE = new IdentificationInterceptor_Factory();
  }
}

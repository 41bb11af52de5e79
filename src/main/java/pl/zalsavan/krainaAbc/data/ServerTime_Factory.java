/*
 * Supplies ServerTime objects, which need no dependencies; create() hands out one shared factory
 * from the holder class, and each get() builds a new ServerTime.
 */
package pl.zalsavan.krainaAbc.data;

import dagger.internal.Factory;

public final class ServerTime_Factory implements Factory<ServerTime> {
  @Override
  public ServerTime get() {
    return newInstance();
  }

  public static ServerTime_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ServerTime newInstance() {
    return new ServerTime();
  }

  private static final class InstanceHolder {
    private static final ServerTime_Factory INSTANCE = new ServerTime_Factory();
  }
}

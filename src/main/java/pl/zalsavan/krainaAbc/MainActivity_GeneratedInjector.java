/*
 * Injection entry for MainActivity, implemented by the activity component ActivityC.
 */
package pl.zalsavan.krainaAbc;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

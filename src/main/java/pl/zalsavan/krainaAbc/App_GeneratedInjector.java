/*
 * Entry through which the singleton component injects fields into App.
 */
package pl.zalsavan.krainaAbc;

public interface App_GeneratedInjector {
  void injectApp(App app);
}

/*
 * Empty marker class for the App component tree, with no members or behavior.
 */
package pl.zalsavan.krainaAbc;

public final class App_ComponentTreeDeps {
}

/*
 * Empty marker class with no members and no state.
 */
package com.dordetro.app;

public final class DordetroApp_ComponentTreeDeps {
}

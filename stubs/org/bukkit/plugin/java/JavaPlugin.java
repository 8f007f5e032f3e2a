// Stand-in of the Bukkit API class that a server provides; not the real API. EDB_2 calls none of
// its members, so it has none. It is compiled for the build and left out of the plug-in jar.
package org.bukkit.plugin.java;

/**
 * Constructs anywhere; Bukkit's constructor throws unless a PluginClassLoader loaded the class.
 */
public abstract class JavaPlugin {
}

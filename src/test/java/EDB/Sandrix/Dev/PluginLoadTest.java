/*
 * Reads the main: entry of plugin.yml from the test classpath, creates that class through its
 * no-argument constructor as a server would, and calls getClassTable on it by reflection to check
 * that a Table named Players comes back.
 */
package EDB.Sandrix.Dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

public class PluginLoadTest {

	// Job 1: il server crea la classe che plugin.yml nomina, e da' Table ai plug-in che ne dipendono
	@Test
	public void serverLoadsTheMainClassThatHandsOutTables() throws Exception {
		String main = null;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml");
				Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
			while (s.hasNextLine()) {
				String line = s.nextLine();
				if (line.startsWith("main:")) {
					// Only lines starting "main:" at column zero match, and substring(5) drops
					// those five characters; with several matches the last wins, and with none
					// main stays null and Class.forName fails the test.
					main = line.substring(5).trim();
				}
			}
		}
		Class<? extends JavaPlugin> cls = Class.forName(main).asSubclass(JavaPlugin.class);
		JavaPlugin plugin = cls.getDeclaredConstructor().newInstance();
		Object table = cls.getMethod("getClassTable", String.class, String.class).invoke(plugin, "Players", "db");
		assertTrue(table instanceof Table);
		assertEquals("Players", ((Table) table).getTableName());
	}
}

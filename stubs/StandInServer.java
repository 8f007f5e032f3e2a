// Stand-in for the server's part of loading a plug-in; not a Minecraft server. It reads name: and
// main: from the plugin.yml on its classpath, creates that class as a server does and says which
// plug-in it enabled. It is compiled for the build and left out of the plug-in jar.
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {

	public static void main(String[] args) throws Exception {
		Map<String, String> yml = new HashMap<>();
		InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml");
		if (in == null) {
			throw new IllegalStateException("no plugin.yml on the classpath");
		}
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				int c = line.indexOf(':');
				if (c > 0) {
					yml.put(line.substring(0, c).trim(), line.substring(c + 1).trim());
				}
			}
		}
		JavaPlugin plugin = Class.forName(yml.get("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		// Unlike a Bukkit server, this never calls onLoad or onEnable.
		System.out.println("Enabled plug-in " + yml.get("name") + " (" + plugin.getClass().getName() + ")");
	}
}

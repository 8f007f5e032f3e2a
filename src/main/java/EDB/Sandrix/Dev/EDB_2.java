package EDB.Sandrix.Dev;

import org.bukkit.plugin.java.JavaPlugin;

public class EDB_2 extends JavaPlugin{


	// Creo una instanza della mia Classe
	public static Table getClassTable(String TableName, String Directory) {
		
		// Each call builds a separate Table over the same file, and none of them share open
		// workbooks.
		return new Table(TableName, Directory);
	}
	
}

/*
 * Each test gets a new temporary folder, so it starts with no db folder. The helper builds a fresh
 * Table on the same file for every call, so a check through a later Table shows what reached the
 * file and not what one object kept. The tests expect 0-based columns, row 0 holding field names
 * and records from row 1.
 */
package EDB.Sandrix.Dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class TableTest {

	/**
	 * JUnit creates this directory before each test and deletes it afterwards, so no test sees
	 * another's file.
	 */
	@TempDir
	Path tmp;

	// Ogni chiamata da' un Table nuovo sullo stesso file, come per un plug-in che ne dipende
	private Table table() throws Exception {
		// The db folder is not made here; the next test expects createTable to create it along
		// with Players.xls.
		Table t = EDB_2.getClassTable("Players", tmp.resolve("db").toString());
		t.createTable();
		return t;
	}

	// Job 2: la cartella e il file <nome>.xls al suo interno; una seconda createTable tiene i dati
	@Test
	public void createsTableInItsFolderAndKeepsItsData() throws Exception {
		Table t = table();
		assertTrue(new File(tmp.resolve("db").toFile(), "Players.xls").isFile());
		t.AddField("Name");
		t.AddRecord("Name", "Steve");
		// Calling createTable again on the existing file must keep its contents, or Steve would be
		// gone here.
		t = table();
		assertEquals(0, t.getCol("Name"));
		assertEquals("Steve", t.getRecord(1, "Name"));
	}

	// Job 3: campi aggiunti, rinominati e rimossi
	@Test
	public void managesFields() throws Exception {
		assertTrue(table().AddField("Name"));
		assertTrue(table().AddField("Score"));
		assertTrue(table().SetField("Score", "Points"));
		assertTrue(table().RemoveField("Name"));
		Table t = table();
		assertEquals(-1, t.getCol("Name"));
		assertEquals(-1, t.getCol("Score"));
		// Points stays in column 1 after Name goes: removal blanks a column instead of shifting
		// later ones left.
		assertEquals(1, t.getCol("Points"));
	}

	// Job 4: record scritti e sovrascritti, riletti da un altro Table
	@Test
	public void writesRecords() throws Exception {
		table().AddField("Name");
		table().AddField("Score");
		assertTrue(table().AddRecord("Name", "Steve"));
		assertTrue(table().AddRecord("Name", "Alex"));
		// The Score column is empty, so "10" lands in row 1, its first empty cell, as checked
		// below.
		assertTrue(table().AddRecord("Score", "10"));
		assertTrue(table().SetRecord(2, "Score", "7"));
		assertTrue(table().SetRecord(1, "Name", "Herobrine"));
		Table t = table();
		assertEquals("Herobrine", t.getRecord(1, "Name"));
		assertEquals("Alex", t.getRecord(2, "Name"));
		assertEquals("10", t.getRecord(1, "Score"));
		assertEquals("7", t.getRecord(2, "Score"));
	}

	// Job 5: lettura e ricerca
	@Test
	public void readsAndLooksUp() throws Exception {
		Table t = table();
		t.AddField("Name");
		t.AddField("World");
		t.AddRecord("Name", "Steve");
		t.AddRecord("Name", "Alex");
		t.AddRecord("World", "Nether");
		assertEquals("Alex", t.getRecord(2, "Name"));
		assertEquals(2, t.getRow("Alex", "Name"));
		assertEquals(1, t.getRow("Nether", "World"));
		assertEquals(-1, t.getRow("Creeper", "Name"));
		assertEquals(-1, t.getRow("Steve", "World"));
		assertEquals(1, t.getCol("World"));
		assertEquals(2, t.getCurrentCol());
		// Three rows are the header plus two records: Nether fills row 1 of World instead of
		// adding a row.
		assertEquals(3, t.getCurrentRows());
	}

	@Test
	public void refusesDuplicateAndUnknownFields() throws Exception {
		Table t = table();
		t.AddField("Name");
		t.AddField("Score");
		assertFalse(t.AddField("Name"));
		// Renaming onto an existing field name is refused and leaves both columns where they were.
		assertFalse(t.SetField("Score", "Name"));
		assertFalse(t.SetField("Rank", "Level"));
		assertFalse(t.RemoveField("Rank"));
		assertEquals(2, t.getCurrentCol());
		assertEquals(0, t.getCol("Name"));
		assertEquals(1, t.getCol("Score"));
	}

	@Test
	public void removedFieldIsBlankedAndItsSlotReused() throws Exception {
		Table t = table();
		t.AddField("Name");
		t.AddField("Score");
		t.AddField("World");
		t.AddRecord("Score", "10");
		t.RemoveField("Score");
		// The removed field's header cell is left empty, so looking up "" finds column 1, and its
		// data cell was cleared too.
		assertEquals(1, t.getCol(""));
		assertEquals("", t.getRecord(1, ""));
		// AddField reuses the first blank header slot, so Rank takes column 1 and the field count
		// stays 3.
		assertTrue(t.AddField("Rank"));
		assertEquals(1, t.getCol("Rank"));
		assertEquals("", t.getRecord(1, "Rank"));
		assertEquals(3, t.getCurrentCol());
	}

	@Test
	public void addRecordRefusesDuplicatesAndUnknownFieldsAndFillsFirstEmptyCell() throws Exception {
		Table t = table();
		t.AddField("Name");
		t.AddField("Score");
		t.AddRecord("Name", "Steve");
		t.AddRecord("Name", "Alex");
		assertFalse(t.AddRecord("Name", "Steve"));
		assertFalse(t.AddRecord("Rank", "Gold"));
		// Duplicates are checked per column only: Steve is accepted in Score though Name holds it.
		assertTrue(t.AddRecord("Score", "Steve"));
		assertEquals(1, t.getRow("Steve", "Score"));
		// Clearing row 1 of Name makes it the first empty cell, so Notch goes there and Jeb goes
		// after Alex, in row 3.
		t.SetRecord(1, "Name", "");
		assertTrue(t.AddRecord("Name", "Notch"));
		assertEquals(1, t.getRow("Notch", "Name"));
		assertTrue(t.AddRecord("Name", "Jeb"));
		assertEquals(3, t.getRow("Jeb", "Name"));
	}

	@Test
	public void headerRowAndUnknownFieldsAreNotRecords() throws Exception {
		Table t = table();
		t.AddField("Name");
		t.AddRecord("Name", "Steve");
		// Row 0 is the header, so it cannot be written as a record, and getRecord gives null for
		// it rather than the field name.
		assertFalse(t.SetRecord(0, "Name", "Alex"));
		assertFalse(t.SetRecord(1, "Rank", "Gold"));
		assertEquals(0, t.getCol("Name"));
		assertNull(t.getRecord(0, "Name"));
		assertNull(t.getRecord(1, "Rank"));
	}
}

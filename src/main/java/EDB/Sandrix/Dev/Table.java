package EDB.Sandrix.Dev;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * A table is one .xls file whose first sheet is used. Row 0 holds field names and rows 1 and up
 * hold records. Every operation reopens the file, so no state survives between calls.
 */
public class Table {
	
	private String TableName; // NomeDellaTABELLA.xls
	private String Directory; // Directory To Folder
	private Path dir; // Directory To Folder
	private File ex ; // XLS
	private WritableWorkbook Wworkbook ; // Writing
	private Workbook workbook; // Reading
	private WorkbookSettings wbs = new WorkbookSettings();
	private Sheet sheet; // ReadingSheet
	private WritableSheet wsheet; // WritingSheet
	
	// Constructor
	
	public Table (String TableName, String Directory) {
		
		this.TableName = TableName;
		this.Directory = Directory;
		this.dir = Paths.get(Directory);
		// The file is <Directory>/<TableName>.xls, joined with the platform's separator.
		this.ex = new File(Directory, TableName + ".xls");
		// This mutates the settings object created in the field initializer and returns that same
		// instance.
		this.wbs = getSettings();
		
	}
	
	// Raccolgo le informazioni
	public String getTableName() {
		return TableName;
	}
	
	public String getDir() {
		return Directory;
	}
	
	private WorkbookSettings getSettings() {
		wbs.setGCDisabled(true);
		wbs.setUseTemporaryFileDuringWrite(true); // Utility File
		wbs.setArrayGrowSize(5000000);
		wbs.setAutoFilterDisabled(true);
		wbs.setCellValidationDisabled(true);
		wbs.setDrawingsDisabled(true);
		wbs.setFormulaAdjust(false);
		wbs.setInitialFileSize(5000000); // File Size
		wbs.setNamesDisabled(true);
		wbs.setEncoding("Cp1252"); // Codifica
		// Reading a file stores its write-access text here, decoded as UTF-16. Written back with the
		// JVM's default charset it can overflow its record, so every write drops it first and jxl
		// writes its own.
		wbs.setWriteAccess(null);
		return wbs;	
	}
	

	
	// Tabella
	// Crea Una Tabella
	public void createTable() throws IOException, WriteException {
			 // some initializations ...
	        this.dir = Paths.get(Directory); // Directory To Folder
			this.ex = new File(Directory, TableName + ".xls"); // Directory To file
			this.wbs = getSettings(); // WorkBookSettings
			

	        if (!Files.exists(dir)) { 
	            Files.createDirectories(dir); // Crea Cartella e relativo percorso (doesn't fail if exists).
	        }
	        // An existing file is left untouched, so calling this again never wipes data.
	        if (!ex.exists()) {
	        	ex.createNewFile(); // Crea File Excel
	        	Wworkbook = Workbook.createWorkbook(ex,wbs); // Scrittura
		        // The sheet is created at index 0, which every other method reads through
		        // getSheet(0).
		        Wworkbook.createSheet("Sheet" + this.TableName,0); // si crea lo sheet
		        Wworkbook.write(); // Scrive Nel file
		        Wworkbook.close(); // Chiude la connessione
	        } 

	}


	
	//Field
	
	public boolean AddField(String Field) throws IOException, BiffException, RowsExceededException, WriteException {
		
		// The getCol("") check below only finds a header cell that is present with empty text. A
		// column left blank by RemoveField still reports as existing, so that slot is reused
		// before appending at getColumns().
		if (getCol(Field) == -1) // Se il campo non esiste
		{ 	int j = getCol(""); // ricerco una colonna vuota
			workbook = Workbook.getWorkbook(ex,wbs); // Lettura dall excel
		    sheet = workbook.getSheet(0); // Seleziona lo sheet 1
		    // The writable copy targets the same file it was read from. The reader is closed only
		    // after write and close, so this order must stay.
		    Wworkbook = Workbook.createWorkbook(ex, workbook, wbs); // Scrittura dall excel
		    wsheet = Wworkbook.getSheet(0); // Seleziona lo sheet 1
			if (j != -1) { // se esiste una clonna vuota
				 Label label = new Label (j,0,Field);
				 wsheet.addCell(label);
			 } else { // se non esiste una colonna vuota
				 Label label = new Label (sheet.getColumns(),0,Field);
				 wsheet.addCell(label);
			 }
			wbs.setWriteAccess(null); // Autore scritto da jxl, non quello letto
			Wworkbook.write(); // Scrive
			Wworkbook.close(); // Chiude la connessione Scrittura
			workbook.close(); // Chiude la connessione Lettura
			return true;
		} else { return false; } // se il campo esiste gia'
	}
	
	
	public boolean RemoveField(String Field) throws IOException, BiffException, RowsExceededException, WriteException {
		
		int i = getCol(Field); // Cerco il campo
		
		if (i != -1) // se esiste
		{ 	 	
				workbook = Workbook.getWorkbook(ex,wbs); // Lettura dall excel
				sheet = workbook.getSheet(0); // Seleziona lo sheet 1
				Wworkbook = Workbook.createWorkbook(ex, workbook, wbs); // Scrittura dall excel
			    wsheet = Wworkbook.getSheet(0); // Seleziona lo sheet 1
			    // Every row, including the header at 0, is overwritten with "". The column stays
			    // in place with empty text and is not shifted out.
			    for (int j = 0; j <sheet.getRows(); j++)
			    {
			    	Label label = new Label (i,j,"");
			    	wsheet.addCell(label);
			    }
				wbs.setWriteAccess(null); // Autore scritto da jxl, non quello letto
				Wworkbook.write(); // Scrive
				Wworkbook.close(); // Chiude la connessione Scrittura
				workbook.close(); // Chiude la connessione Lettura
				return true;
		} else { return false; } // se il campo non esiste
	}
	
	public boolean SetField(String Field, String NewField) throws IOException, BiffException, RowsExceededException, WriteException {
		
		int i = getCol(Field);
		int j = getCol(NewField);
		
		// Renaming onto a name that already exists is refused, so header names stay unique among
		// the columns searched.
		if (i != -1 && j == -1) // se esiste la colonna del campo e se non esiste la colonna del nuovo Campo
		{ 	 	
			workbook = Workbook.getWorkbook(ex,wbs); // Lettura dall excel
			sheet = workbook.getSheet(0); // Seleziona lo sheet 1
			Wworkbook = Workbook.createWorkbook(ex, workbook, wbs); // Scrittura dall excel
		    wsheet = Wworkbook.getSheet(0); // Seleziona lo sheet 1
	    	Label label = new Label (i,0,NewField);
	    	wsheet.addCell(label);
			wbs.setWriteAccess(null); // Autore scritto da jxl, non quello letto
			Wworkbook.write(); // Scrive
			Wworkbook.close(); // Chiude la connessione Scrittura
			workbook.close(); // Chiude la connessione Lettura
			return true;
		} else { return false; } // se il campo non esiste o il nuovo campo esiste gia'
	}
	
	// Record
	
	public boolean AddRecord(String Field, String Record) throws RowsExceededException, WriteException, BiffException, IOException {   
		
		int i = getCol(Field);
		
		if (i != -1) { // Verifico e cerco il Campo nelle colonne
		    // Duplicate values in one field are refused. Each row of a field stays unique, but
		    // different fields' columns are filled independently.
		    if (getRow(Record,Field) == -1) // Se il Record non esiste
		    {	
		    	// The first empty cell in this column's records is reused. Otherwise the value
		    	// goes one row past the sheet's current last row, which may already hold other
		    	// fields' data.
		    	int j = getRow("",Field); // ricerco le righe vuote esistenti
				workbook = Workbook.getWorkbook(ex,wbs); // Lettura dall excel
			    sheet = workbook.getSheet(0); // Seleziona lo sheet 1
			    Wworkbook = Workbook.createWorkbook(ex, workbook, wbs); // Scrittura dall excel
			    wsheet = Wworkbook.getSheet(0); // Seleziona lo sheet 1
		    	if (j != -1) { // se esiste una riga vuota
		    		 Label label = new Label (i,j,Record);
		    		 wsheet.addCell(label);
		    	 } else { // se non esiste una riga vuota
		    		 Label label = new Label (i,sheet.getRows(),Record);
		    		 wsheet.addCell(label);
		    	 }
		     	wbs.setWriteAccess(null); // Autore scritto da jxl, non quello letto
		     	Wworkbook.write(); // Scrive
				Wworkbook.close(); // Chiude la connessione Scrittura
				workbook.close(); // Chiude la connessione Lettura
		    	return true;
		    	
		    } else { return false; } // se il record esiste gia'
		}
		return false;
	}
	
	public boolean SetRecord(int row, String Field, String Record) throws IOException, BiffException, RowsExceededException, WriteException {
		// Row 0 is the header row, so records start at 1. Unlike AddRecord, no duplicate check is
		// made here.
		if (row < 1) {
			return false;
		} else {
			int i = getCol(Field);

			if (i != -1) // e se esiste la colonna del Record
			{ workbook = Workbook.getWorkbook(ex,wbs); // Lettura dall excel
				sheet = workbook.getSheet(0); // Seleziona lo sheet 1
				Wworkbook = Workbook.createWorkbook(ex, workbook, wbs); // Scrittura dall excel
			    wsheet = Wworkbook.getSheet(0); // Seleziona lo sheet 1
				Label label = new Label(i, row, Record);
				wsheet.addCell(label);
				wbs.setWriteAccess(null); // Autore scritto da jxl, non quello letto
				Wworkbook.write(); // Scrive
				Wworkbook.close(); // Chiude la connessione Scrittura
				workbook.close(); // Chiude la connessione Lettura
				return true;
			}
			return false;
	}
	}
	
	//Column & Row
	
	public int getCurrentCol() throws IndexOutOfBoundsException, BiffException, IOException {
		// current column
		workbook = Workbook.getWorkbook(ex,wbs); // Lettura dall excel
		int res = workbook.getSheet(0).getColumns();
		workbook.close(); // Chiude la connessione Lettura
		return res;
	}
	
	public int getCurrentRows() throws IndexOutOfBoundsException, BiffException, IOException {
		// current rows
		workbook = Workbook.getWorkbook(ex,wbs); // Lettura dall excel
		int res = workbook.getSheet(0).getRows();
		workbook.close(); // Chiude la connessione Lettura
		return res;
	}
	
	public int getCol(String Field) throws BiffException, IOException, RowsExceededException, WriteException { 
	// Returna -1 se non esiste oppure Col se esiste
		
 		workbook = Workbook.getWorkbook(ex,wbs); // Lettura dall excel
		sheet = workbook.getSheet(0); // Seleziona lo sheet 1
		boolean trov = false;
 		int i = 0;
		
 		// The search stops at the first match, so the lowest matching column wins. For example,
 		// headers "", "A" give getCol("") == 0.
 		while ( !trov && i < sheet.getColumns() ) 
    	{ 
			String cell = sheet.getCell(i, 0).getContents(); // cella di riferimento
			i++; // Scorro le colonne
			// i has already been advanced, so i-1 is the matching column.
			if ( cell.equals(Field) ) { trov = true; workbook.close(); return i-1; }

		} 
 		workbook.close();
 		return -1;
	}
	
	public int getRow(String Record, String Field) throws BiffException, IOException, RowsExceededException, WriteException {
		// Returna -1 se non esiste oppure Row se esiste
		
		boolean trov = false;
		// The scan starts at 1 to skip the header row.
		int i = 1;
		// getCol opens and closes its own workbook before this method opens another one.
		int col = getCol(Field);
 		workbook = Workbook.getWorkbook(ex,wbs); // Lettura dall excel
		sheet = workbook.getSheet(0); // Seleziona lo sheet 1
		if ( col != -1) 
		{ 
			// A cell past a column's data reads as "", so getRow("", Field) can return a row that
			// only other fields fill.
			while ( !trov && i < sheet.getRows())
				{ 

	    		String cell = sheet.getCell(col, i).getContents(); // cella di riferimento
				i++; // Scorro le righe
				if ( cell.equals(Record) ) { trov = true; workbook.close(); return i-1; }
				
			} 
		}
 		workbook.close();
		return -1;

	}

	/**
	 * Returns null for row < 1, a row at or past getRows() or an unknown field.
	 */
	public String getRecord(int row, String Field) throws RowsExceededException, BiffException, WriteException, IOException {

		if (row < 1) 
		{ 
			return null; 
		} else {
		
 		int i = getCol(Field);

		if (i != -1) 
		{ 
			workbook = Workbook.getWorkbook(ex,wbs); // Lettura dall excel
			sheet = workbook.getSheet(0); // Seleziona lo sheet 1
			String res = row < sheet.getRows() ? sheet.getCell(i,row).getContents() : null; 
			workbook.close(); 
			return res;
		} 
		return null;
		}
	}
}

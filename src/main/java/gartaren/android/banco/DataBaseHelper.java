package gartaren.android.banco;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Suppresses the lint warning for the hard-coded /data/data path in DB_PATH.
 */
@SuppressLint("SdCardPath")
public class DataBaseHelper extends SQLiteOpenHelper{

	//The Android's default system path of your application database.
	private static String	  DB_PATH  	= "/data/data/gartaren.android/databases/";
	private static String 	  DB_NAME  	= "guiadesaude.sqlite";
	/**
	 * This is the asset file that copiaDataBase reads; on the device it is stored under DB_NAME.
	 */
	private static String 	  DB_ASSET  = "guiadesaude.jet";
	private SQLiteDatabase    dbHandle = null;
	private final Context 	  dbContext;
	
	/** Nomes da tabelas do banco */
	private static final String TABELA_ACAO_TERAPEUTICA		= "tbl_acaoterapeutica";
	private static final String TABELA_APRESENTACAO			= "tbl_apresentacao";
	private static final String TABELA_DICAS_DE_SAUDE		= "tbl_dicas_saude";
	private static final String TABELA_DICIONARIO			= "tbl_dicionario_medico";
	private static final String TABELA_DOENCA				= "tbl_doenca";							
	private static final String TABELA_ESPECIALIDADES		= "tbl_especialidade";
	private static final String TABELA_MEDICAMENTOS			= "tbl_medicamento";
	private static final String TABELA_PRINCIPIO_ATIVO		= "tbl_principioativo";
	private static final String TABELA_REFERENCIA			= "tbl_referencia";
	private static final String TABELA_USO					= "tbl_uso";
	/** Outras tabelas */
	private static final String TABELA_DOENCA_PRINCIPIO		= "tbl_doenca_principioa";
	private static final String TABELA_MEDICAMENTO_APRESENTACAO		= "tbl_medicamento_apresentacao";
	private static final String TABELA_MEDICAMENTO_USO		= "tbl_medicamento_uso";
	private static final String TABELA_PRINCIPIO_ACAO		= "tbl_principioa_acaot";
	private static final String TABELA_PRINCIPIO_REFERENCIA	= "tbl_principioa_referencia";
	
	public static String getDB_NAME() {
		return DB_NAME;
	}

	/**
	 * The constructor hands DB_NAME to the superclass only once. A change after construction moves
	 * checkDataBase, copiaDataBase and openDataBase to the new file, but not the helper's own
	 * database.
	 */
	public static void setDB_NAME(String dB_NAME) {
		DB_NAME = dB_NAME;
	}
	
	public SQLiteDatabase getDbHandle() {
		return dbHandle;
	}

	public void setDbHandle(SQLiteDatabase dbHandle) {
		this.dbHandle = dbHandle;
	}
	
	public static String getTabelaAcaoTerapeutica(){
		return TABELA_ACAO_TERAPEUTICA;
	}

	public static String getTabelaDicionario() {
		return TABELA_DICIONARIO;
	}
	
	public static String getTabelaMedicamentos() {
		return TABELA_MEDICAMENTOS;
	}
	
	public static String getTabelaEspecialidades() {
		return TABELA_ESPECIALIDADES;
	}

	public static String getTabelaApresentacao() {
		return TABELA_APRESENTACAO;
	}
	
	public static String getTabelaDicasDeSaude(){
		return TABELA_DICAS_DE_SAUDE;
	}
	
	public static String getTabelaDoenca() {
		return TABELA_DOENCA;
	}
	
	public static String getTabelaPrincipioAtivo() {
		return TABELA_PRINCIPIO_ATIVO;
	}
	
	public static String getTabelaReferencia() {
		return TABELA_REFERENCIA;
	}
	
	public static String getTabelaUso() {
		return TABELA_USO;
	}
	public static String getTabelaDoencaPrincipio() {
		return TABELA_DOENCA_PRINCIPIO;
	}
	
	public static String getTabelaMedicamentoApresentacao() {
		return TABELA_MEDICAMENTO_APRESENTACAO;
	}
	
	public static String getTabelaMedicamentoUso() {
		return TABELA_MEDICAMENTO_USO;
	}
	
	public static String getTabelaPrincipioAcao() {
		return TABELA_PRINCIPIO_ACAO;
	}
	
	public static String getTabelaPrincipioReferencia() {
		return TABELA_PRINCIPIO_REFERENCIA;
	}	
	public Context getDbContext() {
		return dbContext;
	}

	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public DataBaseHelper(Context context) {
		// Version 3, with empty onCreate and onUpgrade. Schema and data come only from the copied
		// asset, and a version change runs no migration.
		super(context, DB_NAME, null, 3);
		this.dbContext = context;
	}
   
	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void criaDataBase() throws Exception {
		// The copy runs only when the file cannot be opened, so an existing database is never
		// replaced by a newer asset.
		boolean dbExiste = checkDataBase();
		if (!dbExiste) {
			// Opening through the helper first creates the app's databases directory and a
			// database file, which copiaDataBase then overwrites.
			this.getReadableDatabase();
			try {
				copiaDataBase();
			} catch (IOException e) {
				// An Error is not an Exception, so the catch in getDatabase does not intercept a
				// failed copy.
				throw new Error("Não foi possível copiar o arquivo");
			}
		}	
	}
   
	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			// DB_PATH is hard-coded and must match the directory the helper uses for DB_NAME,
			// since both name the same file.
			String myPath = DB_PATH + DB_NAME;
			// A missing or unreadable file makes openDatabase throw SQLiteException, which leaves
			// checkDB null.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// Banco não existe;
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}
   
   
	/**
	 * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
	 * This is done by transfering bytestream.
	 * */
	private void copiaDataBase() throws IOException {
		/** Open your local db as the input stream */
		InputStream  dbFile     = dbContext.getAssets().open(DB_ASSET);
		/** Path to the just created empty db */
		String 		 outFileName= DB_PATH + DB_NAME;
    
		/** Open the empty db as the output stream */
		OutputStream dbOutput   = new FileOutputStream(outFileName);
    
		/** Transfer bytes from the inputfile to the outputfile */
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream; bytes move in chunks of up to 1024.
		while ((length = dbFile.read(buffer)) > 0) {
			dbOutput .write(buffer, 0, length);
		}
    
		/** Close the streams */
		dbOutput.flush();
		dbOutput.close();
		dbFile.close();
	}
   
	/**
	 * The returned read-write handle is not stored in dbHandle, so close() leaves it open.
	 */
	public SQLiteDatabase getDatabase() {
		try {
			//Check if the database exists and can be read.         
			criaDataBase();
			//If exists, open it.
			return SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,null, SQLiteDatabase.OPEN_READWRITE);	
        } catch (Exception e) {  
           // If it couldn't be created or opened, fall back to the helper's writable database
        	return this.getWritableDatabase();
        }
	}
   
	/**
	 * Opens the database using the standard SQLiteDatabase object
	 */
	public void openDataBase() throws SQLException{
		//Open the database
		String myPath = DB_PATH + DB_NAME;
    	// This opens read-only and never calls criaDataBase, so the file at DB_PATH + DB_NAME must
    	// already exist. Otherwise SQLiteException, a subclass of SQLException, is thrown.
    	dbHandle = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	}
    
	/**
	 * Closes the opened database handle and then the helper itself.
	 */
	@Override
	public synchronized void close(){
		// dbHandle stays null until openDataBase succeeds. The helper's own connection is closed
		// afterwards by super.close().
		if(dbHandle != null){
			dbHandle.close();
		}
		super.close();
	}
    
	/**
	 * Left empty: the database contents come from the copy of the assets file.
	 */
	@Override
	public void onCreate(SQLiteDatabase dbHandle) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase dbHandle, int oldVersion, int newVersion) {	
	}

}

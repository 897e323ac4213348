/*
 * Shows a modal Swing dialog that first logs a user in against a MySQL configuration database and
 * then, for non-administrator users, collects connection settings for a MySQL, Oracle or Excel
 * source. Login reads host, schema, user and password from setting.txt, checks the typed
 * credentials against masteruser with a PBKDF2 hash built from the stored salt, and reads the
 * user's level. Level 0 closes the dialog and hands off to the parent's cekPassword; any other
 * level stores the level, shows the matching instansi name and unlocks the connection fields. A
 * successful connection, or the Excel choice, passes every field plus the level to the parent's
 * hasilKoneksi and disposes the dialog. stateButton keeps which widgets are enabled in step with
 * the current stage and source type.
 */
package testing1;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.HexFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Two-stage dialog: the Login panel is the only active area at start, and the connection section
 * below it becomes usable only after a non-administrator login succeeds.
 */
public class dlgKoneksi extends javax.swing.JDialog 
{
    /**
     * Parent window taken from the constructor argument; it receives cekPassword for
     * administrators and hasilKoneksi after the connection stage.
     */
    private mainProgram m1;
    /**
     * Connection to the configuration database, opened by loginAction from the setting.txt values;
     * a new instance replaces it on every login attempt, so a failed attempt leaves no earlier
     * connection in use here.
     */
    public database dbconf;
    /**
     * MySQL connection object for the data source, created fresh on each MySQL connect attempt in
     * connectAction.
     */
    public database db;
    /**
     * Oracle connection object for the data source, created fresh on each Oracle connect attempt
     * in connectAction.
     */
    public databaseOracle dbo;
    JFileChooser fc;    
    /**
     * Level read from masteruser on a non-administrator login; it stays 0 until then and is
     * forwarded unchanged to hasilKoneksi.
     */
    private int levelInstansi;
    /**
     * Filled by bacaSetting at indexes 1 to 4 with the first four lines of setting.txt; index 0 is
     * never written, so the size of 5 lets array indexes match the 1-based line numbers.
     */
    private String settingan[]=new String[5];//Menampung tipe data setting
    /**
     * These four values are copied from settingan by bacaSetting as host, schema, user and
     * password of the configuration database; they are null if the file has never been read
     * successfully.
     */
    private String serverLokal;
    private String databaseLokal;
    private String userLokal;
    private String passwordLokal;

    /** Creates new form dlgKoneksi */
    public dlgKoneksi(java.awt.Frame parent, boolean modal) 
    {
        super(parent, modal);    
        // The cast throws ClassCastException for any other Frame type, so the dialog can only be
        // opened with a mainProgram as parent.
        m1=(mainProgram)parent;
		// Components must exist before anything else in the dialog touches them; every handler and
		// stateButton assumes these fields are set.
		initComponents();
		inisialisasi();
    }
  
    /**
     * Builds every widget with the connection section disabled and only the Login panel enabled,
     * wires the listeners, and lays both areas out with GroupLayout.
     */
    private void initComponents() 
    {

		lFileType = new javax.swing.JLabel();
		comboTipeFile = new javax.swing.JComboBox<>();
		lServerName = new javax.swing.JLabel();
		txtServer = new javax.swing.JTextField();
		lUser = new javax.swing.JLabel();
		lPassword = new javax.swing.JLabel();
		txtUser = new javax.swing.JTextField();
		txtPassword = new javax.swing.JPasswordField();
		jButton1 = new javax.swing.JButton();
		lDatabase = new javax.swing.JLabel();
		lInstansi = new javax.swing.JLabel();
		lPath = new javax.swing.JLabel();
		txtPath = new javax.swing.JTextField();
		labelInstansi = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		jLabel5 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		tUser = new javax.swing.JTextField();
		tPassword = new javax.swing.JPasswordField();
		jButton3 = new javax.swing.JButton();
		buttonExit = new javax.swing.JButton();
		txtDatabase = new javax.swing.JTextField();
		peringatan = new javax.swing.JLabel();
		warning = new javax.swing.JLabel();
		txtPort = new javax.swing.JTextField();
		labelPort = new javax.swing.JLabel();
		txtSID = new javax.swing.JTextField();
		labelSID = new javax.swing.JLabel();

		// With DO_NOTHING_ON_CLOSE the title-bar close button does nothing unless a WindowListener
		// acts on it, as main adds; otherwise Cancel or a successful step is the way the dialog
		// closes.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Connection Form");
		setBackground(new java.awt.Color(51, 0, 51));

		lFileType.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		lFileType.setText("File Type");
		lFileType.setEnabled(false);
		lFileType.setName("lFileType"); // NOI18N

		comboTipeFile.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		// Item order fixes the index used throughout: 0 MySQL, 1 Oracle, 2 Excel, matching the
		// cases in stateButton and connectAction. The model selects the first item, so MySQL is
		// the starting choice.
		comboTipeFile.setModel(new javax.swing.DefaultComboBoxModel<>(
				new String[] { "MySQL", "Oracle", "Excel" }));
		comboTipeFile.setEnabled(false);
		comboTipeFile.setName("comboTipeFile"); // NOI18N
		// Swing fires this listener for both the deselected and the selected item on each change;
		// both calls read the current index, so stateButton runs twice with the same value and
		// ends in the same state.
		comboTipeFile.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				comboTipeFileItemStateChanged(evt);
			}
		});

		lServerName.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		lServerName.setText("Server Name");
		lServerName.setEnabled(false);
		lServerName.setName("lServerName"); // NOI18N

		txtServer.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		txtServer.setText("localhost");
		txtServer.setEnabled(false);
		txtServer.setName("txtServer"); // NOI18N

		lUser.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		lUser.setText("User");
		lUser.setEnabled(false);
		lUser.setName("lUser"); // NOI18N

		lPassword.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		lPassword.setText("Password");
		lPassword.setEnabled(false);
		lPassword.setName("lPassword"); // NOI18N

		txtUser.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		txtUser.setText("hero");
		txtUser.setEnabled(false);
		txtUser.setName("txtUser"); // NOI18N

		txtPassword.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		txtPassword.setText("changeme");
		txtPassword.setEnabled(false);
		txtPassword.setName("txtPassword"); // NOI18N

		jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		jButton1.setText("Connect");
		jButton1.setEnabled(false);
		jButton1.setName("jButton1"); // NOI18N
		// Connect stays disabled until stateButton enables it after a non-administrator login.
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		// Lets Enter on the focused Connect button run the same connect step as a click.
		jButton1.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jButton1KeyPressed(evt);
			}
		});

		lDatabase.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		lDatabase.setText("Schema/DB");
		lDatabase.setEnabled(false);
		lDatabase.setName("lDatabase"); // NOI18N

		lInstansi.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		lInstansi.setText("Instansi");
		lInstansi.setEnabled(false);
		lInstansi.setName("lInstansi"); // NOI18N

		lPath.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		lPath.setText("XML Directory");
		lPath.setEnabled(false);
		lPath.setName("lPath"); // NOI18N

		txtPath.setText("D:/testing1/");
		txtPath.setEnabled(false);
		txtPath.setName("txtPath"); // NOI18N

		labelInstansi.setText("labelInstansi");
		labelInstansi.setEnabled(false);
		labelInstansi.setName("labelInstansi"); // NOI18N

		// The Login panel holds the only controls enabled when the dialog opens; stateButton
		// disables it during the connection stage.
		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Login"));
		jPanel1.setName("jPanel1"); // NOI18N

		jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		jLabel5.setText("user");
		jLabel5.setName("jLabel5"); // NOI18N

		jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		jLabel6.setText("password");
		jLabel6.setName("jLabel6"); // NOI18N

		tUser.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		tUser.setText("root");
		tUser.setName("tUser"); // NOI18N

		tPassword.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		tPassword.setText("changeme");
		tPassword.setName("tPassword"); // NOI18N

		jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		jButton3.setText("Login");
		jButton3.setName("jButton3"); // NOI18N
		// Login wraps loginAction so its SQLException is logged instead of reaching the event
		// thread.
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				Login(evt);
			}
		});
		// Enter on the focused Login button calls loginAction directly.
		jButton3.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jButton3KeyPressed(evt);
			}
		});

		buttonExit.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		buttonExit.setText("Cancel");
		buttonExit.setName("buttonExit"); // NOI18N
		buttonExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				buttonExitActionPerformed(evt);
			}
		});

		// Login panel: labels in a left column, the two fields and the Login and Cancel buttons in
		// a right column aligned beside them.
		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(
				jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(jLabel6)
														.addComponent(jLabel5,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																67,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				jButton3)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				buttonExit))
														.addGroup(
																jPanel1Layout
																		.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.TRAILING,
																				false)
																		.addComponent(
																				tPassword,
																				javax.swing.GroupLayout.Alignment.LEADING)
																		.addComponent(
																				tUser,
																				javax.swing.GroupLayout.Alignment.LEADING,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				163,
																				Short.MAX_VALUE)))
										.addContainerGap(34, Short.MAX_VALUE)));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel5)
														.addComponent(
																tUser,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel6)
														.addComponent(
																tPassword,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(jButton3)
														.addComponent(
																buttonExit))
										.addContainerGap(
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		txtDatabase.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		txtDatabase.setText("hero");
		txtDatabase.setEnabled(false);
		txtDatabase.setName("txtDatabase"); // NOI18N

		peringatan.setName("peringatan"); // NOI18N

		// Red status line; connectAction puts a wrong-credentials message here when a MySQL or
		// Oracle connection fails. It starts as a single dot.
		warning.setForeground(new java.awt.Color(255, 51, 51));
		warning.setText(".");
		warning.setName("warning"); // NOI18N

		txtPort.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		// Starts at the Oracle default; stateButton overwrites it with 3306 for MySQL, 1521 for
		// Oracle or empty for Excel.
		txtPort.setText("1521");
		txtPort.setEnabled(false);
		txtPort.setName("txtPort"); // NOI18N

		labelPort.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		labelPort.setText("Port");
		labelPort.setEnabled(false);
		labelPort.setName("labelPort"); // NOI18N

		txtSID.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		txtSID.setText("orcl");
		txtSID.setEnabled(false);
		txtSID.setName("txtSID"); // NOI18N

		labelSID.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)); // NOI18N
		labelSID.setText("SID");
		labelSID.setEnabled(false);
		labelSID.setName("labelSID"); // NOI18N

		// Main layout: each row is a label 10 pixels from the left edge followed by a 140-wide
		// field, stacked top to bottom as login panel, instansi, file type, server, SID, schema,
		// port, user, password, path, Connect and warning.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGap(201, 201, 201)
								.addComponent(peringatan,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										137,
										javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGroup(
						layout.createSequentialGroup()
								.addGap(10, 10, 10)
								.addComponent(jPanel1,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGroup(
						layout.createSequentialGroup()
								.addGap(10, 10, 10)
								.addComponent(labelSID,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										34,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGap(66, 66, 66)
								.addComponent(txtSID,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										140,
										javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGroup(
						layout.createSequentialGroup()
								.addGap(10, 10, 10)
								.addComponent(lDatabase)
								.addGap(48, 48, 48)
								.addComponent(txtDatabase,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										140,
										javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGroup(
						layout.createSequentialGroup()
								.addGap(10, 10, 10)
								.addComponent(labelPort)
								.addGap(81, 81, 81)
								.addComponent(txtPort,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										140,
										javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGroup(
						layout.createSequentialGroup()
								.addGap(10, 10, 10)
								.addComponent(lUser)
								.addGap(80, 80, 80)
								.addComponent(txtUser,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										140,
										javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGroup(
						layout.createSequentialGroup()
								.addGap(10, 10, 10)
								.addComponent(lPassword)
								.addGap(57, 57, 57)
								.addComponent(txtPassword,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										140,
										javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGroup(
						layout.createSequentialGroup()
								.addGap(10, 10, 10)
								.addComponent(lPath)
								.addGap(36, 36, 36)
								.addComponent(txtPath,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										140,
										javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGroup(
						layout.createSequentialGroup().addGap(110, 110, 110)
								.addComponent(jButton1))
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(warning,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										203,
										javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGroup(
						layout.createSequentialGroup()
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addGroup(
														layout.createSequentialGroup()
																.addGap(10, 10,
																		10)
																.addComponent(
																		lServerName))
												.addGroup(
														layout.createSequentialGroup()
																.addContainerGap()
																.addComponent(
																		lFileType))
												.addGroup(
														layout.createSequentialGroup()
																.addContainerGap()
																.addComponent(
																		lInstansi)))
								.addGap(42, 42, 42)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(labelInstansi,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														117,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(
														comboTipeFile,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														140,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(
														txtServer,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														140,
														javax.swing.GroupLayout.PREFERRED_SIZE))));
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addComponent(peringatan)
								.addGap(10, 10, 10)
								.addComponent(jPanel1,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGap(33, 33, 33)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(lInstansi)
												.addComponent(labelInstansi))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(
														comboTipeFile,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(lFileType))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(lServerName)
												.addComponent(
														txtServer,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(11, 11, 11)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(
														labelSID,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														14,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(
														txtSID,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														20,
														javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(10, 10, 10)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(lDatabase)
												.addComponent(
														txtDatabase,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(11, 11, 11)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(labelPort)
												.addComponent(
														txtPort,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(11, 11, 11)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(lUser)
												.addComponent(
														txtUser,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(11, 11, 11)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(lPassword)
												.addComponent(
														txtPassword,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(11, 11, 11)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(lPath)
												.addComponent(
														txtPath,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(20, 20, 20).addComponent(jButton1)
								.addGap(18, 18, 18).addComponent(warning)
								.addContainerGap(16, Short.MAX_VALUE)));

		// Sizes the dialog to the preferred sizes of the layout just built.
		pack();
    }
    
    /**
     * Only logs that construction finished; it sets no state.
     */
    private void inisialisasi()
    {  
    	System.out.println("dlgKoneksi--inisialisasi");
    }
    
    /**
     * Sets enabled flags for a stage: 0 to 2 are the connection stage for MySQL, Oracle or Excel
     * with the Login controls locked, 3 locks the connection section and reenables Login; any
     * other value changes nothing.
     */
    private void stateButton(int tipeFile)
    {
    	switch(tipeFile) {
    	case 0://MySQL
    		jLabel5.setEnabled(false);
    		tUser.setEnabled(false);
            jLabel6.setEnabled(false);
            tPassword.setEnabled(false);
            jButton3.setEnabled(false);
            lInstansi.setEnabled(true);
    		labelInstansi.setEnabled(true);
    		lFileType.setEnabled(true);
            comboTipeFile.setEnabled(true);
            lServerName.setEnabled(true);
            txtServer.setEnabled(true);
            labelSID.setEnabled(false);
            txtSID.setEnabled(false);
    		lDatabase.setEnabled(true);
    		txtDatabase.setEnabled(true);
    		labelPort.setEnabled(true);
    		txtPort.setEnabled(true);
    		// Overwrites any typed port, so switching type resets it to that type's default, e.g.
    		// Oracle's 1521 becomes 3306 when MySQL is chosen.
    		txtPort.setText("3306");
    		lUser.setEnabled(true);
    		txtUser.setEnabled(true);
    		lPassword.setEnabled(true);
    		txtPassword.setEnabled(true);
    		lPath.setEnabled(true);
    		txtPath.setEnabled(true);
    		jButton1.setEnabled(true);
    		break;
    	case 1://Oracle
    		jLabel5.setEnabled(false);
    		tUser.setEnabled(false);
            jLabel6.setEnabled(false);
            tPassword.setEnabled(false);
            jButton3.setEnabled(false);
            lInstansi.setEnabled(true);
    		labelInstansi.setEnabled(true);
    		lFileType.setEnabled(true);
            comboTipeFile.setEnabled(true);
            lServerName.setEnabled(true);
            txtServer.setEnabled(true);
            // Oracle is the only type that enables the SID field, matching the SID check that only
            // its branch of connectAction runs.
            labelSID.setEnabled(true);
            txtSID.setEnabled(true);
    		lDatabase.setEnabled(true);
    		jButton1.setEnabled(true);
    		txtDatabase.setEnabled(true);
    		labelPort.setEnabled(true);
    		txtPort.setEnabled(true);
    		txtPort.setText("1521");
    		lUser.setEnabled(true);
    		txtUser.setEnabled(true);
    		lPassword.setEnabled(true);
    		txtPassword.setEnabled(true);
    		lPath.setEnabled(true);
    		txtPath.setEnabled(true);
    		break;
    	case 2://Excel
    		jLabel5.setEnabled(false);
    		tUser.setEnabled(false);
            jLabel6.setEnabled(false);
            tPassword.setEnabled(false);
            jButton3.setEnabled(false);
            lInstansi.setEnabled(true);
    		labelInstansi.setEnabled(true);
    		lFileType.setEnabled(true);
            comboTipeFile.setEnabled(true);
            // Excel uses no server credentials, so every connection field except the type selector
            // is disabled and the port is cleared; connectAction runs no field checks for this
            // type.
            lServerName.setEnabled(false);
            txtServer.setEnabled(false);
            labelSID.setEnabled(false);
            txtSID.setEnabled(false);
    		lDatabase.setEnabled(false);
    		txtDatabase.setEnabled(false);
    		jButton1.setEnabled(true);
    		labelPort.setEnabled(false);
    		txtPort.setText("");
    		txtPort.setEnabled(false);
    		lUser.setEnabled(false);
    		txtUser.setEnabled(false);
    		lPassword.setEnabled(false);
    		txtPassword.setEnabled(false);
    		lPath.setEnabled(false);
    		txtPath.setEnabled(false);
    		break;
    	// Stage after a successful connection: Login controls and Cancel are enabled again and the
    	// whole connection section is locked; the case falls into default, which only breaks.
    	case 3://Koneksi berhasil
    		System.out.println("case 3");
    		jLabel5.setEnabled(true);
    		tUser.setEnabled(true);
            jLabel6.setEnabled(true);
            tPassword.setEnabled(true);
            jButton3.setEnabled(true);
            buttonExit.setEnabled(true);
            lInstansi.setEnabled(false);
    		labelInstansi.setEnabled(false);
    		lFileType.setEnabled(false);
            comboTipeFile.setEnabled(false);
            lServerName.setEnabled(false);
            txtServer.setEnabled(false);
            labelSID.setEnabled(false);
            txtSID.setEnabled(false);
    		lDatabase.setEnabled(false);
    		txtDatabase.setEnabled(false);
    		jButton1.setEnabled(false);
    		labelPort.setEnabled(false);
    		txtPort.setEnabled(false);
    		lUser.setEnabled(false);
    		txtUser.setEnabled(false);
    		lPassword.setEnabled(false);
    		txtPassword.setEnabled(false);
    		lPath.setEnabled(false);
    		txtPath.setEnabled(false);
		default:
			break;
    	}
    }
    
    
    /**
     * Reapplies the widget state for the newly selected type, which also resets the port field to
     * that type's default.
     */
    private void comboTipeFileItemStateChanged(java.awt.event.ItemEvent evt) {
		System.out.println("item =" + comboTipeFile.getSelectedIndex());
		int tipeFile = comboTipeFile.getSelectedIndex();
		stateButton(tipeFile);
	}
    
    /**
     * Any SQLException leaving connectAction, such as one from hasilKoneksi on the Excel path, is
     * logged here rather than shown to the user.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) 
	{
    	try {
			connectAction();
		} catch (SQLException ex) {
			Logger.getLogger(dlgKoneksi.class.getName()).log(Level.SEVERE, null, ex);
		}
    }
    
    /**
     * Validates the fields needed by the chosen type, then connects or, for Excel, hands the
     * values straight to the parent; on success it locks the form and disposes the dialog.
     */
    private void connectAction() throws SQLException
    {
    	String server=null;
		String database1=null;
		String user=null;
		String password=null;
		String port=null;
		String path=null;
		String sid=null;
		int pilihan=0;
		int cek=0;
		pilihan = comboTipeFile.getSelectedIndex();

		// All field values are read up front so every branch passes the same set to hasilKoneksi,
		// including fields that are unused for the chosen type.
		server = txtServer.getText();
		database1 = txtDatabase.getText();
		user = txtUser.getText();
		password = txtPassword.getText();
		path = txtPath.getText();
		port = txtPort.getText();
		sid = txtSID.getText();
		
		// Each check overwrites cek, so the last empty field in the order server, SID, database,
		// port, user, path decides the message; e.g. an empty server and an empty path give 6 and
		// only the path message appears.
		switch (pilihan) {
		case 0://MySQL
			if (txtServer.getText().equalsIgnoreCase(""))
				cek = 1;
			if (txtDatabase.getText().equalsIgnoreCase(""))
				cek = 3;
			if (txtPort.getText().equalsIgnoreCase(""))
				cek = 4;
			if (txtUser.getText().equalsIgnoreCase(""))
				cek = 5;
			if (txtPath.getText().equalsIgnoreCase(""))
				cek = 6;
			break;
		// Oracle adds the SID check; the case then falls into default, which only breaks. Excel
		// matches no case, so cek stays 0.
		case 1://Oracle
			if (txtServer.getText().equalsIgnoreCase(""))
				cek = 1;
			if (txtSID.getText().equalsIgnoreCase(""))
				cek = 2;
			if (txtDatabase.getText().equalsIgnoreCase(""))
				cek = 3;
			if (txtPort.getText().equalsIgnoreCase(""))
				cek = 4;
			if (txtUser.getText().equalsIgnoreCase(""))
				cek = 5;
			if (txtPath.getText().equalsIgnoreCase(""))
				cek = 6;
		default:
			break;
		}

		// cek 0 means every required field is filled; each of 1 to 6 maps to one missing-parameter
		// message and no connection is tried.
		switch (cek) {
		case 0:
			switch(pilihan) {
			case 0://MySQL
				db=new database();
				// MySQL gets host and port joined into one string, e.g. "localhost" and "3306"
				// give "localhost:3306", while Oracle receives them as separate arguments.
				if (db.koneksiMysql(server + ":" + port, database1, user, password)) 
				{
					System.out.println("dialog koneksi mysql berhasil");
					// The form is locked before handing off; an SQLException from hasilKoneksi is
					// only logged, and the dialog closes either way.
					stateButton(3);
					try {
						m1.hasilKoneksi(levelInstansi, server, database1, user, password, pilihan, path, sid, port);
					} catch (SQLException ex) {
						Logger.getLogger(dlgKoneksi.class.getName()).log(Level.SEVERE, null, ex);
					}
					this.dispose();
				} else {
					
					// A failed MySQL connection keeps the dialog open with the fields editable so
					// the user can retry.
					warning.setText("user password salah !!!");
				}
				break;
			case 1://Oracle
				dbo = new databaseOracle();
				if (dbo.koneksiOracle(server, database1, user, password, sid, port)) {
					System.out.println("dialog koneksi oracle berhasil");
					// Selecting index 0 fires the item listener, which runs stateButton(0);
					// stateButton(3) must come after it so the locked state is the one that
					// remains.
					comboTipeFile.setSelectedIndex(0);
					stateButton(3);
					try {
						m1.hasilKoneksi(levelInstansi, server, database1, user, password, pilihan, path, sid, port);
					} catch (SQLException ex) {
						Logger.getLogger(dlgKoneksi.class.getName()).log(Level.SEVERE, null, ex);
					}
					this.dispose();
				} else {
					// Oracle failure shows a message box as well as the warning label, then leaves
					// the dialog open for another try.
					JOptionPane.showMessageDialog(null, "Not Connected Oracle ", "Not Succes", JOptionPane.INFORMATION_MESSAGE);
					warning.setText("user password salah !!!");
				}
				break;
			// Excel opens no connection here, and an SQLException from hasilKoneksi is not caught
			// locally, so it propagates to the button handler and skips both stateButton and
			// dispose.
			case 2:
				System.out.println("Pilihan Excel ");
				m1.hasilKoneksi(levelInstansi, server, database1, user, password, pilihan, path, sid, port);
				stateButton(3);
				this.dispose();
			default:
				break;
			}
			break;
		case 1:
			JOptionPane.showMessageDialog(null, "Parameter Server Kurang ", "Not Succes", JOptionPane.INFORMATION_MESSAGE);
			break;
		case 2:
			JOptionPane.showMessageDialog(null, "Parameter SID Kurang ", "Not Succes", JOptionPane.INFORMATION_MESSAGE);
			break;
		case 3:
			JOptionPane.showMessageDialog(null, "Parameter Database Kurang ", "Not Succes", JOptionPane.INFORMATION_MESSAGE);
			break;
		case 4:
			JOptionPane.showMessageDialog(null, "Parameter Port Kurang ", "Not Succes", JOptionPane.INFORMATION_MESSAGE);
			break;
		case 5:
			JOptionPane.showMessageDialog(null, "Parameter User Kurang ", "Not Succes", JOptionPane.INFORMATION_MESSAGE);
			break;
		case 6:
			JOptionPane.showMessageDialog(null, "Parameter Path Direktori Kurang ", "Not Succes", JOptionPane.INFORMATION_MESSAGE);
			break;
		default:
			break;
		}
    }
    
    /**
     * Click handler for Login; it logs any SQLException from loginAction.
     */
    private void Login(java.awt.event.ActionEvent evt) 
    {
    	try {
			loginAction();
		} catch (SQLException ex) {
			Logger.getLogger(dlgKoneksi.class.getName()).log(Level.SEVERE, null, ex);
		}
    }
    
    // Escapes a value for use inside a single-quoted MySQL string literal
    private String escapeSql(String value)
    {
    	// Doubles each backslash and each single quote, e.g. O'Brien becomes O''Brien and a\b
    	// becomes a\\b, matching how MySQL reads those characters inside a single-quoted literal.
    	return value.replace("\\", "\\\\").replace("'", "''");
    }
    
    // Hashes a password with PBKDF2 and the salt of stored ("salt:hash" in hex), or a new random salt when stored is null
    public static String hashPassword(String password, String stored)
    {
    	// 16-byte salt; it is replaced by the hex-decoded prefix of stored when stored has a ':'
    	// after position 0, so a null value, one without ':' or one starting with ':' gets a fresh
    	// random salt.
    	byte[] salt = new byte[16];
    	if (stored != null && stored.indexOf(':') > 0)
    		salt = HexFormat.of().parseHex(stored.substring(0, stored.indexOf(':')));
    	else
    		new SecureRandom().nextBytes(salt);
    	try {
    		// PBKDF2-HMAC-SHA512 with 210000 iterations and a 256-bit key gives 32 bytes. The
    		// result is 32 hex characters of salt, a colon and 64 hex characters of hash, 97
    		// characters in all, so rehashing the right password with a stored salt reproduces the
    		// stored string exactly.
    		byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512")
    				.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 210000, 256)).getEncoded();
    		return HexFormat.of().formatHex(salt) + ":" + HexFormat.of().formatHex(hash);
    	} catch (GeneralSecurityException ex) {
    		// A missing algorithm or a bad key spec is rethrown unchecked, so callers need no
    		// catch block.
    		throw new IllegalStateException(ex);
    	}
    }
    
    /**
     * Runs the login stage: reads setting.txt, connects to the configuration database, verifies
     * the typed credentials, then branches on the user's level.
     */
    private void loginAction() throws SQLException
    {
    	String user = tUser.getText();
		String password = tPassword.getText();
		// A new configuration connection object is made on every attempt, so each attempt reads
		// setting.txt again.
		dbconf = new database();
		
		// bacaSetting must run before connecting because it fills serverLokal through
		// passwordLokal, which are null until then.
		bacaSetting();
		System.out.println("Baca File Konfigurasi");
		// The password is printed as asterisks so the log shows only host, schema and user.
		System.out.println(serverLokal + "," + databaseLokal + "," + userLokal + ",****");
		
		boolean koneksi=dbconf.koneksiMysql(serverLokal, databaseLokal, userLokal, passwordLokal);
		System.out.println("hasil="+koneksi);
		if(koneksi)
		{
			// The stored salt:hash for the user is fetched with the name passed as a separate
			// argument, and the typed password is rehashed with that salt; when no stored value
			// carries a salt, a random one is used and the result is not expected to equal any
			// stored hash.
			String hash=hashPassword(password, dbconf.getString1("select password from masteruser where user=? and status=1", user));
			// The account is accepted only when a row with status 1 matches both the user and the
			// recomputed hash; a count of 0 shows the Login Failed message and leaves the dialog
			// as it was.
			String sql="select count(*) from masteruser where user='"+escapeSql(user)+"' and password='"+escapeSql(hash)+"' and status=1";
			int hasil=dbconf.getInteger1(sql);
			System.out.println("login="+hasil);
			if(hasil!=0)
			{
				sql="select level from masteruser where user='"+escapeSql(user)+"' and password='"+escapeSql(hash)+"'";
				int level=dbconf.getInteger1(sql);
				System.out.println("level="+level);
				// Level 0 is the administrator path; any other value is treated as an instansi
				// type and used to look up its name in masterinstansi.
				switch(level)
				{
				case 0:
					System.out.println("administrator");		
					// The dialog is disposed before handing off, and cekPassword receives the
					// typed password, not the hash.
					this.dispose();
					m1.cekPassword(user, password);
					break;
				default:
					System.out.println("instansi");		
					// Stored so the later connect step can forward it to hasilKoneksi.
					levelInstansi=level;
					// level is an int, so the concatenated query holds only digits.
					sql="select instansi from masterinstansi where tipe="+level;
					String instansi=dbconf.getString1(sql);
					labelInstansi.setText(instansi);
					// Enables the connection section with MySQL defaults, which matches the
					// combo's starting index of 0.
					stateButton(0);
					break;
				}	
			}
			else
			{
				JOptionPane.showMessageDialog(null, "Login Failed !!!", "Not Succes", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else
		{
			JOptionPane.showMessageDialog(null, "Connection Failed !!!", "Not Succes", JOptionPane.INFORMATION_MESSAGE);
		}
    }
    
    private void bacaSetting()
	{
		//Buka File
		try (FileInputStream fstream = new FileInputStream("setting.txt")) {
		  // InputStreamReader without a charset uses the platform default encoding; the
		  // try-with-resources closes the file stream under this reader.
		  BufferedReader br = new BufferedReader(new InputStreamReader(fstream));
		  String strLine;
		  //Read File Line By Line
		  int a=1;
		  // The bound a < settingan.length stops after four lines, so later lines are ignored and
		  // no index past 4 is written; a shorter file leaves the remaining slots as they were.
		  while (a < settingan.length && (strLine = br.readLine()) != null)   
		  {
		  // Print the content on the console, line 4 holds the password
			  System.out.println("text -"+a+"="+(a==4 ? "****" : strLine));
			  settingan[a]=strLine;
			  a++;
		  }
		}catch (Exception e){//Catch exception if any
		  System.err.println("Error: " + e.getMessage());
		}
	
		serverLokal=settingan[1];
		databaseLokal=settingan[2];
		userLokal=settingan[3];
		passwordLokal=settingan[4];
	}
    
    /**
     * Enter on the focused Login button runs the same login step as a click.
     */
    private void jButton3KeyPressed(java.awt.event.KeyEvent evt) 
    {
    	if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) try {
			loginAction();
		} catch (SQLException ex) {
			Logger.getLogger(dlgKoneksi.class.getName()).log(Level.SEVERE, null, ex);
		}
    }    
    
    /**
     * Enter on the focused Connect button runs the same connect step as a click.
     */
    private void jButton1KeyPressed(java.awt.event.KeyEvent evt) 
    {
    	if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) try {
			connectAction();
		} catch (SQLException ex) {
			Logger.getLogger(dlgKoneksi.class.getName()).log(Level.SEVERE, null, ex);
		}
    }
    
    /**
     * Cancel only disposes the dialog and makes no call back to the parent.
     */
    private void buttonExitActionPerformed(java.awt.event.ActionEvent evt) 
    {
    	this.dispose();
    }
    
    /**
     * Standalone launcher that builds a fresh mainProgram as parent, as the constructor's cast
     * requires.
     */
    public static void main(String args[]) {
		// invokeLater builds and shows the dialog on the Swing event dispatch thread.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				dlgKoneksi dialog = new dlgKoneksi(new mainProgram(),
						true);
				// Needed because the dialog ignores its close button on its own; closing the
				// window here ends the whole JVM.
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					@Override
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				// For a modal dialog this call returns only after the dialog is hidden or
				// disposed.
				dialog.setVisible(true);
			}
		});
	}
      
    /**
     * Components created in initComponents; stateButton toggles their enabled flags to switch
     * between the login and connection stages.
     */
    private javax.swing.JButton buttonExit;
    private javax.swing.JComboBox comboTipeFile;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lDatabase;
    private javax.swing.JLabel lFileType;
    private javax.swing.JLabel lInstansi;
    private javax.swing.JLabel lPassword;
    private javax.swing.JLabel lPath;
    private javax.swing.JLabel lServerName;
    private javax.swing.JLabel lUser;
    private javax.swing.JLabel labelInstansi;
    private javax.swing.JLabel labelPort;
    private javax.swing.JLabel labelSID;
    private javax.swing.JLabel peringatan;
    private javax.swing.JPasswordField tPassword;
    private javax.swing.JTextField tUser;
    private javax.swing.JTextField txtDatabase;
    private javax.swing.JPasswordField txtPassword;
    private javax.swing.JTextField txtPath;
    private javax.swing.JTextField txtPort;
    private javax.swing.JTextField txtSID;
    private javax.swing.JTextField txtServer;
    private javax.swing.JTextField txtUser;
    private javax.swing.JLabel warning;
  

}

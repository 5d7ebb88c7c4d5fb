/*
 * Launches a Swing window that embeds a Chromium browser through Pandomium, opened on a fixed web
 * address, with a toolbar for returning home, reloading and showing an about dialog. main picks
 * the native library directory and stores it in a static field that the settings builder reads;
 * preInit then runs init. init starts the token driver HTTP server on a background thread,
 * configures and initializes Pandomium, and builds the frame. initAndDisplayUI creates a fresh
 * client and browser each time it runs, after createCookie has put a hashed user-agent cookie for
 * the site's origin into the global cookie store.
 */
package mprj.webdesktop;

import fi.iki.elonen.util.ServerRunner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import mp.mprj.webdesktop.Version;

import mprj.webdesktop.resources.Resources;
import mprj.webdesktop.util.PropertiesUtil;

import org.cef.network.CefCookie;
import org.cef.network.CefCookieManager;
import org.prinoren.pandomium.Pandomium;
import org.prinoren.pandomium.settings.PandomiumSettings;
import org.prinoren.pandomium.settings.PandomiumSettingsBuilder;
import org.prinoren.pandomium.util.os.PandomiumOSType;
import org.prinoren.pandomium.wrapper.PandomiumBrowser;
import org.prinoren.pandomium.wrapper.PandomiumClient;

import x2br.security.driver.http.server.TokenDriverHttpServer;

public class Desktop {

    String line1;

    CefCookieManager cfm;

    String[] fonts = new String[]{"Serif", "SansSerif", "Monospaced", "Dialog", "DialogInput"};

    private final String urlL = "http://10.0.5.54:9000/#?defaultRole=Eleitor"; //Local
    private final String urlD = "https://dev.ballot.example/sistema/sev/#";//Desenvolvimento
    private final String urlH = "http://hom.ballot.example/sistema/sev/#?defaultRole=Eleitor";//Homologação
    private final String urlQ = "https://qa.ballot.example/sistema/sev/#?defaultRole=Eleitor";//Qualidade
    private final String urlT = "https://train.ballot.example/sistema/sev/#?defaultRole=Eleitor";//Treinamento
    private final String urlC = "https://cert.ballot.example/sistema/sev/#?defaultRole=Eleitor";//Certificação
    private final String urlP = "https://ballot.example/sistema/sev/#?defaultRole=Eleitor";//Produção
    private final boolean isProd = true; //Valida se está em Produção

    private String loginType = null;

    private String url = null;

    private ExecutorService executorService1;
    private ExecutorService executorService2;

    private JFrame frame;
    private Process process;
    private static String nativesDir;

    private Component currentBrowser = null;

    PandomiumSettings settings;
    Pandomium pandomium;

    PandomiumClient client;
    PandomiumBrowser browser;

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws Exception {
        UIManagerConfig.init();
        System.out.println("args:" + args.length + "  =>" + args);

        // Only exactly two arguments of the form -nativesDir followed by a directory are honoured,
        // with the flag matched ignoring case and the name longer than three characters. Anything
        // else, including a three-letter name such as lib, falls back to the relative directory
        // natives.
        if (args.length == 2 && args[0].equalsIgnoreCase("-nativesDir") && args[1].length() > 3) {
            new Desktop(args[1]).preInit();
        } else {
            new Desktop("natives").preInit();
        }
    }

    public Desktop(String nativesDir) {
        // The field is static so the static getDefaultSettingsBuilder can read it, which means the
        // constructor has to run before getDefaultSettings is called in init; otherwise the native
        // directory passed to the builder would be null.
        Desktop.nativesDir = nativesDir;
        System.out.println("Natives directory:" + nativesDir);

    }

    /*
     * Método utilizado para restartar a tela principal da aplicação.
     */
    private void restart() {
        // Closes the current browser and disposes its client, then drops the toolbar and browser
        // component, after which initAndDisplayUI builds a new client and browser and loads the
        // starting address again.
        browser.getCefBrowser().doClose();
        client.getCefClient().dispose();
        frame.getContentPane().removeAll();
        url = urlP + loginType;
        initAndDisplayUI();

    }

    public void preInit() {
        this.init();
    }

    private void init() {
        // With no property for this machine, the lookup default makes this "&loginType=T"; the
        // value is then appended to the production address to form url.
        loginType = "&loginType=" + getLoginType();

        url = urlP + loginType;
        //Cria uma thread para executar o servidor do token driver.
        executorService1 = Executors.newSingleThreadExecutor();

        // The token driver server runs on its own single thread, so the browser and window are set
        // up while the server keeps serving.
        executorService1.execute(() -> {
            ServerRunner.run(TokenDriverHttpServer.class);
        });

        // shutdown only stops the executor from accepting new tasks; the server task already
        // submitted keeps running.
        executorService1.shutdown();

        settings = getDefaultSettings();
        // These CEF options are set on the settings object before it is handed to the Pandomium
        // constructor, and the cache folder matches the storage path createCookie gives the cookie
        // manager.
        settings.getCefSettings().user_agent = getUserAgent();
        settings.getCefSettings().cache_path = "cache";
        settings.getCefSettings().persist_session_cookies = true;

        pandomium = new Pandomium(settings);
        // Initialization happens once here; every later initAndDisplayUI call only creates a new
        // client from this same instance.
        pandomium.initialize();

        frame = new JFrame();
        frame.setTitle("ACME - Sistema Eletrônico de Votação - CEDULA ELEITORAL");
        frame.setSize(1380, 760);
        frame.setLocationRelativeTo(null);
        initAndDisplayUI();
    }

    private void initAndDisplayUI() {
        // Applications toolbar
        JToolBar toolbar = new JToolBar("Applications");
        toolbar.setBorderPainted(false);
        toolbar.setFloatable(false);
        toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        JButton btnHome = new JButton(Resources.getIcon("home.png"));
        btnHome.setToolTipText("Tela Principal");
        btnHome.setBorderPainted(false);

        JButton btnReload = new JButton(Resources.getIcon("refresh.png"));
        btnReload.setToolTipText("Recarregar a tela");
        btnReload.setBorderPainted(false);

        JButton btnAbout = new JButton(Resources.getIcon("about.png"));
        btnAbout.setToolTipText("Sobre...");
        btnAbout.setBorderPainted(false);

        btnHome.addActionListener(e -> {
            this.restart();
        });

        btnReload.addActionListener(e -> {
            // Reloads the current page while ignoring cached content and keeps the existing client
            // and browser, unlike Home, which rebuilds both.
            browser.getCefBrowser().reloadIgnoreCache();
        });

        btnAbout.addActionListener(e -> {
            // The dialog's owner is taken from the toolbar's enclosing window, which is this
            // frame.
            Frame parentFrame = (Frame) SwingUtilities.getWindowAncestor(toolbar);
            AboutDialog aboutDialog = new AboutDialog(parentFrame);
            aboutDialog.setVisible(true);
        });
        toolbar.add(btnHome);
        toolbar.add(btnReload);
        toolbar.add(btnAbout);
        String[] names = {"Homologação", "Desenvolvimento", "Qualidade", "Certificação", "Produção"};
        ActionListener[] opens = {this::openHomologation, this::openDevelopment, this::openQuality, this::openCertification, this::openProduction};
        for (int i = 0; i < names.length; i++) {
            JButton btnEnv = new JButton(names[i]);
            btnEnv.addActionListener(opens[i]);
            toolbar.add(btnEnv);
        }

        // Clearing the pane here lets the same method serve both the first build from init and the
        // rebuild from restart.
        frame.getContentPane().removeAll();
        frame.getContentPane().add(toolbar, BorderLayout.NORTH);

        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        /* Use O metodo createClient, para criar o browser, neste objeto ele incorpora 
          todas as configurações feitas anteriormente. */
        client = pandomium.createClient();

        //Cria um cookie para executar no browser.
        createCookie();

        /* Cria uma instancia de um browser através do método loadURL */
        browser = client.loadURL(url);

        /* Usando o método toAWTComponent a partir do browser, podemos integrar 
           este componente aos componentes gráficos do JAVA. */
        currentBrowser = browser.toAWTComponent();

        // Placed in the centre, the browser fills the space below the toolbar; the size set just
        // after replaces the one set in init.
        frame.getContentPane().add(currentBrowser, BorderLayout.CENTER);
        frame.setSize(1300, 900);
        frame.setLocationRelativeTo(null);
        frame.setIconImage(Resources.getIcon("logo_SEV_64px.png").getImage());
        // JFrame runs window listeners before its EXIT_ON_CLOSE handling, so this cleanup happens
        // before the JVM exits. It is added on the first build only; it reads the current browser
        // and client.
        if (frame.getWindowListeners().length == 0) frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                System.out.println("Closed");
                clearCache();
                // The CEF browser is closed and its client disposed before the Swing frame is
                // released.
                browser.getCefBrowser().doClose();
                client.getCefClient().dispose();
                frame.dispose();
            }
        });

        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    //Método utilizado para efetuar o load da URL solicitada.
    private void loadURL() {
        // The cookie is rewritten for the origin of the current url before navigating, so the
        // first request to the new site already carries it.
        createCookie();
        // Appends the login type parameter to url; the open methods assign url without it, so the
        // address they load carries it once.
        browser.getCefBrowser().loadURL(url + loginType);
    }

    private synchronized void clearCache() {
        System.out.println("Limpando o cache...");
    }

    /*
    * Método utilizado para geração de um user agent proprio para esta versão do 
    * WebDesktop.
     */
    private String getUserAgent() {
        // Produces a Chrome-style string such as "Mozilla/5.0 (Windows 10 10.0 amd64;
        // uname:user)", followed by a fixed WebKit/Chrome token list and the application version
        // from Version.
        StringBuilder buf = new StringBuilder();
        buf.append("Mozilla/5.0 (")
                .append(System.getProperty("os.name"))
                .append(" ")
                .append(System.getProperty("os.version"))
                .append(" ")
                .append(System.getProperty("os.arch"))
                .append("; ")
                .append("uname:")
                .append(System.getProperty("user.name"))
                .append(")")
                .append("  AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.62 Safari/537.36 ACME-Web-Desktop/")
                .append(Version.getVersion());

        return buf.toString();

    }

    public static String getSHA256Hash(String texto) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();

            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on machines with different defaults.
            md.update(texto.getBytes());

            // Signum 1 keeps the number positive, and toString drops leading zeros, so the hex
            // string can be shorter than 64 characters.
            return new BigInteger(1, md.digest()).toString(16);

        } catch (NoSuchAlgorithmException ex) {
            System.out.println("==>" + ex);
            // If SHA-256 is unavailable, the input text is returned unchanged in place of a hash.
            return texto;
        }
    }

    /*
    * Método utilizado para selecionar o painel de login de acordo com o nome da maquina local.
     */
    private String getLoginType() {
        String localMachine = OSValidator.getMachineName();
        // The local machine name is the property key; a machine with no entry gets T.
        return PropertiesUtil.getProperty(localMachine, "T");

    }

    /*
    * This method builds a default PandomiumSettingsBuilder. 
     */
    public static PandomiumSettingsBuilder getDefaultSettingsBuilder() {

        // Registers a native download location for each of the three OS types, sets the directory
        // they go to from the static nativesDir, and turns on asynchronous loading.
        return PandomiumSettings
                .builder()
                .dependencyURL(PandomiumOSType.OS_WINDOWS, "https://pandomium.panda-lang.org/download/natives/81.2/win64-natives.tar.xz")
                .dependencyURL(PandomiumOSType.OS_MAC, "https://pandomium.panda-lang.org/download/natives/81.2/mac64-natives.tar.xz")
                .dependencyURL(PandomiumOSType.OS_LINUX, "https://pandomium.panda-lang.org/download/natives/81.2/linux64-natives.tar.xz")
                .nativeDirectory(nativesDir)
                .loadAsync(true);
    }

    public static PandomiumSettings getDefaultSettings() {
        return getDefaultSettingsBuilder().build();
    }

    /*
    * Cria um cookie manualmente para ser consultado internamente quando o browser
    * for executado.
     */
    private void createCookie() {
        try {
            int offset = url.indexOf("/", 8);
            String cUrl = url.substring(0, offset);
            String cName = "wdotp";
            CefCookieManager cm = CefCookieManager.getGlobalManager();
            cm.setStoragePath("cache", true);
            // Any earlier wdotp cookie for this origin is deleted first, so each rebuild or
            // navigation leaves a single current value.
            cm.deleteCookies(cUrl, cName);

            // The value is the SHA-256 hex of the same user agent given to CEF in init, and path /
            // makes the cookie apply to the whole origin.
            CefCookie cc = new CefCookie(cName, getSHA256Hash(getUserAgent()), "", "/", false, false, new Date(), new Date(), false, new Date());
            cm.setCookie(cUrl, cc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every open method follows one pattern: assign a fixed address without the login parameter,
     * then let loadURL refresh the cookie, append the parameter and navigate the existing browser.
     */
    private void openHomologation(ActionEvent e) {
        url = urlH;
        this.loadURL();
    }

    private void openDevelopment(ActionEvent e) {
        url = urlD;
        this.loadURL();
    }

    private void openQuality(ActionEvent e) {
        url = urlQ;
        this.loadURL();
    }

    private void openCertification(ActionEvent e) {
        url = urlC;
        this.loadURL();
    }

    /**
     * Targets the same production address that init starts from, but reaches it through loadURL
     * instead of rebuilding the client.
     */
    private void openProduction(ActionEvent e) {
        url = urlP;
        this.loadURL();
    }
}

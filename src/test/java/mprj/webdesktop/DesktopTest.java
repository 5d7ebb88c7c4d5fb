/*
 * Drives Desktop with the stubbed browser libraries, which print each call to standard output, and
 * checks what Desktop did by reading that captured output and the stub browser's label, which
 * shows its current address. The setup runs once for the whole class, so all tests share one
 * output buffer; helpers read only the last matching line, or the text written after an offset
 * taken beforehand. start builds a Desktop and runs preInit, and the other helpers find its frame,
 * toolbar buttons and address through the browser's component.
 */
package mprj.webdesktop;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import mp.mprj.webdesktop.Version;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DesktopTest {

    static final String START = "https://ballot.example/sistema/sev/#?defaultRole=Eleitor";
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void quietServerAndCapture() throws Exception {
        // A free port for each token driver, and standard input that stays open so it keeps serving.
        System.setProperty("tokendriver.port", "0");
        // Nothing ever writes to or closes the output end, so a read on this input waits instead
        // of reaching end of stream.
        System.setIn(new PipedInputStream(new PipedOutputStream()));
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    /**
     * Holds everything printed since the class was set up, across all tests.
     */
    static String output() {
        return out.toString();
    }

    /**
     * Returns the text between the last occurrence of prefix and the next newline, trimmed: with
     * output "x: 1\nx: 22\n" and prefix "x: " it gives "22". It relies on println ending the line.
     */
    static String lastAfter(String prefix) {
        String text = output();
        int at = text.lastIndexOf(prefix) + prefix.length();
        return text.substring(at, text.indexOf('\n', at)).trim();
    }

    static Desktop start() {
        Desktop d = new Desktop("natives");
        d.preInit();
        return d;
    }

    /**
     * The stub browser's component is a JLabel placed in Desktop's frame, so its window ancestor
     * is that frame.
     */
    static JFrame frame(Desktop d) {
        return (JFrame) SwingUtilities.getWindowAncestor(d.browser.toAWTComponent());
    }

    /**
     * The stub CefBrowser puts each loaded URL into its label, so the label text is the current
     * address.
     */
    static String address(Desktop d) {
        return ((JLabel) d.browser.toAWTComponent()).getText();
    }

    /**
     * Expects the toolbar in the NORTH slot of the content pane and every component on it to be a
     * JButton; any other component would fail the cast.
     */
    static List<JButton> buttons(Desktop d) {
        BorderLayout layout = (BorderLayout) frame(d).getContentPane().getLayout();
        JToolBar toolbar = (JToolBar) layout.getLayoutComponent(BorderLayout.NORTH);
        return Arrays.stream(toolbar.getComponents()).map(JButton.class::cast).toList();
    }

    /**
     * Matches a button by its text or its tooltip and takes the first; if none matches,
     * orElseThrow fails the test.
     */
    static JButton button(Desktop d, String name) {
        return buttons(d).stream().filter(b -> name.equals(b.getText()) || name.equals(b.getToolTipText())).findFirst().orElseThrow();
    }

    @Test
    void mainHonoursOnlyAValidNativesDirFlag() throws Exception {
        String[][] cases = {{}, {"-nativesDir", "/tmp/natives"}, {"-NATIVESDIR", "/tmp/upper"},
            {"-nativesDir", "lib"}, {"-wrong", "/tmp/natives"}, {"-nativesDir", "/tmp/natives", "x"}};
        // Only the flag in any letter case followed by an absolute path, as the sole two
        // arguments, should replace the default directory.
        String[] expected = {"natives", "/tmp/natives", "/tmp/upper", "natives", "natives", "natives"};
        for (int i = 0; i < cases.length; i++) {
            Desktop.main(cases[i]);
            // The stub prints "natives in <dir>, user agent ...", so the first space-separated
            // word is the directory followed by a comma; the last such line belongs to the main
            // call just made.
            assertEquals(expected[i] + ",", lastAfter("Pandomium.initialize: natives in ").split(" ")[0], Arrays.toString(cases[i]));
        }
    }

    @Test
    void windowOpensOnProductionWithThisMachinesLoginType() throws Exception {
        Desktop d = start();
        assertEquals("ACME - Sistema Eletrônico de Votação - CEDULA ELEITORAL", frame(d).getTitle());
        assertEquals(List.of("Tela Principal", "Recarregar a tela", "Sobre..."),
                buttons(d).subList(0, 3).stream().map(JButton::getToolTipText).toList());
        // With no entry for this machine in webdesktop.properties, the expected login type is T.
        assertEquals(START + "&loginType=T", address(d));

        // Writes the file at the root of the test classes folder, which is on the classpath where
        // PropertiesUtil looks for /webdesktop.properties. PropertiesUtil reloads the file on each
        // call, so the new Desktop sees Q. The finally block deletes it so other tests get T
        // again.
        Path file = Path.of(DesktopTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("webdesktop.properties");
        Files.writeString(file, OSValidator.getMachineName() + "=Q\n");
        try {
            assertEquals(START + "&loginType=Q", address(start()));
        } finally {
            Files.delete(file);
        }
    }

    @Test
    void cookieIsTheHashOfTheUserAgentOncePerOrigin() {
        Desktop d = start();
        String userAgent = d.settings.getCefSettings().user_agent;
        assertTrue(userAgent.endsWith(" ACME-Web-Desktop/" + Version.getVersion()), userAgent);
        button(d, "Tela Principal").doClick();
        // The stub counts cookies per origin by name, so "1 cookie(s)" after two clicks shows that
        // the second cookie replaced the first instead of adding another.
        button(d, "Tela Principal").doClick();
        assertEquals("wdotp=" + Desktop.getSHA256Hash(userAgent) + "): 1 cookie(s) for this origin",
                lastAfter("CefCookieManager.setCookie(https://ballot.example, "));
    }

    @Test
    void sha256HashIsHex() {
        // This is the SHA-256 of "abc", as 64 lower-case hex digits.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Desktop.getSHA256Hash("abc"));
    }

    @Test
    void tokenDriverAnswersOnLocalhost() throws Exception {
        // Searching only after this offset skips listening lines from servers that earlier tests
        // started. The loop polls for up to 100 × 50 ms, that is 5 seconds.
        int from = output().length();
        start();
        String prefix = "TokenDriverHttpServer listening on localhost:";
        for (int i = 0; i < 100 && output().indexOf(prefix, from) < 0; i++) {
            Thread.sleep(50);
        }
        // Port 0 lets the system pick a free port; the stub prints the actual one, and its serve
        // method gives this fixed reply.
        try (var in = new URL("http://localhost:" + lastAfter(prefix) + "/").openStream()) {
            assertEquals("No token device is attached.", new String(in.readAllBytes()));
        }
    }

    @Test
    void homeReloadAndAbout() throws Exception {
        Desktop d = start();
        Object first = d.browser;
        button(d, "Qualidade").doClick();
        int from = output().length();
        button(d, "Tela Principal").doClick();
        assertNotSame(first, d.browser);
        String home = output().substring(from);
        // Leaving the Qualidade page should close that browser, which prints its qa address, and
        // dispose its client.
        assertTrue(home.contains("CefBrowser.doClose https://qa.") && home.contains("CefClient.dispose"), home);
        assertEquals(START + "&loginType=T", address(d));

        button(d, "Recarregar a tela").doClick();
        assertEquals(START + "&loginType=T", lastAfter("CefBrowser.reloadIgnoreCache "));

        // The dialog is modal, so showing it blocks the thread that clicks. The click is therefore
        // queued on the event thread, and this thread polls for a visible JDialog for up to 5
        // seconds.
        SwingUtilities.invokeLater(button(d, "Sobre...")::doClick);
        JDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            dialog = (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isVisible()).findFirst().orElse(null);
        }
        assertNotNull(dialog);
        assertEquals(frame(d), dialog.getOwner());
        assertTrue(dialog.isModal());
        // Index 0 is the label and index 1 the button, in the order in which AboutDialog adds
        // them.
        JLabel label = (JLabel) dialog.getContentPane().getComponent(0);
        assertEquals(Version.getName() + " " + Version.getVersion(), label.getText());
        JButton close = (JButton) dialog.getContentPane().getComponent(1);
        // invokeAndWait makes sure dispose has run before isDisplayable is checked.
        SwingUtilities.invokeAndWait(close::doClick);
        assertFalse(dialog.isDisplayable());
    }

    @Test
    void environmentButtonsNavigateWithTheLoginTypeOnce() {
        Desktop d = start();
        String[][] environments = {
            {"Homologação", "http://hom.ballot.example/sistema/sev/#?defaultRole=Eleitor"},
            {"Desenvolvimento", "https://dev.ballot.example/sistema/sev/#"},
            {"Qualidade", "https://qa.ballot.example/sistema/sev/#?defaultRole=Eleitor"},
            {"Certificação", "https://cert.ballot.example/sistema/sev/#?defaultRole=Eleitor"},
            {"Produção", START}};
        for (String[] environment : environments) {
            button(d, environment[0]).doClick();
            // Each address must end with exactly one loginType, even after earlier clicks, and an
            // address without '?' still gets "&loginType".
            assertEquals(environment[1] + "&loginType=T", address(d));
            String origin = environment[1].substring(0, environment[1].indexOf('/', 8));
            assertTrue(lastAfter("CefCookieManager.setCookie(" + origin + ", ").endsWith("): 1 cookie(s) for this origin"));
        }
    }

    @Test
    void closingClosesTheBrowserAndDisposesTheClient() {
        Desktop d = start();
        JFrame frame = frame(d);
        int from = output().length();
        // Calls each listener directly with a closing event instead of closing a real window, then
        // checks what they printed.
        for (WindowListener listener : frame.getWindowListeners()) {
            listener.windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        }
        String closing = output().substring(from);
        assertTrue(closing.contains("CefBrowser.doClose " + START + "&loginType=T"), closing);
        assertTrue(closing.contains("CefClient.dispose"), closing);
        assertFalse(frame.isDisplayable());
    }

    @Test
    void versionInfo() {
        assertEquals("Version{NAME=acme-web-desktop, VERSION=1.0.4, GROUPID=acme, ARTIFACTID=acme-web-desktop}", Version.info());
    }
}

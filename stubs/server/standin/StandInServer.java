package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the app's servers (a game's backend, the push and share-install servers): one
 * MockWebServer over TLS on this machine, at the host and port that the app's host settings
 * name ({@link #PORT}). Each area answers its endpoints in a {@link Routes} of its own, from a
 * small in-memory state. The certificate is trusted through javax.net.ssl.trustStore.
 */
public final class StandInServer {
    public static final int PORT = 18443;

    /** One area's endpoints: a response, or null when the request is not one of them. */
    public interface Routes {
        MockResponse handle(RecordedRequest request) throws Exception;
    }

    private static final List<Routes> ROUTES = new ArrayList<Routes>();
    private static MockWebServer server;

    static {
        // Each area's endpoints, one line an area.
        register(new XmRoutes());
        register(new ShareInstallRoutes());
        register(new CoreRoutes());
        register(new PushRoutes());
        register(new LoginRoutes());
        register(new H5Routes());
        register(new PigRoutes());
        register(new MainRoutes());
        register(new ScreensRoutes());
        register(new PlayRoutes());
    }

    private StandInServer() {
    }

    public static synchronized MockWebServer start() throws IOException {
        if (server != null) {
            return server;
        }
        HeldCertificate certificate = new HeldCertificate.Builder()
                .commonName("localhost")
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .build();
        trust(certificate);
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate)
                .build();
        MockWebServer server = new MockWebServer();
        server.useHttps(serverCertificates.sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    for (Routes routes : ROUTES) {
                        MockResponse response = routes.handle(request);
                        if (response != null) {
                            return response;
                        }
                    }
                    return new MockResponse().setResponseCode(404);
                } catch (Exception e) {
                    e.printStackTrace();
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), PORT);
        StandInServer.server = server;
        return server;
    }

    public static synchronized void register(Routes routes) {
        ROUTES.add(routes);
    }

    private static void trust(HeldCertificate certificate) throws IOException {
        try {
            KeyStore trustStore = KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("stand-in", certificate.certificate());
            File file = File.createTempFile("stand-in-trust", ".p12");
            file.deleteOnExit();
            FileOutputStream out = new FileOutputStream(file);
            try {
                trustStore.store(out, "stand-in".toCharArray());
            } finally {
                out.close();
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** A request's url-encoded form fields (the body is read from a copy, for the areas after this one). */
    static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}

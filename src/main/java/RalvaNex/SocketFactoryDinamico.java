/*
 * Supplies commons-httpclient with TLS sockets that authenticate with a client certificate taken
 * from a KeyStore under one fixed alias. A single SSLContext is built on the first socket request
 * and reused by all three createSocket overloads. Its only key manager is the inner class, which
 * reads the certificate chain and private key from the KeyStore under that alias at each request,
 * ignoring the alias the TLS layer passes in.
 */
package RalvaNex;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

/**
 * https socket factory for commons-httpclient: the SSL sockets present the alias's key and
 * certificate as the client certificate and trust what the JVM trusts (javax.net.ssl.trustStore).
 */
public class SocketFactoryDinamico implements ProtocolSocketFactory {

    /**
     * Stays null until the first socket is requested; getSSLContext fills it once.
     */
    private SSLContext ssl = null;
    private final KeyStore keyStore;
    private final String alias;
    private final String senha;

    /**
     * The KeyStore is kept by reference and read during handshakes, so its alias entry must stay
     * present while sockets are in use.
     */
    public SocketFactoryDinamico(KeyStore keyStore, String alias, String senha) {
        this.keyStore = keyStore;
        this.alias = alias;
        this.senha = senha;
    }

    private SSLContext getSSLContext() throws IOException {
        if (ssl == null) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                ssl = SSLContext.getInstance("TLS");
                // Passing null as the SecureRandom lets the provider pick its default source of
                // randomness.
                ssl.init(new KeyManager[]{new KeyManagerAlias()}, tmf.getTrustManagers(), null);
            } catch (Exception e) {
                // Wrapped as an IOException, with the original as cause, because the
                // ProtocolSocketFactory methods may only throw IOException here.
                throw new IOException("Falha ao criar o contexto SSL: " + e.getMessage(), e);
            }
        }
        return ssl;
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
            HttpConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
        // The socket is created unconnected so that the local bind and a connect with a timeout
        // can be done in two steps.
        Socket socket = getSSLContext().getSocketFactory().createSocket();
        // A null localAddress gives the wildcard address and localPort 0 lets the system pick a
        // port.
        socket.bind(new InetSocketAddress(localAddress, localPort));
        // Without params the timeout is 0, which Socket.connect treats as waiting indefinitely.
        socket.connect(new InetSocketAddress(host, port), params == null ? 0 : params.getConnectionTimeout());
        return socket;
    }

    public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort)
            throws IOException, UnknownHostException {
        // This overload connects at once and applies no connect timeout.
        return getSSLContext().getSocketFactory().createSocket(host, port, clientHost, clientPort);
    }

    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return getSSLContext().getSocketFactory().createSocket(host, port);
    }

    /**
     * Always answers with the configured alias, whatever the server asks for.
     */
    private class KeyManagerAlias implements X509KeyManager {

        public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
            return alias;
        }

        /**
         * Any exception, including the null chain returned for an alias that is not in the store,
         * ends as null.
         */
        public X509Certificate[] getCertificateChain(String a) {
            try {
                Certificate[] cadeia = keyStore.getCertificateChain(alias);
                // Copies the Certificate[] into an X509Certificate[] array; a certificate of
                // another type would raise ArrayStoreException, which the catch turns into null.
                return Arrays.copyOf(cadeia, cadeia.length, X509Certificate[].class);
            } catch (Exception e) {
                return null;
            }
        }

        public PrivateKey getPrivateKey(String a) {
            try {
                // A null senha is passed on as a null password instead of an empty one.
                return (PrivateKey) keyStore.getKey(alias, senha == null ? null : senha.toCharArray());
            } catch (Exception e) {
                return null;
            }
        }

        public String[] getClientAliases(String keyType, Principal[] issuers) {
            return new String[]{alias};
        }

        public String[] getServerAliases(String keyType, Principal[] issuers) {
            // Returning null from both server methods means this key manager has no server role.
            return null;
        }

        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            return null;
        }
    }
}

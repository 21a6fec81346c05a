/*
 * Wraps the default TLS socket factory and adds TLSv1.1 and TLSv1.2 to the enabled protocols of
 * each SSL socket it creates, so those versions can be negotiated even when a socket's defaults
 * leave them off. Cipher suites are delegated unchanged, and HttpClient installs this factory on
 * its shared client.
 */
package tv.telnevia.vs.api.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    private SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments make the context use the platform's default key managers, trust managers
        // and random source.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableTls(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return enableTls(delegate.createSocket(address, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Sockets that are not SSLSockets are returned untouched. Example: enabled [TLSv1] becomes
     * [TLSv1, TLSv1.1, TLSv1.2]; a protocol already present is simply listed twice.
     * setEnabledProtocols throws IllegalArgumentException if the platform does not support a named
     * protocol, and that exception leaves createSocket.
     */
    private Socket enableTls(Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            SSLSocket sslSocket = ((SSLSocket) socket);
            String[] enabledProtocols = sslSocket.getEnabledProtocols();
            List<String> protocols = new ArrayList<>();
            if (enabledProtocols != null && enabledProtocols.length > 0) {
                protocols.addAll(Arrays.asList(enabledProtocols));
            }
            Collections.addAll(protocols, "TLSv1.1", "TLSv1.2");
            sslSocket.setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
        }
        return socket;
    }

}

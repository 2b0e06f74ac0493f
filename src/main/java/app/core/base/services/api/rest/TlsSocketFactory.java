/*
 * Socket factory that hands every call to a default TLS socket factory, then narrows the protocols
 * on each new SSL socket to TLSv1.2 and TLSv1.3 where supported. The cipher suites come straight
 * from that factory.
 */
package app.core.base.services.api.rest;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory of the REST client: sockets from the platform's TLS context, with TLS 1.2 (and
 * 1.3 where the platform has it) switched on, which older Android versions leave off by default.
 */
public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Only these protocols can end up enabled by enableTls.
     */
    private static final List<String> WANTED_PROTOCOLS = Arrays.asList("TLSv1.2", "TLSv1.3");

    private final SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        final SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments mean the platform's default key managers, trust managers and random
        // source.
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
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the given connected socket; autoClose decides whether closing the TLS
        // socket closes it.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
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
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Enables only the wanted protocols the socket supports. For example, supported [TLSv1,
     * TLSv1.1, TLSv1.2] gives enabled [TLSv1.2]. If none is supported, the socket's defaults stay,
     * and non-SSL sockets pass through untouched.
     */
    private Socket enableTls(final Socket socket) {
        if (socket instanceof SSLSocket) {
            final SSLSocket sslSocket = (SSLSocket) socket;
            final List<String> protocols = new ArrayList<>();
            for (String supported : sslSocket.getSupportedProtocols()) {
                if (WANTED_PROTOCOLS.contains(supported)) {
                    protocols.add(supported);
                }
            }
            if (!protocols.isEmpty()) {
                sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
            }
        }
        return socket;
    }
}

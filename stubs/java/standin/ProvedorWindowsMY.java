/*
 * Windows certificate store stand-in (test double, not Microsoft's provider): a provider named
 * SunMSCAPI whose "Windows-MY" KeyStore is backed by a PKCS12 file, since these machines have no
 * Windows store. The settings windowsmy.arquivo and windowsmy.senha (system properties) name the
 * file and its password. Only what ConfigurarSSL and the TLS/signing code read is served.
 */
package standin;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Enumeration;

public class ProvedorWindowsMY extends Provider {

    public ProvedorWindowsMY() {
        super("SunMSCAPI", "1.0", "Stand-in: Windows-MY sobre um arquivo PKCS12");
        put("KeyStore.Windows-MY", LojaWindowsMY.class.getName());
    }

    public static class LojaWindowsMY extends KeyStoreSpi {

        private KeyStore pkcs12;

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            try (InputStream in = new FileInputStream(System.getProperty("windowsmy.arquivo"))) {
                pkcs12 = KeyStore.getInstance("PKCS12");
                pkcs12.load(in, System.getProperty("windowsmy.senha").toCharArray());
            } catch (Exception e) {
                throw new IllegalStateException("Windows-MY: " + e.getMessage(), e);
            }
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            try {
                // The caller's password is passed on to the PKCS12 file, so a wrong one fails
                // here. The SunMSCAPI Windows-MY store ignores the password given for a key.
                return pkcs12.getKey(alias, password);
            } catch (Exception e) {
                throw new IllegalStateException("Windows-MY: " + e.getMessage(), e);
            }
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return chamar(() -> pkcs12.getCertificateChain(alias));
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return chamar(() -> pkcs12.getCertificate(alias));
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return chamar(() -> pkcs12.getCreationDate(alias));
        }

        @Override
        public Enumeration<String> engineAliases() {
            return chamar(() -> pkcs12.aliases());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return chamar(() -> pkcs12.containsAlias(alias));
        }

        @Override
        public int engineSize() {
            return chamar(() -> pkcs12.size());
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return chamar(() -> pkcs12.isKeyEntry(alias));
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return chamar(() -> pkcs12.isCertificateEntry(alias));
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return chamar(() -> pkcs12.getCertificateAlias(cert));
        }

        // The store is read-only here.
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }

        private interface Chamada<T> {
            T executar() throws Exception;
        }

        private static <T> T chamar(Chamada<T> chamada) {
            try {
                return chamada.executar();
            } catch (Exception e) {
                throw new IllegalStateException("Windows-MY: " + e.getMessage(), e);
            }
        }
    }
}

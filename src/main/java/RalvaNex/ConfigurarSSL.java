/*
 * Loads the digital certificate named by the Servidores settings from a PKCS12 file (A1), a
 * PKCS#11 token (A3) or the Windows store (WIN), then registers it process-wide as the socket
 * factory for commons-httpclient's "https" scheme on port 443. Every constructor call repeats both
 * the load and the registration. The results sit in static fields, so each new instance replaces
 * what earlier ones set. Callers can construct it just for the TLS setup and drop the instance.
 */
package RalvaNex;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;

import org.apache.commons.httpclient.protocol.Protocol;

public class ConfigurarSSL {

    /**
     * Static, so all instances share these and each load overwrites them; a type other than A1, A3
     * or WIN (compared ignoring case) leaves the previous load's values in place.
     */
    private static KeyStore keyStore = null;     
    private static String senhaCert = null;
    private static String alias = null;
    private static KeyStore.PrivateKeyEntry privateKeyEntry = null;  

    public ConfigurarSSL() throws Exception {
           cert(); 
    }    
    // LÊ O ARQUIVO DO CERTIFICADOS DIGITAL E CARREGA PARA A STORE
    private void cert() throws Exception {	
        try{
        if (Servidores.getTipoCertificado().equalsIgnoreCase("A1")){
            senhaCert = Servidores.getSenha();
            keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(new FileInputStream(Servidores.getCertificado()), senhaCert.toCharArray());
            // Takes the first alias the file lists; an empty store throws NoSuchElementException,
            // which the catch below rewraps.
            alias = keyStore.aliases().nextElement();
            privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, new KeyStore.PasswordProtection(senhaCert.toCharArray()));
        }else  if (Servidores.getTipoCertificado().equalsIgnoreCase("A3")){ 
            //A3
            senhaCert = Servidores.getSenha();
            // The "--" prefix makes SunPKCS11 read the argument as configuration text rather than
            // a file path; in this branch getCertificado holds the native library path, not a
            // certificate file.
            Provider provider = Security.getProvider("SunPKCS11").configure("--" + new String(this.defaultConfig("SafeWeb",Servidores.getCertificado()).readAllBytes(), "UTF-8"));
            // The provider of an earlier configuration goes first: addProvider skips a name already
            // installed, and a key is usable only through an installed provider.
            Security.removeProvider(provider.getName());
            Security.addProvider(provider);
            keyStore = KeyStore.getInstance("PKCS11");
            // Bound directly to the provider just created when the lookup finds another one.
            if (keyStore.getProvider() != provider) {                       
                keyStore = KeyStore.getInstance("PKCS11", provider);  
            }
            // A PKCS#11 store has no input stream; the load logs in to the token with the password
            // as PIN.
            keyStore.load(null, senhaCert.toCharArray());
            alias = keyStore.aliases().nextElement();
            privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, new KeyStore.PasswordProtection(senhaCert.toCharArray()));
        }else  if (Servidores.getTipoCertificado().equalsIgnoreCase("WIN")){
            //WINDOWS
            senhaCert = Servidores.getSenha();
            keyStore = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
            keyStore.load(null, null);
            // For the Windows store the certificate setting is the entry alias itself.
            alias = Servidores.getCertificado();
            privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, new KeyStore.PasswordProtection(senhaCert.toCharArray()));
        }
        //carregando o Socket
        SocketFactoryDinamico socketFactoryDinamico = new SocketFactoryDinamico(keyStore,alias,senhaCert); 
        Protocol protocol = new Protocol("https", socketFactoryDinamico, 443);
        // Registration is global: later commons-httpclient "https" connections in the process use
        // this factory and certificate.
        Protocol.registerProtocol("https", protocol);
        
        }catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed, then rethrown as a plain Exception whose message ends with
            // the cause's toString.
            throw new Exception("LIB (Não foi Possível Carregar Certificado Digital)"+e.toString());  
        }
    }
    
    /**
     * Builds name, library and showInfo entries as UTF-8 bytes; the caller reads them straight
     * back into a String.
     */
    private InputStream defaultConfig(String name, String library) throws UnsupportedEncodingException {
        StringBuilder conf = new StringBuilder();
        conf.append("name = ").append(name).append("\n\r")
            .append("library = ").append(library).append("\n\r")
            .append("showInfo = true");
        return new ByteArrayInputStream(conf.toString().getBytes("UTF-8"));
    }
    
    public KeyStore.PrivateKeyEntry getPrivateKeyEntry(){
        return privateKeyEntry;
    } 
}

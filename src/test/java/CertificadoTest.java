/*
 * Runs the same sign-then-query check under two certificate types: A3 through a PKCS#11 library,
 * and WIN through a registered JCA provider. Each test overrides the A1 settings that
 * Ambiente.iniciar restores before every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import RalvaNex.AssinarXML;
import RalvaNex.ConfigurarSSL;
import RalvaNex.Servidores;

import VelreTec.NFeStatusServico;

import ZaldeTor.GerarXMLNFe;

import java.security.Security;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import standin.ProvedorWindowsMY;

/**
 * Certificate types A3 (a SoftHSM2 token through PKCS#11) and WIN (the Windows-MY stand-in): each
 * signs a document and talks TLS to the SEFAZ stand-in with its key.
 */
public class CertificadoTest {

    @Before
    public void iniciar() throws Exception {
        Ambiente.iniciar();
    }

    /**
     * Signs a freshly numbered NF-e with the current certificate settings, verifies the infNFe
     * signature, then queries the status service over TLS.
     */
    private void assinaEConsulta() throws Exception {
        String numero = Ambiente.novoNumero();
        List<String> gerada = new GerarXMLNFe().envio("15", numero);
        assertTrue(Ambiente.assinaturaValida(new AssinarXML().setAssinaXML(gerada.get(0), numero, 1).get(1), "infNFe"));
        assertEquals("107", new NFeStatusServico().Consultar().getCStat());
    }

    @Test
    public void a3NoTokenPkcs11() throws Exception {
        Servidores.setTipoCertificado("A3");
        Servidores.setCertificado("/usr/lib/softhsm/libsofthsm2.so");
        Servidores.setSenha("1234");
        assinaEConsulta();
    }

    @Test
    public void a3DepoisDeOutraBibliotecaPkcs11UsaANova() throws Exception {
        Servidores.setTipoCertificado("A3");
        Servidores.setSenha("1234");
        // p11-kit's trust module (Debian p11-kit-modules): a PKCS#11 library with no private key.
        Servidores.setCertificado("/usr/lib/" + System.getProperty("os.arch").replace("amd64", "x86_64")
                + "-linux-gnu/pkcs11/p11-kit-trust.so");
        // The trust library offers no private key, so ConfigurarSSL must throw; any exception
        // passes.
        try {
            new ConfigurarSSL();
            fail("a token with no private key");
        } catch (Exception esperada) {
        }
        // Switching to SoftHSM after that failure checks that the new library is used, not the
        // first one.
        Servidores.setCertificado("/usr/lib/softhsm/libsofthsm2.so");
        assinaEConsulta();
    }

    @Test
    public void winNoRepositorioDoWindows() throws Exception {
        // The provider registration and the two system properties are JVM-wide and stay in place
        // after this test.
        Security.addProvider(new ProvedorWindowsMY());
        System.setProperty("windowsmy.arquivo", "stubs/certs/cliente.p12");
        System.setProperty("windowsmy.senha", "nfe-teste");
        Servidores.setTipoCertificado("WIN");
        Servidores.setCertificado("cliente");
        Servidores.setSenha("nfe-teste");
        assinaEConsulta();
    }
}
